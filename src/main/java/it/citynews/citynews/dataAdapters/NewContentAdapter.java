/*
 * Backs a list whose rows are map previews. For each row, getView builds a MapView, creates it,
 * and requests its map with a MapReadyCallback that holds the row's holder and the adapter's map
 * type. The holder pairs the view with marker options titled by the row's string, so the map
 * callback and the click listeners can reach both.
 */
package it.citynews.citynews.dataAdapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import ui.maps.MapReadyCallback;

/**
 * The new content list: each row is a static map preview whose marker is titled with the item's
 * title. The discussion, event and product lists differ only in their MapReadyCallback map type.
 */
public class NewContentAdapter extends BaseAdapter {
    public final List<String> titles;
    /**
     * 0 here, and 1 to 3 in the discussion, event and product subclasses; the value is passed to
     * MapReadyCallback.
     */
    public final int mapType;

    public NewContentAdapter(List<String> titles) {
        this(titles, 0);
    }

    protected NewContentAdapter(List<String> titles, int mapType) {
        super();
        this.titles = titles;
        this.mapType = mapType;
    }

    @Override
    public int getCount() {
        return this.titles.size();
    }

    @Override
    public String getItem(int position) {
        return this.titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they stay stable only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentMapHolder holder = new ContentMapHolder(new MapView(parent.getContext()), new MarkerOptions().title(getItem(position)));
        // MapView needs onCreate before getMapAsync; null means there is no saved state.
        holder.mapView.onCreate(null);
        holder.mapView.getMapAsync(new MapReadyCallback(holder, this.mapType));
        return holder.mapView;
    }

    /**
     * Shared with the click listeners, which read the marker position and the view's Context.
     */
    public static class ContentMapHolder {
        public final MapView mapView;
        public final MarkerOptions markerOptions;

        public ContentMapHolder(MapView mapView, MarkerOptions markerOptions) {
            this.mapView = mapView;
            this.markerOptions = markerOptions;
        }
    }
}
