/*
 * Speed levels whose order SLOW, NORMAL, FAST matches engine levels 0 to 2 and directs
 * setSpeedLevel.
 */
package com.belbetra.nv.guide.simulate;

public enum SimulateSpeedLevel {
    SLOW, NORMAL, FAST
}
