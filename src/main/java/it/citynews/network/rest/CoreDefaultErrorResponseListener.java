package it.citynews.network.rest;

import it.citynews.network.CoreController;

import org.json.JSONException;

/**
 * Listener of one request: onSuccess gets the parsed JSON reply, and errors go to the ParsedResponse
 * given here.
 */
public abstract class CoreDefaultErrorResponseListener {
    public final CoreController.ParsedResponse error;

    public CoreDefaultErrorResponseListener(CoreController.ParsedResponse error) {
        this.error = error;
    }

    public abstract void onSuccess(Object data) throws JSONException;

    public void onError(String error) {
        this.error.onError(error);
    }
}
