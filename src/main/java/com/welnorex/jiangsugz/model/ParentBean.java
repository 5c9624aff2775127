/*
 * Base reply with msg, error and prompt strings defaulting to empty and false update and success
 * flags; UserInfoBean extends it.
 */
package com.welnorex.jiangsugz.model;

import java.io.Serializable;

public class ParentBean implements Serializable {

    private static final long serialVersionUID = 1L;
    public String msg = "";
    public String error = "";
    public boolean update = false;
    public boolean success = false;
    public String prompt = "";
}
