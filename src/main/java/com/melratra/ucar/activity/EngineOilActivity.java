/*
 * Product picker for one maintenance item. It posts the categories from its intent to the product
 * endpoint, turns each returned goods entry into one list row per product, and shows the rows.
 * Tapping a row attaches that product to the maintenance entity, saves the entity as JSON under
 * "goods" in the "user" preferences and closes the screen.
 */
package com.melratra.ucar.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.EngineAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.EngineBean;
import com.melratra.ucar.bean.EngineResponse;
import com.melratra.ucar.bean.GoodsEntity;
import com.melratra.ucar.bean.MaintainContentListEntity;
import com.melratra.ucar.bean.ProductsEntity;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngineOilActivity extends BaseActivity {
    @Bind(R.id.purse_convert)
    ListView engine_list;
    /**
     * Rows built from the response. The list is created empty in onCreate and never cleared, so a
     * second getProduct call would append its rows after the existing ones.
     */
    private List<GoodsEntity> list;
    /**
     * Only page 1 with a page size of 10 is requested; nothing in this class advances currentPage.
     */
    int currentPage = 1;
    int pageSize = 10;
    /**
     * Must hold a JSON array string, because getProduct parses it with JSONArray.
     */
    String goodsCategories;
    GoodsEntity goodsEntity;
    /**
     * Entity from the "bean" extra; it receives the chosen product and is the object that gets
     * saved, so a null extra fails on item click.
     */
    MaintainContentListEntity maintain ;
    SharedPreferences sp ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crophead);
        ButterKnife.bind(this);
        // The extras must be present; a missing bundle throws when goodsCategories is read.
        Bundle bundle = getIntent().getExtras();
        goodsCategories = bundle.getString("goodsCategories");
        maintain = (MaintainContentListEntity) bundle.getSerializable("bean");
        list = new ArrayList<>();
        getProduct();
    }
    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("轮胎花纹");
    }

    private void getProduct() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", currentPage);
            jsonObject.put("pageSize", pageSize);
            // A malformed categories string throws JSONException here, which the catch below
            // handles, so no request is sent and the list stays empty.
            JSONArray jsonArray = new JSONArray(goodsCategories);
            jsonObject.put("goodsCategories",jsonArray);
            NetRequest.newRequest("http://203.0.113.20:8180/ucar-driver/maintain/v1_0_0/product")
                    .addHeader("token", new UserMessage(EngineOilActivity.this).getToken())
                    .json(jsonObject)
                    .post(EngineOilActivity.this, EngineResponse.class, new RequestListener<EngineResponse>() {

                        @Override
                        public void requestSuccess(EngineResponse result) {
                            if (result.getCode() == 0) {
                                // Each goods entry contributes one row per product; for example,
                                // two entries with 3 and 1 products give 4 rows, the first three
                                // sharing brand, name, content and image.
                                for (int i =0 ;i<result.getData().size();i++){
                                    EngineBean engineBean = result.getData().get(i);

                                    for (int j=0;j<result.getData().get(i).getProducts().size();j++){
                                        // A fresh object is created for each product, so the list
                                        // entries are distinct even though the field is reused.
                                        goodsEntity = new GoodsEntity();
                                        goodsEntity.setBrandName(engineBean.getGoodsBrand().getBrandName());
                                        goodsEntity.setGoodsName(engineBean.getGoodsName());
                                        goodsEntity.setGoodsContent(engineBean.getGoodsContent());
                                        goodsEntity.setGoodsShowImg(engineBean.getGoodsShowImg());
                                        // Goods id, product id, number and sell price come from
                                        // the product, so they differ between rows of the same
                                        // goods entry.
                                        ProductsEntity productsEntity = result.getData().get(i).getProducts().get(j);
                                        goodsEntity.setGoodsId(productsEntity.getGoodsId());
                                        goodsEntity.setProductId(productsEntity.getProductId());
                                        goodsEntity.setProductNo(productsEntity.getProductNo());
                                        goodsEntity.setProductSellPrice(productsEntity.getProductSellPrice());
                                        list.add(goodsEntity);
                                    }

                                }

                                final EngineAdapter adapter = new EngineAdapter(EngineOilActivity.this, list);
                                engine_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                ViewUtil.setListViewHeightBasedOnChildren(engine_list, false, false);
                                engine_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        adapter.setSelectItem(position);
                                        // position indexes list directly, which lines up because
                                        // the adapter was built from this same list.
                                        maintain.setGoods(list.get(position));
                                        sp = getSharedPreferences("user", MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("goods",JsonUtils.toJson(maintain));
                                        // commit writes synchronously, so the value is stored
                                        // before finish closes the screen.
                                        editor.commit();
                                        finish();
                                    }
                                });
                            } else {
                                // Shows the server message followed directly by the code; for
                                // example, message "fail" with code 2 displays "fail2".
                                mToast(result.getMsg()+result.getCode());
                            }
                        }

                        // Network errors are ignored, leaving an empty list with no message.
                        @Override
                        public void requestError(VolleyError e) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
