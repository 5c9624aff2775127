/*
 * Map point data layered on BDMapZoomData from the welnorex.api.baidu.map package. It adds id,
 * value, name, station and fullName strings, each defaulting to empty, and is Serializable with a
 * fixed serialVersionUID.
 */
package com.welnorex.jiangsugz.model;

import java.io.Serializable;

import welnorex.api.baidu.map.BDMapZoomData;

public class MonitoringMapDataBean extends BDMapZoomData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id = "";
    public String value = "";
    public String name = "";
    public String station = "";
    public String fullName = "";
}
