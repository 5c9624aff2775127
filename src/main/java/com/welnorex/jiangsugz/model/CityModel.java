package com.welnorex.jiangsugz.model;

import java.util.List;

/**
 * Cities that have scenic spots (answer of sceniccity/query). The tourism tab also builds its own
 * ScenicCityInfoListBean entries from the city database.
 */
public class CityModel {
    public boolean success;
    public List<ScenicCityInfoListBean> scenicCityInfoList;

    /**
     * cityId is the id that scenic/query takes as "cityId".
     */
    public static class ScenicCityInfoListBean {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }
}
