/*
 * Subclass that binds OfferToPayActivity to Android. onCreate() loads resources, the presenter and
 * the intent extras into fields, then sets the layout. The setContentView overrides fire the
 * notifier, which runs onViewChanged(); that method looks up views, attaches listeners and finally
 * calls init(). onActivityResult() unpacks request codes 1 to 3 into the typed result handlers.
 * IntentBuilder_ launches the screen with extras stored under the same keys that injectExtras_()
 * reads.
 */
package com.melratra.ucar.business.ui.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.presenters.OfferToPayPresenter_;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyItemTextView;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import java.math.BigDecimal;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OfferToPayActivity_
    extends OfferToPayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the IntentBuilder_ setters and injectExtras_(). C_ID_EXTRA and
     * WORKER_EXTRA name the result extras that onActivityResult() reads, where the same strings
     * appear as literals.
     */
    public static final String ADDRESS_EXTRA = "address";
    public static final String CAN_USE_COUPON_EXTRA = "canUseCoupon";
    public static final String C_ID_EXTRA = "cId";
    public static final String ORG_ID_EXTRA = "orgId";
    public static final String RECEIPT_MONEY_EXTRA = "receiptMoney";
    public static final String SUBSIDY_EXTRA = "subsidy";
    public static final String USER_ID_EXTRA = "userId";
    public static final String USER_NAME_EXTRA = "userName";
    public static final String WORKER_EXTRA = "worker";
    /**
     * Receives the registration made in init_() and is fired by every setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only while init_() and super.onCreate() run, so the
        // registration in init_() goes to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_() runs before super.onCreate(), so pst, the resources and the extras are set
        // before the base class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the content last fires onViewChanged() and thus init(), which already finds the
        // extras and the presenter in place.
        setContentView(R.layout.bus_activity_offertopay);
    }

    /**
     * Loads the resource fields, gets the presenter instance, copies the extras, and registers for
     * view notification.
     */
    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus_oil_total = resources_.getString(R.string.bus_oil_total);
        utils_red = ContextCompat.getColor(this, R.color.utils_red);
        pst = OfferToPayPresenter_.getInstance_(this);
        // Copies the intent extras into the fields declared in the parent class.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the content is set lets onViewChanged() find the views. All three
        // overloads do the same.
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
     * Each intent() overload returns a builder bound to the caller, which decides how
     * startForResult launches the screen.
     */
    public static OfferToPayActivity_.IntentBuilder_ intent(Context context) {
        return new OfferToPayActivity_.IntentBuilder_(context);
    }

    public static OfferToPayActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new OfferToPayActivity_.IntentBuilder_(fragment);
    }

    public static OfferToPayActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new OfferToPayActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup that fails leaves its field null; listeners below are attached only to views
        // that were found.
        cb_subsidy = ((CheckBox) hasViews.findViewById(R.id.cb_subsidy));
        vw_subsidy = hasViews.findViewById(R.id.vw_subsidy);
        tv_money = ((TextView) hasViews.findViewById(R.id.tv_money));
        tv_pay = ((TextView) hasViews.findViewById(R.id.tv_pay));
        cet_consume = ((ClearEditText) hasViews.findViewById(R.id.cet_consume));
        mit_worker = ((MyItemTextView) hasViews.findViewById(R.id.mit_worker));
        mit_coupon = ((MyItemTextView) hasViews.findViewById(R.id.mit_coupon));
        if (mit_worker!= null) {
            // The worker, coupon and pay views all share the single onClick(View) handler, which
            // branches on the view id.
            mit_worker.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OfferToPayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (mit_coupon!= null) {
            mit_coupon.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OfferToPayActivity_.this.onClick(view);
                }

            }
            );
        }
        if (tv_pay!= null) {
            tv_pay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    OfferToPayActivity_.this.onClick(view);
                }

            }
            );
        }
        // This listener is attached before init() runs, so the setChecked calls in init() reach
        // onCheckedChanged whenever they change the box's state, and that clears the coupon.
        if (cb_subsidy!= null) {
            cb_subsidy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    OfferToPayActivity_.this.onCheckedChanged(buttonView, isChecked);
                }

            }
            );
        }
        // init() runs only after every view is found and every listener is attached.
        init();
    }

    private void injectExtras_() {
        // With no extras bundle nothing is changed.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Only keys present in the bundle overwrite fields; absent keys leave the current
            // value (null or false on first launch).
            if (extras_.containsKey(SUBSIDY_EXTRA)) {
                // BigDecimal values travel as Serializable and are cast back here.
                subsidy = ((BigDecimal) extras_.getSerializable(SUBSIDY_EXTRA));
            }
            if (extras_.containsKey(RECEIPT_MONEY_EXTRA)) {
                receiptMoney = ((BigDecimal) extras_.getSerializable(RECEIPT_MONEY_EXTRA));
            }
            if (extras_.containsKey(ORG_ID_EXTRA)) {
                orgId = extras_.getString(ORG_ID_EXTRA);
            }
            if (extras_.containsKey(USER_ID_EXTRA)) {
                userId = extras_.getString(USER_ID_EXTRA);
            }
            if (extras_.containsKey(USER_NAME_EXTRA)) {
                userName = extras_.getString(USER_NAME_EXTRA);
            }
            if (extras_.containsKey(CAN_USE_COUPON_EXTRA)) {
                canUseCoupon = extras_.getBoolean(CAN_USE_COUPON_EXTRA);
            }
            if (extras_.containsKey(ADDRESS_EXTRA)) {
                // The address travels as a Parcelable.
                address = ((MyAddress) extras_.getParcelable(ADDRESS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extras are re-read from the new intent, but init() is not called again, so the views
        // keep what init() set earlier.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; the request code then picks the handler, and
        // unknown codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                Bundle extras_;
                // If the result has no data or no extras, an empty Bundle is used, so worker
                // becomes null instead of failing on a null intent. onWorkerResult only reads it
                // on RESULT_OK.
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras_ = data.getExtras();
                } else {
                    extras_ = new Bundle();
                }
                Repair worker = ((Repair) extras_.getParcelable("worker"));
                onWorkerResult(resultCode, worker);
                break;
            case 2:
                Bundle extras_1;
                if ((data!= null)&&(data.getExtras()!= null)) {
                    extras_1 = data.getExtras();
                } else {
                    extras_1 = new Bundle();
                }
                // A missing cId becomes null and is passed to couponResult as is.
                String cId = extras_1 .getString("cId");
                couponResult(resultCode, cId);
                break;
            case 3:
                onPayResult(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Collects the extras into the intent and starts the activity from whichever caller was given.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<OfferToPayActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, OfferToPayActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OfferToPayActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OfferToPayActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment first, then platform fragment (with options on API 16 and
         * up), then an Activity context through ActivityCompat. Any other context uses plain
         * startActivity, so requestCode is dropped and no result comes back.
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
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one value under its key and returns the builder, so calls can be
         * chained before startForResult.
         */
        public OfferToPayActivity_.IntentBuilder_ subsidy(BigDecimal subsidy) {
            return super.extra(SUBSIDY_EXTRA, subsidy);
        }

        public OfferToPayActivity_.IntentBuilder_ receiptMoney(BigDecimal receiptMoney) {
            return super.extra(RECEIPT_MONEY_EXTRA, receiptMoney);
        }

        public OfferToPayActivity_.IntentBuilder_ orgId(String orgId) {
            return super.extra(ORG_ID_EXTRA, orgId);
        }

        public OfferToPayActivity_.IntentBuilder_ userId(String userId) {
            return super.extra(USER_ID_EXTRA, userId);
        }

        public OfferToPayActivity_.IntentBuilder_ userName(String userName) {
            return super.extra(USER_NAME_EXTRA, userName);
        }

        public OfferToPayActivity_.IntentBuilder_ canUseCoupon(boolean canUseCoupon) {
            return super.extra(CAN_USE_COUPON_EXTRA, canUseCoupon);
        }

        public OfferToPayActivity_.IntentBuilder_ address(MyAddress address) {
            return super.extra(ADDRESS_EXTRA, address);
        }

    }
}
