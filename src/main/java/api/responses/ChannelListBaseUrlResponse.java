/*
 * Converts a successful response into a list of Channel objects for the stored callback, while
 * failures are handled by the superclass with the error callback. Each entry of the "objects"
 * array becomes one Channel built with the flag false and one shared base URL.
 */
package api.responses;

import it.citynews.citynews.core.models.Channel;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListBaseUrlResponse extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;
    public final Channel channel;

    public ChannelListBaseUrlResponse(CoreController.ParsedResponse error, Channel channel, CoreController.ParsedResponse callback) {
        super(error);
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) throws JSONException {
        // A missing or non-array "objects" key throws JSONException before the callback runs, and
        // an empty array delivers an empty list.
        JSONArray objects = ((JSONObject) data).getJSONArray("objects");
        ArrayList channels = new ArrayList();
        String url = this.channel == null ? "https://www.news-portal.example/~shared/do/api/mobile-app/" : this.channel.getBaseUrl();
        for (int i = 0; i < objects.length(); ++i) {
            channels.add(new Channel(url, objects.getJSONObject(i), false));
        }
        this.callback.onSuccess(channels);
    }
}
