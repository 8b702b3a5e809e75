/*
 * Holds the fields shared by CldKCreateTeamParm and CldKJoinTeamParm: vehicle number, vehicle type
 * and raw photo bytes.
 */
package com.belbetra.ols.module.team.bean;

public class CldKTeamUserBase {
    public String customVehicleNum;
    public String customVehicleType;
    public byte userPhoto[];
    
}
