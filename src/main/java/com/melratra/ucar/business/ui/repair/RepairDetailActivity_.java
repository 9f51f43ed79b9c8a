/*
 * Extends RepairDetailActivity with the AndroidAnnotations wiring for a repair shop detail screen:
 * it injects two string resources, the business and order model instances and the intent extras,
 * binds views and click handlers, and offers a fluent builder for starting the screen. onCreate
 * runs init_ while this class's notifier is the current one, so the view listener registered there
 * attaches to it. setContentView then fires that notifier, which calls onViewChanged to look up
 * the views, attach click listeners and finally call init(). Extras are read at creation and read
 * again whenever setIntent replaces the intent.
 */
package com.melratra.ucar.business.ui.repair;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.BusinessModel_;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyOrderInfo;
import com.melratra.ucar.utils.widget.MyRatingBar;
import com.melratra.ucar.utils.widget.MyTitle;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RepairDetailActivity_
    extends RepairDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and IntentBuilder_, so renaming one side breaks the
     * hand-off of that value.
     */
    public final static String ADDRESS_EXTRA = "address";
    public final static String BEAN_EXTRA = "bean";
    public final static String BLOCKS_EXTRA = "blocks";
    public final static String GOODS_LIST_EXTRA = "goodsList";
    /**
     * Holds the view listener registered during init_, and each setContentView override fires it
     * so views are bound only after a layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration inside init_ lands on
        // it, and keeps the previous notifier so it can be restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the models, strings and extras are already in their fields
        // when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds views and then calls init(), so
        // this must come after init_ for the injected fields to exist by then.
        setContentView(R.layout.bus_activity_repair_detail);
    }

    /**
     * Loads two strings, fetches the business and order model instances for this context and
     * copies the intent extras into fields.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus_oil_amount = resources_.getString(R.string.bus_oil_amount);
        bus_repair_detail_mileMoney = resources_.getString(R.string.bus_repair_detail_mileMoney);
        businessModel = BusinessModel_.getInstance_(this);
        orderModel = OrderModel_.getInstance_(this);
        injectExtras_();
    }

    /**
     * All three setContentView overloads notify after the parent call, so setting a layout again
     * rebinds every view field and runs init() again.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for an Activity context, a platform fragment or a support fragment; the
     * fragment forms let a result come back to that fragment.
     */
    public static RepairDetailActivity_.IntentBuilder_ intent(Context context) {
        return new RepairDetailActivity_.IntentBuilder_(context);
    }

    public static RepairDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RepairDetailActivity_.IntentBuilder_(fragment);
    }

    public static RepairDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new RepairDetailActivity_.IntentBuilder_(fragmentSupport);
    }

    /**
     * A lookup yields null when the current layout lacks that id; the field is assigned anyway,
     * while listeners below are set only on views that were found.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        mt_title = ((MyTitle) hasViews.findViewById(R.id.mt_title));
        iv_invoice = ((ImageView) hasViews.findViewById(R.id.iv_invoice));
        tv_deal = ((TextView) hasViews.findViewById(R.id.tv_deal));
        tv_address = ((TextView) hasViews.findViewById(R.id.tv_address));
        tv_distance = ((TextView) hasViews.findViewById(R.id.tv_distance));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_expect = ((TextView) hasViews.findViewById(R.id.tv_expect));
        tv_troubleNum = ((TextView) hasViews.findViewById(R.id.tv_troubleNum));
        tv_btn = ((TextView) hasViews.findViewById(R.id.tv_btn));
        iv_banner = ((ConvenientBanner) hasViews.findViewById(R.id.iv_banner));
        ma_act = ((MyAct) hasViews.findViewById(R.id.ma_act));
        moi_info = ((MyOrderInfo) hasViews.findViewById(R.id.moi_info));
        mrb_score = ((MyRatingBar) hasViews.findViewById(R.id.mrb_score));
        sd_avatar = ((SimpleDraweeView) hasViews.findViewById(R.id.sd_avatar));
        moe_info = ((MyOrderEvaluate) hasViews.findViewById(R.id.moe_info));
        View view_rl_troubles = hasViews.findViewById(R.id.rl_troubles);
        View view_rl_address = hasViews.findViewById(R.id.rl_address);
        View view_iv_navigation = hasViews.findViewById(R.id.iv_navigation);
        View view_tv_phone = hasViews.findViewById(R.id.tv_phone);
        // Five views (troubles row, action button, address row, navigation icon, phone) all route
        // to the single click(View) handler, which has to tell them apart by view id.
        if (view_rl_troubles!= null) {
            view_rl_troubles.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepairDetailActivity_.this.click(view);
                }

            }
            );
        }
        if (tv_btn!= null) {
            tv_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepairDetailActivity_.this.click(view);
                }

            }
            );
        }
        if (view_rl_address!= null) {
            view_rl_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepairDetailActivity_.this.click(view);
                }

            }
            );
        }
        if (view_iv_navigation!= null) {
            view_iv_navigation.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepairDetailActivity_.this.click(view);
                }

            }
            );
        }
        if (view_tv_phone!= null) {
            view_tv_phone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RepairDetailActivity_.this.click(view);
                }

            }
            );
        }
        // Called last so init() sees every bound view with its listener already in place.
        init();
    }

    /**
     * Only keys present in the bundle overwrite their field; a missing key or a null bundle leaves
     * the field at its previous value, which is null on first creation.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                address = ((MyAddress) extras_.getParcelable(ADDRESS_EXTRA));
            }
            if (extras_.containsKey(BLOCKS_EXTRA)) {
                blocks = extras_.getString(BLOCKS_EXTRA);
            }
            if (extras_.containsKey(GOODS_LIST_EXTRA)) {
                goodsList = extras_.getParcelableArrayList(GOODS_LIST_EXTRA);
            }
            if (extras_.containsKey(BEAN_EXTRA)) {
                bean = ((RepairListBean) extras_.getParcelable(BEAN_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extras so a replacement intent updates address, blocks, goodsList and bean.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder that fills the intent through the extra setters below and picks how to start
     * the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RepairDetailActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RepairDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RepairDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), RepairDetailActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * Tries the starters in a fixed order: support fragment, then platform fragment (launch
         * options passed only on Jelly Bean or newer), then an Activity context through
         * ActivityCompat. A context that is not an Activity falls back to plain startActivity, so
         * requestCode is dropped and no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores its value under the same key that injectExtras_ reads back, and
         * returns the builder for chaining.
         */
        public RepairDetailActivity_.IntentBuilder_ address(MyAddress address) {
            return super.extra(ADDRESS_EXTRA, address);
        }

        public RepairDetailActivity_.IntentBuilder_ blocks(String blocks) {
            return super.extra(BLOCKS_EXTRA, blocks);
        }

        public RepairDetailActivity_.IntentBuilder_ goodsList(ArrayList<GoodsBean> goodsList) {
            return super.extra(GOODS_LIST_EXTRA, goodsList);
        }

        public RepairDetailActivity_.IntentBuilder_ bean(RepairListBean bean) {
            return super.extra(BEAN_EXTRA, bean);
        }

    }

}
