package com.welnorex.jiangsugz.model;

/**
 * Item type of MainActivity's cityListModels list, which nothing fills or reads, so it has no
 * fields.
 */
public class CityListModel {
}
