/*
 * Builds the API's GET URLs from a base URL and hands each request to CoreController.get, together
 * with a listener that parses the reply. The base URL comes from the api_base_url preference and
 * is read once, in the constructor. Channel lists may instead use a parent channel's own base URL.
 */
package it.citynews.citynews.core.rest;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import api.responses.BaseUrlChannelListFlaggedResponse;
import api.responses.ChannelListFlaggedResponse;
import api.responses.ChannelListResponse;
import api.responses.ChannelListWithBaseResponse;
import api.responses.CityAppListResponse;
import api.responses.UuidResponse;
import it.citynews.citynews.core.models.Channel;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

/**
 * The news API. Its base URL is the "api_base_url" setting, by default the shared base URL.
 */
public final class APICtrl extends CoreController {
    /**
     * Fixed at construction, so a later change to the preference needs a new APICtrl.
     */
    public final String baseUrl;

    public APICtrl(Context context) {
        super();
        this.baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("api_base_url", "https://www.news-portal.example/~shared/do/api/mobile-app/");
    }

    public void getUuid(CoreController.ParsedResponse callback) {
        get(this.baseUrl + "uuid", new UuidResponse(callback));
    }

    /**
     * Each parameter is URL-encoded, and a null value is sent empty: a null token gives "token=".
     */
    public void getStart(String uuid, String token, String version, String appName, String packageName, CoreDefaultErrorResponseListener listener) {
        get(this.baseUrl + "start?uuid=" + encode(uuid) + "&token=" + encode(token) + "&version=" + encode(version)
                + "&app=" + encode(appName) + "&package=" + encode(packageName), listener);
    }

    /**
     * callback serves as both the error receiver and the success target.
     */
    public void getApps(CoreController.ParsedResponse callback) {
        get(this.baseUrl + "apps", new CityAppListResponse(callback, callback));
    }

    public void getChannels(Channel parent, boolean flagged, CoreController.ParsedResponse callback) {
        // Without a parent, the list is read from this API's base URL; otherwise it is read from
        // the parent's base URL. flagged picks the flagged-list listener in either case.
        if (parent == null) {
            get(this.baseUrl + "channels", flagged ? new ChannelListFlaggedResponse(callback, callback) : new ChannelListResponse(callback, callback));
        } else {
            get(parent.getBaseUrl() + "channels", flagged ? new BaseUrlChannelListFlaggedResponse(callback, parent, callback) : new ChannelListWithBaseResponse(callback, parent, callback));
        }
    }

    private static String encode(String value) {
        // Example: "City News" becomes "City%20News".
        return value == null ? "" : Uri.encode(value);
    }
}
