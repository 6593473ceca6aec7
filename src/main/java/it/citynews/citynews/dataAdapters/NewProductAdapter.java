/*
 * Product list, drawing each preview with map type 3.
 */
package it.citynews.citynews.dataAdapters;

import java.util.List;

public final class NewProductAdapter extends NewContentAdapter {

    public NewProductAdapter(List<String> titles) {
        super(titles, 3);
    }
}
