// Stand-in for ConvenientBanner's CBViewHolderCreator, written for this app (the library is not in
// any registry).
package com.bigkoo.convenientbanner.holder;

/** Makes a new {@link Holder} for each banner page. */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
