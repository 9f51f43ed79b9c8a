/*
 * Shows a review panel with a header giving the total review count, an optional single review and
 * a row of tags. The review shows an avatar, name, time, product, score and text. The attribute
 * constructor inflates the layout, binds the child views, and sets side margins and divider
 * visibility from XML attributes. setData fills the views and stores score, workId and orgId. A
 * tap on the title row builds an H5 review-list address from those stored values, so setData must
 * run before the first tap.
 */
package com.melratra.ucar.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.TagBean;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.adapter.TagAdapter;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.widget.tag.FlowTagLayout;

import java.util.Date;
import java.util.List;

public class MyOrderEvaluate extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rl_evaluate, rl_el, rl_el_info;

    private TextView tv_el_evaluate;

    private SimpleDraweeView sv_avatar;

    private LinearLayout ll_el_name;

    private TextView tv_el_name, tv_el_time, tv_el_product, tv_el_info;

    private MyRatingBar mrb_el_score;

    private View vw_el_line;

    private FlowTagLayout ftl_tag;

    private Context mContext;

    private List<TagBean> tags;

    private OilDetailBean data;

    private float score;

    private String workId, orgId;

    public MyOrderEvaluate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.utils_MyOrderEvaluate);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.utils_my_order_evaluate, this);
        rl_evaluate = (RelativeLayout) view.findViewById(R.id.rl_evaluate);
        rl_el = (RelativeLayout) view.findViewById(R.id.rl_el);
        rl_el_info = (RelativeLayout) view.findViewById(R.id.rl_el_info);
        tv_el_evaluate = (TextView) view.findViewById(R.id.tv_el_evaluate);
        ftl_tag = (FlowTagLayout) view.findViewById(R.id.ftl_tag);
        sv_avatar = (SimpleDraweeView) view.findViewById(R.id.sv_avatar);
        ll_el_name = (LinearLayout) view.findViewById(R.id.ll_el_name);
        tv_el_name = (TextView) view.findViewById(R.id.tv_el_name);
        tv_el_time = (TextView) view.findViewById(R.id.tv_el_time);
        mrb_el_score = (MyRatingBar) view.findViewById(R.id.mrb_el_score);
        tv_el_product = (TextView) view.findViewById(R.id.tv_el_product);
        tv_el_info = (TextView) view.findViewById(R.id.tv_el_info);
        vw_el_line = view.findViewById(R.id.vw_el_line);
        view.findViewById(R.id.rl_el_title).setOnClickListener(this);

        // Both side margins default to 8 dp converted to pixels, and each is replaced by the
        // marginLeft or marginRight attribute when set; they go on the rl_el block with zero top
        // and bottom.
        int margeRight = MyUtils.dip2px(context, 8);
        int margeLeft = MyUtils.dip2px(context, 8);
        margeRight = a.getDimensionPixelOffset(R.styleable.utils_MyOrderEvaluate_utils_marginRight,
                margeRight);
        margeLeft = a.getDimensionPixelOffset(R.styleable.utils_MyOrderEvaluate_utils_marginLeft,
                margeLeft);
        RelativeLayout.LayoutParams params = (LayoutParams) rl_el.getLayoutParams();
        params.setMargins(margeLeft, 0, margeRight, 0);

        // The divider defaults to visible.
        boolean showLine = a.getBoolean(R.styleable.utils_MyOrderEvaluate_utils_showLine, true);
        vw_el_line.setVisibility(showLine ? View.VISIBLE : View.GONE);

        a.recycle();
    }

    /**
     * Stores the values onClick needs, then shows the panel. Null data hides only the review
     * block, while the count header and tags are still set.
     */
    public void setData(List<TagBean> tags, OilDetailBean data, int totalCount,String workId, String orgId, float score) {
        this.tags = tags;
        this.data = data;
        // workId passes through MyUtils.getString with an empty default, while orgId is stored as
        // given.
        this.workId = MyUtils.getString(workId,"");
        this.orgId = orgId;
        this.score = score;
        rl_evaluate.setVisibility(VISIBLE);

        if (data != null) {
            rl_el_info.setVisibility(VISIBLE);
            ImageUtil.showRoundImage(sv_avatar, data.getHeaderImg(), R.drawable.utils_dingdan_moren);
            tv_el_name.setText(MyUtils.getName(data.getRealname(), data.getNickname()));
            tv_el_info.setText(MyUtils.toSBC(data.getContent()));
            // The product line is hidden only when both goods name and amount are empty; if either
            // is present, both fill the money format string.
            if (TextUtils.isEmpty(data.getGoodsName()) && TextUtils.isEmpty(data.getAmount())) {
                tv_el_product.setVisibility(GONE);
            } else {
                tv_el_product.setVisibility(VISIBLE);
                tv_el_product.setText(String.format(mContext.getString(R.string.utils_oil_money),
                        data.getGoodsName(), data.getAmount()));
            }

            mrb_el_score.setScore(data.getScore());

            // Text that is not all digits, such as a date already formatted, is shown as received;
            // an all-digit string too long for a long makes Long.parseLong throw
            // NumberFormatException.
            String time = data.getCreateTime();
            // a non-empty all-digit create time is a timestamp in milliseconds
            if (!TextUtils.isEmpty(time) && isNumeric(time))
                time = MyUtils.getSimpleDateFormatYMD().format(new Date(Long.parseLong(time)));
            tv_el_time.setText(time);
        } else
            rl_el_info.setVisibility(GONE);

        // totalCount is passed as a string argument to the evaluate resource, so 12 fills its
        // placeholder as "12".
        tv_el_evaluate.setText(mContext.getString(R.string.utils_oil_evaluate, String.valueOf(totalCount)));

        // Tags are bound only when present; a null or empty list leaves the tag layout as it was,
        // with its earlier visibility and adapter.
        if (tags != null && tags.size() > 0) {
            TagAdapter tagAdapter = new TagAdapter(mContext, tags);
            ftl_tag.setVisibility(View.VISIBLE);
            ftl_tag.setAdapter(tagAdapter);
            tagAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        // The context must be an Activity, and score, workId and orgId fill the RATINGLIST format
        // pattern in that order.
        MyUtils.openH5Activity((Activity) mContext, "评价列表", String.format(H5Url.RATINGLIST, score, workId, orgId));
    }

    /**
     * Scans from the last character back and returns false at the first non-digit. An empty string
     * returns true because the loop never runs, so callers check for emptiness first, and str must
     * be non-null. Character.isDigit also accepts digits from other Unicode scripts.
     */
    public static boolean isNumeric(String str) {
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
