/*
 * Screen for appealing against the ErrorData passed as an extra. It shows the service phone, lets
 * the user call it or submit typed text, and sends that text with data.getBlId() through the
 * appeal model. A missing extra is reported and the screen is closed through
 * MyUtils.delayedFinish. A successful submit shows a success toast and closes the same way.
 */
package com.melratra.ucar.utils.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melratra.api.base.ErrorData;
import com.melratra.api.base.ReqResponse;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.AppealModel;
import com.melratra.ucar.utils.model.interfaces.IAppealModel;
import com.melratra.ucar.utils.okhttp.RxUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "utils_activity_appeal")
public class AppealActivity extends BaseActivity {

    @StringRes String utils_servicePhone;

    @Extra ErrorData data;

    @ViewById TextView callCustomService;
    @ViewById EditText appeal;

    @Bean(AppealModel.class) IAppealModel appealModel;

    @AfterViews
    public void init() {
        callCustomService
                .setText( "电话申诉：" + utils_servicePhone );

        // With no data there is nothing to appeal against, so the user is told and the screen is
        // closed.
        if ( this.data == null ) {
            toast( "申诉失败，请联系我们！" );
            MyUtils.delayedFinish( this );
        }
    }

    @Click(resName = { "callCustomService", "submit" })
    public void onClick( View v ) {

        int id = v.getId();
        if ( id == R.id.submit ) {
            String content = appeal.getText().toString();

            // Only an empty string is refused; the text is not trimmed, so whitespace-only content
            // is submitted.
            if ( !TextUtils.isEmpty( content ) ) {
                submitAppeal( v, content );
            } else {
                toast( "提交内容不能为空！" );
            }
        } else if ( id == R.id.callCustomService ) {
            // Dials the same phone resource that is shown in the label.
            MyUtils.openCall( this, utils_servicePhone );
        }
    }

    private void submitAppeal( View v, String content ) {
        // Repeats init's check so that a null extra never reaches data.getBlId().
        if ( data == null ) {
            toast( "申诉失败，请联系我们！" );
            return;
        }
        RxUtils
                .observable( appealModel.appealCreate( content, data.getBlId() ) )
                .subscribe(
                        new RxSubscriber<Rsp<ReqResponse>>( this, v ) {
                            @Override
                            protected void next( Rsp<ReqResponse> reqResponseRsp ) {
                                toast( "申诉成功！" );
                                MyUtils.delayedFinish( AppealActivity.this );
                            }
                        } );
    }
}
