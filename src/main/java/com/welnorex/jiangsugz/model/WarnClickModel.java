/*
 * Single click flag stored through LitePal, since the class extends its DataSupport base.
 */
package com.welnorex.jiangsugz.model;

import org.litepal.crud.DataSupport;

public class WarnClickModel extends DataSupport {
    boolean isClick;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
