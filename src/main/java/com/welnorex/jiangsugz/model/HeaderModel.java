package com.welnorex.jiangsugz.model;

/**
 * Answer of sysaccount/picUapte: the address of the uploaded head picture, or msg on failure.
 */
public class HeaderModel {
    private boolean success;
    private String msg;
    private String headPortrait;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}
