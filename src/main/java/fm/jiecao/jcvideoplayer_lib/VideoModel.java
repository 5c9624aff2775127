/*
 * Plain data holder for a paged video list: page count, status flags, and entries with title, time
 * and url strings.
 */
package fm.jiecao.jcvideoplayer_lib;

import java.util.List;

public class VideoModel {

    public int totalPage;
    public boolean success;
    public boolean update;
    public List<DatasBean> datas;

    public static class DatasBean {

        public String title;
        public String time;
        public String url;
    }
}
