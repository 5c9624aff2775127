/*
 * Message carrying one int, resourcesId, which is given at construction and can be read or
 * replaced through its getter and setter.
 */
package com.welnorex.jiangsugz.event;

public class ClickWeatherServiceEvent {
    int resourcesId;

    public ClickWeatherServiceEvent(int resourcesId) {
        this.resourcesId = resourcesId;
    }

    public int getResourcesId() {
        return resourcesId;
    }

    public void setResourcesId(int resourcesId) {
        this.resourcesId = resourcesId;
    }
}
