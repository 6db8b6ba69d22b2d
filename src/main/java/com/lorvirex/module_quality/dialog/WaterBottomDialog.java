package com.lorvirex.module_quality.dialog;

/**
 * A water monitoring point: its class, the factor that set it and the pollution sources near it.
 */
public class WaterBottomDialog extends BottomDialog {

    public static WaterBottomDialog newInstance(String name, String address, String level, String pollutants,
                                                String pollutantsNum, String date, double lon, double lat) {
        WaterBottomDialog dialog = new WaterBottomDialog();
        dialog.setArguments(lines("点位", name, "地址", address, "水质类别", level, "超标因子", pollutants,
                "周边污染源", pollutantsNum, "监测时间", date));
        return dialog;
    }
}
