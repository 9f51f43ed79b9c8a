/*
 * Subclass of OilOrderActivity that does the wiring the base class relies on. Before the base
 * onCreate runs, it gets the presenter and reads the intent extras; setting the layout then
 * triggers view lookup, click binding and finally the base init(). The nested IntentBuilder_ is
 * the sending side of injectExtras_ and writes the same keys the activity later reads.
 * onActivityResult sends numeric request codes to the base class's result handlers, unpacking the
 * returned extras by the *_EXTRA keys. The notifier field links setContentView to onViewChanged.
 */
package com.melratra.ucar.business.ui.oil;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melratra.api.bean.business.oil.OilOrder;
import com.melratra.api.bean.order.CreateOilOrderParams;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.presenters.OilOrderPresenter_;
import com.melratra.ucar.business.ui.pay.MyPayView;

import java.math.BigDecimal;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OilOrderActivity_
    extends OilOrderActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys. orderId, data, params, amount and oilCooperation are read in injectExtras_ and
     * must match the literal strings the builder writes. cId, repayAmtTotal and the ph* keys are
     * only read from result intents in onActivityResult.
     */
    public final static String ORDER_ID_EXTRA = "orderId";
    public final static String DATA_EXTRA = "data";
    public final static String PARAMS_EXTRA = "params";
    public final static String AMOUNT_EXTRA = "amount";
    public final static String C_ID_EXTRA = "cId";
    public final static String OIL_COOPERATION_EXTRA = "oilCooperation";
    public final static String REPAY_AMT_TOTAL_EXTRA = "repayAmtTotal";
    public final static String PH_COUPON_VAL_EXTRA = "phCouponVal";
    public final static String PH_PERIOD_EXTRA = "phPeriod";
    public final static String PH_COUPON_TYPE_EXTRA = "phCouponType";
    public final static String PH_COUPON_ID_EXTRA = "phCouponId";
    /**
     * Per-instance notifier. The setContentView overrides call notifyViewChanged on it, and that
     * reaches onViewChanged because init_ registered this activity while this notifier was the
     * current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in so the registration made inside init_ attaches to
        // it, not to whatever notifier was current. The previous notifier is restored afterwards
        // so the global slot is not left pointing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so pst, orderId, data, params, amount and oilCooperation are
        // already set when the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged and through it
        // init(). Without this call no view is bound and init() never runs.
        setContentView(R.layout.bus_activity_oil_order);
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, as arranged in onCreate, or
     * the registration below lands on the wrong notifier.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        pst = OilOrderPresenter_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies only after the content is in place, so findViewById in
     * onViewChanged sees the new hierarchy. Replacing the content later repeats the binding and
     * calls init() again.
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
     * From a fragment, startForResult delivers the result to that fragment rather than to its
     * activity.
     */
    public static OilOrderActivity_ .IntentBuilder_ intent(Context context) {
        return new OilOrderActivity_ .IntentBuilder_(context);
    }

    public static OilOrderActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new OilOrderActivity_ .IntentBuilder_(fragment);
    }

    public static OilOrderActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OilOrderActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id and assigns the base fields; an id missing from the layout leaves
     * its field null. tv_confirm, ll_discount and tv_back all go to the same base click(View),
     * which must tell them apart by id. init() is called last so it sees every field assigned.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        pv_pay = ((MyPayView) hasViews.findViewById(R.id.pv_pay));
        sv_info = ((ScrollView) hasViews.findViewById(R.id.sv_info));
        ll_discount = ((RelativeLayout) hasViews.findViewById(R.id.ll_discount));
        tv_stationName = ((TextView) hasViews.findViewById(R.id.tv_stationName));
        tv_name = ((TextView) hasViews.findViewById(R.id.tv_name));
        tv_no = ((TextView) hasViews.findViewById(R.id.tv_no));
        tv_gunNo = ((TextView) hasViews.findViewById(R.id.tv_gunNo));
        tv_money = ((TextView) hasViews.findViewById(R.id.tv_money));
        tv_discount = ((TextView) hasViews.findViewById(R.id.tv_discount));
        tv_total = ((TextView) hasViews.findViewById(R.id.tv_total));
        tv_confirm = ((TextView) hasViews.findViewById(R.id.tv_confirm));
        tv_actDiscount = ((TextView) hasViews.findViewById(R.id.tv_actDiscount));
        tv_goodsName = ((TextView) hasViews.findViewById(R.id.tv_goodsName));
        tv_discountMsg = ((TextView) hasViews.findViewById(R.id.tv_discountMsg));
        // tv_back has no field; it is looked up only to attach the click listener.
        View view_tv_back = hasViews.findViewById(R.id.tv_back);
        if (tv_confirm!= null) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OilOrderActivity_.this.click(view);
                }

            }
            );
        }
        if (ll_discount!= null) {
            ll_discount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OilOrderActivity_.this.click(view);
                }

            }
            );
        }
        if (view_tv_back!= null) {
            view_tv_back.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OilOrderActivity_.this.click(view);
                }

            }
            );
        }
        init();
    }

    /**
     * Only keys present in the extras overwrite fields, so an absent key keeps the field's current
     * value (its default on first creation). With no extras at all, nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_ID_EXTRA)) {
                orderId = extras_.getString(ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(DATA_EXTRA)) {
                data = ((OilOrder) extras_.getParcelable(DATA_EXTRA));
            }
            if (extras_.containsKey(PARAMS_EXTRA)) {
                params = ((CreateOilOrderParams) extras_.getParcelable(PARAMS_EXTRA));
            }
            if (extras_.containsKey(AMOUNT_EXTRA)) {
                // The cast requires amount to have been sent as a BigDecimal, which the builder's
                // amount(BigDecimal) guarantees.
                amount = ((BigDecimal) extras_.getSerializable(AMOUNT_EXTRA));
            }
            if (extras_.containsKey(OIL_COOPERATION_EXTRA)) {
                oilCooperation = extras_.getBoolean(OIL_COOPERATION_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras whenever the intent is replaced, so the fields follow the latest intent;
     * views are not rebound and init() is not called again here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * 101 goes to bankPayResult, 1 to activityResult, 2 to couponResult with cId, and 502 to
     * loanResult with five loan values. Any other code is ignored after the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  101 :
                bankPayResult(resultCode);
                break;
            case  2 :
                Bundle extras_ColonCouponActivity;
                // When the returned intent or its extras are missing, an empty Bundle is used, so
                // cId reaches couponResult as null instead of throwing. For example, a result with
                // no data gives couponResult(resultCode, null).
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras_ColonCouponActivity = data.getExtras();
                } else {
                    extras_ColonCouponActivity = new Bundle();
                }
                String cId = extras_ColonCouponActivity.getString(C_ID_EXTRA);
                couponResult(resultCode, cId);
                break;
            case  1 :
                activityResult(resultCode);
                break;
            case  502 :
                Bundle extras_ColonLoanActivity;
                // Same fallback as request 2: each of the five values, repayAmtTotal included, is
                // null when it is absent.
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras_ColonLoanActivity = data.getExtras();
                } else {
                    extras_ColonLoanActivity = new Bundle();
                }
                String phCouponId = extras_ColonLoanActivity.getString(PH_COUPON_ID_EXTRA);
                String phCouponVal = extras_ColonLoanActivity.getString(PH_COUPON_VAL_EXTRA);
                String phCouponType = extras_ColonLoanActivity.getString(PH_COUPON_TYPE_EXTRA);
                String phPeriod = extras_ColonLoanActivity.getString(PH_PERIOD_EXTRA);
                BigDecimal repayAmtTotal = ((BigDecimal) extras_ColonLoanActivity.getSerializable(REPAY_AMT_TOTAL_EXTRA));
                loanResult(resultCode, phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
                break;
            default:
        }
    }

    /**
     * Fluent builder whose extra setters write the keys injectExtras_ reads. startForResult
     * chooses which object launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OilOrderActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, OilOrderActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OilOrderActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OilOrderActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The order of preference is support fragment, then framework fragment, then an Activity
         * context through ActivityCompat. A non-Activity Context cannot receive results, so it
         * only calls startActivity and requestCode is dropped. The framework-fragment and
         * plain-context paths pass lastOptions only on Jelly Bean or later, where those overloads
         * exist.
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
         * These keys are string literals that repeat ORDER_ID_EXTRA and the others. Renaming one
         * side alone means injectExtras_ no longer finds the value.
         */
        public OilOrderActivity_ .IntentBuilder_ orderId(String orderId) {
            return super.extra("orderId", orderId);
        }

        public OilOrderActivity_ .IntentBuilder_ data(OilOrder data) {
            return super.extra("data", data);
        }

        public OilOrderActivity_ .IntentBuilder_ params(CreateOilOrderParams params) {
            return super.extra("params", params);
        }

        public OilOrderActivity_ .IntentBuilder_ amount(BigDecimal amount) {
            return super.extra("amount", amount);
        }

        public OilOrderActivity_ .IntentBuilder_ oilCooperation(boolean oilCooperation) {
            return super.extra("oilCooperation", oilCooperation);
        }

    }

}
