/*
 * Account fields (portrait, id, phone, email, nickname) plus success, update and msg status.
 */
package com.welnorex.jiangsugz.model;

//测试 model
public class TestModel {
    public String headPortrait;
    public int accountId;
    public String accountPhone;
    public String accountEmail;
    public String accountNickname;
    public boolean success;
    public boolean update;
    public String msg;
}
