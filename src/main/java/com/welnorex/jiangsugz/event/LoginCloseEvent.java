package com.welnorex.jiangsugz.event;

/**
 * Description: 登录关闭
 * Using: 登录界面关闭
 */

public class LoginCloseEvent {
}
