/*
 * Same five empty-default string fields as MonitoringMapDataBean, but built on the BDMapZoomData
 * from com.welnorex.jiangsugz.tool.baidu. The two beans therefore have different parents and are
 * not interchangeable.
 */
package com.welnorex.jiangsugz.model;

import com.welnorex.jiangsugz.tool.baidu.BDMapZoomData;

import java.io.Serializable;

public class MonitoringMapDataBean2 extends BDMapZoomData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id = "";
    public String value = "";
    public String name = "";
    public String station = "";
    public String fullName = "";
}
