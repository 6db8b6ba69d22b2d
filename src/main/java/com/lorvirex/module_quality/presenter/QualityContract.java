/*
 * Lists the callbacks through which QualityPresenter hands each parsed reply to the screen, one
 * method per request. They cover city air, station ranking, a river's points, the nearby query,
 * per-city pollution counts and pollution sources.
 */
package com.lorvirex.module_quality.presenter;

import com.lorvirex.module_quality.data.entity.AirBean;
import com.lorvirex.module_quality.data.entity.NearbyBean;
import com.lorvirex.module_quality.data.entity.PointBean;
import com.lorvirex.module_quality.data.entity.PollutionBean;
import com.lorvirex.module_quality.data.entity.PollutionNumBean;
import com.x.lib_common.base.BaseView;

import java.util.List;

public interface QualityContract {

    interface View extends BaseView {

        void showAir(List<AirBean> airList);

        void showAirStationRank(List<AirBean> airList);

        void showWaterPoint(PointBean pointBean);

        void showNearby(NearbyBean nearbyBean);

        void showCityPollutionNum(List<PollutionNumBean> pollutionNumBeans);

        void showPollution(List<PollutionBean> pollutionBeans);
    }
}
