package com.lorvirex.module_quality.dialog;

/**
 * Air of a city, or of a station when it has a station code; rankings only for cities.
 */
public class CityBottomDialog extends BottomDialog {

    public static CityBottomDialog newInstance(String city, String stationCode, String aqi, String level, String date,
                                               String pollutant, String cityRank, String provinceRank, double lon, double lat) {
        CityBottomDialog dialog = new CityBottomDialog();
        dialog.setArguments(lines(stationCode == null ? "城市" : "站点", city, "站点编码", stationCode, "AQI", aqi,
                "空气质量", level, "首要污染物", pollutant, "时间", date, "全国排名", cityRank, "四川排名", provinceRank));
        return dialog;
    }
}
