/*
 * Lightning data reply kept behind getters and setters: a time string, success and update flags, a
 * message and a list of flash records. Each FlashDataListBean holds one record's latitude,
 * longitude, two descriptive strings, a formatted time, a numeric observation time and an id.
 */
package com.welnorex.jiangsugz.model;

import java.util.List;

public class LightningBean {

    private String time;
    private boolean success;
    private boolean update;
    private String msg;
    /**
     * Starts null and is only assigned through setFlashDataList.
     */
    private List<FlashDataListBean> flashDataList;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference itself, so changes made through it alter this bean's data.
     */
    public List<FlashDataListBean> getFlashDataList() {
        return flashDataList;
    }

    /**
     * Keeps the given reference, so later changes to the caller's list show up here.
     */
    public void setFlashDataList(List<FlashDataListBean> flashDataList) {
        this.flashDataList = flashDataList;
    }

    /**
     * Static, so records can be created without an enclosing LightningBean.
     */
    public static class FlashDataListBean {
        /**
         * dataDoudu : 肉3-3
         * dataId : 126601
         * dataLatitude : 31.64296794128418
         * dataLongitude : 120.91798400878906
         * dataQiangdu : 肉3-3
         */
        private double dataLatitude;     //闪电数据纬度
        private double dataLongitude;    //闪电数据经度
        private String dataDoudu;   //陡度
        private String dataQiangdu; //雷电强度
        private String formatTime;  //时间
        /**
         * Kept as a long beside the formatTime string. Nothing here converts one into the other,
         * so the two can disagree.
         */
        private long observTime; //数据时间
        private int dataId;


        public double getDataLatitude() {
            return dataLatitude;
        }

        public void setDataLatitude(double dataLatitude) {
            this.dataLatitude = dataLatitude;
        }

        public double getDataLongitude() {
            return dataLongitude;
        }

        public void setDataLongitude(double dataLongitude) {
            this.dataLongitude = dataLongitude;
        }

        public String getDataDoudu() {
            return dataDoudu;
        }

        public void setDataDoudu(String dataDoudu) {
            this.dataDoudu = dataDoudu;
        }

        public String getDataQiangdu() {
            return dataQiangdu;
        }

        public void setDataQiangdu(String dataQiangdu) {
            this.dataQiangdu = dataQiangdu;
        }

        public String getFormatTime() {
            return formatTime;
        }

        public void setFormatTime(String formatTime) {
            this.formatTime = formatTime;
        }

        public long getObservTime() {
            return observTime;
        }

        public void setObservTime(long observTime) {
            this.observTime = observTime;
        }

        public int getDataId() {
            return dataId;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }
    }
}
