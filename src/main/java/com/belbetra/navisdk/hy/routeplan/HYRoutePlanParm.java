/*
 * Truck description consumed by hyRoutePlan: integer codes for truck type, plate colour and
 * weight-limit handling, plus dimensions and axle count. The defaults describe a four-axle light
 * truck with a yellow plate that avoids weight limits.
 */
package com.belbetra.navisdk.hy.routeplan;

public class HYRoutePlanParm {

  public static class HYTruckType {
    public final static int MiniTruck = 1;
    public final static int LightTruck = 2;
    public final static int MiddleTruck = 3;
    public final static int HeavyTruck = 4;
  }

  public static class HYPlateType {
    public final static int BLUE = 1;
    public final static int YELLOW = 2;
    public final static int GREEN = 3;
  }

  /**
   * 1 避限，找不到路线规划失败。3：不避限、不提示
   */
  public static class HYWeightFlag {
    /**
     * In hyRoutePlan, 1 sets truckWeightFlag, 2 sets truckWeightPalyFlag instead, and 3 sets
     * neither.
     */
    public final static int WT_AVOID_LIMIT = 1;
    public final static int WT_NO_AVOID_BUT_PLAY = 2;
    public final static int WT_NO_AVOID_NO_PLAY = 3;
  }
  
  public int truckType = HYTruckType.LightTruck;
  public int plateType = HYPlateType.YELLOW;
  public int weightFlag = HYWeightFlag.WT_AVOID_LIMIT;
  public String carLicense = "";
  public float weight = 30.0f;
  public float vweight = 13.0f;
  public float aweight = 17.0f;
  public float length = 9.6f;
  public float width = 2.5f;
  public float height = 3.5f;
  public int axleCount = 4;
  public int xweight = 36;
  

}
