package com.welnorex.jiangsugz.model;

/**
 * Answer of airquality/query for one city: the issue time ("yyyy-MM-dd HH:mm:ss", the screen shows
 * its hour) and the city's air-quality figures, all kept as text.
 */
public class AirDetailModel {
    private boolean success;
    private String time;
    private AirQualityDataBean airQualityData;

    public boolean isSuccess() {
        return success;
    }

    public String getTime() {
        return time;
    }

    public AirQualityDataBean getAirQualityData() {
        return airQualityData;
    }

    /**
     * aqi must be a whole number when present; the screen parses it with parseInt.
     */
    public static class AirQualityDataBean {
        private String name;
        private String aqi;
        private String level;
        private String msg;
        private String pm25;
        private String pm10;
        private String so2;
        private String no2;
        private String o3;
        private String co;

        public String getName() {
            return name;
        }

        public String getAqi() {
            return aqi;
        }

        public String getLevel() {
            return level;
        }

        public String getMsg() {
            return msg;
        }

        public String getPm25() {
            return pm25;
        }

        public String getPm10() {
            return pm10;
        }

        public String getSo2() {
            return so2;
        }

        public String getNo2() {
            return no2;
        }

        public String getO3() {
            return o3;
        }

        public String getCo() {
            return co;
        }
    }
}
