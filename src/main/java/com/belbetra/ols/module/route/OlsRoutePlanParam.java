/*
 * Holds route-plan inputs: plan mode, busy-avoidance flag, start and destination coordinates, and
 * several integer options.
 */
package com.belbetra.ols.module.route;

import com.belbetra.olsbase.CldShapeCoords;

public class OlsRoutePlanParam {
    public int	mPlanMode;
    public boolean isAvoidBusy;
    public CldShapeCoords mStarted;
    public CldShapeCoords mDes;
    public int tlnt;
    public int tad;
    public int twh;
    public int tht;
    public int tvt;
    public int twt;
}
