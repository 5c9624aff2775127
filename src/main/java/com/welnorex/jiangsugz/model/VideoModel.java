/*
 * Paged video list reply: totalPage, success and update flags, and entries holding title, url,
 * timeStr, type and time.
 */
package com.welnorex.jiangsugz.model;

import java.util.List;

public class VideoModel {
    public int totalPage;
    public boolean success;
    public boolean update;
    public List<DatasBean> datas;

    public static class DatasBean {
        public String title;
        public String url;
        public String timeStr;
        public String type;
        public String time;
    }
}
