/*
 * Lets the user attach an invoice to an order and pick which saved invoice address it uses. The
 * address list comes from the model once and is cached in addressBeanList. load() rebuilds the
 * rows from that cache for the current type (plain or special, switched by the radio group) and
 * sets vatinvo_id to the row marked current. The title-bar click either sends ApplyReq through
 * model.apply and returns the type label and id as the result, or finishes with empty extras when
 * invoicing is unchecked. Tapping a row marks it current on the server and reloads; the detail
 * icon and the footer open the address editor, and an OK result from it also reloads.
 */
package com.melratra.ucar.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.user.invoice.AddressBean;
import com.melratra.api.bean.user.invoice.ApplyReq;
import com.melratra.api.bean.user.invoice.ApplyRsp;
import com.melratra.api.bean.user.invoice.InvoiceReq;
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

import java.math.BigDecimal;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_invoice_manager")
public class InvoiceManagerActivity extends BaseActivity {
    @ViewById
    RadioButton rb_billing_expert;
    @ViewById
    RadioButton rb_billing_ordinary;
    @ViewById
    RadioGroup rg_billing_type;
    @ViewById
    LinearLayout ll_invoice;
    @ViewById
    LinearLayout ll_billing;
    @ViewById
    CheckBox cb_billing;
    @ViewById
    TextView edt_billing_content;
    @ViewById
    TextView edt_billing_money;
    @Bean(InvoiceModel.class)
    IInvoiceModel model;
    @Extra
    String orderId;
    @Extra
    int orderType;
    @Extra
    BigDecimal amount;
    /**
     * Id of the selected address for the shown type; 0 means none. Only generateView sets it to a
     * real id, and click() treats 0 as "no address chosen".
     */
    private int vatinvo_id;
    /**
     * Kept in step with isPLAIN by the radio listener. It is matched against AddressBean.getType()
     * in load(), sent as ApplyReq type, and passed to the address editor.
     */
    private String type = "VATINVO";
    private List<AddressBean> addressBeanList;
    private boolean isPLAIN = true;

    @AfterViews
    protected void onCreate() {
        initView();
        if (OrderType.isOilService(orderType)) {
            edt_billing_content.setText("加油");
        } else if (orderType == 3) {
            edt_billing_content.setText("买胎");
        } else if (orderType == 4) {
            edt_billing_content.setText("轮胎修复");
        } else if (orderType == 17) {
            edt_billing_content.setText("维修");
        }
        // This formatted text, not the amount extra, is what applyInvoice reads back and sends.
        edt_billing_money.setText(MyUtils.setScale(amount));
        loadData();
    }

    private void loadData() {
        RxUtils.observable(model.load())
                .subscribe(new RxSubscriber<Rsp<List<AddressBean>>>(this) {
                    @Override
                    protected void next(Rsp<List<AddressBean>> listRsp) {
                        // A null response or null data leaves the previous cache and rows as they
                        // were.
                        if (listRsp != null && listRsp.getData() != null) {
                            addressBeanList = listRsp.getData();
                            load();
                        }
                    }
                });
    }

