/*
 * Extends ParentBean, adding user fields that all default to empty strings, including imaege,
 * password and tel. It declares its own serialVersionUID alongside the inherited status fields.
 */
package com.welnorex.jiangsugz.model;

public class UserInfoBean extends ParentBean {
    private static final long serialVersionUID = 1L;
    public String name = "";
    public String id = "";
    public String time = "";
    public String remarks = "";

    public String imaege = "";
    public String password = "";
    public String tel = "";
    public String loginSystem = "";
    public String insurance_state = "";

}
