package it.citynews.citynews.utils;

import android.content.Context;

import it.citynews.citynews.core.models.User;

/**
 * The session of the app: the logged-in user, or none.
 */
public final class CityNewsSession {
    private static CityNewsSession instance;
    private User user;

    public static synchronized CityNewsSession getInstance(Context context) {
        if (instance == null) {
            instance = new CityNewsSession();
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return this.user != null;
    }

    public User getUser() {
        return this.user;
    }

    /** Logs a user in, or out with null. */
    public void setUser(User user) {
        this.user = user;
    }
}
