/*
 * Callbacks through which SharePresenter's replies reach the view. getToday feeds showToday, and
 * AqiFragment leaves showStation empty.
 */
package com.lorvirex.module_weather.presenter;

import com.lorvirex.module_weather.data.entity.AqiBean;
import com.lorvirex.module_weather.data.entity.TodayBean;
import com.x.lib_common.base.BaseView;

import java.util.List;

public interface ShareContract {

    interface View extends BaseView {

        void showStation(List<AqiBean> data);

        void showToday(TodayBean data);
    }
}
