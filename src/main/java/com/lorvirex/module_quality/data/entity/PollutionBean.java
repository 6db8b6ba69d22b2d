/*
 * One pollution source with its place. The name, type, level, city, county and address are fixed
 * once read. Only lng and lat have setters, so other code can move a source's point after it has
 * been built.
 */
package com.lorvirex.module_quality.data.entity;

/**
 * A pollution source; controllevel is 国控 or 省控.
 */
public class PollutionBean {
    private String name;
    private String cityName;
    private String county;
    private String type;
    private String controllevel;
    private String address;
    private double lng;
    private double lat;

    public String getName() {
        return name;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCounty() {
        return county;
    }

    public String getType() {
        return type;
    }

    public String getControllevel() {
        return controllevel;
    }

    public String getAddress() {
        return address;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
