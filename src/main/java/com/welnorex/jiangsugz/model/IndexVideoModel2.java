package com.welnorex.jiangsugz.model;

/**
 * Type of ItemWeatherFragment's indexVideoModel field, which nothing sets or reads, so it has no
 * fields.
 */
public class IndexVideoModel2 {
}
