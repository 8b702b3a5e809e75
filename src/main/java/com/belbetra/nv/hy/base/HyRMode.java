/*
 * Route-mode codes: 0 for car and 1 for truck.
 */
package com.belbetra.nv.hy.base;

public class HyRMode {
    
    final static public int Car = 0;
    final static public int Truck = 1; 
}
