package it.citynews.citynews.ui.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import it.citynews.citynews.ui.fragments.MapViewFragment;

/**
 * The interactive channel map shown after start. MapReadyCallback keeps its map in googleMap.
 */
public final class ChannelMapFragment extends MapViewFragment {
    public GoogleMap googleMap;
    public LatLng userLatLng;

    public ChannelMapFragment() {
        super(6);
    }
}
