package com.welnorex.jiangsugz.model;

import java.util.List;

/**
 * Answer of document/query: one page of science documents and the number of pages.
 */
public class MeteoScienceModel {
    private boolean success;
    private int totalPage;
    private List<DatasBean> datas;

    public boolean isSuccess() {
        return success;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<DatasBean> getDatas() {
        return datas;
    }

    /**
     * img_url is the cover picture; file_type picks the page that opens url.
     */
    public static class DatasBean {
        private String title;
        private String url;
        private String img_url;
        private String file_type;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getFile_type() {
            return file_type;
        }
    }
}
