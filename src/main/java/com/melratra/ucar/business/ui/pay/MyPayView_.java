/*
 * Subclass of MyPayView that builds the payment picker from the bus_widget_payment layout and
 * connects it to its logic. Each constructor calls init_(), which fetches the order, user, pay and
 * puhui model instances and registers this view with its own notifier. onFinishInflate() then
 * inflates the layout once and fires the notifier, which runs onViewChanged(). That method fills
 * the view fields and the cbs/lls lists, sends row clicks to onClick(View), and calls init() last.
 * The build() factories call onFinishInflate() themselves for views created in code.
 */
package com.melratra.ucar.business.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.models.PayModel_;
import com.melratra.ucar.business.models.PuhuiModel_;
import com.melratra.ucar.utils.model.UserModel_;

import java.util.ArrayList;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MyPayView_
    extends MyPayView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating twice: onFinishInflate() can be reached from build() and, for views
     * inflated from XML, from the framework.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Owned by this view; the listener registered in init_() is notified after inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MyPayView_(Context context) {
        super(context);
        init_();
    }

    public MyPayView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Android only calls onFinishInflate() after XML inflation, so a view created in code must
     * call it here before its children exist.
     */
    public static MyPayView build(Context context, AttributeSet attrs) {
        MyPayView_ instance = new MyPayView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly under this
            // LinearLayout-based view.
            inflate(getContext(), R.layout.bus_widget_payment, this);
            // Must follow the inflate so that onViewChanged() can find the child views.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate() runs on every call, including repeats where the guard skipped
        // inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // This view's notifier is made current only for the registration below; the previous one
        // is restored at the end so an enclosing component's notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The models are assigned before any views exist, so init() can use them.
        orderModel = OrderModel_.getInstance_(getContext());
        userModel = UserModel_.getInstance_(getContext());
        payModel = PayModel_.getInstance_(getContext());
        puhuiModel = PuhuiModel_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static MyPayView build(Context context) {
        MyPayView_ instance = new MyPayView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        cb_pay_bank = ((CheckBox) hasViews.findViewById(R.id.cb_pay_bank));
        cb_pay_wxPay = ((CheckBox) hasViews.findViewById(R.id.cb_pay_wxPay));
        cb_pay_alPay = ((CheckBox) hasViews.findViewById(R.id.cb_pay_alPay));
        cb_pay_helppay = ((CheckBox) hasViews.findViewById(R.id.cb_pay_helppay));
        cb_pay_loan = ((CheckBox) hasViews.findViewById(R.id.cb_pay_loan));
        ll_pay_helpPay_input = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_helpPay_input));
        ll_pay_helppay = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_helppay));
        ll_pay_more = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_more));
        ll_pay_loan = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_loan));
        et_pay_phone = ((EditText) hasViews.findViewById(R.id.et_pay_phone));
        // Checkboxes and rows are added in the same order: bank, loan, wx, al, helppay. When every
        // view is found, cbs.get(i) and lls.get(i) are the matching option, e.g. index 2 is
        // cb_pay_wxPay and ll_pay_wx. A missing view shifts the later indexes in its own list
        // only.
        ArrayList<CheckBox> list_cbs = new ArrayList<>();
        ArrayList<LinearLayout> list_lls = new ArrayList<>();
        if (cb_pay_bank != null) {
            list_cbs.add(cb_pay_bank);
        }
        if (cb_pay_loan != null) {
            list_cbs.add(cb_pay_loan);
        }
        if (cb_pay_wxPay != null) {
            list_cbs.add(cb_pay_wxPay);
        }
        if (cb_pay_alPay != null) {
            list_cbs.add(cb_pay_alPay);
        }
        if (cb_pay_helppay != null) {
            list_cbs.add(cb_pay_helppay);
        }
        // The bank, wx and al rows are not kept in fields, so they can only be reached through
        // lls.
        LinearLayout view_ll_pay_bank = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_bank));
        if (view_ll_pay_bank!= null) {
            list_lls.add(view_ll_pay_bank);
            // Every row sends its click to the same onClick(View), which has to tell the rows
            // apart by the view passed in.
            view_ll_pay_bank.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPayView_.this.onClick(view);
                }

            }
            );
        }
        if (ll_pay_loan!= null) {
            list_lls.add(ll_pay_loan);
            ll_pay_loan.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPayView_.this.onClick(view);
                }

            }
            );
        }
        LinearLayout view_ll_pay_wx = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_wx));
        if (view_ll_pay_wx!= null) {
            list_lls.add(view_ll_pay_wx);
            view_ll_pay_wx.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPayView_.this.onClick(view);
                }

            }
            );
        }
        LinearLayout view_ll_pay_al = ((LinearLayout) hasViews.findViewById(R.id.ll_pay_al));
        if (view_ll_pay_al!= null) {
            list_lls.add(view_ll_pay_al);
            view_ll_pay_al.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPayView_.this.onClick(view);
                }

            }
            );
        }
        if (ll_pay_helppay!= null) {
            list_lls.add(ll_pay_helppay);
            ll_pay_helppay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPayView_.this.onClick(view);
                }

            }
            );
        }
        // tv_pay_more gets the shared click handler but is not added to lls.
        View view_tv_pay_more = hasViews.findViewById(R.id.tv_pay_more);
        if (view_tv_pay_more!= null) {
            view_tv_pay_more.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MyPayView_.this.onClick(view);
                }

            }
            );
        }
        // The lists are assigned only after all lookups, so init() sees them complete.
        cbs = list_cbs;
        lls = list_lls;
        // init() runs last, once fields, lists and listeners are all in place.
        init();
    }

}
