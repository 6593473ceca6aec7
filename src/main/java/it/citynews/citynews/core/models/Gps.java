package it.citynews.citynews.core.models;

/**
 * A saved position as the API gives it: latitude and longitude strings, either may be null.
 */
public final class Gps {
    public final String latitude, longitude;

    public Gps(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }
}
