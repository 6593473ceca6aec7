/*
 * Event list, drawing each preview with map type 2.
 */
package it.citynews.citynews.dataAdapters;

import java.util.List;

public final class NewEventAdapter extends NewContentAdapter {

    public NewEventAdapter(List<String> titles) {
        super(titles, 2);
    }
}
