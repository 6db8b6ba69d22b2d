/*
 * Builds a bottom dialog for one pollution source. City and county are joined with +, so that line
 * is never null and never dropped, and a null part shows as the text null.
 */
package com.lorvirex.module_quality.dialog;

import com.lorvirex.module_quality.data.entity.PollutionBean;

public class PollutionBottomDialog extends BottomDialog {

    public static PollutionBottomDialog newInstance(PollutionBean bean) {
        PollutionBottomDialog dialog = new PollutionBottomDialog();
        dialog.setArguments(lines("污染源", bean.getName(), "类型", bean.getType(), "控制级别", bean.getControllevel(),
                "城市", bean.getCityName() + bean.getCounty(), "地址", bean.getAddress()));
        return dialog;
    }
}
