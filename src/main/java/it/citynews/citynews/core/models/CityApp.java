package it.citynews.citynews.core.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An entry of the city app list.
 */
public final class CityApp {
    public final String id;

    public CityApp(JSONObject json) throws JSONException {
        this.id = json.getString("id");
    }
}
