package com.melratra.ucar.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melratra.api.bean.business.tire.TireModel;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.adapter.BaseListAdapter;

import java.util.List;

/**
 * Tyre sizes sorted by their index letter; the first row of each letter shows the letter above
 * it. A tap on a row goes to the callback with its position.
 */
public class SortModelAdapter extends BaseListAdapter<TireModel> {
    /**
     * Must not be null: every row tap calls it.
     */
    private final SortModelCallBack callBack;

    public SortModelAdapter(Context context, List<TireModel> list, SortModelCallBack callBack) {
        super(context, list);
        this.callBack = callBack;
    }

    public interface SortModelCallBack {
        void click(int position);
    }

    /** The index letter (a char code) of the row at position, -1 when it has none. */
    public int getSortLetter(int position) {
        String letters = getItem(position).getSortLetters();
        // Null or empty letters give -1, which no char equals, so such rows never head a section.
        return letters == null || letters.isEmpty() ? -1 : letters.charAt(0);
    }

    /** The first row listed under the letter section, -1 when there is none. */
    public int getPositionForSection(char section) {
        // Linear scan; getView calls it once per bound row, so each bind costs up to getCount()
        // checks.
        for (int i = 0; i < getCount(); i++) {
            // Returns the first match, so rows must be grouped by letter; if a letter appears in
            // two runs, only the first run shows it.
            if (getSortLetter(i) == section) return i;
        }
        return -1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bus_item_sort_model, parent, false);
        }
        TextView tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        int letter = getSortLetter(position);
        // Only the first row of a section carries its letter.
        boolean first = letter != -1 && getPositionForSection((char) letter) == position;
        tv_letter.setVisibility(first ? View.VISIBLE : View.GONE);
        // The text is cleared as well as hidden so a reused view does not keep an old letter.
        tv_letter.setText(first ? String.valueOf((char) letter) : "");
        tv_name.setText(getItem(position).getName());
        // Set on every bind so a reused view reports the position it shows now, not the one it was
        // created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.click(position);
            }
        });
        return convertView;
    }
}
