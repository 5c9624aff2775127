/*
 * Builds the full address of each server endpoint by appending a fixed relative path to
 * Constant.SERVER_PATH. Each method reads SERVER_PATH when it is called and returns a new string,
 * with no query parameters or encoding added. The base in effect at the moment of the call decides
 * the result.
 */
package com.welnorex.jiangsugz.tool;

public class HttpUrl {

    //省网接口
    public static String getMainWeather(){
        // The result is SERVER_PATH followed by cityweather/forecast; the relative paths have no
        // leading slash, which is why the base must end with one.
        return Constant.SERVER_PATH+"cityweather/forecast";
    }
    //省网接口
    public static String getSendCode(){
        // Returns the same address as getVerify, since both end in accountverify/send, so either
        // method reaches the same endpoint.
        return Constant.SERVER_PATH + "accountverify/send";
    }

    /**
     * getToken, getHotCity, getCheckUpdate and getSvaeOpinion all use paths under deviceinfos/.
     */
    public static String getToken(){
        return Constant.SERVER_PATH+"deviceinfos/saveDeviceInfos";
    }

    public static String getHotCity(){
        return Constant.SERVER_PATH+"deviceinfos/queryHotCity";
    }

    public static String getAir(){
        return Constant.SERVER_PATH+"airquality/queryRanking";
    }
    public static String getairquality(){
        return Constant.SERVER_PATH+"airquality/query";
    }

    /**
     * The sysaccount/ paths (accountLogin, phoneLogin, otherLogin, accountRegister, doPwd,
     * updatePwd, accountUapte, picUapte) share one prefix but are spread across the class.
     */
    public static String getLogin(){
        return Constant.SERVER_PATH+"sysaccount/accountLogin";
    }
    public static String getPhoneLogin(){
        return Constant.SERVER_PATH+"sysaccount/phoneLogin";
    }

    public static String getChangeName(){
        return Constant.SERVER_PATH+"sysaccount/accountUapte";
    }

    public static String getRegister(){
        return Constant.SERVER_PATH + "sysaccount/accountRegister";
    }

    public static String getVerify(){
        return Constant.SERVER_PATH+"accountverify/send";
    }
    /**
     * getUpdatePassword maps to sysaccount/doPwd and getForgetPassword maps to
     * sysaccount/updatePwd; the method names do not follow the path names, so match by the path.
     */
    public static String getUpdatePassword(){
        return Constant.SERVER_PATH + "sysaccount/doPwd";
    }
    public static String getForgetPassword(){
        return Constant.SERVER_PATH + "sysaccount/updatePwd";
    }

    public static String getResourcesList(){
        return Constant.SERVER_PATH + "image/query";
    }

    public static String getIndexVideoList(){
        return Constant.SERVER_PATH + "video/query";
    }
    public static String getLifeInfoList(){
        return Constant.SERVER_PATH + "lifeinfo/query";
    }
    public static String lifeInfoLike(){
        return Constant.SERVER_PATH + "lifegood/save";
    }
    public static String getCheckUpdate(){
        return Constant.SERVER_PATH+"deviceinfos/isNewVersion";
    }

    public static String getScenicList(){
        return Constant.SERVER_PATH + "scenic/query";
    }

    public static String getSinglestation(){
        return Constant.SERVER_PATH + "singlestation/query";
    }
    public static String getMonitor(){
        return Constant.SERVER_PATH + "cityhunan/query";
    }

    public static String getDocument(){
        return Constant.SERVER_PATH + "document/query";
    }
    public static String getwarninfoquery(){
        return Constant.SERVER_PATH + "warninfo/query";
    }
    public static String getdocumentQueryType(){
        return Constant.SERVER_PATH + "document/queryType";
    }
    public static String getWarnInfo(){
        return Constant.SERVER_PATH + "warnweb/query";
    }
    public static String getLighting(){
        return Constant.SERVER_PATH + "flash/query";
    }
    public static String getThirdLogin(){
        return Constant.SERVER_PATH + "sysaccount/otherLogin";
    }
    public static String getAboutUs(){
        return Constant.SERVER_PATH + "appinfo/query";
    }
    public static String getHuodong(){
        return Constant.SERVER_PATH + "appactivity/query";
    }
    public static String getStationInfo(){
        return Constant.SERVER_PATH + "appletter/query";
    }
    public static String getPushset(){
        return Constant.SERVER_PATH + "pushset/query";
    }
    public static String getPushUpdate(){
        return Constant.SERVER_PATH + "pushset/update";
    }
    public static String getSvaeOpinion(){
        return Constant.SERVER_PATH + "deviceinfos/svaeOpinion";
    }
    public static String getManyStations(){
        // Path cityweather/quanGuo, which sits beside the cityweather/forecast path of
        // getMainWeather.
        return Constant.SERVER_PATH + "cityweather/quanGuo";
    }
    public static String getQueryMes(){
        return Constant.SERVER_PATH + "ncdata/queryMes";
    }

    public static String getPicUapte(){
        return Constant.SERVER_PATH + "sysaccount/picUapte";
    }
    public static String getQueryTemp(){
        return Constant.SERVER_PATH + "rank/queryTemp";
    }
    public static String getQueryRain(){
        return Constant.SERVER_PATH + "rank/queryRain";
    }
    public static String getdroughtinfoquery(){
        return Constant.SERVER_PATH + "droughtinfo/query";
    }
    /**
     * Path sceniccity/query, which differs from the scenic/query path of getScenicList.
     */
    public static String getCityList(){
        return Constant.SERVER_PATH + "sceniccity/query";
    }



}
