/*
 * Runs the new-tire purchase screen. On creation it fetches, with the user's token, the tire
 * model/brand catalogue, the tread pattern list and the part list, and keeps each in a field that
 * later dialogs and requests read. Two bottom dialogs with wheel pickers let the user pick a model
 * and brand (two linked wheels) and a pattern; each choice is stored in fields and shown in a
 * label. Changing the count, or a choice while the count is above zero, posts a price query built
 * from those fields, shows the total, enables the confirm button and keeps the response for the
 * next screen. A pattern picked on a separate list screen arrives as an EventBus event, so the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.melratra.ucar.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.AddSquarePartsLvAdapter;
import com.melratra.ucar.adapter.BuyTireSearchPriceLvAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.AddPartsResponse;
import com.melratra.ucar.bean.BuyTireOrderItems;
import com.melratra.ucar.bean.BuyTireSearchPriceRequest;
import com.melratra.ucar.bean.BuyTireSearchPriceResponse;
import com.melratra.ucar.bean.Figure;
import com.melratra.ucar.bean.FigureResponse;
import com.melratra.ucar.bean.ModelBrand;
import com.melratra.ucar.bean.ModelBrandResponse;
import com.melratra.ucar.bean.TireParts;
import com.melratra.ucar.eventbus.FigureEvent;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UcarTools;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;
import com.melratra.ucar.widget.wheel.OnWheelChangedListener;
import com.melratra.ucar.widget.wheel.OnWheelScrollListener;
import com.melratra.ucar.widget.wheel.WheelView;
import com.melratra.ucar.widget.wheel.adaoters.AbstractWheelTextAdapter;
import com.melratra.ucar.widget.wheel.adaoters.ArrayWheelAdapter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as an item click listener for the order items of the last price response; a click
 * removes that item.
 */
