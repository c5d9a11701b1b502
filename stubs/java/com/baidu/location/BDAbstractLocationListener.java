package com.baidu.location;

/**
 * Part of the stand-in for the location SDK written for this app: receives the fixes
 * LocationClient reports.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
