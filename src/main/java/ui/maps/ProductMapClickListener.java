/*
 * Product preview taps, handled exactly as in ContentMapClickListener.
 */
package ui.maps;

import it.citynews.citynews.dataAdapters.NewProductAdapter;

public final class ProductMapClickListener extends ContentMapClickListener {

    public ProductMapClickListener(NewProductAdapter.ContentMapHolder holder) {
        super(holder);
    }
}
