/*
 * Discussion list, drawing each preview with map type 1.
 */
package it.citynews.citynews.dataAdapters;

import java.util.List;

public final class NewDiscussionAdapter extends NewContentAdapter {

    public NewDiscussionAdapter(List<String> titles) {
        super(titles, 1);
    }
}
