/*
 * Wraps today's air as todayAir; AqiFragment reads it in showToday.
 */
package com.lorvirex.module_weather.data.entity;

public class TodayBean {
    private AqiBean todayAir;

    public AqiBean getTodayAir() {
        return todayAir;
    }
}
