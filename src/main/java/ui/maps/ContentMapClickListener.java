package ui.maps;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import it.citynews.citynews.dataAdapters.NewContentAdapter;

/**
 * A tap on a content map preview, on its marker or anywhere else, opens the pinned point in the
 * device's map app.
 */
public class ContentMapClickListener implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMapClickListener {
    public final NewContentAdapter.ContentMapHolder holder;

    public ContentMapClickListener(NewContentAdapter.ContentMapHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        openPin();
        return true;
    }

    @Override
    public void onMapClick(LatLng point) {
        openPin();
    }

    private void openPin() {
        LatLng pin = this.holder.markerOptions.getPosition();
        this.holder.mapView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + pin.latitude + "," + pin.longitude)));
    }
}
