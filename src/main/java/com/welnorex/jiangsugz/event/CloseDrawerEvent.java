package com.welnorex.jiangsugz.event;

/**
 * Description: 首页抽屉关闭提醒
 */

public class CloseDrawerEvent {

}
