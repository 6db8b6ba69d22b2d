/*
 * Wraps the list returned by the water request. Each ListBean is a water point plus its region and
 * nearby sources, and SurfaceWaterActivity turns each one into a row.
 */
package com.lorvirex.module_quality.data.entity;

import java.util.List;

/**
 * Water monitoring points, each with the pollution sources near it.
 */
public class PointBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends NearbyBean.WaterPointBean {
        private String regionName;
        private List<PollutionBean> pollutionsource;

        public String getRegionName() {
            return regionName;
        }

        public List<PollutionBean> getPollutionsource() {
            return pollutionsource;
        }
    }
}
