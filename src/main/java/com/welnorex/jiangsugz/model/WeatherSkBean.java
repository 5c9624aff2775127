package com.welnorex.jiangsugz.model;

/**
 * One observation point of the live trend chart. Values are text parsed as floats; time is the
 * label the chart draws.
 */
public class WeatherSkBean {
    private String time;
    private String rain;
    private String wind;
    private String humidity;
    private String temperature;
    private String press;
    private String other;
    private String sun;

    public String getTime() {
        return time;
    }

    public String getRain() {
        return rain;
    }

    public String getWind() {
        return wind;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getPress() {
        return press;
    }

    public String getOther() {
        return other;
    }

    public String getSun() {
        return sun;
    }
}
