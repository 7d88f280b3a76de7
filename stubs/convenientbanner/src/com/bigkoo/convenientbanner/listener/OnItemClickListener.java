// Stand-in for ConvenientBanner's OnItemClickListener, written for this app (the library is not in
// any registry).
package com.bigkoo.convenientbanner.listener;

/** Told which banner page was clicked. */
public interface OnItemClickListener {

    /** @param position index of the clicked page in the list given to setPages */
    void onItemClick(int position);
}
