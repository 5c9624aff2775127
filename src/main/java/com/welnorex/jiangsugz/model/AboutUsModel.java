/*
 * Plain data holder for an about-page reply with title, content and status flags.
 */
package com.welnorex.jiangsugz.model;

public class AboutUsModel {
    public String content;
    public String msg;
    public boolean success;
    public String title;
    public boolean update;
}
