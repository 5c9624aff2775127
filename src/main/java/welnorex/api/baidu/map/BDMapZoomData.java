/*
 * Serializable base for map point data: public level, longitude and latitude fields that all start
 * at zero.
 */
package welnorex.api.baidu.map;

import java.io.Serializable;

/**
 * 地图标点数据基类：经纬度及级别。作为Serializable放进Marker的extraInfo里
 */
public abstract class BDMapZoomData implements Serializable {
    private static final long serialVersionUID = 1L;

    public int level = 0;                 //地图级别
    public double longitude = 0.0D;      //经度
    public double latitude = 0.0D;       //纬度

    public BDMapZoomData() {
    }
}
