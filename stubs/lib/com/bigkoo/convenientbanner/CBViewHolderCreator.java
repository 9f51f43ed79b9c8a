package com.bigkoo.convenientbanner;

/**
 * Stand-in for ConvenientBanner 1.x's CBViewHolderCreator (no registry serves the library); the
 * 1.x and 2.x layouts are one type here, so ConvenientBanner takes either.
 */
public interface CBViewHolderCreator<H extends CBPageAdapter.Holder>
        extends com.bigkoo.convenientbanner.holder.CBViewHolderCreator<H> {
}
