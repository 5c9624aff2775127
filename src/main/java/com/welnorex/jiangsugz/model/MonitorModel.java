package com.welnorex.jiangsugz.model;

import java.util.List;

/**
 * Answer of rank/queryRain and rank/queryTemp: a station ranking with its title and data time
 * ("yyyy-MM-dd HH:mm:ss").
 */
public class MonitorModel {
    private boolean success;
    private String title;
    private String time;
    private List<RankDataListBean> rankDataList;

    public boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public List<RankDataListBean> getRankDataList() {
        return rankDataList;
    }

    /**
     * A station: its district (parentName), its own name (cityName) and the value, rain in mm or
     * temperature in ℃.
     */
    public static class RankDataListBean {
        private String parentName;
        private String cityName;
        private double value;

        public String getParentName() {
            return parentName;
        }

        public String getCityName() {
            return cityName;
        }

        public double getValue() {
            return value;
        }
    }
}
