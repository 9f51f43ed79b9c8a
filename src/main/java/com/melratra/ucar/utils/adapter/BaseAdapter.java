package com.melratra.ucar.utils.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the RecyclerView adapters: holds the rows, the activity and its inflater, and, when
 * built from an IAdapter, the host that row clicks are reported to.
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Host of an adapter that reports row clicks; it also gives the adapter its activity.
     */
    public interface IAdapter {
        Activity getContext();

        void itemClick(View view, int position);
    }

    protected Activity mActivity;
    protected LayoutInflater inflater;
    /** Never null, so getList().size() is always safe. */
    protected List<T> list;
    /**
     * Null when built from an Activity; only the IAdapter constructor sets it.
     */
    protected IAdapter ife;

    public BaseAdapter(Activity mActivity, List<T> list) {
        this.mActivity = mActivity;
        inflater = LayoutInflater.from(mActivity);
        this.list = list == null ? new ArrayList<T>() : list;
    }

    public BaseAdapter(IAdapter ife, List<T> list) {
        // ife must not be null: its activity is read before ife is stored.
        this(ife.getContext(), list);
        this.ife = ife;
    }

    public List<T> getList() {
        return list;
    }

    /** Replaces the rows (null empties the list) and redraws. */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /** Appends the rows of the next page and redraws. */
    public void addAll(List<T> rows) {
        // Appends in place to the list the caller gave the constructor or setList, so that list
        // must be modifiable and must not be null.
        list.addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
