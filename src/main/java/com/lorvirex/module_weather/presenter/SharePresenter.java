/*
 * Sends the today request with the city as its only parameter, and passes the parsed TodayBean to
 * the view's showToday.
 */
package com.lorvirex.module_weather.presenter;

import com.lorvirex.module_weather.data.entity.TodayBean;
import com.x.lib_common.base.BasePresenter;

public class SharePresenter extends BasePresenter<ShareContract.View> {

    /**
     * Today's air of the city, to showToday.
     */
    public void getToday(String city) {
        get("today", TodayBean.class, new OnData<TodayBean>() {
            @Override
            public void onData(TodayBean data) {
                view.showToday(data);
            }
        }, "city", city);
    }
}
