/*
 * Groups the three result lists of a nearby query, which QualityPresenter.getNearby parses and
 * hands to the view's showNearby. AirStationBean adds nothing to AirBean; it gives stations a type
 * of their own with the same fields. PointBean.ListBean reuses WaterPointBean's shape and adds to
 * it. A list that is never set stays null, so readers should check it before iterating.
 */
package com.lorvirex.module_quality.data.entity;

import java.util.List;

/**
 * What lies within the range around a place: air stations, pollution sources and water points.
 */
public class NearbyBean {
    private List<AirStationBean> airStation;
    private List<PollutionBean> pollutionSource;
    private List<WaterPointBean> waterPoint;

    public List<AirStationBean> getAirStation() {
        return airStation;
    }

    public List<PollutionBean> getPollutionSource() {
        return pollutionSource;
    }

    public List<WaterPointBean> getWaterPoint() {
        return waterPoint;
    }

    public static class AirStationBean extends AirBean {
    }

    public static class WaterPointBean {
        private double lng;
        private double lat;
        private String pointName;
        /**
         * This can be null; SurfaceWaterActivity then shows an empty class line instead of reading
         * through it.
         */
        private LastmonitordataBean lastmonitordata;

        public double getLng() {
            return lng;
        }

        public double getLat() {
            return lat;
        }

        public String getPointName() {
            return pointName;
        }

        public LastmonitordataBean getLastmonitordata() {
            return lastmonitordata;
        }

        /**
         * The point's last measurement: the water class, and the factor that set it.
         */
        public static class LastmonitordataBean {
            private String factorname;
            /**
             * This is the water class as text; SurfaceWaterActivity shows it with " 类" appended,
             * so a value of III reads "III 类".
             */
            private String measuredwater;
            private String monitorTime;
            private String section;

            public String getFactorname() {
                return factorname;
            }

            public String getMeasuredwater() {
                return measuredwater;
            }

            public String getMonitorTime() {
                return monitorTime;
            }

            public String getSection() {
                return section;
            }
        }
    }
}
