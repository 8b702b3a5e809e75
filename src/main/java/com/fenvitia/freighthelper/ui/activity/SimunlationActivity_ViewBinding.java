/*
 * Binds the map_layout FrameLayout in the given root view to the target activity's mMapLayout, and
 * sets it to null on unbind. The target reference is dropped on unbind, so a second call throws
 * IllegalStateException.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import com.fenvitia.freighthelper.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SimunlationActivity_ViewBinding implements Unbinder {
  private SimunlationActivity target;

  public SimunlationActivity_ViewBinding(SimunlationActivity target, View source) {
    this.target = target;

    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mMapLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SimunlationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapLayout = null;
  }
}
