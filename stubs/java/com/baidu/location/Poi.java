package com.baidu.location;

/**
 * Part of the stand-in for the location SDK written for this app: a point of interest near a fix
 * (the stand-in reports none).
 */
public class Poi {

    private final String id;
    private final String name;
    private final double rank;

    Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
