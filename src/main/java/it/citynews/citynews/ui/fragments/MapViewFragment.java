package it.citynews.citynews.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;

import ui.maps.MapReadyCallback;

/**
 * A screen of one MapView whose map MapReadyCallback sets up for mapType. The MapView gets the
 * fragment's lifecycle, as it needs to draw on a device.
 */
public abstract class MapViewFragment extends Fragment {
    public final int mapType;
    public MapView mapView;

    protected MapViewFragment(int mapType) {
        super();
        this.mapType = mapType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mapView = new MapView(getActivity());
        this.mapView.onCreate(savedInstanceState);
        this.mapView.getMapAsync(new MapReadyCallback(this, this.mapType));
        return this.mapView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
    }

    @Override
    public void onPause() {
        this.mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.mapView != null) {
            this.mapView.onDestroy();
        }
        super.onDestroy();
    }
}
