/*
 * Extracts the "uuid" string from the reply and passes it to callback, which also receives any
 * errors.
 */
package api.responses;

import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the callback the device id String of a {"uuid": ...} reply.
 */
public final class UuidResponse extends CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse callback;

    public UuidResponse(CoreController.ParsedResponse callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) throws JSONException {
        // A reply without "uuid" throws JSONException, which CoreController turns into onError.
        this.callback.onSuccess(((JSONObject) data).getString("uuid"));
    }
}
