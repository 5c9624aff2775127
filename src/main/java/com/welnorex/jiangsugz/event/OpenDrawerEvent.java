package com.welnorex.jiangsugz.event;

/**
 * Description: 首页抽屉打开提醒
 */

public class OpenDrawerEvent {

}
