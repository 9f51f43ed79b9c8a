/*
 * Fills a vertical list with one image-and-text row per marketing entry, read either from a JSON
 * array string or from a list of MarketingWord beans. Each load first removes all earlier rows and
 * hides the whole widget when there is nothing to show. Otherwise it inflates the marketing item
 * layout once per entry and adds it. Any exception while building rows is swallowed, so rows
 * already added stay and the remaining entries are skipped.
 */
package com.melratra.ucar.utils.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.org.MarketingWord;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;

import java.util.List;

public class MyOilMarketing extends LinearLayout {
    public MyOilMarketing(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void loadData(String data) {
        removeAllViews();
        // A null or empty string hides the widget, leaving no rows.
        if (TextUtils.isEmpty(data)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            MyUtils.log(data);
            try {
                // Expects a JSON array of objects in which img gives the image address and word
                // the text, e.g. [{"img":"a.png","word":"x"}] adds one row.
                JSONArray jsonArray = JSONObject.parseArray(data);
                LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Inflated with no parent and not attached, so addView attaches it with this
                    // layout's default params.
                    View view = mLayoutInflater.inflate(R.layout.utils_widget_marketing_item, null, false);
                    SimpleDraweeView sd_image = (SimpleDraweeView) view.findViewById(R.id.sd_image);
                    TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                    ImageUtil.showImage(sd_image, jsonObject.getString("img"), R.drawable.utils_def);

                    tv_msg.setText(jsonObject.getString("word"));
                    addView(view);
                }
            } catch (Exception e) {
            }
        }
    }

    public void loadData(List<MarketingWord> list) {
        removeAllViews();
        // A null or empty list hides the widget, just as an empty string does.
        if (list == null || list.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            try {
                LayoutInflater mLayoutInflater = LayoutInflater.from(getContext());
                for (MarketingWord word : list) {
                    View view = mLayoutInflater.inflate(R.layout.utils_widget_marketing_item, null, false);
                    SimpleDraweeView sd_image = (SimpleDraweeView) view.findViewById(R.id.sd_image);
                    TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
                    ImageUtil.showImage(sd_image, word.getImg(), R.drawable.utils_def);

                    tv_msg.setText(word.getWord());
                    addView(view);
                }
            } catch (Exception e) {
            }
        }
    }
}
