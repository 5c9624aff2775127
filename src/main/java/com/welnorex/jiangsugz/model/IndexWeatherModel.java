package com.welnorex.jiangsugz.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of cityweather/forecast for one city: current observations (zdsk), dates, tips, sun
 * times, warnings, life indexes, the hourly strip (three_infos), the daily forecast and the
 * city's station codes. Weather codes are numeric strings; times are compact "yyyyMMddHHmm..."
 * strings.
 */
public class IndexWeatherModel {
    private boolean success;
    private ZdskBean zdsk;
    private TimeBean time;
    private WeiboBean weibo;
    private SunInfoBean sunInfo;
    private CityinfoBean cityinfo;
    private List<WarnBean> warn;
    private List<LifeindexBean> lifeindex;
    private List<ThreeInfosBean> three_infos;
    private List<ForecastBean> forecast;

    public boolean isSuccess() {
        return success;
    }

    public ZdskBean getZdsk() {
        return zdsk;
    }

    public TimeBean getTime() {
        return time;
    }

    public WeiboBean getWeibo() {
        return weibo;
    }

    public SunInfoBean getSunInfo() {
        return sunInfo;
    }

    public CityinfoBean getCityinfo() {
        return cityinfo;
    }

    public List<WarnBean> getWarn() {
        return warn;
    }

    public List<LifeindexBean> getLifeindex() {
        return lifeindex;
    }

    public List<ThreeInfosBean> getThree_infos() {
        return three_infos;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    /**
     * Current observations. temperature in ℃, rain and rain24 in mm, visibility in km, humidity in
     * %, press in hPa, wind_speed in m/s; wind is a ready-made text.
     */
    public static class ZdskBean {
        private String temperature;
        private String sory_temp;
        private String one_code;
        private String rain;
        private String rain24;
        private String visibility;
        private String wind;
        private String wind_speed;
        private String wind_direction_cn;
        private String humidity;
        private String press;
        private String air_aqi;
        private String air_qality;

        public String getTemperature() {
            return temperature;
        }

        public String getSory_temp() {
            return sory_temp;
        }

        public String getOne_code() {
            return one_code;
        }

        public String getRain() {
            return rain;
        }

        public String getRain24() {
            return rain24;
        }

        public String getVisibility() {
            return visibility;
        }

        public String getWind() {
            return wind;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public String getWind_direction_cn() {
            return wind_direction_cn;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getPress() {
            return press;
        }

        public String getAir_aqi() {
            return air_aqi;
        }

        public String getAir_qality() {
            return air_qality;
        }
    }

    /**
     * issue_time "yyyyMMddHHmm..." (or "-"), time "yyyyMMdd...", week one character such as "一",
     * nongli_year the lunar date whose first three characters are dropped on screen.
     */
    public static class TimeBean {
        private String issue_time;
        private String time;
        private String week;
        private String nongli_year;

        public String getIssue_time() {
            return issue_time;
        }

        public String getTime() {
            return time;
        }

        public String getWeek() {
            return week;
        }

        public String getNongli_year() {
            return nongli_year;
        }
    }

    /**
     * The tip line under the temperature and the page it links to.
     */
    public static class WeiboBean {
        private String content;
        private String url;

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class SunInfoBean {
        private String upTime;
        private String downTime;
        private String mes;

        public String getUpTime() {
            return upTime;
        }

        public String getDownTime() {
            return downTime;
        }

        public String getMes() {
            return mes;
        }
    }

    public static class CityinfoBean {
        private String station;
        private String countyCode;

        public String getStation() {
            return station;
        }

        public String getCountyCode() {
            return countyCode;
        }
    }

    /**
     * A warning. type is a numeric string counted from 1 (type 1 is Constant.WARN_MAKER[0]);
     * file_type picks the page that opens it. Passed on as a Serializable list extra.
     */
    public static class WarnBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String title;
        private String content;
        private String url;
        private String file_type;
        private String state;
        private String time;
        private String type;
        private String cityName;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFile_type() {
            return file_type;
        }

        public void setFile_type(String file_type) {
            this.file_type = file_type;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCityName() {
            return cityName;
        }
    }

    /**
     * A life index. title ends in "指数" (the screen drops its last two characters), attracted is
     * the level. Passed on as a Serializable list extra.
     */
    public static class LifeindexBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String title;
        private String attracted;
        private String content;
        private String suggest;

        public String getTitle() {
            return title;
        }

        public String getAttracted() {
            return attracted;
        }

        public String getContent() {
            return content;
        }

        public String getSuggest() {
            return suggest;
        }
    }

    /**
     * One hour of the 24-hour strip. time "yyyyMMddHH...", temperature in ℃.
     */
    public static class ThreeInfosBean {
        private String time;
        private String temperature;
        private String one_code;

        public String getTime() {
            return time;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getOne_code() {
            return one_code;
        }
    }

    /**
     * One day: date "yyyyMMdd", day (one_code) and night (two_code) weather codes with their
     * texts, highest and lowest temperatures in ℃.
     */
    public static class ForecastBean {
        private String date;
        private String one_code;
        private String two_code;
        private String one_code_cn;
        private String two_code_cn;
        private String highest;
        private String lowest;

        public String getDate() {
            return date;
        }

        public String getOne_code() {
            return one_code;
        }

        public String getTwo_code() {
            return two_code;
        }

        public String getOne_code_cn() {
            return one_code_cn;
        }

        public String getTwo_code_cn() {
            return two_code_cn;
        }

        public String getHighest() {
            return highest;
        }

        public String getLowest() {
            return lowest;
        }
    }
}
