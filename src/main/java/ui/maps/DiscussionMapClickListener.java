/*
 * Discussion preview taps, which open the pin in the map app exactly as ContentMapClickListener
 * does.
 */
package ui.maps;

import it.citynews.citynews.dataAdapters.NewDiscussionAdapter;

public final class DiscussionMapClickListener extends ContentMapClickListener {

    public DiscussionMapClickListener(NewDiscussionAdapter.ContentMapHolder holder) {
        super(holder);
    }
}
