/*
 * Picks this app's own record from a list of CityApp entries, stores it in the static
 * CitiesCtrl.currentApp and reports it to the callback, or reports an error when none matches. Ids
 * are compared in lower case, and the first match wins.
 */
package api.responses;

import it.citynews.citynews.core.controllers.CitiesCtrl;
import it.citynews.citynews.core.models.CityApp;
import it.citynews.network.CoreController;

import java.util.Iterator;
import java.util.List;

public final class CityAppMatchResponse implements CoreController.ParsedResponse {

    public final CoreController.ParsedResponse callback;
    public final CitiesCtrl citiesCtrl;

    public CityAppMatchResponse(CitiesCtrl citiesCtrl, CoreController.ParsedResponse parsedResponse) {
        this.citiesCtrl = citiesCtrl;
        this.callback = parsedResponse;
    }


    @Override
    public void onSuccess(Object result) {
        List<CityApp> appList = (List<CityApp>) result;
        Iterator<CityApp> appListIterator;

        CityApp cityApp = null;
        String packageName = "it.citynews.avellinotoday";
        // The app id is "citynews-" followed by the last segment of the package name
        String appId = "citynews-" + packageName.split("\\.")[packageName.split("\\.").length - 1];

        appListIterator = appList.iterator();

        while (true) {
            if (appListIterator.hasNext()) {
                cityApp = appListIterator.next();
                if (appId.equals(cityApp.id.toLowerCase())) {
                    break;
                }
                continue;
            }
            // Reached only when the iterator is exhausted; without this reset, cityApp would keep
            // the last non-matching record.
            cityApp = null;
            break;
        }

        // Set even when nothing matched, so a previous value is cleared to null; with a null
        // callback, this store is the only effect.
        CitiesCtrl.currentApp = cityApp;

        if (this.callback != null) {
            if (cityApp != null) {
                this.callback.onSuccess(cityApp);
                return;
            }
            this.callback.onError("No application found");
        }
    }

    @Override
    public void onError(String e) {
        if (this.callback != null) {
            this.callback.onError(e);
        }
    }
}
