package it.citynews.citynews.core.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A news channel of the API, on the base URL its list was loaded for.
 */
public final class Channel {
    public final String baseUrl, id, name;
    public final boolean flagged;

    public Channel(String baseUrl, JSONObject json, boolean flagged) throws JSONException {
        this.baseUrl = baseUrl;
        this.id = json.getString("id");
        this.name = json.getString("name");
        this.flagged = flagged;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }
}
