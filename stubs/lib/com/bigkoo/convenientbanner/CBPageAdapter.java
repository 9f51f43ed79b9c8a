package com.bigkoo.convenientbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

import java.util.List;

/**
 * Stand-in for ConvenientBanner's CBPageAdapter (no registry serves the library): the pager
 * adapter of ConvenientBanner, one page per data item, each made by a holder from the creator.
 */
public class CBPageAdapter<T> extends PagerAdapter {

    /** 1.x name of the page holder. */
    public interface Holder<T> extends com.bigkoo.convenientbanner.holder.Holder<T> {
    }

    private final CBViewHolderCreator creator;
    private final List<T> datas;

    CBPageAdapter(CBViewHolderCreator creator, List<T> datas) {
        this.creator = creator;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(ViewGroup container, int position) {
        com.bigkoo.convenientbanner.holder.Holder<T> holder = creator.createHolder();
        View view = holder.createView(container.getContext());
        holder.UpdateUI(container.getContext(), position, datas.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
