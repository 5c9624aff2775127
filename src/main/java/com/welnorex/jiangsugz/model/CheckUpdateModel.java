package com.welnorex.jiangsugz.model;

/**
 * Answer of deviceinfos/isNewVersion. success means a newer version can be downloaded from url;
 * msg is the text shown to the user either way.
 */
public class CheckUpdateModel {
    private boolean success;
    private String msg;
    private String url;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
