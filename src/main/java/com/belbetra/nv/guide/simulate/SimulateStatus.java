/*
 * States CldSimulate tracks: NONE before start and after stop, WORKING while running, PAUSE while
 * paused.
 */
package com.belbetra.nv.guide.simulate;

public enum SimulateStatus {
    NONE, WORKING, PAUSE
}
