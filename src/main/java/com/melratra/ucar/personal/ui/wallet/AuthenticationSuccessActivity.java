/*
 * Shows the verified name and the ID number passed as extras, with the number masked by getNo.
 */
package com.melratra.ucar.personal.ui.wallet;

import android.widget.TextView;

import com.melratra.api.base.BaseContract;
import com.melratra.ucar.utils.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_authentication_success")
public class AuthenticationSuccessActivity extends BaseActivity implements BaseContract.BaseView {
    @Extra
    String name, no;
    @ViewById
    TextView tv_name, tv_no;

    @AfterViews
    public void init() {
        tv_name.setText(name);
        tv_no.setText(getNo());
    }

    /**
     * Keeps the first three and last three characters and puts one asterisk for each character
     * between them: an 18-character number gives 3 characters, 12 stars, then 3 characters.
     */
    public String getNo() {
        StringBuilder sb = new StringBuilder(no.substring(0, 3));
        for (int i = 0; i < no.length() - 6; i++) {
            sb.append("*");
        }
        sb.append(no.substring(no.length() - 3, no.length()));
        return sb.toString();
    }
}
