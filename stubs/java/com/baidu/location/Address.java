package com.baidu.location;

/**
 * Part of the stand-in for the location SDK written for this app: the address parts of a fix.
 */
public class Address {

    public final String city;
    public final String cityCode;

    Address(String city, String cityCode) {
        this.city = city;
        this.cityCode = cityCode;
    }
}
