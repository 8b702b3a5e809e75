package com.belbetra.locationex;

import android.location.Criteria;
import android.location.LocationManager;
import android.location.LocationProvider;

/**
 * <p>
 * 描述相关Provider的信息，第三方定位使用。
 * <p>
 * 
 */
public class LocationProviderProxy {

	/** network location provider. **/
	public static final String LocNetwork = "lbs";
	private LocationManager androidLocManager;
	private String mName;

	/** This provider is out of service, and will not be available for the foreseeable future. **/
	public static final int OUT_OF_SERVICE = 0;
	/** This provider is temporarily unavailable but is expected to be available shortly. **/
	public static final int TEMPORARILY_UNAVAILABLE = 1;
	/** This provider is currently available. **/
	public static final int AVAILABLE = 2;

	/**
	 * The name is compared with LocNetwork case-sensitively, so only exactly "lbs" takes the
	 * fixed-value branches.
	 */
	protected LocationProviderProxy(LocationManager androidloc,
			String name) {
		this.androidLocManager = androidloc;
		this.mName = name;
	}

	/**
	 * Package-private factory. The public constructor path is protected, so outside code gets
	 * instances from this package.
	 */
	static LocationProviderProxy makeLocationProviderProxy(LocationManager manager,
            String name) {
	    return new LocationProviderProxy(manager, name);
	}

	private LocationProvider getRealProvider(){
	    // The platform provider is looked up again on every call rather than cached. For a name
	    // the manager doesn't know, getProvider returns null.
	    return this.androidLocManager.getProvider(this.mName);
	}

    /**
     * A constant describing the accuracy of this provider.
     * @see Criteria#getAccuracy()
     */
    public int getAccuracy() {
        // The "lbs" provider has no platform counterpart, so it returns fixed values; any other
        // name is delegated.
        if(LocNetwork.equals(this.mName)) {
            return Criteria.ACCURACY_COARSE;
        }else{
            return this.getRealProvider().getAccuracy();
        }
    }

    /**
     * Returns the name of this provider.
     */
    public String getName() {
        if(LocNetwork.equals(this.mName)) {
            return LocNetwork;
        }else{
            return this.getRealProvider().getName();
        }
    }

    /**
     * A constant describing the expected power requirement for this provider.
     * @see Criteria#getPowerRequirement()
     */
    public int getPowerRequirement() {
        if(LocNetwork.equals(this.mName)) {
            return Criteria.POWER_MEDIUM;
        }else{
            return this.getRealProvider().getPowerRequirement();
        }
    }

    public boolean hasMonetaryCost() {
        if(LocNetwork.equals(this.mName)) {
            return false;
        }else{
            return this.getRealProvider().hasMonetaryCost();
        }
    }

    /**
     * Returns true if this provider meets the given criteria,
     * false otherwise.
     */
    public boolean meetsCriteria(Criteria criteria) {
        boolean isLocNetProvider = LocNetwork.equals(this.mName);

        // For "lbs", null criteria always match. Otherwise the checks mirror the fixed answers
        // below: altitude, bearing and speed are unsupported and accuracy is only coarse, so
        // requiring any of these fails.
        if(isLocNetProvider){
            if (criteria == null) {
                return true;
            }
            if (criteria.isAltitudeRequired() || criteria.isBearingRequired() ||
                criteria.isSpeedRequired()) {
                return false;
            }
            if (criteria.getAccuracy() == Criteria.ACCURACY_FINE) {
                return false;
            }
        }else{
            // Non-"lbs" providers defer entirely to the platform's matching rules.
            return this.getRealProvider().meetsCriteria(criteria);
        }

        return true;
    }

    public boolean requiresCell() {
        if(LocNetwork.equals(this.mName)) {
            return true;
        }else{
            return this.getRealProvider().requiresCell();
        }
    }

    public boolean requiresNetwork() {
        if(LocNetwork.equals(this.mName)) {
            return true;
        }else {
            return this.getRealProvider().requiresNetwork();
        }
    }

    public boolean requiresSatellite() {
        if(LocNetwork.equals(this.mName)) {
            return false;
        }else{
            return this.getRealProvider().requiresSatellite();
        }
    }

    public boolean supportsAltitude() {
        if(LocNetwork.equals(this.mName)) {
            return false;
        }else {
            return this.getRealProvider().supportsAltitude();
        }
    }

    public boolean supportsBearing() {
        if(LocNetwork.equals(this.mName)) {
            return false;
        }else{
            return this.getRealProvider().supportsBearing();
        }
    }

    public boolean supportsSpeed() {
        if(LocNetwork.equals(this.mName)) {
            return false;
        }else {
            return this.getRealProvider().supportsSpeed();
        }
    }
}
