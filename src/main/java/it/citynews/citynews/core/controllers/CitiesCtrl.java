package it.citynews.citynews.core.controllers;

import api.responses.CityAppMatchResponse;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.citynews.core.rest.APICtrl;
import it.citynews.network.CoreController;

/**
 * Finds this app's entry in the city app list and keeps it in currentApp.
 */
public final class CitiesCtrl {
    public static CityApp currentApp;
    public final APICtrl apiCtrl;

    public CitiesCtrl(APICtrl apiCtrl) {
        this.apiCtrl = apiCtrl;
    }

    public void getCurrentApp(CoreController.ParsedResponse callback) {
        this.apiCtrl.getApps(new CityAppMatchResponse(this, callback));
    }
}
