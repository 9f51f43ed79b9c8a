/*
 * Subclass that wires the screen at runtime. onCreate first installs its own view-change notifier,
 * loads string resources, obtains the presenter and reads the extras, and only then sets the
 * layout. Setting the layout triggers onViewChanged. That method looks up every view field, builds
 * the two tile lists in a fixed order, attaches click listeners that forward to click, and finally
 * calls init. IntentBuilder_ lets callers start the screen from a Context or from either fragment
 * type, storing the record and address under the keys declared here. setIntent re-reads those same
 * keys.
 */
package com.melratra.ucar.business.ui.rescue;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.presenters.RescueDetailPresenter_;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyOrderEvaluate;
import com.melratra.ucar.utils.widget.MyOrderInfo;
import com.melratra.ucar.utils.widget.MyTitle;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RescueDetailActivity_
    extends RescueDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are written by IntentBuilder_ and read by injectExtras_, so both sides stay in
     * step through these constants.
     */
    public final static String BEAN_EXTRA = "bean";
    public final static String ADDRESS_EXTRA = "address";
    /**
     * Notifier owned by this instance; setContentView uses it to tell the registered listener that
     * views are available.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The instance notifier is swapped in so that registerOnViewChangedListener inside init_
        // attaches this activity to onViewChangedNotifier_. The previous notifier is restored
        // right after, leaving any outer one untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so strings, presenter and extras are set before the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last because it leads to onViewChanged and then init, which need the
        // extras and strings already injected.
        setContentView(R.layout.bus_activity_rescue);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus_rescue_name = resources_.getString(R.string.bus_rescue_name);
        bus_rescue_orderCount = resources_.getString(R.string.bus_rescue_orderCount);
        // The presenter instance is obtained with this activity as its context.
        pst = RescueDetailPresenter_.getInstance_(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so each call re-binds the view fields and runs
        // init again.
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

    public static RescueDetailActivity_.IntentBuilder_ intent(Context context) {
        return new RescueDetailActivity_.IntentBuilder_(context);
    }

    public static RescueDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RescueDetailActivity_.IntentBuilder_(fragment);
    }

    public static RescueDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RescueDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is cast from findViewById, so an id missing from the layout leaves that field
        // null.
        this.mt_title = ((MyTitle) hasViews.findViewById(R.id.mt_title));
        this.sd_avatar = ((SimpleDraweeView) hasViews.findViewById(R.id.sd_avatar));
        this.iv_invoice = ((ImageView) hasViews.findViewById(R.id.iv_invoice));
        this.tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        this.tv_orderCount = ((TextView) hasViews.findViewById(R.id.tv_orderCount));
        this.tv_address = ((TextView) hasViews.findViewById(R.id.tv_address));
        this.tv_distance = ((TextView) hasViews.findViewById(R.id.tv_distance));
        this.tv_totalMoney = ((TextView) hasViews.findViewById(R.id.tv_totalMoney));
        this.tv_sendOrder = ((TextView) hasViews.findViewById(R.id.tv_sendOrder));
        this.rb_score = ((RatingBar) hasViews.findViewById(R.id.rb_score));
        this.cb_banner = ((ConvenientBanner) hasViews.findViewById(R.id.cb_banner));
        this.moi_info = ((MyOrderInfo) hasViews.findViewById(R.id.moi_info));
        this.rv_project = ((RecyclerView) hasViews.findViewById(R.id.rv_project));
        this.ma_act = ((MyAct) hasViews.findViewById(R.id.ma_act));
        this.moe_info = ((MyOrderEvaluate) hasViews.findViewById(R.id.moe_info));
        {
            // Lists are built in the fixed order zhongka, zhong, qinka, and absent views are
            // skipped. That shifts the indices: if the middle image is missing, ivs has two items
            // and index 1 is the qinka image.
            ArrayList<ImageView> list_ivs = new ArrayList<ImageView>();
            ImageView view_iv_zhongka = ((ImageView) hasViews.findViewById(R.id.iv_zhongka));
            ImageView view_iv_zhong = ((ImageView) hasViews.findViewById(R.id.iv_zhong));
            ImageView view_iv_qinka = ((ImageView) hasViews.findViewById(R.id.iv_qinka));
            ArrayList<RelativeLayout> list_rls = new ArrayList<RelativeLayout>();
            RelativeLayout view_rl_zhongka = ((RelativeLayout) hasViews.findViewById(R.id.rl_zhongka));
            RelativeLayout view_rl_zhong = ((RelativeLayout) hasViews.findViewById(R.id.rl_zhong));
            RelativeLayout view_rl_qinka = ((RelativeLayout) hasViews.findViewById(R.id.rl_qinka));
            // tv_phone is looked up only to attach a click listener; it is not kept in a field.
            View view_tv_phone = hasViews.findViewById(R.id.tv_phone);
            if (view_iv_zhongka!= null) {
                list_ivs.add(view_iv_zhongka);
            }
            if (view_iv_zhong!= null) {
                list_ivs.add(view_iv_zhong);
            }
            if (view_iv_qinka!= null) {
                list_ivs.add(view_iv_qinka);
            }
            if (view_rl_zhongka!= null) {
                list_rls.add(view_rl_zhongka);
                // Every listener forwards to click, which dispatches on the view id.
                view_rl_zhongka.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RescueDetailActivity_.this.click(view);
                    }

                }
                );
            }
            if (view_rl_zhong!= null) {
                list_rls.add(view_rl_zhong);
                view_rl_zhong.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RescueDetailActivity_.this.click(view);
                    }

                }
                );
            }
            if (view_rl_qinka!= null) {
                list_rls.add(view_rl_qinka);
                view_rl_qinka.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RescueDetailActivity_.this.click(view);
                    }

                }
                );
            }
            if (view_tv_phone!= null) {
                view_tv_phone.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RescueDetailActivity_.this.click(view);
                    }

                }
                );
            }
            // These three listeners use fields assigned earlier in this method, so those
            // assignments must come before them.
            if (tv_sendOrder!= null) {
                tv_sendOrder.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RescueDetailActivity_.this.click(view);
                    }

                }
                );
            }
            if (tv_address!= null) {
                tv_address.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RescueDetailActivity_.this.click(view);
                    }

                }
                );
            }
            if (tv_distance!= null) {
                tv_distance.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RescueDetailActivity_.this.click(view);
                    }

                }
                );
            }
            // The list fields are replaced only after all lookups, which gives selectTruck
            // complete, aligned lists.
            this.ivs = list_ivs;
            this.rls = list_rls;
        }
        // init runs last, once every view, list and listener is in place.
        init();
    }

    private void injectExtras_() {
        // When there are no extras, bean and address keep their previous values, which are null on
        // first creation.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Each key is read only if present, so a missing key leaves that field unchanged
            // rather than clearing it.
            if (extras_.containsKey(BEAN_EXTRA)) {
                bean = ((RepairRows) extras_.getParcelable(BEAN_EXTRA));
            }
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                address = ((MyAddress) extras_.getParcelable(ADDRESS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent re-injects bean and address, but init is not called here, so the views keep
        // showing the earlier data.
        injectExtras_();
    }

    /**
     * Builder that fills the launch intent through the typed setters below and starts the screen.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RescueDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RescueDetailActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, and the fragment is kept so
         * startForResult can route the result back through it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RescueDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RescueDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then platform fragment, then an Activity
            // context, then a plain context. On the plain context path startActivity is used, so
            // requestCode is dropped and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // lastOptions is passed only from JELLY_BEAN on, because the overload that
                    // takes an options Bundle does not exist earlier.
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
            // The returned starter is bound to the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the record under BEAN_EXTRA; injectExtras_ reads it back with getParcelable.
         */
        public RescueDetailActivity_.IntentBuilder_ bean(RepairRows bean) {
            return super.extra(BEAN_EXTRA, bean);
        }

        /**
         * Stores the caller's address under ADDRESS_EXTRA; it reaches the presenter through init.
         */
        public RescueDetailActivity_.IntentBuilder_ address(MyAddress address) {
            return super.extra(ADDRESS_EXTRA, address);
        }

    }

}
