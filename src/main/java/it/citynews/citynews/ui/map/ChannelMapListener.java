package it.citynews.citynews.ui.map;

import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Listener of the channel map. Codes: 2 my-location button, 3 camera idle, 4 marker taps and 5 the
 * last-location result.
 */
public final class ChannelMapListener implements GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMarkerClickListener, OnSuccessListener<Location> {
    public final ChannelMapFragment fragment;
    public final int code;

    public ChannelMapListener(ChannelMapFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    /** False keeps the map's default (centre on the device, show the marker's info window). */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /** The saved user position wins over the last location. */
    @Override
    public void onSuccess(Location location) {
        if (this.fragment.userLatLng == null && location != null) {
            this.fragment.userLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        }
        if (this.fragment.userLatLng != null) {
            this.fragment.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.fragment.userLatLng, 14f));
        }
    }
}
