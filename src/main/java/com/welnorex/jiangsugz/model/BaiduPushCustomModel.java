package com.welnorex.jiangsugz.model;

/**
 * Custom content of a pushed message that arrives without a click. The receiver parses it but
 * reads nothing from it, so it has no fields.
 */
public class BaiduPushCustomModel {
}
