/*
 * Converts a successful response into a list of Channel objects for the stored callback, while
 * failures are left to the superclass, which receives the error callback. Each entry of the
 * "objects" array becomes one Channel built with the flag true.
 */
package api.responses;

import it.citynews.citynews.core.models.Channel;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BaseUrlChannelListFlaggedResponse extends CoreDefaultErrorResponseListener {
    public final Channel channel;
    public final CoreController.ParsedResponse callback;

    public BaseUrlChannelListFlaggedResponse(CoreController.ParsedResponse error, Channel channel, CoreController.ParsedResponse callback) {
        super(error);
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) throws JSONException {
        JSONArray objects = ((JSONObject) data).getJSONArray("objects");
        ArrayList channels = new ArrayList();
        // With no channel, every entry gets the fixed shared API URL; otherwise all entries share
        // the channel's base URL.
        String url = this.channel == null ? "https://www.news-portal.example/~shared/do/api/mobile-app/" : this.channel.getBaseUrl();
        for (int i = 0; i < objects.length(); ++i) {
            channels.add(new Channel(url, objects.getJSONObject(i), true));
        }
        this.callback.onSuccess(channels);
    }

}
