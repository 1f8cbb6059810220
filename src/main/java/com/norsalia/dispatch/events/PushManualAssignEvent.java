package com.norsalia.dispatch.events;

//订单人工分配
public class PushManualAssignEvent {

}
