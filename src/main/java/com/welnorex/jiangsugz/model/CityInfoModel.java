package com.welnorex.jiangsugz.model;

import java.io.Serializable;

/**
 * A location fix or a saved-city row. Travels in a Bundle, so it is Serializable. A latitude and
 * longitude of 361 mark a failed fix; isLocCity is 1 for the located city and 0 otherwise.
 */
public class CityInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private double targetLat;
    private double targetLng;
    private String targetName;
    private String cityName;
    private String provinceName;
    private String address;
    private int isLocCity;

    public double getTargetLat() {
        return targetLat;
    }

    public void setTargetLat(double targetLat) {
        this.targetLat = targetLat;
    }

    public double getTargetLng() {
        return targetLng;
    }

    public void setTargetLng(double targetLng) {
        this.targetLng = targetLng;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsLocCity() {
        return isLocCity;
    }

    public void setIsLocCity(int isLocCity) {
        this.isLocCity = isLocCity;
    }
}
