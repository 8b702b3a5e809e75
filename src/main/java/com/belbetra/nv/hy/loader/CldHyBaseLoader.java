/*
 * Installs the hy builders into the shared guider manager and route planner factory, so later
 * guidance and route planning use them.
 */
package com.belbetra.nv.hy.loader;

import com.belbetra.nv.guide.guider.CldGuiderManager;
import com.belbetra.nv.hy.guide.guider.CldHYCldGuiderBuilder;
import com.belbetra.nv.hy.route.planner.CldHYRoutePlannerBuilder;
import com.belbetra.nv.route.planner.CldRoutePlannerFactory;

public class CldHyBaseLoader {
    
    public int init() {
        CldGuiderManager.getInstance().setCldGuiderBuilder(new CldHYCldGuiderBuilder());
        CldRoutePlannerFactory.setRoutePlannerBuilder(new CldHYRoutePlannerBuilder());
        return 0;
    }

    /**
     * Leaves both installed builders in place and always returns 0.
     */
    public int unInit() {
        return 0;
    }
}
