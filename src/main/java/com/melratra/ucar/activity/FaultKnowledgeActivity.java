/*
 * Shows the details of one dashboard signal, chosen by the "signal_id" long extra that
 * InstrumentActivity puts on the launch intent. onCreate binds the views, reads the user's token
 * and, when the id is non-zero, calls getLamp. getLamp fetches the detail with a token header and
 * fills the image, title and description views from the response. A loading dialog is shown before
 * the request and dismissed in both the success and the error callback.
 */
package com.melratra.ucar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.NetworkImageView;
import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.GetLampResponse;
import com.melratra.ucar.network.ImageloaderManager;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

public class FaultKnowledgeActivity extends BaseActivity {

    @Bind(R.id.lv_faultdes)
    TextView lv_faultdes;
    @Bind(R.id.iv_lampdetail)
    NetworkImageView iv_lampdetail;
    @Bind(R.id.tv_lampDetailTitle)
    TextView tv_lampDetailTitle;
    private long signal_Id;
    private String token;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fault_knowledge);
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        Intent intent = getIntent();
        // A missing "signal_id" yields the default 0, which the check below treats as no signal,
        // so no request is made and the views stay empty.
        signal_Id = intent.getExtras().getLong("signal_id", 0L);
        token = new UserMessage(this).getToken();
        if (signal_Id != 0) {
            getLamp(signal_Id);
        }

    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("仪表提示详情界面");
        isShowBtn(false);
    }

    /**
     * The request runs asynchronously, and its callbacks write later to the views bound in
     * onCreate.
     */
    private void getLamp(long signal_Id) {
        dialog.show();
        String url = "http://203.0.113.10:8180/ucar-driver/signal/v1_0_0/detail?signalId=" + signal_Id;
        NetRequest.newRequest(url).addHeader("token", token).get(this, GetLampResponse.class, new RequestListener<GetLampResponse>() {
            @Override
            public void requestSuccess(GetLampResponse result) {
                dialog.dismiss();
                // Code 0 is the success code; any other code leaves the views unfilled and only
                // shows a toast.
                if (result.getCode() == 0) {
                    ImageloaderManager.LoadPicture(FaultKnowledgeActivity.this, iv_lampdetail, result.getData().getSignalUrl());
                    tv_lampDetailTitle.setText(result.getData().getSignalTitle());
                    lv_faultdes.setText(result.getData().getSignalTextResultList());
                } else {
                    mToast("指示获取失败");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                // On a network error only the dialog is dismissed; no message is shown and the
                // views stay empty.
                dialog.dismiss();
            }
        });
    }
}
