/*
 * Shows promotional AdvertisementBean entries as rows with a title and an image. Tapping a row
 * opens the entry's URL in an in-app web page titled 活动详情 ('activity details'), with the user's
 * token appended as a query parameter. The tap does nothing when AuthManager has no token.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.AdvertisementBean;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class EarnPointsAdapter extends BaseAdapter<AdvertisementBean, EarnPointsAdapter.MyViewHolder> {

    public EarnPointsAdapter(Activity mActivity, List<AdvertisementBean> list) {
        super(mActivity, list);
    }

    @Override
    public EarnPointsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.per_item_earnpoints, parent,
                false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(EarnPointsAdapter.MyViewHolder holder, int position) {
        final AdvertisementBean bean = list.get(position);

        holder.tv_title.setText(bean.getTitle());
        ImageUtil.showImage(holder.sd_image, bean.getImage(), R.drawable.utils_home_banner_defaultimage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // The token is read at tap time, not at bind time, so a login that happens after
                // the list was drawn still takes effect.
                String token = AuthManager.getToken();
                if (!TextUtils.isEmpty(token)){
                    // The URL is built by plain concatenation: a bean URL "page" with token "abc"
                    // becomes "page?token=abc".
                    MyUtils.openH5Activity(mActivity, "活动详情", bean.getUrl() + "?token=" + token);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        SimpleDraweeView sd_image;

        public MyViewHolder(View view) {
            super(view);

            tv_title = (TextView) view.findViewById(R.id.tv_title);
            sd_image = (SimpleDraweeView) view.findViewById(R.id.sd_image);
        }
    }

}
