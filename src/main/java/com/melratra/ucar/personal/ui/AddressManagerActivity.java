/*
 * Lists saved addresses of the type chosen by two tabs and lets the user add, edit or delete them.
 * loadData fetches all addresses through the invoice model into addressBeanList, and load rebuilds
 * the on-screen list from that cached list for the current type, with an add footer at the end.
 * Switching tabs changes type and calls load again without a network call. The footer and each
 * row's detail icon open AddressAddActivity_ for a result, and an OK result refetches. Tapping a
 * row asks for confirmation, then deletes it and shows the list the server returns.
 */
package com.melratra.ucar.personal.ui;

import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.invoice.AddressBean;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.InvoiceModel;
import com.melratra.ucar.utils.model.interfaces.IInvoiceModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_address_manage")
public class AddressManagerActivity extends BaseActivity {
    /**
     * Half the window width; it is both the tab indicator's width and the distance the indicator
     * slides between tabs.
     */
    private int indexWidth;
    @ViewById
    LinearLayout ll_context;
    @ViewById
    View vw_index;
    @Bean(InvoiceModel.class)
    IInvoiceModel model;
    private final int REQUESTCODE_CREATE = 1;
    private String type = "VATINVOICE_PRO";
    private List<AddressBean> addressBeanList;

    @AfterViews
    public void init() {
        indexWidth = MyUtils.getWindowWidth(this) / 2;
        // Sizes the indicator to cover exactly one of the two tabs, 3dp tall.
        vw_index.setLayoutParams(new RelativeLayout.LayoutParams(
                indexWidth, MyUtils.dip2px(this, 3)));
        loadData();
    }

    /**
     * Replaces the cached list only when the response and its data are non-null; otherwise the old
     * list and rows stay on screen.
     */
    private void loadData() {
        RxUtils
                .observable(model.load())
                .subscribe(new RxSubscriber<Rsp<List<AddressBean>>>(this) {
                    @Override
                    protected void next(Rsp<List<AddressBean>> listRsp) {
                        if (listRsp != null && listRsp.getData() != null) {
                            addressBeanList = listRsp.getData();
                            load();
                        }
                    }
                });
    }

    private void load() {
        // Clears the container first so that repeated calls (tab switch, reload, delete) do not
        // stack duplicate rows; if addressBeanList is null the container stays empty with no
        // footer.
        ll_context.removeAllViews();
        if (addressBeanList != null) {
            Flowable
                    .fromIterable(addressBeanList)
                    .filter(new Predicate<AddressBean>() {
                        @Override
                        public boolean test(AddressBean addressBean) throws Exception {
                            // Keeps only addresses whose type matches the selected tab's type
                            // string.
                            return addressBean.getType().equals(type);
                        }
                    })
                    .map(new Function<AddressBean, View>() {
                        @Override
                        public View apply(AddressBean addressBean) throws Exception {
                            return generateView(addressBean);
                        }
                    })
                    .compose(MyUtils.<View>applySchedulers())
                    .subscribe(new MySubscriber<View>(this) {
                        @Override
                        protected void next(View view) {
                            ll_context.addView(view);
                        }

                        @Override
                        protected void complete() {
                            super.complete();
                            View footView = getLayoutInflater().inflate(R.layout.per_address_manage_add, ll_context, false);
                            // The id -1 marks the footer as "create new" for MyClick.
                            footView.setOnClickListener(new MyClick(-1));
                            ll_context.addView(footView);
                        }
                    });
        }
    }

    @CheckedChange(resName = {"rb_1", "rb_2"})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both buttons fire on a change, so acting only on the newly checked one keeps each tap
        // from being handled twice.
        if (isChecked) {
            float from = 0, to = 0;
            int id = buttonView.getId();
            if (id == R.id.rb_1) {
                from = indexWidth;
                to = 0;
                // Example: with a 1080px window, indexWidth is 540, so choosing rb_1 slides the
                // indicator from 540 back to 0 and choosing rb_2 slides it from 0 to 540.
                type = "VATINVOICE_PRO";
            } else if (id == R.id.rb_2) {
                from = 0;
                to = indexWidth;
                type = "VATINVO";
            }
            final TranslateAnimation ta = new TranslateAnimation(from, to, 0, 0);
            // Without fill-after the indicator would jump back to its start once the 200ms
            // animation ends.
            ta.setFillAfter(true);
            ta.setDuration(200);
            vw_index.startAnimation(ta);
            // Refilters the cached list for the new type; no data is fetched.
            load();
        }
    }

    private View generateView(AddressBean addressBean) {
        View view = getLayoutInflater().inflate(R.layout.per_adapter_address, ll_context, false);
        ((TextView) view.findViewById(R.id.tv_takeover_name)).setText(addressBean.getReceiveName());
        ((TextView) view.findViewById(R.id.tv_takeover_address)).setText(addressBean.getReceiveAddr() + addressBean.getReceiveAddrDetail());
        // The current address shows both marks; iv_current is removed from layout when not
        // current, while the check icon only hides and keeps its space.
        view.findViewById(R.id.iv_current).setVisibility(addressBean.isCurrent() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.iv_address_check).setVisibility(addressBean.isCurrent() ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.iv_select_address_detail).setOnClickListener(new MyClick(addressBean.getId()));
        // A plain tap on the row leads to the delete confirmation, while the detail icon leads to
        // the editor.
        view.setOnClickListener(new MyLongClick(addressBean.getId()));
        return view;
    }

    @OnActivityResult(REQUESTCODE_CREATE)
    public void onResult(int resultCode) {
        // Any other result code, such as a cancelled edit, leaves the list as it is.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    /**
     * Opens the add/edit screen; id -1 means a new address, any other id means editing that cached
     * address.
     */
    private class MyClick implements View.OnClickListener {
        private int id;

        public MyClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            final Bundle bundle = new Bundle();
            if (id != -1) {
                // Looks the address up in the cached list by id; if none matches, the bundle
                // carries only the type, as for a new address.
                for (AddressBean addressBean : addressBeanList)
                    if (addressBean.getId() == id) {
                        bundle.putParcelable("data", addressBean);
                        break;
                    }
            }
            // The editor receives the current tab's type so the address belongs to the list being
            // viewed.
            bundle.putString("type", type);
            MyUtils.openActivityForResult(AddressManagerActivity.this, AddressAddActivity_.class, bundle, REQUESTCODE_CREATE);
        }
    }

    private class MyLongClick implements View.OnClickListener {
        private int id;

        public MyLongClick(int id) {
            this.id = id;
        }

        /**
         * Asks for confirmation; delete runs only when the right-hand (confirm) button is pressed.
         */
        @Override
        public void onClick(View v) {
            ConfirmDialog.showDialog(AddressManagerActivity.this, "提示", "你确定删除这条发票信息吗?", "取消", "确定", null,new ConfirmDialog.OnRightListener() {
                @Override
                public void onClick(ConfirmDialog dialog) {
                    delete(id);
                }
            });
        }
    }

    /**
     * Deletes the address by id, then takes the response's data as the new cached list and redraws
     * it.
     */
    private void delete(int id) {
        RxUtils
                .observable(model.delete(String.valueOf(id)))
                .subscribe(new RxSubscriber<Rsp<List<AddressBean>>>(this) {
                    @Override
                    protected void next(Rsp<List<AddressBean>> rsp) {
                        toast("删除成功");
                        addressBeanList = rsp.getData();
                        load();
                    }
                });
    }
}
