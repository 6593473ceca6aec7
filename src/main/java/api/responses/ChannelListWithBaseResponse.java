/*
 * Converts a successful response into a list of Channel objects for the stored callback, while the
 * superclass handles failures with the error callback. Each entry of the "objects" array becomes
 * one Channel built with the flag false and one shared base URL.
 */
package api.responses;

import it.citynews.citynews.core.models.Channel;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListWithBaseResponse extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;
    public final Channel channel;

    public ChannelListWithBaseResponse(CoreController.ParsedResponse error, Channel channel, CoreController.ParsedResponse callback) {
        super(error);
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) throws JSONException {
        JSONArray objects = ((JSONObject) data).getJSONArray("objects");
        ArrayList channels = new ArrayList();
        // A null channel makes every entry use the fixed shared API URL instead of a channel base
        // URL.
        String url = this.channel == null ? "https://www.news-portal.example/~shared/do/api/mobile-app/" : this.channel.getBaseUrl();
        for (int i = 0; i < objects.length(); ++i) {
            channels.add(new Channel(url, objects.getJSONObject(i), false));
        }
        this.callback.onSuccess(channels);
    }
}
