package com.welnorex.jiangsugz.views.index_list.city;

/**
 * A city of the A–Z city list, indexed by its name.
 */
public class CityEntity {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
