/*
 * Status-only reply; success and msg are public yet also exposed through getters.
 */
package com.welnorex.jiangsugz.model;

//无数据
public class NoDataModel {
    public String msg;
    public boolean success;
    public boolean update;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
