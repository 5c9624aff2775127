/*
 * Holds a success flag and a shelter list in which each entry gives a name, an address and a
 * latitude/longitude pair. It has only getters, so nothing in this code sets the values.
 */
package com.welnorex.jiangsugz.model;

import java.util.List;

/**
 * Answer of droughtinfo/query: the shelters (避难所) shown on the disaster map.
 */
public class BiNanModel {
    private boolean success;
    private List<DroughtInfoDataListBean> droughtInfoDataList;

    public boolean isSuccess() {
        return success;
    }

    public List<DroughtInfoDataListBean> getDroughtInfoDataList() {
        return droughtInfoDataList;
    }

    /**
     * lat and lon are decimal degrees.
     */
    public static class DroughtInfoDataListBean {
        private String name;
        private String address;
        private double lat;
        private double lon;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
