/*
 * Holds one location request's settings (minimum time, minimum distance, provider and listener)
 * and its per-request state: a delivery flag, the last location and a last time. Equality and hash
 * code depend only on the listener, so two requests with the same listener match in hash-based
 * collections and list lookups.
 */
package com.belbetra.locationex;

public class RequestLocationEntity {
    public long minTime;
    public float minDistance;
    public MapLocationListener listener;
    public String provider;
    public boolean isToLocation = true;
    public MapLocation location = null;
    public long lastTime;

    public RequestLocationEntity(long minTime, float minDistance, MapLocationListener listener, String provider) {
        this.minTime = minTime;
        this.minDistance = minDistance;
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null listener hashes to 31*1+0 = 31.
        result = prime * result + ((listener == null) ? 0 : listener.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        RequestLocationEntity other = (RequestLocationEntity) obj;
        // Two entries that both have null listeners count as equal.
        if (listener == null) {
            if (other.listener != null)
                return false;
        } else if (!listener.equals(other.listener))
            return false;
        return true;
    }

}
