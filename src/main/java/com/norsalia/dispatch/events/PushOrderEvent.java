package com.norsalia.dispatch.events;

//接受到新的推送
public class PushOrderEvent {

}
