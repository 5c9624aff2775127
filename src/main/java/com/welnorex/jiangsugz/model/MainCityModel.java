package com.welnorex.jiangsugz.model;

import org.litepal.crud.DataSupport;

/**
 * A city of the drawer list, kept as a LitePal row: name, code, image name, the "lowest~highest℃"
 * text, the numeric weather code and whether it is the located city.
 */
public class MainCityModel extends DataSupport {
    private String name;
    private String cityCode;
    private String imgName;
    private String temp;
    private int weatherCode;
    private boolean isLocCity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    public boolean isLocCity() {
        return isLocCity;
    }

    public void setLocCity(boolean locCity) {
        isLocCity = locCity;
    }
}
