package com.welnorex.jiangsugz.model;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of scenic/query: one page of a city's scenic spots (scenic), the recommended spots of
 * the banner (recdScenic) and the page count. Spots are passed to the detail screen as a
 * Serializable list extra.
 */
public class ScenicModel {
    private boolean success;
    private PageBeanBean pageBean;
    private List<ScenicBean> scenic;
    private List<RecdScenicListBean> recdScenic;

    public boolean isSuccess() {
        return success;
    }

    public PageBeanBean getPageBean() {
        return pageBean;
    }

    public List<ScenicBean> getScenic() {
        return scenic;
    }

    public List<RecdScenicListBean> getRecdScenic() {
        return recdScenic;
    }

    public static class PageBeanBean {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }

    /**
     * A scenic spot. level "1".."5" is its A rating; url is a picture address.
     */
    public static class ScenicBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        private String content;
        private String level;
        private String url;
        private String ray;
        private ZdskBean zdsk;
        private AirQualityDataBean airQualityData;
        private List<ImageBean> image;
        private List<ForecastBean> forecast;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getLevel() {
            return level;
        }

        public String getUrl() {
            return url;
        }

        public String getRay() {
            return ray;
        }

        public ZdskBean getZdsk() {
            return zdsk;
        }

        public AirQualityDataBean getAirQualityData() {
            return airQualityData;
        }

        public List<ImageBean> getImage() {
            return image;
        }

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        /**
         * Current weather at the spot: temperature in ℃, rain in mm, humidity in %, press in hPa; one_code a numeric weather code or "-".
         */
        public static class ZdskBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String temperature;
            private String one_code;
            private String three_status;
            private String wind_direction;
            private String wind;
            private String humidity;
            private String rain;
            private String press;

            public String getTemperature() {
                return temperature;
            }

            public String getOne_code() {
                return one_code;
            }

            public String getThree_status() {
                return three_status;
            }

            public String getWind_direction() {
                return wind_direction;
            }

            public String getWind() {
                return wind;
            }

            public String getHumidity() {
                return humidity;
            }

            public String getRain() {
                return rain;
            }

            public String getPress() {
                return press;
            }
        }

        public static class AirQualityDataBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String aqi;
            private String level;

            public String getAqi() {
                return aqi;
            }

            public String getLevel() {
                return level;
            }
        }

        /**
         * image is a picture address.
         */
        public static class ImageBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * One day: date "yyyyMMdd", week one character such as "一", day/night weather codes and texts, highest and lowest in ℃.
         */
        public static class ForecastBean implements Serializable {
            private static final long serialVersionUID = 1L;
            private String date;
            private String week;
            private String one_code;
            private String two_code;
            private String one_code_cn;
            private String two_code_cn;
            private String highest;
            private String lowest;

            public String getDate() {
                return date;
            }

            public String getWeek() {
                return week;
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

    /**
     * A recommended spot of the banner, with a spot's fields (the level and the hourly status are
     * not sent for it); url is the banner picture.
     */
    public static class RecdScenicListBean extends ScenicBean {
        private static final long serialVersionUID = 1L;
    }
}
