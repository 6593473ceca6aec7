/*
 * Converts a successful response into a list of Channel objects and passes the list to the stored
 * callback, while the superclass handles failures through the error callback. Each Channel is
 * built from one entry of the "objects" array, with the fixed shared API URL and the flag true.
 */
package api.responses;

import it.citynews.citynews.core.models.Channel;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelListFlaggedResponse extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;

    public ChannelListFlaggedResponse(CoreController.ParsedResponse error, CoreController.ParsedResponse callback) {
        super(error);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) throws JSONException {
        JSONArray objects = ((JSONObject) data).getJSONArray("objects");
        ArrayList channels = new ArrayList();
        for (int i = 0; i < objects.length(); ++i) {
            channels.add(new Channel("https://www.news-portal.example/~shared/do/api/mobile-app/", objects.getJSONObject(i), true));
        }
        // The list is delivered even when the array was empty.
        this.callback.onSuccess(channels);
    }
}
