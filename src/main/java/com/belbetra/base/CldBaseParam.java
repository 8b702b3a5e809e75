/*
 * Plain holder for the context and path that CldBase stores.
 */
package com.belbetra.base;

import android.content.Context;

public class CldBaseParam {

    public Context ctx;
    public String appPath;
}
