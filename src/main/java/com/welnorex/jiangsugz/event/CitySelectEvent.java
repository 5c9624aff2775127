package com.welnorex.jiangsugz.event;

/**
 * The city picked for the tourism tab: its name and the id that scenic/query takes as "cityId".
 */
public class CitySelectEvent {
    private String name;
    private String id;

    public CitySelectEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
