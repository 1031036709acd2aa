package app.core;

import org.json.JSONObject;

public final class LocationUpdater {

    public final GeofencePullHelper holder;

    public double lat;

    public double lng;

    public long time;

    public LocationUpdater(GeofencePullHelper holder) {
        this.holder = holder;
    }

    // Writes into the holder's location, not into this instance; 200 marks a missing coordinate.
    public final void parseLocation(JSONObject obj) {
        holder.lastLocation.lat = obj.optDouble("lat", 200);
        holder.lastLocation.lng = obj.optDouble("lng", 200);
        // Absent "time" reads as 0, unlike the coordinates, which use 200 because 0 is a valid
        // latitude and longitude.
        holder.lastLocation.time = obj.optLong("time", 0);
    }

}
