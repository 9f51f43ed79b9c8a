/*
 * Screen showing the signed-in user's name, phone, recommend code, avatar and a QR code. init
 * reads the cached Auth, fills the texts from format strings, then builds the QR bitmap inside a
 * Flowable and sets it on iv_qr in the subscriber. The close button and the back key both go
 * through finish, which suppresses the exit animation.
 */
package com.melratra.ucar.personal.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.base.MySubscriber;
import com.melratra.api.bean.auth.Auth;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.QRCodeUtil;
import com.melratra.ucar.utils.okhttp.H5Url;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(resName = "per_dialog_qr")
public class QrCodeDialogActivity extends BaseActivity {
    @ViewById
    TextView tv_name, tv_recommendCode;
    @ViewById
    ImageView iv_qr;
    @ViewById
    SimpleDraweeView sv_avatar;

    @StringRes
    String per_qr_name;
    @StringRes
    String per_qr_recommend;


    @AfterViews
    public void init() {
        Auth auth = AuthManager.geteAuth();
        // With no token the screen is closed through MyUtils.finish.
        if (TextUtils.isEmpty(auth.getToken())) {
            MyUtils.finish(this);
        }
        // per_qr_name takes two arguments: the name picked by MyUtils.getName from real name and
        // nickname, then the phone.
        tv_name.setText(String.format(per_qr_name, MyUtils.getName(auth.getRealname(), auth.getNickname()), auth.getPhone()));
        tv_recommendCode.setText(String.format(per_qr_recommend, auth.getId()));

        ImageUtil.showRoundImage(sv_avatar, auth.getHeaderImg(), R.drawable.utils_me_head);
        // The QR side is 220 dp converted to pixels, for example about 660 on a density-3 screen,
        // and is used for both width and height.
        Flowable.just(MyUtils.dip2px(this, 220))
                .map(new Function<Integer, Bitmap>() {
                    @Override
                    public Bitmap apply(Integer integer) throws Exception {
                        // Encodes the jump address with the user id appended and overlays the
                        // per_qr_logo bitmap.
                        return QRCodeUtil.createQRImage(H5Url.QR_CODE_JUMP_ADDRESS + auth.getId(), integer, integer,
                                BitmapFactory.decodeResource(getResources(), R.drawable.per_qr_logo));
                    }
                })
                .compose(MyUtils.<Bitmap>applySchedulers())
                .subscribeWith(new MySubscriber<Bitmap>(this) {
                    @Override
                    protected void next(Bitmap bitmap) {
                        iv_qr.setImageBitmap(bitmap);
                    }
                });
    }

    @Click(resName = "iv_close")
    public void click(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition(0, 0) right after super.finish turns off the close animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of the back key closes the screen; repeats from a held key and
        // all other keys go to the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
