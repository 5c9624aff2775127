package com.welnorex.jiangsugz.views.hour24.models;

/**
 * One entry of a JcoolGraph. ItemWeatherFragment keeps a list of them but never fills it or hands
 * it on, so the entry carries nothing yet.
 */
public class Jchart {
}
