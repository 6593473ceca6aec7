/*
 * Event preview taps, handled exactly as in ContentMapClickListener.
 */
package ui.maps;

import it.citynews.citynews.dataAdapters.NewEventAdapter;

public final class EventMapClickListener extends ContentMapClickListener {

    public EventMapClickListener(NewEventAdapter.ContentMapHolder holder) {
        super(holder);
    }
}
