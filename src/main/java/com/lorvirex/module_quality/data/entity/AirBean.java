/*
 * Holds one air reading for a city or a station, with its coordinates. Other code can only read
 * it, since every field has a getter and none has a setter. The AQI, level, date and both ranks
 * are kept as text, so they are shown as received and never parsed as numbers.
 */
package com.lorvirex.module_quality.data.entity;

/**
 * Air of a city, or of a station, at its place.
 */
public class AirBean {
    /**
     * Both coordinates are primitives, so a reading that never sets them keeps 0.0 rather than
     * null.
     */
    private double lng;
    private double lat;
    private String cityName;
    private String stationName;
    /**
     * A null station code marks a city reading: CityBottomDialog then labels the name 城市, and
     * lines drops the 站点编码 line.
     */
    private String stationCode;
    private String aqi;
    private String airQualityLevel;
    private String primaryPollutants;
    private String createDate;
    /**
     * CityBottomDialog shows this as 全国排名 and the next field as 四川排名, and leaves out either one
     * when it is null.
     */
    private String rankAllDay;
    private String rankSichuanDay;

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStationName() {
        return stationName;
    }

    public String getStationCode() {
        return stationCode;
    }

    public String getAqi() {
        return aqi;
    }

    public String getAirQualityLevel() {
        return airQualityLevel;
    }

    public String getPrimaryPollutants() {
        return primaryPollutants;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getRankAllDay() {
        return rankAllDay;
    }

    public String getRankSichuanDay() {
        return rankSichuanDay;
    }
}
