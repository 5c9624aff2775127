package com.welnorex.jiangsugz.model;

import java.util.List;

/**
 * Answer of deviceinfos/queryHotCity.
 */
public class HotCityModel {
    private boolean success;
    private List<DatasBean> datas;

    public boolean isSuccess() {
        return success;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * id is the city's target_code in lscity. one_code is a numeric weather code; temp is shown
     * right after the name.
     */
    public static class DatasBean {
        private String id;
        private String name;
        private String temp;
        private String one_code;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTemp() {
            return temp;
        }

        public String getOne_code() {
            return one_code;
        }
    }
}
