/*
 * Pairs the board's x wall and z wall as its wall feature.
 */
package com.belratix.dolphin.model;

public class WallFeature extends BoardFeature {
    private final Wall wallx, wallz;

    public WallFeature(Wall wallx, Wall wallz) {
        this.wallx = wallx;
        this.wallz = wallz;
    }

    public Wall wallx() {
        return wallx;
    }

    public Wall wallz() {
        return wallz;
    }
}
