/*
 * The single callback through which WaterPresenter delivers parsed water points to its screen.
 */
package com.lorvirex.module_quality.presenter;

import com.lorvirex.module_quality.data.entity.PointBean;
import com.x.lib_common.base.BaseView;

public interface WaterContract {

    interface View extends BaseView {

        void showWater(PointBean pointBean);
    }
}
