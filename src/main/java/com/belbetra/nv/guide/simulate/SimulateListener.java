/*
 * Callback that CldSimulate invokes on each emulator continue message from the engine.
 */
package com.belbetra.nv.guide.simulate;

public interface SimulateListener {
    void onNeedRenewGuide();
}