public class TirePurchaseActivity extends BaseActivity
        implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_purchaseSuit_suitName)
    TextView tv_suitName;
    @Bind(R.id.tv_purchaseSuit_plus)
    TextView tv_suit_plus;
    @Bind(R.id.tv_purchaseSuit_minus)
    TextView tv_suit_minus;
    @Bind(R.id.tv_purchaseSuit_number)
    TextView tv_suit_result;

    @Bind(R.id.tire_type)
    LinearLayout tire_type;
    @Bind(R.id.tire_figure)
    LinearLayout tire_figure;
    @Bind(R.id.select_figure)
    TextView select_figure;
    @Bind(R.id.select_type)
    TextView select_type;
    @Bind(R.id.btn_tirePurchase_sure)
    Button btn_tireP_sure;
    @Bind(R.id.tv_tirepurchase_allFee)
    TextView tv_tirepurchase_allFee;
    /**
     * Part list from the part request; it is only scanned for the suit part's id.
     */
    private List<TireParts> list_parts;
    private ListView listview_parts;

    private String tireModel;
    private String tireBrand;
    /**
     * Set only by the model dialog's confirm button, from the chosen brand entry; stays 0 until
     * then.
     */
    long tireId;

    String stripeUrl;
    /**
     * Pattern id delivered by FigureEvent; it is copied straight into figure_id, which is the
     * value actually sent.
     */
    private long stripeId;
    private String stripeName;
    private String stripeCode;

    /**
     * Re-read from the count label at the start of every Click, so the label text is what the
     * count really is.
     */
    private int suit_number;
    /**
     * Id of the part whose name matches the suit name; stays 0 when no part matches.
     */
    long suit_partId;

    private LoadingDialog wait_dialog;
    private AddSquarePartsLvAdapter addpartsAdapter;

    List<BuyTireSearchPriceRequest> list_new;
    private BuyTireSearchPriceLvAdapter btspAdapter;
    List<BuyTireOrderItems> list_tireOredrItems;

    List<ModelBrand> arrayList;
    /**
     * Model/brand catalogue, null until a successful response; while null, the model dialog does
     * not open.
     */
    List<ModelBrand> lists;
    /*滚轮上显示的文字，型号*/
    List<String> model;
    /*滚轮上显示的文字，品牌*/
    List<String> type;
    /**
     * Shared by both pickers; each opening replaces it, so every dismiss call acts on the most
     * recently opened dialog.
     */
    Dialog dialog;

    Button wheel_ok;
    Button wheel_exit;
    Button figure_ok;
    Button figure_exit;
    /** 所有花纹*/
    List<Figure> list;
    long figure_id;

    /**
     * Brand names per model, indexed [model][brand] in the same order as model and lists; rebuilt
     * each time the model dialog opens.
     */
    String [][]cities;
    TextView figure_icon;

    double remove_price;

    /**
     * Last successful price response; the confirm button passes it whole to the next screen.
     */
    BuyTireSearchPriceResponse.BuyTireData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view in it.
        setContentView(R.layout.activity_tire_purchase);
        ButterKnife.bind(this);
        // 注册EventBus
        EventBus.getDefault().register(this);

        // Created before the requests start, because addSpareparts and getTireSearchPrice show it.
        wait_dialog = new LoadingDialog(this);

        /*填充滚轮型号品牌*/
        getModelType();

        /*获取滚轮花纹集合*/
        getFigure();
        /*获取型号品牌*/
        getTireMessage();
        // Of the four startup requests, only this one shows the loading dialog.
        addSpareparts();
    }

    @OnClick({R.id.tire_type,R.id.tire_figure,R.id.tv_purchaseSuit_plus,
    R.id.tv_purchaseSuit_minus,R.id.btn_tirePurchase_sure})
     void Click(View view){

        // The label only ever holds digits written by this method, so parsing it recovers the
        // current count.
        suit_number =  Integer.valueOf(tv_suit_result.getText().toString());

        switch (view.getId()){
            // 型号/规格
            case R.id.tire_type:
                WheelPopupWindow();
                break;
            // 条纹花纹
            case R.id.tire_figure:
                SelectFigure();
                break;
            // 套装数量＋
            case R.id.tv_purchaseSuit_plus:

                // Adding is refused while either label still shows its default placeholder,
                // meaning no model/brand or no pattern has been chosen yet; the count stays
                // unchanged.
                if(getTvStr(select_type).equals("型号/品牌")
                        || getTvStr(select_figure).equals("花纹选择")){
                    mToast("未选择购买轮胎参数");
                    return;
                }
                // Example: label 2 becomes 3, then a price query is sent for 3.
                suit_number++;
                tv_suit_result.setText(suit_number+"");
                getTireSearchPrice();
                break;
            // 套装数量-
            case R.id.tv_purchaseSuit_minus:
                // A count of 0 cannot go lower; the screen is just put back into its zero state
                // with a grey, disabled confirm button.
                if(suit_number == 0){
                    tv_suit_result.setText("0");
                    tv_tirepurchase_allFee.setText("0.00");
                    btn_tireP_sure.setEnabled(false);
                    btn_tireP_sure.setBackgroundResource(R.drawable.bg_grey_button);
                    return;
                }
                // Example: 1 goes to 0 and takes the reset branch with no query; 3 goes to 2,
                // updates the label and queries the price for 2.
                suit_number--;
                if(suit_number == 0){
                    tv_suit_result.setText("0");
                    tv_tirepurchase_allFee.setText("0.00");
                    btn_tireP_sure.setEnabled(false);
                    btn_tireP_sure.setBackgroundResource(R.drawable.bg_grey_button);
                    return;
                }
                tv_suit_result.setText(suit_number+"");
                getTireSearchPrice();
                break;

            // 确定
            case R.id.btn_tirePurchase_sure:


                // Sends the last price response to the second purchase screen as a Serializable
                // extra under the key buy_data.
                Intent intent = new Intent(this,TirePurchaseActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("buy_data",data);
                intent.putExtras(bundle);
                startActivity(intent);

                break;

            default:
                break;
        }
    }
    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        // Sets the header title and a right-hand header button, which ButtonClick handles.
        setHead_tv("购买新胎");
        setBtn_next("轮胎提示");
        isShowBtn(true);
    }

    @Override
    public void ButtonClick() {
        super.ButtonClick();
        // The right-hand header button opens the tire tips screen.
        toNext(TiretipActivity.class);
    }



    /**
     * 型号
     */
    private void WheelPopupWindow() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_wheel, null);
        wheel_ok = (Button) view.findViewById(R.id.wheel_ok);
        wheel_exit = (Button) view.findViewById(R.id.wheel_exit);
        WheelView country = (WheelView) view.findViewById(R.id.type);
        // The catalogue has not arrived yet (still pending or failed), so no dialog is shown.
        if (lists == null) {
            return;
        }

        // model gets one label per catalogue entry and cities row i gets entry i's brand names, so
        // wheel positions map straight back to lists indexes in the confirm handler.
        model = new ArrayList<>();
        List<String []> lis = new ArrayList<>();
        for (int i = 0; i < lists.size(); i++) {
            model.add(lists.get(i).getTireModel());

            type = new ArrayList<>();
            for (int j = 0; j < lists.get(i).getTireBrands().size(); j++) {
                type.add(lists.get(i).getTireBrands().get(j).getTireBrand());

            }
            lis.add(type.toArray(new String[lists.get(i).getTireBrands().size()]));
             cities = lis.toArray(new String[lists.size()][lists.get(i).getTireBrands().size()]);
        }
        country.setVisibleItems(7);
        country.setViewAdapter(new CountryAdapter(this));

        final WheelView city = (WheelView) view.findViewById(R.id.brand);
        city.setVisibleItems(7);

        country.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // During a fling the brand wheel is left alone; onScrollingFinished refills it
                // once for the final model instead of once for every item passed.
                if (!scrolling) {
                    updateCities(city, cities, newValue);
                }
            }
        });

        country.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                updateCities(city, cities, country.getCurrentItem());
            }
        });

        country.setCurrentItem(1);

        // 退出按钮
        wheel_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定按钮
        wheel_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wheel positions index model, cities and lists in parallel. For example, model
                // index 2 with brand index 1 shows model[2] and cities[2][1] and takes tireId from
                // the second brand of lists[2].
                int countryId = country.getCurrentItem();
                int cityId = city.getCurrentItem();
                select_type.setText(model.get(countryId) + " " + cities[countryId][cityId]);
                tireModel = model.get(countryId);
                tireBrand = cities[countryId][cityId];
                tireId = lists.get(countryId).getTireBrands().get(cityId).getTireId();

                dialog.dismiss();

                /*选择型号，自动搜索价格（如果数量不为0）*/
                if(!getTvStr(tv_suit_result).equals("0")){
                    getTireSearchPrice();
                }
            }
        });
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // Full-width content with wrapped height makes the picker a sheet as wide as the screen.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full display height pushes the dialog toward the bottom edge of the
        // screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the window before show.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
    /**
     * Replaces the brand wheel's items with the brands of the model at index and preselects the
     * middle one: 5 brands gives index 2, 1 brand gives index 0.
     */
    private void updateCities(WheelView city, String[][] cities, int index) {
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this, cities[index]);
        city.setViewAdapter(adapter);
        city.setCurrentItem(cities[index].length / 2);
    }
    /**
     * A single flag shared by the wheel listeners of both dialogs; it is true only between scroll
     * start and scroll finish.
     */
    private boolean scrolling = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An empty item list is left untouched; otherwise the clicked item is removed and
        // btspAdapter redraws.
        if(list_tireOredrItems.size() == 0){
            return;
        }

        list_tireOredrItems.remove(position);
        btspAdapter.notifyDataSetChanged();


    }

    /**
     * 花纹选择
     */
    private void SelectFigure() {
        View view = getLayoutInflater().inflate(R.layout.popupwindow_figure, null);
        figure_ok = (Button) view.findViewById(R.id.figure_ok);
        figure_exit = (Button) view.findViewById(R.id.figure_exit);
        figure_icon = (TextView) view.findViewById(R.id.figure_icon);
        // The pattern list has not arrived yet, so no dialog is shown.
        if (list == null) {
            return;
        }
        // Built in the same order as list, so a wheel index selects both the displayed name and
        // the matching pattern entry.
        final List<String> figurelist = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            figurelist.add(list.get(i).getStripeName());
        }

        final WheelView figure_select = (WheelView) view.findViewById(R.id.figure_select);
        figure_select.setVisibleItems(7);
        figure_select.setViewAdapter(new CountryAdapters(this));

        figure_select.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                }
            }
        });
        figure_select.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }
            @Override
            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
            }
        });
        figure_select.setCurrentItem(0);

        // 花纹图标的响应事件跳转逻辑
        figure_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext(FigureListActivity.class);
                dialog.dismiss();
            }
        });
        // 退出按钮
        figure_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定按钮
        figure_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One wheel index reads both figurelist and list, which share the same order.
                int countryId = figure_select.getCurrentItem();
                select_figure.setText(figurelist.get(countryId));

                stripeName = figurelist.get(countryId);
                figure_id = list.get(countryId).getStripeId();
                stripeCode = list.get(countryId).getStripeCode();
                stripeUrl = list.get(countryId).getStripeUrl();

                dialog.dismiss();

                /*选择花纹，自动搜索价格（如果数量不为0）*/
                if(!getTvStr(tv_suit_result).equals("0")){
                    getTireSearchPrice();
                }
            }
        });

        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 花纹的adapter
     */
    private class CountryAdapters extends AbstractWheelTextAdapter {
        /**
         * Constructor
         */
        protected CountryAdapters(Context context) {
            // Reads the activity's list field directly, so the wheel shows whatever that field
            // holds when it draws.
            super(context, R.layout.country_layout, NO_RESOURCE);
            setItemTextResource(R.id.country_name);
        }
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // The item count follows the current size of the pattern list.
            return list.size();
        }
        @Override
        protected CharSequence getItemText(int index) {
            return list.get(index).getStripeName();
        }
    }
    /**
     * 型号的adapter
     */
    private class CountryAdapter extends AbstractWheelTextAdapter {
        /**
         * Constructor
         */
        protected CountryAdapter(Context context) {
            super(context, R.layout.country_layout, NO_RESOURCE);
            setItemTextResource(R.id.country_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            // The item count follows model, which WheelPopupWindow rebuilds just before it sets
            // this adapter.
            return model.size();
        }
        @Override
        protected CharSequence getItemText(int index) {
            return model.get(index);
        }
    }

    /**
     * 添加spareparts
     */
    private void addSpareparts() {
        // Shown here and dismissed in both the success and the error callback.
        wait_dialog.show();
        String url = "http://203.0.113.10:8180/ucar-driver/part/v1_0_0/list?partType=TIRE_BUY";
        NetRequest.newRequest(url)
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, AddPartsResponse.class, new RequestListener<AddPartsResponse>() {
                    @Override
                    public void requestSuccess(AddPartsResponse result) {
                        wait_dialog.dismiss();
                        // These handlers treat code 0 as success; any other code shows the server
                        // message.
                        if (result.getCode() == 0) {
                            list_parts = result.getData();

                            // If several parts carry the suit name, the last one wins; if none
                            // does, suit_partId keeps its previous value (0 at first).
                            for(int i=0;i<list_parts.size();i++){
                                if(list_parts.get(i).getPartName().equals("套装")){
                                    suit_partId = list_parts.get(i).getPartId();
                                }
                            }

                        } else {
                            mToast("连接不成功" + result.getMsg());

                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        wait_dialog.dismiss();
                        mToast("连接失败" + e.toString());
                    }
                });

    }
    /**
     * 接收选中的花纹
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(FigureEvent event){

        String msg = event.getStripeName();
        // ThreadMode.MainThread makes this label update run on the UI thread, whatever thread
        // posted the event.
        select_figure.setText(msg);
        stripeId = event.getStripeId();
        figure_id = stripeId;
    }
    public void updateCheck(){

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    private void getFigure(){
        String url = "http://203.0.113.10:8180/ucar-driver/stripe/v1_0_0/list";
        String token = new UserMessage(this).getToken();
        NetRequest.newRequest(url)
                .addHeader("token",token)
                .get(this, FigureResponse.class, new RequestListener<FigureResponse>() {
                    @Override
                    public void requestSuccess(FigureResponse result) {
                        // Logs the received pattern list as JSON under the tag msg.
                        Log.i("msg", JsonUtils.toJson(result.getData()));
                        if(result.getCode() == 0){
                            // The list is replaced only on code 0; otherwise the previous value
                            // stays, which is null at startup.
                            list = result.getData();

                        }else{
                            mToast("请求不成功"+result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        mToast("网络异常，请稍后");
                    }
                });

    }

    private void getModelType(){
        String url = "http://203.0.113.10:8180/ucar-driver/tire/v1_0_0/list";
        NetRequest.newRequest(url)
                .addHeader("token",new UserMessage(this).getToken())
                .get(this, ModelBrandResponse.class, new RequestListener<ModelBrandResponse>() {
                    @Override
                    public void requestSuccess(ModelBrandResponse result) {
                       if(result.getCode() == 0){
                           // The catalogue is replaced only on code 0; otherwise lists keeps its
                           // previous value.
                           lists = result.getData();
                       }else{
                           mToast("请求不成功"+result.getMsg());
                       }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        mToast("网络异常");
                    }
                });
    }

    /**
     * 获取品牌，标识id
     */
    private void getTireMessage(){
        String url = "http://203.0.113.10:8180/ucar-driver/tire/v1_0_0/list";
        String token = new UserMessage(this).getToken();
        NetRequest.newRequest(url)
                .addHeader("token",token)
                .get(this,ModelBrandResponse.class, new RequestListener<ModelBrandResponse>() {
                    @Override
                    public void requestSuccess(ModelBrandResponse result) {
                        if(result.getCode() == 0){
                            // Writes the same lists field as getModelType, so whichever successful
                            // response arrives last is kept.
                            lists = result.getData();

                        }else{
                            mToast("请求不成功，"+result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError e) {
                        mToast("网路异常");
                    }
                });
    }
    /**
     * 获取购买轮胎价格的方法
     */
    private void getTireSearchPrice(){
        // Shown here and dismissed in both the success and the error callback.
        wait_dialog.show();
        String url = "http://203.0.113.10:8180/ucar-driver/order/tire/v1_0_0/fetch/buy/price";

        /*购买轮胎参数的JavaBean*/
        BuyTireSearchPriceRequest PriceRequest = getBuyTireSearchPriceRequest();
        /*将参数转成 json */
        String json_buytire = JsonUtils.toJson(PriceRequest);
        JSONObject params;
        try {
             params = new JSONObject(json_buytire);

            NetRequest.newRequest(url)
                    .addHeader("token",new UserMessage(this).getToken())
                    .json(params)
                    .post(this, BuyTireSearchPriceResponse.class, new RequestListener<BuyTireSearchPriceResponse>() {
                        @Override
                        public void requestSuccess(BuyTireSearchPriceResponse result) {
                            wait_dialog.dismiss();
                            if(result.getCode() == 0) {
                                // Keeps the response for the confirm button, then enables that
                                // button with a red background.
                                data = result.getData();
                                btn_tireP_sure.setEnabled(true);
                                btn_tireP_sure.setBackgroundResource(R.drawable.shape_roundcorner_red);

                                // This list is what onItemClick removes items from.
                                list_tireOredrItems = result.getData().getBuyTireOrderInfo().getBuyTireOrderItems();
                                // The "0.00" pattern always shows two decimals: 1234.5 becomes
                                // "1234.50" and 0 becomes "0.00".
                                tv_tirepurchase_allFee.setText(new DecimalFormat("0.00")
                                        .format(result.getData().getBuyTirePriceInfo().getTotalPrice())+"");

                                // 保存数据
                                String result_priceInfo = JsonUtils.toJson(result.getData().getBuyTirePriceInfo());
                                String result_tireorderItems = JsonUtils.toJson(result.getData().getBuyTireOrderInfo().getBuyTireOrderItems());
                                // Price info and order items are stored as JSON strings under two
                                // keys in the private "user" preferences; commit writes them
                                // synchronously.
                                SharedPreferences sp = getSharedPreferences("user",MODE_PRIVATE);
                                SharedPreferences.Editor editor = sp.edit();
                                editor.putString("result_priceInfo",result_priceInfo);
                                editor.putString("result_tireorderItems",result_tireorderItems);
                                editor.commit();

                            }else{
                                // The toast shows both the result code and the server message.
                                mToast("请求不成功，"+result.getCode()+"==="+result.getMsg());
                            }
                        }

                        @Override
                        public void requestError(VolleyError e) {
                            wait_dialog.dismiss();
                            mToast("网路异常");
                        }
                    });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 购买轮胎所需要的参数
     */
    private BuyTireSearchPriceRequest getBuyTireSearchPriceRequest(){
        BuyTireSearchPriceRequest buyTireRequest = new BuyTireSearchPriceRequest();
        // The driver id comes from the stored user data, and position and address come from
        // AppApplication's static getters.
        long userId = new UserMessage(this).getUserId();
        buyTireRequest.setDriverId(userId);
        buyTireRequest.setDriverLat(AppApplication.getLatitude());
        buyTireRequest.setDriverLng(AppApplication.getLongitude());
        buyTireRequest.setDriverLocation(AppApplication.getAddress());
        String cityCode = new UcarTools(this).getCityCode();
        // The stored city code is parsed as an integer, so it must be numeric text.
        buyTireRequest.setLocationCode(Integer.valueOf(cityCode));
        buyTireRequest.setLocationName(AppApplication.getCity());

        List<BuyTireOrderItems> listss = new ArrayList<>();

        BuyTireOrderItems buyTireOrderItems = new BuyTireOrderItems();
        buyTireOrderItems.setTireId(tireId);
        buyTireOrderItems.setTireModel(tireModel);
        buyTireOrderItems.setTireBrand(tireBrand);
        buyTireOrderItems.setStripeId(figure_id);
        buyTireOrderItems.setStripeName(stripeName);
        buyTireOrderItems.setStripeCode(stripeCode);
        // The stripe text is always sent empty.
        buyTireOrderItems.setStripeText("");
        buyTireOrderItems.setStripeUrl(stripeUrl);

        List<TireParts> list_part = new ArrayList<>();
        TireParts partsBea = new TireParts();
        // The part entry is added only when the count is not 0. For example, a count of 4 sends
        // one part with suit_partId, number 4 and unit "条"; a count of 0 sends an empty part list.
        if(suit_number != 0){
            partsBea.setPartId(suit_partId);
            partsBea.setPartName("数量");
            partsBea.setPartNumber(suit_number);
            partsBea.setPartUnit("条");
            list_part.add(partsBea);
        }
        buyTireOrderItems.setTireParts(list_part);
        // Each request carries exactly one order item, built from the current selections.
        listss.add(buyTireOrderItems);
        buyTireRequest.setBuyTireOrderItems(listss);
        return buyTireRequest;
    }
}
