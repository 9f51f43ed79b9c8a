/*
 * Runs the screen declared by PayActivity2 and fills in its fields: resources, the presenter, the
 * intent extras and the views of bus_dialog_pay2. onCreate installs a private notifier, injects
 * fields, then sets the layout. Setting the layout fires onViewChanged, which binds the views,
 * attaches the click and check listeners, and only then calls init(). Results from child screens
 * come back through onActivityResult. That method routes each request code to couponResult,
 * invoiceResult, loanResult or activityResult. The nested IntentBuilder_ starts the screen from a
 * Context or either kind of Fragment.
 */
package com.melratra.ucar.business.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.order.OrderDataBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.presenters.PayPresenter2_;
import com.melratra.ucar.business.ui.pay.MyPayView;
import com.melratra.ucar.utils.widget.MyItemTextView;

import java.math.BigDecimal;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PayActivity2_
    extends PayActivity2
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys. The four input keys (orderId, oldOrderData, newOrderData, scan) are read by
     * injectExtras_ and written by IntentBuilder_. The others share their strings with the result
     * keys read in onActivityResult.
     */
    public final static String C_ID_EXTRA = "cId";
    public final static String INVOICE_ID_EXTRA = "invoiceId";
    public final static String MSG_EXTRA = "msg";
    public final static String ORDER_ID_EXTRA = "orderId";
    public final static String OLD_ORDER_DATA_EXTRA = "oldOrderData";
    public final static String NEW_ORDER_DATA_EXTRA = "newOrderData";
    public final static String PH_COUPON_ID_EXTRA = "phCouponId";
    public final static String PH_COUPON_TYPE_EXTRA = "phCouponType";
    public final static String PH_COUPON_VAL_EXTRA = "phCouponVal";
    public final static String PH_PERIOD_EXTRA = "phPeriod";
    public final static String REPAY_AMT_TOTAL_EXTRA = "repayAmtTotal";
    public final static String SCAN_EXTRA = "scan";
    /**
     * This notifier fires once a layout is set, so onViewChanged runs after setContentView and
     * never before.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier first, so the registerOnViewChangedListener call
        // inside init_ attaches to onViewChangedNotifier_. The previous notifier is put back once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the resources, pst and the extras are already set
        // for anything the parent's onCreate does.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged, which binds the views and calls init();
        // views are therefore null until this line.
        setContentView(R.layout.bus_dialog_pay2);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Registers with whichever notifier is current at this point, which is
        // onViewChangedNotifier_ because onCreate installed it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus_oil_total = resources_.getString(R.string.bus_oil_total);
        utils_red = ContextCompat.getColor(this, R.color.utils_red);
        pst = PayPresenter2_.getInstance_(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies after the parent call, so view binding happens
     * whichever overload is used.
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
     * Static entry points. Each returns a builder whose extra setters chain and which can then
     * start this screen.
     */
    public static PayActivity2_.IntentBuilder_ intent(Context context) {
        return new PayActivity2_.IntentBuilder_(context);
    }

    public static PayActivity2_.IntentBuilder_ intent(Fragment fragment) {
        return new PayActivity2_.IntentBuilder_(fragment);
    }

    public static PayActivity2_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PayActivity2_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up every view by id in the newly set layout; a view the layout does not contain leaves
     * its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_orderCode = ((TextView) hasViews.findViewById(R.id.tv_orderCode));
        tv_orgName = ((TextView) hasViews.findViewById(R.id.tv_orgName));
        tv_repairName = ((TextView) hasViews.findViewById(R.id.tv_repairName));
        tv_platNum = ((TextView) hasViews.findViewById(R.id.tv_platNum));
        tv_totalMoney = ((TextView) hasViews.findViewById(R.id.tv_totalMoney));
        tv_mile = ((TextView) hasViews.findViewById(R.id.tv_mile));
        tv_extra = ((TextView) hasViews.findViewById(R.id.tv_extra));
        tv_accessoriesFee = ((TextView) hasViews.findViewById(R.id.tv_accessoriesFee));
        tv_money = ((TextView) hasViews.findViewById(R.id.tv_money));
        tv_confirm = ((TextView) hasViews.findViewById(R.id.tv_confirm));
        cb_pay = ((CheckBox) hasViews.findViewById(R.id.cb_pay));
        mit_coupon = ((MyItemTextView) hasViews.findViewById(R.id.mit_coupon));
        mit_invoice = ((MyItemTextView) hasViews.findViewById(R.id.mit_invoice));
        mit_discount = ((MyItemTextView) hasViews.findViewById(R.id.mit_discount));
        ll_orgName = ((LinearLayout) hasViews.findViewById(R.id.ll_orgName));
        ll_platNum = ((LinearLayout) hasViews.findViewById(R.id.ll_platNum));
        ll_items = ((LinearLayout) hasViews.findViewById(R.id.ll_items));
        ll_accessoriesFee = ((LinearLayout) hasViews.findViewById(R.id.ll_accessoriesFee));
        sv_info = ((ScrollView) hasViews.findViewById(R.id.sv_info));
        rv_list = ((RecyclerView) hasViews.findViewById(R.id.rv_list));
        sdv_image = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_image));
        mpv_pay = ((MyPayView) hasViews.findViewById(R.id.mpv_pay));
        // Listeners are attached only when the view exists. All three clicks go to the single
        // click(View) method, which must tell them apart by the view passed in.
        if (mit_coupon!= null) {
            mit_coupon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayActivity2_.this.click(view);
                }

            }
            );
        }
        if (mit_invoice!= null) {
            mit_invoice.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayActivity2_.this.click(view);
                }

            }
            );
        }
        if (tv_confirm!= null) {
            tv_confirm.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PayActivity2_.this.click(view);
                }

            }
            );
        }
        if (cb_pay!= null) {
            // Only the new checked state is forwarded; checkedChange never sees which button
            // changed.
            cb_pay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    PayActivity2_.this.checkedChange(isChecked);
                }

            }
            );
        }
        // init() is called last, after every view is bound and every listener is set, so it can
        // use any of them.
        init();
    }

    /**
     * Overwrites a field only when its key is present. Absent keys leave the current value, and a
     * null extras bundle changes nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_ID_EXTRA)) {
                orderId = extras_.getString(ORDER_ID_EXTRA);
            }
            if (extras_.containsKey(OLD_ORDER_DATA_EXTRA)) {
                oldOrderData = ((OrderDataBean) extras_.getParcelable(OLD_ORDER_DATA_EXTRA));
            }
            if (extras_.containsKey(NEW_ORDER_DATA_EXTRA)) {
                newOrderData = ((OrderDetailRsp) extras_.getParcelable(NEW_ORDER_DATA_EXTRA));
            }
            if (extras_.containsKey(SCAN_EXTRA)) {
                scan = extras_.getBoolean(SCAN_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras, so the fields follow any intent later set on the activity.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Dispatches on the request code after the parent has seen the result. Codes other than 502,
     * 1, 2 and 101 are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  502 :
                String phCouponId;
                String phCouponVal;
                String phCouponType;
                String phPeriod;
                BigDecimal repayAmtTotal;
                // A null intent or missing extras falls back to an empty Bundle. Each value then
                // arrives at loanResult as null instead of failing on a null reference.
                Bundle extras_6 = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                phCouponId = extras_6 .getString("phCouponId");
                phCouponVal = extras_6 .getString("phCouponVal");
                phCouponType = extras_6 .getString("phCouponType");
                phPeriod = extras_6 .getString("phPeriod");
                // The cast requires that repayAmtTotal was stored as a BigDecimal; an absent key
                // yields null, which casts fine.
                repayAmtTotal = ((BigDecimal) extras_6 .getSerializable("repayAmtTotal"));
                loanResult(resultCode, phCouponId, phCouponVal, phCouponType, phPeriod, repayAmtTotal);
                break;
            // Request code 1 hands only the cId string, possibly null, to couponResult.
            case  1 :
                Bundle extras_2 = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                String cId = extras_2 .getString("cId");
                couponResult(resultCode, cId);
                break;
            case  2 :
                Bundle extras_4 = ((data!= null)&&(data.getExtras()!= null))?data.getExtras():new Bundle();
                String invoiceId = extras_4 .getString("invoiceId");
                String msg = extras_4 .getString("msg");
                invoiceResult(resultCode, invoiceId, msg);
                break;
            // Request code 101 carries no extras; only the result code reaches activityResult.
            case  101 :
                activityResult(resultCode);
                break;
        }
    }

    /**
     * Builds the launch Intent for this screen and remembers which kind of caller to start it
     * from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PayActivity2_.IntentBuilder_>
    {

        /**
         * At most one of these is set, chosen by the constructor. Both null means the builder was
         * made from a plain Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PayActivity2_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Context, while the fragment itself is kept so
            // results are delivered to it.
            super(fragment.getActivity(), PayActivity2_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PayActivity2_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the framework fragment, then an Activity context.
         * Any other Context gets a plain startActivity, which ignores requestCode and returns no
         * result. The support fragment path does not pass lastOptions. The framework fragment and
         * the plain-Context paths pass lastOptions only on Jelly Bean and later.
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
         * These key strings match the ORDER_ID, OLD_ORDER_DATA, NEW_ORDER_DATA and SCAN constants
         * that injectExtras_ reads back.
         */
        public PayActivity2_.IntentBuilder_ orderId(String orderId) {
            return super.extra("orderId", orderId);
        }

        public PayActivity2_.IntentBuilder_ oldOrderData(OrderDataBean oldOrderData) {
            return super.extra("oldOrderData", oldOrderData);
        }

        public PayActivity2_.IntentBuilder_ newOrderData(OrderDetailRsp newOrderData) {
            return super.extra("newOrderData", newOrderData);
        }

        public PayActivity2_.IntentBuilder_ scan(boolean scan) {
            return super.extra("scan", scan);
        }

    }

}
