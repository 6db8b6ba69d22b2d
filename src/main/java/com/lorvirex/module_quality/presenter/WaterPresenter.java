package com.lorvirex.module_quality.presenter;

import com.lorvirex.module_quality.data.entity.PointBean;
import com.x.lib_common.base.BasePresenter;

public class WaterPresenter extends BasePresenter<WaterContract.View> {

    /**
     * The water points of a kind: "surface" monitoring sections or "drinking" water sources.
     */
    public void getWater(String kind) {
        get("water", PointBean.class, new OnData<PointBean>() {
            @Override
            public void onData(PointBean data) {
                view.showWater(data);
            }
        }, "kind", kind);
    }
}
