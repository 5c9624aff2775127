/*
 * Serializable holder of three text fields, name, img and info, with no behavior.
 */
package com.welnorex.jiangsugz.model;

import java.io.Serializable;

public class UserMessageModel  implements Serializable{
    public String name;
    public String img;
    public String info;
}
