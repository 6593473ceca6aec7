/*
 * Launch screen that runs the start sequence through AppStartCtrl and receives the outcome as its
 * ParsedResponse. Success swaps in the channel map; failure shows a toast.
 */
package it.citynews.citynews;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import helpers.AlertHelper;
import it.citynews.citynews.core.controllers.AppStartCtrl;
import it.citynews.citynews.ui.map.ChannelMapFragment;
import it.citynews.network.CoreController;

/**
 * Launcher: starts the app with the API, then shows the channel map.
 */
public class MainActivity extends Activity implements CoreController.ParsedResponse {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No token is sent; the app_name string goes to AppStartCtrl as appName.
        new AppStartCtrl(findViewById(android.R.id.content)).start(null, getString(R.string.app_name), this);
    }

    @Override
    public void onSuccess(Object result) {
        // Runs on the main thread because CoreController posts replies there.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ChannelMapFragment()).commit();
    }

    @Override
    public void onError(String error) {
        // Every start error, whatever its text, shows the same long retry message.
        AlertHelper.showMessage(this, R.string.all_failed_try_again_msg, this, Toast.LENGTH_LONG);
    }
}
