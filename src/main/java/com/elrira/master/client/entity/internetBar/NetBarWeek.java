/*
 * Wraps one int for the day number within the current week. No range is checked here.
 */
package com.elrira.master.client.entity.internetBar;

public class NetBarWeek {
    private int week;//今天是本周第几天

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
