/*
 * Serializable base holding a map zoom level and centre longitude/latitude, all zero until a
 * subclass or caller sets them.
 */
package com.welnorex.jiangsugz.tool.baidu;

import java.io.Serializable;

public abstract class BDMapZoomData implements Serializable {
    /**
     * A fixed UID keeps serialized instances readable when the class is recompiled.
     */
    private static final long serialVersionUID = 1L; //实体类加上序列，防止出错

    public int level = 0;                 //地图级别
    public double longitude = 0.0D;      //地图中心点经度
    public double latitude = 0.0D;       //地图中心点纬度

    public BDMapZoomData() {
    }
}
