/*
 * Carries one day's air between screens as a Parcelable. writeToParcel writes the eight strings in
 * field order, and CREATOR reads them back in that same order into a new bean. Because there are
 * no setters, the creator assigns the private fields directly, which it can do from inside the
 * class.
 */
package com.lorvirex.module_weather.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One city's air of the day, with its traffic-limit digits and time if it has a limit rule.
 */
public class AqiBean implements Parcelable {
    private String cityName;
    private String stationName;
    private String aqi;
    private String airQualityLevel;
    private String primaryPollutants;
    private String createDate;
    /**
     * A null or empty limit means no rule applies; AqiFragment adds the limit line only when
     * TextUtils.isEmpty is false.
     */
    private String limit;
    private String limittimeinterval;

    public String getCityName() {
        return cityName;
    }

    public String getStationName() {
        return stationName;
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

    public String getLimit() {
        return limit;
    }

    public String getLimittimeinterval() {
        return limittimeinterval;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel. A new field has to go
        // into the same position in both places, or every later string shifts.
        dest.writeString(cityName);
        dest.writeString(stationName);
        dest.writeString(aqi);
        dest.writeString(airQualityLevel);
        dest.writeString(primaryPollutants);
        dest.writeString(createDate);
        dest.writeString(limit);
        dest.writeString(limittimeinterval);
    }

    public static final Creator<AqiBean> CREATOR = new Creator<AqiBean>() {
        @Override
        public AqiBean createFromParcel(Parcel in) {
            // The nested creator can use the default constructor and set private fields, because
            // it is inside AqiBean.
            AqiBean bean = new AqiBean();
            bean.cityName = in.readString();
            bean.stationName = in.readString();
            bean.aqi = in.readString();
            bean.airQualityLevel = in.readString();
            bean.primaryPollutants = in.readString();
            bean.createDate = in.readString();
            bean.limit = in.readString();
            bean.limittimeinterval = in.readString();
            return bean;
        }

        @Override
        public AqiBean[] newArray(int size) {
            return new AqiBean[size];
        }
    };
}
