package com.baidu.location;

import java.util.List;

/**
 * Part of the stand-in for the location SDK written for this app: one location result. A new
 * BDLocation is empty (type 0, coordinates 0, address parts null); LocationClient fills the fixes
 * it reports.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    String time;
    int locType;
    double latitude;
    double longitude;
    float radius;
    String addrStr;
    Address address = new Address(null, null);

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCityCode() {
        return address.cityCode;
    }

    public String getCity() {
        return address.city;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /** Always 0: the stand-in does not move. */
    public float getSpeed() {
        return 0;
    }

    /** Always 0: there are no satellites here. */
    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    /** Always 0 (unknown operator). */
    public int getOperators() {
        return 0;
    }

    /** Always null: no place description. */
    public String getLocationDescribe() {
        return null;
    }

    /** Always null: no points of interest. */
    public List<Poi> getPoiList() {
        return null;
    }
}
