/*
 * Air-quality ranking reply: a list of per-station entries, each with an aqi, city name, station
 * name and number, plus a time string and success and update flags.
 */
package com.welnorex.jiangsugz.model;

import java.util.List;

public class AirModel {
    public List<AirRankingListBean> airRankingList;
    public boolean success;
    public String time;
    public boolean update;

    public static class AirRankingListBean {
        /**
         * aqi : 0
         * cityName : 连云港市
         * number : 0
         * stationName : 连云港市
         */

        public int aqi;
        public String cityName;
        public int number;
        public String stationName;
    }
}
