package com.belbetra.njits;

/**
 * A car park that CldNjits.getCarPark fills: its world position.
 */
public class CldSzCarPark {
    /**
     * World coordinates as written by CldNjits.getCarPark.
     */
    public long x;
    public long y;
}
