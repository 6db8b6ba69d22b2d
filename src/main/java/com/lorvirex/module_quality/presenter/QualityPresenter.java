package com.lorvirex.module_quality.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorvirex.module_quality.data.entity.AirBean;
import com.lorvirex.module_quality.data.entity.NearbyBean;
import com.lorvirex.module_quality.data.entity.PointBean;
import com.lorvirex.module_quality.data.entity.PollutionBean;
import com.lorvirex.module_quality.data.entity.PollutionNumBean;
import com.x.lib_common.base.BasePresenter;

import java.util.List;

public class QualityPresenter extends BasePresenter<QualityContract.View> {

    /**
     * Today's air of every city.
     */
    public void getAir() {
        get("air", new TypeToken<List<AirBean>>() {
        }.getType(), new OnData<List<AirBean>>() {
            @Override
            public void onData(List<AirBean> data) {
                view.showAir(data);
            }
        });
    }

    /**
     * The air stations' data of a type, such as "hour".
     */
    public void getAirStation(String type) {
        get("station", new TypeToken<List<AirBean>>() {
        }.getType(), new OnData<List<AirBean>>() {
            @Override
            public void onData(List<AirBean> data) {
                view.showAirStationRank(data);
            }
        }, "type", type);
    }

    /**
     * The monitoring points of a river, by its name.
     */
    public void getWaterPoint(String river) {
        get("water", PointBean.class, new OnData<PointBean>() {
            @Override
            public void onData(PointBean data) {
                view.showWaterPoint(data);
            }
        }, "river", river);
    }

    /**
     * Stations, pollution sources and water points within range km of (lng, lat).
     */
    public void getNearby(double lng, double lat, String range) {
        get("nearby", NearbyBean.class, new OnData<NearbyBean>() {
            @Override
            public void onData(NearbyBean data) {
                view.showNearby(data);
            }
        }, "lng", String.valueOf(lng), "lat", String.valueOf(lat), "range", range);
    }

    public void getPollutionNum() {
        get("pollutionNum", new TypeToken<List<PollutionNumBean>>() {
        }.getType(), new OnData<List<PollutionNumBean>>() {
            @Override
            public void onData(List<PollutionNumBean> data) {
                view.showCityPollutionNum(data);
            }
        });
    }

    /**
     * Pollution sources of a city and county, of a type, of a control level (range: 国控 / 省控).
     * An empty or null value filters nothing.
     */
    public void getPullution(String city, String county, String type, String range) {
        get("pollution", new TypeToken<List<PollutionBean>>() {
        }.getType(), new OnData<List<PollutionBean>>() {
            @Override
            public void onData(List<PollutionBean> data) {
                view.showPollution(data);
            }
        }, "city", city, "county", county, "type", type, "range", range);
    }
}
