/*
 * Turns a reply's "objects" array into a list of CityApp, one per element in array order, and
 * passes the list to callback. CoreController calls onSuccess with the parsed JSONObject. Any
 * JSONException thrown here reaches the error receiver through onError.
 */
package api.responses;

import it.citynews.citynews.core.models.CityApp;
import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the "objects" array of a JSON reply into CityApp models, in order.
 */
public final class CityAppListResponse extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;

    /**
     * Errors go to error through the base class and successes go to callback; APICtrl passes the
     * same object for both.
     */
    public CityAppListResponse(CoreController.ParsedResponse error, CoreController.ParsedResponse callback) {
        super(error);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) throws JSONException {
        // A reply without "objects" throws JSONException, which CoreController.deliver turns into
        // an onError call.
        JSONArray objects = ((JSONObject) data).getJSONArray("objects");
        ArrayList<CityApp> apps = new ArrayList<>();
        // An empty array yields an empty list, which is still passed to the callback.
        for (int i = 0; i < objects.length(); ++i) {
            apps.add(new CityApp(objects.getJSONObject(i)));
        }
        this.callback.onSuccess(apps);
    }
}
