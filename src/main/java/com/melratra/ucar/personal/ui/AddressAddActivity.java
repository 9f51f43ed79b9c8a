/*
 * Screen for adding or editing invoice details together with a delivery address. The type extra
 * decides which invoice fields are shown and required: PLAIN needs only a title, other types need
 * a name, and VATINVOICE_PRO also needs address-phone, taxpayer id and bank account. A popup holds
 * three wheels for province, city and district; choosing a province reloads cities, which reloads
 * districts, and confirming writes the joined names into the area field. save checks the fields in
 * order, builds an InvoiceReq and calls create, or update when an existing record was passed in,
 * then returns RESULT_OK.
 */
package com.melratra.ucar.personal.ui;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.user.area.Area;
import com.melratra.api.bean.user.area.City;
import com.melratra.api.bean.user.area.Province;
import com.melratra.api.bean.user.invoice.AddressBean;
import com.melratra.api.bean.user.invoice.InvoiceReq;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.InvoiceModel;
import com.melratra.ucar.utils.model.interfaces.IInvoiceModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.LoopView.LoopView;
import com.melratra.ucar.utils.widget.LoopView.OnItemSelectedListener;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.provider.CityUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 新增地址
 */
@EActivity(resName = "per_activity_address_add")
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    MyTitle mt_title;
    @ViewById
    LinearLayout ll_plain;
    @ViewById
    EditText et_title;
    @ViewById
    TextView tv_right;
    /**
     * These wheels sit in the popup layout, not the activity layout, so initView finds them by
     * hand.
     */
    private LoopView lv_provinces, lv_city, lv_area;
    private PopupWindow popupWindow;
    /**
     * Each list holds the models behind one wheel, index for index with its labels, so a selected
     * wheel position maps straight to a model.
     */
    private List<Province> provinceModels;
    private List<City> cityModels = new ArrayList<>();
    private List<Area> areaModels;
    @ViewById
    EditText et_name;
    @ViewById
    EditText et_namePhone;
    @ViewById
    EditText et_taxpayerId;
    @ViewById
    EditText et_bankAccount;

    @ViewById
    EditText et_receiveName;
    @ViewById
    EditText et_receivePhone;
    @ViewById
    TextView tv_select_area;
    @ViewById
    EditText et_receiveAddrDetail;
    @ViewById
    EditText et_receiveZipCode;
    @ViewById
    CheckBox cb_current;

    @ViewById
    RelativeLayout rl_vat;
    @ViewById
    TextView tv_red1, tv_red2, tv_red3;
    // PLAIN-普通发票，其余为增值税发票，VATINVOICE_PRO-增值税专用发票
    @Extra
    String type;
    /**
     * Null means create mode; otherwise its values are shown in the form and its id is sent with
     * the update.
     */
    @Extra
    AddressBean data;//修改使用
    @Bean(InvoiceModel.class)
    IInvoiceModel model;

    @AfterViews
    public void init() {
        initView();
    }


    private void initView() {
        // PLAIN hides the VAT block; every other type hides the plain title block, and
        // VATINVOICE_PRO also shows the red markers for the fields save then requires.
        if (type.equals("PLAIN")) { //普通发票
            rl_vat.setVisibility(View.GONE);
        } else { //增值税
            if (type.equals("VATINVOICE_PRO")) {
                tv_red1.setVisibility(View.VISIBLE);
                tv_red2.setVisibility(View.VISIBLE);
                tv_red3.setVisibility(View.VISIBLE);
            }
            ll_plain.setVisibility(View.GONE);
        }
        //修改
        if (data == null) {
            mt_title.setTitle("新增发票信息");
            tv_right.setText("保存");
        } else {//数据回显
            mt_title.setTitle("修改发票信息");
            tv_right.setText("修改");
            //收货地址
            et_receiveName.setText(data.getReceiveName());
            et_receivePhone.setText(data.getReceivePhone());
            tv_select_area.setText(data.getReceiveAddr());
            et_receiveAddrDetail.setText(data.getReceiveAddrDetail());
            et_receiveZipCode.setText(data.getReceiveZipCode());
            cb_current.setChecked(data.isCurrent());
            //发票信息
            if (type.equals("PLAIN")) {
                et_title.setText(data.getHeader());
            } else {
                et_name.setText(data.getName());
                et_namePhone.setText(data.getNamePhone());
                et_taxpayerId.setText(data.getTaxpayerId());
                et_bankAccount.setText(data.getBankAccount());
            }
        }

        // The activity is the click listener for the popup's cancel and confirm buttons, handled
        // in onClick.
        View view = getLayoutInflater().inflate(R.layout.per_pop_address_area, null);
        lv_provinces = (LoopView) view.findViewById(R.id.lv_provinces);
        lv_city = (LoopView) view.findViewById(R.id.lv_city);
        lv_area = (LoopView) view.findViewById(R.id.lv_area);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_confirm).setOnClickListener(this);

        lv_provinces.setNotLoop();
        lv_city.setNotLoop();
        lv_area.setNotLoop();
        popupWindow = MyUtils.initPopupWindow(this, view);

        provinceModels = CityUtil.getCurrentProvinceNames(this);

        // Province names are gathered one by one; only on completion are they put on the wheel and
        // the first province's cities loaded, which in turn loads its districts.
        Flowable.fromIterable(provinceModels)
                .compose(MyUtils.<Province>applySchedulers())
                .subscribe(new MySubscriber<Province>(this) {
                    private List<String> list = new ArrayList<>();

                    @Override
                    protected void next(Province provinceModel) {
                        list.add(provinceModel.getProvince_name());
                    }

                    @Override
                    protected void complete() {
                        super.complete();
                        lv_provinces.setItems(list);
                        lv_provinces.setInitPosition(0);
                        updateProvince(provinceModels.get(0).getProvince_id() + "");
                    }
                });
        //市
        lv_provinces.setListener(new LvListener(false));
        //区
        lv_city.setListener(new LvListener(true));
    }

    //加载城市区域数据
    private void updateProvince(final String pId) {
        final List<String> cities = new ArrayList<>();
        // cityModels is replaced once the new list is filled, and its indices must match the
        // labels on the city wheel, because LvListener and onClick look cities up by wheel
        // position.
        final List<City> models = new ArrayList<>();
        // This local data is the city list for the province and hides the data extra inside this
        // method.
        final List<City> data = CityUtil.getCurrentCityNames(this, pId);
        Flowable
                .fromIterable(data)
                .filter(new Predicate<City>() {
                    // Keeps only the first city for each name, so the wheel shows no repeated
                    // labels and models stays index-aligned with cities; a second entry with the
                    // same name is dropped along with its id.
                    @Override
                    public boolean test(City cityModel) throws Exception {
                        //过滤已存在的城市名称
                        if (cities.contains(cityModel.getCity_name()))
                            return false;
                        cities.add(cityModel.getCity_name());
                        //保存城市id
                        models.add(cityModel);
                        return true;
                    }
                })
                .compose(MyUtils.<City>applySchedulers())
                .subscribe(new MySubscriber<City>(this) {
                    @Override
                    protected void complete() {
                        super.complete();
                        // The new list takes effect only after filtering ends, so cities, labels
                        // and the first-city lookup all use the same list.
                        cityModels = models;
                        lv_city.setItems(cities);
                        lv_city.setInitPosition(0);
                        updateCity(cityModels.get(0).getCity_id());
                    }

                    @Override
                    protected void next(City cityModel) {
                    }
                });

    }

    private void updateCity(String cId) {
        // areaModels is swapped only on completion, together with the new district labels.
        final List<Area> models = CityUtil.getCityArea(this, cId);
        Flowable.fromIterable(models)
                .compose(MyUtils.<Area>applySchedulers())
                .subscribe(new MySubscriber<Area>(this) {
                    List<String> list = new ArrayList<>();

                    @Override
                    protected void next(Area areaModel) {
                        list.add(areaModel.getCounty_name());
                    }

                    @Override
                    protected void complete() {
                        super.complete();
                        areaModels = models;
                        lv_area.setItems(list);
                        lv_area.setInitPosition(0);
                    }
                });
    }

    @Click(resName = {"tv_select_area", "tv_right"})
    public void Click(View view) {
        MyUtils.throttleFirst(view);
        if (view.getId() == R.id.tv_select_area) {
            MyUtils.closeKeyboard(this);
            // The keyboard is closed first, then the picker is shown at the bottom of the window.
            popupWindow.showAtLocation(et_title, Gravity.BOTTOM, 0, 0);
        } else if (view.getId() == R.id.tv_right) {
            save();
        }
    }

    //地址选择器
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_confirm) {
            popupWindow.dismiss();
            // Joins the selected province, city and district names with spaces; this text is what
            // save later sends as the address.
            String address =
                    provinceModels.get(lv_provinces.getSelectedItem()).getProvince_name() + " " +
                            cityModels.get(lv_city.getSelectedItem()).getCity_name() + " " +
                            areaModels.get(lv_area.getSelectedItem()).getCounty_name();
            tv_select_area.setText(address);
        } else if (id == R.id.tv_cancel) {
            popupWindow.dismiss();
        }
    }

    /**
     * The province wheel reloads cities, the city wheel reloads districts; the district wheel has
     * no listener because nothing depends on it.
     */
    private class LvListener implements OnItemSelectedListener {
        private boolean isCity;

        public LvListener(boolean isCity) {
            this.isCity = isCity;
        }

        @Override
        public void onItemSelected(int index) {
            if (!isCity) {
                updateProvince(provinceModels.get(index).getProvince_id() + "");
            } else {
                updateCity(cityModels.get(index).getCity_id());
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast, so nothing is sent
     * until every required field passes.
     */
    public void save() {
        InvoiceReq bean = new InvoiceReq();
        bean.setType(type);
        //发票信息
        if (type.equals("PLAIN")) {
            String temp = et_title.getText().toString().trim();
            if (TextUtils.isEmpty(temp)) {
                toast("抬头内容必填");
                return;
            }
            bean.setHeader(temp);
        } else {
            String name = et_name.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                toast("名称不能为空");
                return;
            }
            bean.setName(name);
            String namePhone = et_namePhone.getText().toString().trim();
            // These three fields are required only for VATINVOICE_PRO; other VAT types may send
            // them empty.
            if (type.equals("VATINVOICE_PRO") && TextUtils.isEmpty(namePhone)) {
                toast("地址电话不能为空");
                return;
            }
            bean.setNamePhone(namePhone);

            String taxpayerId = et_taxpayerId.getText().toString().trim();
            if (type.equals("VATINVOICE_PRO") && TextUtils.isEmpty(taxpayerId)) {
                toast("纳税人识别号不能为空");
                return;
            }
            bean.setTaxpayerId(taxpayerId);

            String bankAccount = et_bankAccount.getText().toString().trim();
            if (type.equals("VATINVOICE_PRO") && TextUtils.isEmpty(bankAccount)) {
                toast("开户行及账号不能为空");
                return;
            }
            bean.setBankAccount(bankAccount);
        }
        //收货地址信息
        String receiveName = et_receiveName.getText().toString().trim();
        if (TextUtils.isEmpty(receiveName)) {
            toast("收货人必填");
            return;
        }
        String receivePhone = et_receivePhone.getText().toString().trim();
        if (TextUtils.isEmpty(receivePhone)) {
            toast("手机号码必填");
            return;
        }
        // Accepts exactly 11 digits starting with 1; a 10-digit number or one starting with
        // another digit fails.
        if (!receivePhone.matches("^1\\d{10}$")) {
            toast("请输入正确的手机号");
            return;
        }
        // This text is set only by the picker's confirm or by prefilling in edit mode, so it is
        // empty until one of those has happened.
        String address = tv_select_area.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            toast("地址必填");
            return;
        }
        String receiveAddrDetail = et_receiveAddrDetail.getText().toString().trim();
        if (TextUtils.isEmpty(receiveAddrDetail)) {
            toast("详细地址必填");
            return;
        }
        String receiveZipCode = et_receiveZipCode.getText().toString().trim();
        if (TextUtils.isEmpty(receiveZipCode)) {
            toast("邮政编码必填");
            return;
        }
        bean.setReceiveName(receiveName);
        bean.setReceivePhone(receivePhone);
        bean.setReceiveZipCode(receiveZipCode);
        bean.setReceiveAddr(address);
        bean.setReceiveAddrDetail(receiveAddrDetail);
        bean.setCurrent(cb_current.isChecked());
        //提交
        if (data == null) {
            RxUtils.observable(model.create(bean))
                    .subscribe(getSubscribe());
        } else {//修改
            // The server expects the id as a string, so the number is turned into text.
            bean.setId(data.getId() + "");
            RxUtils.observable(model.update(bean))
                    .subscribe(getSubscribe());
        }

    }

    /**
     * Shared by create and update; the returned list is ignored, and RESULT_OK tells the calling
     * screen that data changed before this one closes.
     */
    public RxSubscriber<Rsp<List<AddressBean>>> getSubscribe() {
        return new RxSubscriber<Rsp<List<AddressBean>>>(this) {
            @Override
            protected void next(Rsp<List<AddressBean>> listRsp) {
                setResult(RESULT_OK);
                MyUtils.finish(AddressAddActivity.this);
            }
        };
    }
}
