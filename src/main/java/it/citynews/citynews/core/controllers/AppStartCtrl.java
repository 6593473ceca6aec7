package it.citynews.citynews.core.controllers;

import android.view.View;

import api.responses.StartResponse;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;

/**
 * Starts the app: asks the API for a device id, then sends the start request with it.
 */
public final class AppStartCtrl {
    public final View view;
    public final APICtrl apiCtrl;

    public AppStartCtrl(View view) {
        this.view = view;
        this.apiCtrl = new APICtrl(view.getContext());
    }

    public APICtrl getApiCtrl() {
        return this.apiCtrl;
    }

    public View getView() {
        return this.view;
    }

    public void start(String token, String appName, CoreController.ParsedResponse callback) {
        this.apiCtrl.getUuid(new StartResponse(this, token, appName, callback));
    }
}
