package com.norsalia.dispatch.events;

//订单关闭
public class PushOrderCloseEvent {

}
