package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner 2.x's CBViewHolderCreator (no registry serves the library):
 * gives the banner a new holder for each page.
 */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
