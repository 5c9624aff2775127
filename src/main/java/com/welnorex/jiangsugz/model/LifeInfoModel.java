/*
 * Life-information reply with two lists, cover entries and info entries, plus success and update
 * flags. InfoListBean repeats CoverListBean's fields and adds a count and a list of image url
 * holders.
 */
package com.welnorex.jiangsugz.model;

import java.util.List;

public class LifeInfoModel {

    public boolean success;
    public boolean update;
    public List<CoverListBean> coverList;
    public List<InfoListBean> infoList;

    public static class CoverListBean {
        /**
         * flag : true
         * infoContent : 网站首页要素显示条数
         * infoId : 192
         * infoTitle : 显示条数
         * infoType : 1001
         */

        public boolean flag;
        public String infoContent;
        public String infoDate;
        public int infoId;
        public String infoPic;
        public String infoTitle;
        public String infoType;
        public String infoUrl;
    }

    /**
     * Same fields as CoverListBean plus count and lifeImgList. The two are separate classes, so
     * neither can stand in for the other.
     */
    public static class InfoListBean {
        /**
         * count : 0
         * flag : true
         * infoContent : 网站首页要素显示条数
         * infoId : 192
         * infoTitle : 显示条数
         * infoType : 1001
         * lifeImgList : []
         */

        public int count;
        public boolean flag;
        public String infoContent;
        public String infoDate;
        public int infoId;
        public String infoPic;
        public String infoTitle;
        public String infoType;
        public String infoUrl;
        public List<LifeImgListBean> lifeImgList;

        /**
         * Wraps one url string per image.
         */
        public static class LifeImgListBean {
            public String url;
        }
    }
}
