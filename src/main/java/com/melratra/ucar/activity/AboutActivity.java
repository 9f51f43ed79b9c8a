/*
 * Shows the about screen. It binds its views, makes links in one text clickable, starts an update
 * check that reports back to this activity, and fills the version text from stored preferences.
 * Because onNoUpdate is empty, a no-update result leaves the screen unchanged.
 */
package com.melratra.ucar.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.util.UpdateController;

public class AboutActivity extends BaseActivity implements UpdateController.CheckOverCallBack {
    @Bind(R.id.version_name)
    TextView version_name;
    @Bind(R.id.income_dada)
    TextView income_dada ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        // LinkMovementMethod lets link spans in this text respond to taps; without it they are
        // drawn but do nothing.
        income_dada.setMovementMethod(LinkMovementMethod.getInstance());
        new UpdateController(this,this).checkUpdateInfo(false);
        getVersion();
    }


    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("");
        setTitleBg(1);
        isShowBtn(false);
    }
    @Override
    public void onNoUpdate() {

    }
    private void getVersion(){
        try{
            PackageManager pm = getPackageManager();
            // The package lookup's result is not used; its only effect is that a
            // NameNotFoundException here skips the text update below.
            pm.getPackageInfo(this.getPackageName(), 0);
            SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
            // Shows whatever is stored under "number" in the "user" preferences, or an empty
            // string when nothing was stored.
            String isPlatro = sp.getString("number", "");
            version_name.setText(isPlatro);

        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }

}
