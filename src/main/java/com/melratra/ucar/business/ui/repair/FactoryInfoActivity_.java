/*
 * Extends FactoryInfoActivity to fill its fields from the launching Intent, bind its views, and
 * offer a chained builder for starting it. In onCreate, the extras and the business model are
 * injected before the superclass runs. setContentView then inflates the layout and notifies
 * onViewChanged, which looks up every view, attaches click handlers and finally calls initView.
 * The nested IntentBuilder_ writes extras under the same key constants that injectExtras_ reads,
 * so a caller's builder values arrive in the matching fields. Setting a new Intent repeats the
 * extras injection.
 */
package com.melratra.ucar.business.ui.repair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.business.tire.TireBean;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.BusinessModel_;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyAct;
import com.melratra.ucar.utils.widget.MyTitle;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FactoryInfoActivity_
        extends FactoryInfoActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by IntentBuilder_ (writing) and injectExtras_ (reading); any caller that
     * puts extras by a literal key instead of the builder must use these exact strings.
     */
    public final static String ORG_ID_EXTRA = "orgId";
    public final static String BUY_TIRE_EXTRA = "buyTire";
    public final static String BLOCKS_EXTRA = "blocks";
    public final static String IMAGE_EXTRA = "image";
    public final static String REPAIR_TIRE_EXTRA = "repairTire";
    public final static String GOODS_LIST_EXTRA = "goodsList";
    public final static String ADDRESS_EXTRA = "address";
    public final static String TRANS_BRAND_EXTRA = "transBrand";
    public final static String TYPE_EXTRA = "type";
    public final static String ENGINE_BRAND_EXTRA = "engineBrand";
    /**
     * Notifier owned by this instance; onCreate installs it as the current one so that
     * registration in init_ lands here, and each setContentView override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier before init_, so the static
        // registerOnViewChangedListener call attaches this activity to it; the previous notifier
        // is restored once the superclass onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so businessModel and the extra fields are already
        // set when the superclass's onCreate code executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored, but the override below notifies
        // onViewChangedNotifier_ directly, so views get bound and initView runs during this call.
        setContentView(R.layout.bus_activity_repair_factory_info);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // businessModel is obtained from BusinessModel_.getInstance_ with this activity as the
        // context.
        businessModel = BusinessModel_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Each of the three setContentView overloads notifies after the superclass sets the content.
     * Calling any of them again re-runs onViewChanged, which rebinds every view field and calls
     * initView once more.
     */
    @Override
    public void setContentView(
            int layoutResID) {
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
     * Entry points for starting this activity; for example, intent(ctx).orgId(id).type(t).start()
     * puts the extras that injectExtras_ later reads back.
     */
    public static FactoryInfoActivity_.IntentBuilder_ intent(Context context) {
        return new FactoryInfoActivity_.IntentBuilder_(context);
    }

    public static FactoryInfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new FactoryInfoActivity_.IntentBuilder_(fragment);
    }

    public static FactoryInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new FactoryInfoActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Each lookup yields null if the id is absent from the current content view; the casts assume
     * the layout declares these view classes.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        ivFactoryPic = ((ConvenientBanner) hasViews.findViewById(R.id.iv_factory_pic));
        lv_factory_repair = ((RecyclerView) hasViews.findViewById(R.id.lv_factory_repair));
        ma_act = ((MyAct) hasViews.findViewById(R.id.ma_act));
        tvFactoryName = ((TextView) hasViews.findViewById(R.id.tv_factory_name));
        tvFactoryPersonnelNumber = ((TextView) hasViews.findViewById(R.id.tv_factory_personnel_number));
        tvFactoryDealNumber = ((TextView) hasViews.findViewById(R.id.tv_factory_deal_number));
        tvFactoryCall = ((TextView) hasViews.findViewById(R.id.tv_factory_call));
        tvFactoryDistance = ((TextView) hasViews.findViewById(R.id.tv_factory_distance));
        tvFactoryAddress = ((TextView) hasViews.findViewById(R.id.tv_factory_address));
        tvFactoryDetail = ((TextView) hasViews.findViewById(R.id.tv_factory_detail));
        tvFactoryPrice = ((TextView) hasViews.findViewById(R.id.tv_factory_price));
        tvFactoryAttention = ((TextView) hasViews.findViewById(R.id.tv_factory_attention));
        ivFactoryType = ((ImageView) hasViews.findViewById(R.id.iv_factory_type));
        mt_title = ((MyTitle) hasViews.findViewById(R.id.mt_title));
        // rl_address is only needed to attach a listener, so it is held in a local rather than a
        // field.
        View view_rl_address = hasViews.findViewById(R.id.rl_address);
        // Listeners are attached only to views that were found; both route to the same click(View)
        // handler, which receives the tapped view.
        if (tvFactoryCall!= null) {
            tvFactoryCall.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FactoryInfoActivity_.this.click(view);
                }
            });
        }
        if (view_rl_address!= null) {
            view_rl_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    FactoryInfoActivity_.this.click(view);
                }
            });
        }
        // initView runs last, after every view field above has been assigned.
        initView();
    }

    /**
     * Fields are overwritten only for keys present in the extras; a missing key, or a null extras
     * Bundle, leaves each field with the value it already had. type is read with getInt, goodsList
     * with getParcelableArrayList, and buyTire, repairTire and address with getParcelable.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(BLOCKS_EXTRA)) {
                blocks = extras_.getString(BLOCKS_EXTRA);
            }
            if (extras_.containsKey(ENGINE_BRAND_EXTRA)) {
                engineBrand = extras_.getString(ENGINE_BRAND_EXTRA);
            }
            if (extras_.containsKey(TRANS_BRAND_EXTRA)) {
                transBrand = extras_.getString(TRANS_BRAND_EXTRA);
            }
            if (extras_.containsKey(ORG_ID_EXTRA)) {
                orgId = extras_.getString(ORG_ID_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getInt(TYPE_EXTRA);
            }
            if (extras_.containsKey(GOODS_LIST_EXTRA)) {
                goodsList = extras_.getParcelableArrayList(GOODS_LIST_EXTRA);
            }
            if (extras_.containsKey(BUY_TIRE_EXTRA)) {
                buyTire = ((TireBean) extras_.getParcelable(BUY_TIRE_EXTRA));
            }
            if (extras_.containsKey(REPAIR_TIRE_EXTRA)) {
                repairTire = ((RepairRows) extras_.getParcelable(REPAIR_TIRE_EXTRA));
            }
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                address = ((MyAddress) extras_.getParcelable(ADDRESS_EXTRA));
            }
            if (extras_.containsKey(IMAGE_EXTRA)) {
                image = extras_.getString(IMAGE_EXTRA);
            }
        }
    }

    /**
     * Replacing the Intent re-injects extras, but because absent keys are skipped, fields set from
     * the old Intent survive when the new one lacks them.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builder over ActivityIntentBuilder that targets FactoryInfoActivity_; each extra setter
     * returns the builder so calls can be chained.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<FactoryInfoActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, FactoryInfoActivity_.class);
        }

        /**
         * The fragment constructors take their context from fragment.getActivity() and keep the
         * fragment so startForResult can start from it and route the result back to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), FactoryInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FactoryInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in this order: support fragment, then framework fragment, then an
         * Activity context. A context that is not an Activity can only use startActivity, so
         * requestCode is dropped and no result comes back. lastOptions is passed to the framework
         * calls only on JELLY_BEAN or later, while ActivityCompat receives it on every version.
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
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // The returned PostActivityStarter wraps the builder's context, not the fragment.
            return new PostActivityStarter(context);
        }

        public FactoryInfoActivity_.IntentBuilder_ blocks(String blocks) {
            return super.extra(BLOCKS_EXTRA, blocks);
        }

        public FactoryInfoActivity_.IntentBuilder_ engineBrand(String engineBrand) {
            return super.extra(ENGINE_BRAND_EXTRA, engineBrand);
        }

        public FactoryInfoActivity_.IntentBuilder_ transBrand(String transBrand) {
            return super.extra(TRANS_BRAND_EXTRA, transBrand);
        }

        public FactoryInfoActivity_.IntentBuilder_ orgId(String orgId) {
            return super.extra(ORG_ID_EXTRA, orgId);
        }

        /**
         * Stored as an int extra, matching the getInt read in injectExtras_.
         */
        public FactoryInfoActivity_.IntentBuilder_ type(int type) {
            return super.extra(TYPE_EXTRA, type);
        }

        /**
         * goodsList, buyTire, repairTire and address are read back with getParcelableArrayList or
         * getParcelable, so they travel as parcelables.
         */
        public FactoryInfoActivity_.IntentBuilder_ goodsList(ArrayList<GoodsBean> goodsList) {
            return super.extra(GOODS_LIST_EXTRA, goodsList);
        }

        public FactoryInfoActivity_.IntentBuilder_ buyTire(TireBean buyTire) {
            return super.extra(BUY_TIRE_EXTRA, buyTire);
        }

        public FactoryInfoActivity_.IntentBuilder_ repairTire(RepairRows repairTire) {
            return super.extra(REPAIR_TIRE_EXTRA, repairTire);
        }

        public FactoryInfoActivity_.IntentBuilder_ address(MyAddress address) {
            return super.extra(ADDRESS_EXTRA, address);
        }

        public FactoryInfoActivity_.IntentBuilder_ image(String image) {
            return super.extra(IMAGE_EXTRA, image);
        }

    }

}
