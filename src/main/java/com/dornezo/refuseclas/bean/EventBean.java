/*
 * Holds one saved event: its text, a date string, a countdown text, a color key, and separate
 * year, month and day numbers. It implements Serializable, so instances can be written with Java
 * serialization. The constructor and every setter check the four strings for non-null, so this API
 * never stores a null string. The int fields have no range checks.
 */
package com.dornezo.refuseclas.bean;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * 封装日程实体信息
 */

public final class EventBean implements Serializable {

    private int day;
    /**
     * EventListAdapter matches this value against fixed hex strings and two gradient keys; any
     * other value leaves the row background unchanged.
     */
    private String color;
    private String event;
    private int month;
    /**
     * EventListAdapter parses this value as yyyy/MM/dd, and any other format makes binding that
     * row fail.
     */
    private String time;
    private String timeGone;
    private int year;

    public EventBean(String event, String time, String timeGone, String color, int year, int month, int day) {
        Intrinsics.checkNotNullParameter(event, "event");
        Intrinsics.checkNotNullParameter(time, "time");
        Intrinsics.checkNotNullParameter(timeGone, "timeGone");
        Intrinsics.checkNotNullParameter(color, "color");
        this.event = event;
        this.time = time;
        this.timeGone = timeGone;
        this.color = color;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getDay() {
        return this.day;
    }

    public final String getEvent() {
        return this.event;
    }

    public final int getMonth() {
        return this.month;
    }

    public final String getTime() {
        return this.time;
    }

    public final String getTimeGone() {
        return this.timeGone;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setColor(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.color = str;
    }

    public final void setDay(int i) {
        this.day = i;
    }

    public final void setEvent(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.event = str;
    }

    public final void setMonth(int i) {
        this.month = i;
    }

    public final void setTime(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.time = str;
    }

    public final void setTimeGone(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.timeGone = str;
    }

    public final void setYear(int i) {
        this.year = i;
    }
}
