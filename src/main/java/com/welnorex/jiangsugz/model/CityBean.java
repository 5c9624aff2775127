package com.welnorex.jiangsugz.model;

import java.io.Serializable;

/**
 * One city page of the weather pager, built from a mySaveCitys row, the location or a picked
 * city. Passed between screens as a Serializable list extra.
 */
public class CityBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cityCode;
    private String cityName;
    /**
     * Image name such as "img_1015" that keys Constant.cityMap.
     */
    public String imgName;
    /**
     * "1" for the located city, "d" for an added one, or the raw isLocCity column value.
     */
    public String isLocCity;
    public String json;
    public String updateTime;
    public String station_code;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }
}
