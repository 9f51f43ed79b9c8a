/*
 * Shows a full-screen popup with a six-character password field over a dimmed background. OK
 * passes the text to NameClick.showName and closes the popup. Cancel, or a tap on either of the
 * two translucent price_line areas, only closes it. The constructor inflates the layout and binds
 * the views with ButterKnife, and showPopupWindow toggles between showing and dismissing.
 */
package com.melratra.ucar.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;

public class PasswordPopWindow extends PopupWindow {
    /**
     * These fields are filled by ButterKnife.bind in the constructor and are null until then.
     */
    @Bind(R.id.edt_password)
    PasswordInputView edt_password;
    @Bind(R.id.btn_password_ok)
    Button btn_password_ok;
    @Bind(R.id.btn_password_cancel)
    Button btn_password_cancel;
    @Bind(R.id.price_line)
    LinearLayout price_line;
    @Bind(R.id.price_line1)
    LinearLayout price_line1;
    private Activity context;
    private View conentView;
    NameClick click;
    @SuppressLint("NewApi")
    public PasswordPopWindow(Activity context,NameClick click){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Service.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.popupwindow_price, null);
        conentView.setAlpha(1);
        // Binding must happen before the alpha calls below, which use the bound price_line views.
        ButterKnife.bind(this, conentView);
        price_line.setAlpha(0.5f);
        price_line1.setAlpha(0.5f);
        int h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置PasswordPopWindow的View
        this.setContentView(conentView);
        // 设置PasswordPopWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PasswordPopWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置PasswordPopWindow弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x7f0f0f0f);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.transparentFrameWindowStyle);
        // Clicks can only reach Click once the popup is shown, so assigning the listener last is
        // enough.
        this.click = click;
    }

    @OnClick({R.id.price_line,R.id.btn_password_cancel,R.id.price_line1,R.id.btn_password_ok})
    void Click(View v){
        // Both price_line areas act as tap-outside regions and close the popup just like cancel.
        switch (v.getId()) {
            case R.id.price_line:
            case R.id.btn_password_cancel:
            case R.id.price_line1:
                   dismiss();
                break;
            case R.id.btn_password_ok:
                   // Only exactly six characters are accepted; any other length leaves the popup
                   // open with no callback.
                   if(edt_password.getText().length()==6) {
                       click.showName(edt_password.getText().toString());
                       dismiss();
                   }
                break;
        }
    }

    /**
     * 显示或关闭popupWindow
     */
    public void showPopupWindow(View parent) {
        // Calling this while the popup is visible closes it instead of showing it again.
        if (!this.isShowing()) {
            // 居中显示popupwindow
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    /**
     * Receives the entered six-character password text.
     */
    public interface NameClick{
        public void showName(String name);
    }
}
