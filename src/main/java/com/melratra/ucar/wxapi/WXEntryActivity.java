package com.melratra.ucar.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.melratra.api.base.RxBus;
import com.melratra.ucar.utils.utils.ModuleHelp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen the WeChat SDK starts with its answer to a sign-in or share request. A granted
 * sign-in goes out on the RxBus as its SendAuth.Resp, where the withdrawal-account screens bind
 * the WeChat account with its code; any other answer is dropped. It shows nothing and closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent hands the SDK's answer to onResp through this handler; finish follows so
        // that nothing is shown.
        WXAPIFactory.createWXAPI(this, ModuleHelp.getWxAppId(), false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or denied sign-ins and share answers are not posted. Receivers get the
        // SendAuth.Resp itself.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK)
            RxBus.getDefault().post(resp);
    }
}
