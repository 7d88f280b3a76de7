// Stand-in for ConvenientBanner's Holder, written for this app (the library is not in any
// registry).
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/** Builds the view of one banner page and fills it with that page's data. */
public interface Holder<T> {

    /** Creates the page view; called once per page before UpdateUI. */
    View createView(Context context);

    /** Shows {@code data}, the item at {@code position}, in the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
