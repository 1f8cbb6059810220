package com.norsalia.dispatch.events;

//订单改变
public class PushOrderChangeEvent {

}
