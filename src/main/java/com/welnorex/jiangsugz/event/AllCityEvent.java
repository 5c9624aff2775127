package com.welnorex.jiangsugz.event;

/**
 * A city with its weather for the drawer list: name, code, the "lowest~highest℃" text and the
 * numeric weather code.
 */
public class AllCityEvent {
    private String name;
    private String cityCode;
    private String temps;
    private int weatherCode;

    public AllCityEvent(String name, String cityCode, String temps, int weatherCode) {
        this.name = name;
        this.cityCode = cityCode;
        this.temps = temps;
        this.weatherCode = weatherCode;
    }

    public String getName() {
        return name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getTemps() {
        return temps;
    }

    public int getWeatherCode() {
        return weatherCode;
    }
}
