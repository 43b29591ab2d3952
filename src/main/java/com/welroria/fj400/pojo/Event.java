package com.welroria.fj400.pojo;

/**
 * Posted on EventBus; flag 1 makes DevicesActivity recreate itself after a language change.
 */
public class Event {
    private int flag;

    public Event(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
