/*
 * Builds each banner page as a full-stretch ImageView that loads an image URL and opens an
 * activity on tap. createView makes the view, and UpdateUI fills it for a page position. The tap
 * handler looks up the AdActivityBean at that same position in the constructor's list, so the list
 * must line up with the banner's URL data.
 */
package com.melratra.ucar.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.AdActivityBean;
import com.melratra.ucar.tools.CommonUtils;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.ui.persion.ActiveActivity;
import com.melratra.ucar.ui.persion.RecommendActivity;

import java.util.List;

/**
 * 加载网络图片的Holder，需要自己设置ImageView的Scaletype
 */

public class NetworkImageHolderView implements CBPageAdapter.Holder<String>{
    private ImageView imageView;

    /**
     * Indexed by banner position; a list shorter than the page count throws when a later page is
     * tapped.
     */
    List<AdActivityBean>code;
    @Override
    public View createView(Context context) {
        //用代码创建一个ImageView
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(final Context context, final int position, String data) {
        // Shows the launcher icon until ImageUtil replaces it with the loaded image.
        imageView.setImageResource(R.drawable.ic_launcher);
        ImageUtil.show(context, data, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so only one activity is opened.
                if(!CommonUtils.isFastDoubleClick()) {
                    // A "REG" code opens RecommendActivity with the id, code, title and fixed
                    // flags; any other code opens ActiveActivity with the code only. A null code
                    // throws here.
                    if(code.get(position).getCode().equals("REG")){
                        Intent intent = new Intent(context,RecommendActivity.class);
                        intent.putExtra("position",1);
                        intent.putExtra("ActivityId",code.get(position).getId());
                        intent.putExtra("code",code.get(position).getCode());
                        intent.putExtra("title",code.get(position).getTitle());
                        intent.putExtra("jump",1);
                        context.startActivity(intent);
                    }else {
                        Intent intent = new Intent(context, ActiveActivity.class);
                        intent.putExtra("code", code.get(position).getCode());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    public NetworkImageHolderView(List<AdActivityBean> code)
    {
        this.code=code;
    }
}
