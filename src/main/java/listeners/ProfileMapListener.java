package listeners;

import it.citynews.citynews.dataAdapters.NewContentAdapter;
import it.citynews.citynews.ui.fragments.SignUpProfileFragment;

import ui.maps.ContentMapClickListener;

/**
 * Taps on the sign-up profile map (code 3 marker, 4 map) open the pinned point in the device's map
 * app, as a tap on a preview does.
 */
public final class ProfileMapListener extends ContentMapClickListener {
    public final SignUpProfileFragment fragment;
    public final int code;

    public ProfileMapListener(SignUpProfileFragment fragment, int code) {
        super(new NewContentAdapter.ContentMapHolder(fragment.mapView, fragment.markerOptions));
        this.fragment = fragment;
        this.code = code;
    }
}
