/*
 * Shows one ad image as a dialog-style screen and closes itself when there is nothing to show. The
 * image must already be in the "ad" disk cache, named by the MD5 of its URL plus that URL's
 * suffix. Tapping the image, when MyUtils.adClickable allows it, opens the ad's skip URL in an H5
 * page or opens a native screen described by its nativeFlag JSON, after optional login, truck and
 * address checks. Every close goes through the overridden finish, so the exit animation plays.
 */
package com.melratra.ucar.utils.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.user.ad.AdvertListResponse;
import com.melratra.api.bean.user.ad.NativeFlag;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MD5Util;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.R;
import com.melratra.ucar.utils.cache.AddressCache;
import com.melratra.ucar.utils.map.MyAddress;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "utils_activity_ad")
public class DialogAdActivity extends BaseActivity {

    @Extra AdvertListResponse ad;
    @Extra String             url;

    @ViewById SimpleDraweeView sv_image;

    @AfterViews
    public void init() {
        // If an ad is given, it needs an image. Without an ad, a url is needed. finish() does not
        // return, so each branch returns after it.
        if ( ad != null && TextUtils.isEmpty( ad.getImg() ) ) {
            finish();
            return;
        } else {
            if( ad == null && TextUtils.isEmpty( url ) ) {
                finish();
                return;
            }
        }

        // The ad's own img takes priority over the url extra; for example, with ad == null the url
        // itself is hashed below.
        String     imgUrl = ad == null ? url : ad.getImg();
        // the image is expected to be cached on disk already
        final File file   = new File( MyUtils.getDiskCacheDir( this, "ad" ),
                MD5Util.getStringMD5( imgUrl ) + MyUtils.getSuffix( imgUrl ) );

        // A cache miss closes the screen rather than loading the image some other way.
        if ( file.exists() ) {
            ImageUtil.showRoundImage( sv_image, file.getAbsolutePath() );
        } else {
            finish();
        }
    }

    @Click(resName = { "iv_close", "sv_image" })
    public void onClick( View v ) {

        MyUtils.throttleFirst( v );

        int id = v.getId();
        if ( id == R.id.iv_close ) {
            finish();
        } else if ( id == R.id.sv_image && MyUtils.adClickable( ad ) ) {
            startAct( ad );
        }
    }

    private void startAct( AdvertListResponse ad ) {
        // skipUrl is tried first; nativeFlag is read only when skipUrl is empty.
        if ( !TextUtils.isEmpty( ad.getSkipUrl() ) ) {
            MyUtils.openH5Activity( this, "", ad.getSkipUrl() );
        } else if ( !TextUtils.isEmpty( ad.getNativeFlag() ) ) {
            NativeFlag nf = JsonUtils.object( ad.getNativeFlag(), NativeFlag.class );

            // Without a package name there is no screen to open, so this returns and the ad stays
            // open.
            if ( TextUtils.isEmpty( nf.getPackageName() ) ) {
                return;
            }

            // 检测登录
            if ( nf.isCheckLogin() && !MyUtils.validateLogin( this, AuthManager.geteAuth() ) ) {
                // Each failed check returns before the finish() at the end, so the ad stays on
                // screen.
                return;
            } else if ( nf.isCheckTruck() && !MyUtils
                    .validateTruck( this, AuthManager.geteAuth() == null ? null :
                            AuthManager.geteAuth()
                                    .getCurrentTruck() ) ) {
                return;
            } else {
                // 检测城市
                MyAddress address = AddressCache.getAddress();
                if ( nf.isCheckAddress() && !MyUtils.validateAddress( this, address ) ) {
                    return;
                }

                Bundle extra = new Bundle();
                extra.putParcelable( "address", address );
                MyUtils
                        .openActivity( this, MyUtils.getClass( nf.getPackageName() ), extra );
            }
        }

        // Reached after the H5 page or native screen is opened, or when both skipUrl and
        // nativeFlag are empty.
        finish();
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event ) {

        // Only the first back event finishes, through the animated finish; held-key repeats go to
        // the default handling.
        if ( keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 ) {
            finish();
            return true;
        }

        return super.onKeyDown( keyCode, event );
    }

    @Override
    public void finish() {
        super.finish();
        // Called straight after super.finish(), so this close uses the ad animations, including
        // the closes triggered from init.
        overridePendingTransition( R.anim.utils_anim_home_ad_in, R.anim.utils_anim_home_ad_out );
    }
}
