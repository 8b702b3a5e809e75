/*
 * Shares one Gson instance, built when the class loads, with every caller.
 */
package com.fenvitia.freighthelper.utils;

import com.belbetra.gson.Gson;

public class GsonTool {

  private static final Gson gson = new Gson();

  public static Gson getInstance() {
    return gson;
  }
}
