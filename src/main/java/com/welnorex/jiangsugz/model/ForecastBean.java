package com.welnorex.jiangsugz.model;

/**
 * A city's cached forecast, read back from the json column of its mySaveCitys row when the
 * network request fails. updateTime is the cache time in epoch milliseconds.
 */
public class ForecastBean {
    private long updateTime;

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
