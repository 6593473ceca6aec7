/*
 * Logged-in user; only the saved position is kept.
 */
package it.citynews.citynews.core.models;

public final class User {
    public final Gps gps;

    public User(Gps gps) {
        this.gps = gps;
    }

    public Gps getGps() {
        return this.gps;
    }
}
