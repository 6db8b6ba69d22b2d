package com.lorvirex.module_quality.data.entity;

/**
 * The number of pollution sources of a city, at the city's place.
 */
public class PollutionNumBean {
    private String cityName;
    private int num;
    private double lng;
    private double lat;

    public String getCityName() {
        return cityName;
    }

    public int getNum() {
        return num;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}
