/*
 * User account reply: province, city, id, portrait, name, phone, email and nickname. It also
 * carries success, update and msg status fields.
 */
package com.welnorex.jiangsugz.model;

public class UserModel {

    public String accountProvince;
    public String accountCity;
    public int accountId;//用户id
    public String headPortrait;//用户头像
    public String accountName;//用户名称
    public String accountPhone;//用户手机号
    public String accountEmail;//用户邮箱
    public String accountNickname;
    public boolean success;
    public boolean update;
    public String msg;
}
