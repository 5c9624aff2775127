package com.welnorex.jiangsugz.model;

/**
 * Custom content of a clicked push notification. file_type picks the page that opens it.
 */
public class BaiduPushModel {
    private String file_type;

    public String getFile_type() {
        return file_type;
    }
}
