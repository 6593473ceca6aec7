/*
 * Continues app start once an earlier request yields a string. It issues the start call through
 * the controller's API with that string, the stored token and app name, fixed version and package
 * values, and a StartResponseWrapper around itself and the final callback.
 */
package api.responses;

import android.widget.Toast;

import helpers.AlertHelper;
import it.citynews.citynews.R;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.network.CoreController;

public final class StartResponse implements CoreController.ParsedResponse {
    public final String token, appName;
    public final CoreController.ParsedResponse responseCallback;
    public final AppStartCtrl appStartCtrl;

    public StartResponse(AppStartCtrl appStartCtrl, String token, String appName, CoreController.ParsedResponse responseCallback) {
        this.appStartCtrl = appStartCtrl;
        this.token = token;
        this.appName = appName;
        this.responseCallback = responseCallback;
    }

    @Override
    public void onSuccess(Object result) {
        this.appStartCtrl.getApiCtrl().getStart((String) result, this.token, "7.5.4", this.appName, "it.citynews.avellinotoday",
                new StartResponseWrapper(this, this.responseCallback));
    }

    @Override
    public void onError(String e) {
        // Only a long failure message is shown; the error text goes unused, and responseCallback
        // is not called on this path.
        AlertHelper.showMessage(this.appStartCtrl.getView().getContext(), R.string.all_failed_try_again_msg, this.appStartCtrl.getView().getContext(), Toast.LENGTH_LONG);
    }
}
