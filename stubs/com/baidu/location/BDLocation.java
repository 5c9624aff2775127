// Stand-in for the Baidu Location SDK's BDLocation: one fix as LocationClient reports it.
package com.baidu.location;

/** Without an address asked for in the option, every address getter returns null. */
public class BDLocation {

    public static final int TypeNetWorkLocation = 161;

    double latitude;
    double longitude;
    float radius;
    float direction;
    /**
     * Every fix in this stub reports 161, the network-location type, whatever the option asks for;
     * the real SDK sets the type for each fix, for example 61 for a GPS fix or an error code when
     * locating fails.
     */
    int locType = TypeNetWorkLocation;
    Address address;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address == null ? null : address.address;
    }

    public String getCountry() {
        return address == null ? null : address.country;
    }

    public String getProvince() {
        return address == null ? null : address.province;
    }

    public String getCity() {
        return address == null ? null : address.city;
    }

    public String getCityCode() {
        return address == null ? null : address.cityCode;
    }

    public String getDistrict() {
        return address == null ? null : address.district;
    }

    public String getStreet() {
        return address == null ? null : address.street;
    }

    public String getStreetNumber() {
        return address == null ? null : address.streetNumber;
    }
}
