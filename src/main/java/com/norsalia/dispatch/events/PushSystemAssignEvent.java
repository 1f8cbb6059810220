package com.norsalia.dispatch.events;

//系统分配
public class PushSystemAssignEvent {

}
