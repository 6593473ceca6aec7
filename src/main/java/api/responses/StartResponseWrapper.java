package api.responses;

import it.citynews.network.CoreController;
import it.citynews.network.rest.CoreDefaultErrorResponseListener;

/**
 * Hands the start reply (the JSONObject) and its errors to the callback of the StartResponse chain.
 */
public final class StartResponseWrapper extends CoreDefaultErrorResponseListener {
    public final StartResponse startResponse;
    public final CoreController.ParsedResponse callback;

    public StartResponseWrapper(StartResponse startResponse, CoreController.ParsedResponse callback) {
        super(callback);
        this.startResponse = startResponse;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object data) {
        this.callback.onSuccess(data);
    }
}
