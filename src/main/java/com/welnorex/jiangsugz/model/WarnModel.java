package com.welnorex.jiangsugz.model;

import java.util.List;

/**
 * A list of weather warnings (answer of warninfo/query), for the disaster map and the warning
 * list.
 */
public class WarnModel {
    private boolean success;
    private List<WarnDataListBean> warnDataList;

    public boolean isSuccess() {
        return success;
    }

    public List<WarnDataListBean> getWarnDataList() {
        return warnDataList;
    }

    /**
     * A warning. type counts from 1 (type 1 is Constant.WARN_MAKER[0]); file_type picks the page
     * that opens url; lat and lon are decimal degrees of its marker; status is the text of its
     * state.
     */
    public static class WarnDataListBean {
        private String title;
        private String content;
        private String url;
        private String file_type;
        private String time;
        private String cityName;
        private String status;
        private int type;
        private double lat;
        private double lon;

        public WarnDataListBean() {
        }

        /** A warning of the weather page as a row: its state is the status, its type the number it spells. */
        public WarnDataListBean(IndexWeatherModel.WarnBean warn) {
            title = warn.getTitle();
            content = warn.getContent();
            url = warn.getUrl();
            file_type = warn.getFile_type();
            time = warn.getTime();
            cityName = warn.getCityName();
            status = warn.getState();
            type = warn.getType() == null || warn.getType().isEmpty() ? 0 : Integer.parseInt(warn.getType());
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }

        public String getFile_type() {
            return file_type;
        }

        public String getTime() {
            return time;
        }

        public String getCityName() {
            return cityName;
        }

        public String getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }
    }
}