    public void initView() {
        rg_billing_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching type rebuilds the list from the cached addresses, with no network
                // call. load() clears vatinvo_id, so only an id of the shown type is selected.
                if (checkedId == R.id.rb_billing_ordinary) {
                    //普票
                    type = "VATINVO";
                    isPLAIN = true;
                    load();
                } else if (checkedId == R.id.rb_billing_expert) {
                    //专票
                    type = "VATINVOICE_PRO";
                    isPLAIN = false;
                    load();
                }
            }
        });
        cb_billing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_billing.setVisibility(View.VISIBLE);
                } else {
                    ll_billing.setVisibility(View.GONE);
                }
            }
        });
    }

    @org.androidannotations.annotations.Click(resName = "tv_right")
    public void click(View view) {
        // Three outcomes: checked with an address applies; checked without one only shows a toast
        // and stays; unchecked finishes.
        if (cb_billing.isChecked() && vatinvo_id != 0) {
            applyInvoice(view);
        } else if (cb_billing.isChecked() && vatinvo_id == 0) {
            toast("请选择收货地址");
        } else if (!cb_billing.isChecked()) {
            // The caller still gets RESULT_OK, but both extras are null, which marks "no invoice".
            back(null, null);
        }
    }

    private void applyInvoice(View view) {
        ApplyReq req = new ApplyReq();
        // Amount and content are taken from the displayed text, trimmed.
        req.setAmount(edt_billing_money.getText().toString().trim());
        req.setContent(edt_billing_content.getText().toString().trim());
        req.setInvoiceid(String.valueOf(vatinvo_id));
        req.setOrderid(orderId);
        req.setType(type);

        RxUtils.observable(model.apply(req))
                .subscribe(new RxSubscriber<Rsp<ApplyRsp>>(this, view) {
                    @Override
                    protected void next(Rsp<ApplyRsp> rsp) {
                        // The result is set only after apply succeeds. The label follows isPLAIN
                        // and the id is vatinvo_id at the moment the response arrives.
                        back(isPLAIN ? "增值税普票" : "增值税专票", String.valueOf(vatinvo_id));
                    }
                });
    }

    private void back(String msg, String invoiceId) {
        Intent intent = new Intent();
        intent.putExtra("invoiceId", invoiceId);
        intent.putExtra("msg", msg);
        setResult(RESULT_OK, intent);
        MyUtils.finish(mActivity);
    }

    private void load() {
        // Old rows and the old selection are cleared first, so a current address of the other type
        // is never kept. Example: plain id 5 and special id 8 are both current; switching to
        // special ends with vatinvo_id 8.
        ll_invoice.removeAllViews();
        vatinvo_id = 0;
        // addressBeanList must already be filled; load() is only reached after a response assigns
        // it.
        Flowable.fromIterable(addressBeanList)
                .filter(new Predicate<AddressBean>() {
                    @Override
                    public boolean test(AddressBean addressBean) throws Exception {
                        // Calls equals on the bean's own type, so each cached bean needs a
                        // non-null type.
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
                        ll_invoice.addView(view);
                    }

                    @Override
                    protected void complete() {
                        super.complete();
                        // 新增
                        View footView = getLayoutInflater().inflate(R.layout.per_address_manage_add, ll_invoice, false);
                        footView.setTag(isPLAIN);
                        footView.setOnClickListener(new MyClick(-1));
                        ll_invoice.addView(footView);
                    }
                });
    }

    private View generateView(AddressBean addressBean) {
        View view = getLayoutInflater().inflate(R.layout.per_adapter_address, ll_invoice, false);
        ((TextView) view.findViewById(R.id.tv_takeover_name)).setText(addressBean.getReceiveName());
        ((TextView) view.findViewById(R.id.tv_takeover_address)).setText(addressBean.getReceiveAddr() + addressBean.getReceiveAddrDetail());
        view.findViewById(R.id.iv_current).setVisibility(addressBean.isCurrent() ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the check icon's space, so the rows stay aligned.
        view.findViewById(R.id.iv_address_check).setVisibility(addressBean.isCurrent() ? View.VISIBLE : View.INVISIBLE);
        if (addressBean.isCurrent()) {
            // If several beans of the shown type are current, the last one in list order wins.
            vatinvo_id = addressBean.getId();
        }
        // The detail icon opens the editor for this address; a tap anywhere else on the row makes
        // it current through update().
        view.findViewById(R.id.iv_select_address_detail).setOnClickListener(new MyClick(addressBean.getId()));
        view.setOnClickListener(new Click(addressBean.getId()));

        return view;
    }

    /**
     * Marks the address current on the server, then refetches the whole list through loadData()
     * instead of using the returned data.
     */
    private void update(int id) {
        InvoiceReq req = new InvoiceReq();
        req.setId(String.valueOf(id));
        req.setCurrent(true);
        RxUtils.observable(model.update(req))
                .subscribe(new RxSubscriber<Rsp<List<AddressBean>>>(this) {
                    @Override
                    protected void next(Rsp<List<AddressBean>> listRsp) {
                        loadData();
                    }
                });
    }

    /**
     * Request code shared by MyClick, which starts the editor, and resultActivity, which handles
     * its result.
     */
    private final int REQ_ADD = 1;

    @OnActivityResult(REQ_ADD)
    public void resultActivity(int resultCode) {
        // Only RESULT_OK triggers a refetch; a cancelled edit keeps the cached list.
        if (resultCode == RESULT_OK) {
            loadData();
        }
    }

    private void delete(int id) {
        RxUtils.observable(model.delete(String.valueOf(id)))
                .subscribe(new RxSubscriber<Rsp<List<AddressBean>>>(this) {
                    @Override
                    protected void next(Rsp<List<AddressBean>> rsp) {
                        // Unlike update(), the list returned by delete replaces the cache
                        // directly, and the rows are rebuilt without another fetch.
                        addressBeanList = rsp.getData();
                        load();
                    }
                });
    }

    private class MyClick implements View.OnClickListener {
        private int id;

        public MyClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            // For an existing id, the matching bean is passed as "data". If no bean matches, the
            // editor opens with only the type.
            if (id != -1) {
                for (AddressBean addressBean : addressBeanList) {
                    if (addressBean.getId() == id) {
                        bundle.putParcelable("data", addressBean);
                        break;
                    }
                }
            }
            bundle.putString("type", type);
            MyUtils.openActivityForResult(mActivity, AddressAddActivity_.class, bundle, REQ_ADD);
        }
    }

    private class Click implements View.OnClickListener {
        private int id;

        public Click(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            update(id);
        }
    }

    private class MyLongClick implements View.OnClickListener {
        private int id;

        public MyLongClick(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            ConfirmDialog.showDialog(mActivity, "提示", "你确定删除这条发票信息吗?", "取消", "确定", null,
                    new ConfirmDialog.OnRightListener() {
                        @Override
                        public void onClick(ConfirmDialog dialog) {
                            delete(id);
                        }
                    });
        }
    }
}
