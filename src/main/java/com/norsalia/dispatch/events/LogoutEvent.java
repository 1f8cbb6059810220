package com.norsalia.dispatch.events;

//退出
public class LogoutEvent {

}
