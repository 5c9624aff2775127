package com.welnorex.jiangsugz.model;

/**
 * Answer of deviceinfos/saveDeviceInfos: the token that later requests carry.
 */
public class TokenModel {
    private boolean success;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public String getToken() {
        return token;
    }
}
