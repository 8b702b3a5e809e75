/*
 * Receives the outcome of a subscription cloud sync; CldBlockSubApi only ever invokes syncSucess.
 */
package com.belbetra.nv.sub;

public interface ICldSubSyncListener {
    public void syncSucess();

    public void syncFail();
}
