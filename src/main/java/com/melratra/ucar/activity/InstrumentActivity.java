/*
 * Loads the dashboard panel for the user's truck and lists its signals in a grid whose items open
 * their details. onCreate binds the views, reads the token, starts getInstrument and sets this
 * activity as the grid's click listener. The request queries by the stored truck VIN and truck id.
 * With a 0 code and a non-empty panel remark, panel url and signal array, the remark becomes the
 * header title, the panel image is sized and loaded, and a GridAdapter is built over the signals.
 * onItemClick starts FaultKnowledgeActivity with the tapped signal's id.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.GridAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.InstrumentDataBean;
import com.melratra.ucar.bean.InstrumentResponse;
import com.melratra.ucar.bean.SignalMapBean;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.JsonUtils;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;
import com.loopj.android.image.SmartImageView;

public class InstrumentActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.iv_instrumentPanl)
    SmartImageView iv_instrumentPanl;
    @Bind(R.id.gridview_fault)
    GridView grid_fault;
    private String token;
    private GridAdapter gridAdapter;
    /**
     * The request callback assigns this array and onItemClick indexes it by grid position.
     * Positions match indices because the GridAdapter is built from this same array.
     */
    private SignalMapBean[] singelMap_array;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrument);
        ButterKnife.bind(this);
        token = new UserMessage(this).getToken();
        dialog = new LoadingDialog(this);
        getInstrument();
        // The listener is attached before the request finishes, but the grid has no adapter until
        // the array is set, so no item can be tapped earlier.
        grid_fault.setOnItemClickListener(this);

    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
    }

    private void getInstrument() {
        dialog.show();
        String truckVin = new UserMessage(this).getTruckVin();
        long truckId = new UserMessage(this).getTruckId();
        String url = "http://203.0.113.10:8180/ucar-driver/panel/v1_0_0/query?vin=" + truckVin + "&truckId=" + truckId;
        NetRequest.newRequest(url).addHeader("token", token).get(this, InstrumentResponse.class, new RequestListener<InstrumentResponse>() {
            @Override
            public void requestSuccess(InstrumentResponse result) {
                dialog.dismiss();
                if (result.getCode() == 0) {
                    InstrumentDataBean instrument = result.getData();
                    // The data and the signal array are turned into JSON strings only for the
                    // isNull checks below.
                    String s_data = JsonUtils.toJson(instrument);
                    singelMap_array = instrument.getSignalMap();
                    String array = JsonUtils.toJson(singelMap_array);
                    String pan_url = instrument.getPanelUrl();
                    if (!isNull(s_data)) {
                        if (!isNull(instrument.getPanelRemark()) && !isNull(pan_url) && !isNull(array)) {
                            setHead_tv(instrument.getPanelRemark());
                            // Panel image takes a quarter of the screen height
                            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                            // For example, a 1920-pixel-tall display gives a 480-pixel image
                            // height; integer division drops any remainder.
                            int height = wm.getDefaultDisplay().getHeight() / 4;
                            ViewGroup.LayoutParams lp = iv_instrumentPanl.getLayoutParams();
                            lp.height = height;
                            iv_instrumentPanl.setLayoutParams(lp);
                            iv_instrumentPanl.setImageUrl(pan_url);
                            gridAdapter = new GridAdapter(InstrumentActivity.this, singelMap_array);
                            grid_fault.setAdapter(gridAdapter);
                        } else if (!isNull(instrument.getPanelRemark()) && !isNull(pan_url) && !isNull(array)) {
                            mToast("未查到此车匹配的仪表类型！");
                        }
                    }
                }
            }

            @Override
            public void requestError(VolleyError e) {
                // Errors only dismiss the dialog, leaving the header untitled and the grid empty.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent toFaultKnowledgeActivity = new Intent(InstrumentActivity.this, FaultKnowledgeActivity.class);
        // The key matches the "signal_id" extra that FaultKnowledgeActivity reads in its onCreate.
        toFaultKnowledgeActivity.putExtra("signal_id", singelMap_array[i].getSignalId());
        startActivity(toFaultKnowledgeActivity);
    }
}
