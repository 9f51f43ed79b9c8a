package com.melratra.ucar.utils.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are item views (such as AndroidAnnotations view groups) made by
 * onCreateItemView; a tap on a row goes to the item click listener with its position.
 */
public abstract class RecyclerViewAdapterBase<T, V extends View>
        extends RecyclerView.Adapter<RecyclerViewAdapterBase.ViewWrapper<V>> {

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
    }

    /** Holder of one item view. */
    public static class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {
        private final V view;

        public ViewWrapper(V itemView) {
            super(itemView);
            view = itemView;
        }

        public V getView() {
            return view;
        }
    }

    /**
     * Starts empty, so getItemCount works before setItems.
     */
    protected List<T> items = new ArrayList<>();
    private onRecyclerViewItemClickListener listener;

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewWrapper<V> holder = new ViewWrapper<>(onCreateItemView(parent, viewType));
        // The listener is looked up on each tap, so one set after the holders were made still gets
        // the clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time because a holder is reused for other rows.
                    // It is RecyclerView.NO_POSITION (-1) while an update is still pending layout.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<T> getItems() {
        return items;
    }

    /** Replaces the items and redraws. */
    public void setItems(List<T> items) {
        // Kept as given, not copied. A null list would make getItemCount throw.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
}
