/*
 * Drives a phone-number login dialog. The view calls init first, then verifyUser to decide whether
 * a referee field is shown, then getCode to request a verification code and start a countdown,
 * then login to exchange the code for auth. getCode stores phone and referee in fields that login
 * later reads, so login does nothing until getCode has accepted a number. Network calls go through
 * RxUtils.observable and report back to the view through RxSubscriber. A successful login caches
 * the auth, posts it on RxBus, passes id and phone to ModuleHelp and closes the root Activity.
 */
package com.melratra.ucar.utils.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.base.RxBus;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.QueryInfoReq;
import com.melratra.api.bean.user.User;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.contracts.LoginDialogContract;
import com.melratra.ucar.utils.model.AuthModel;
import com.melratra.ucar.utils.model.UserModel;
import com.melratra.ucar.utils.model.interfaces.IAuthModel;
import com.melratra.ucar.utils.model.interfaces.IUserModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.utils.ModuleHelp;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.ColorRes;

@EBean
public class LoginDialogPresenter implements LoginDialogContract.Presenter {

    @Bean(AuthModel.class)
    IAuthModel authModel;

    @Bean(UserModel.class)
    IUserModel userModel;

    @RootContext
    Activity mActivity;

    /**
     * Holds resolved color values, used as the get-code button background when it is enabled or
     * disabled.
     */
    @ColorRes int utils_black;
    @ColorRes int utils_gray;

    /**
     * Set by init; every callback below dereferences it, so init must run before any other call.
     */
    private LoginDialogContract.View ife;
    private String       phone;
    private String       referee;
    /**
     * Countdown length in seconds; nothing here changes it, so each countdown starts from 60.
     */
    private int    time = 60;

    @Override
    public void init( LoginDialogContract.View ife ) {
        this.ife = ife;
    }

    @Override
    public void clickAble( TextView tv_getCode, boolean able ) {
        tv_getCode.setClickable( able );
        tv_getCode.setBackgroundColor( able ? utils_black : utils_gray );
    }

    @Override
    public void verifyUser( String phoneNumber ) {
        RxUtils
                .observable( userModel.query( new QueryInfoReq( phoneNumber ) ) )
                .subscribe(
                        new RxSubscriber<Rsp<User>>( ife, null, false, false, false ) {
                            @Override
                            protected void next( Rsp<User> userRsp ) {
                                // True only when the response carries no user, so the referee
                                // input is shown for numbers without a user record and hidden
                                // otherwise.
                                ife.displayReferee( userRsp.getData() == null );
                            }
                        } );
    }

    @Override
    public void getCode( final View view, final String phone, final String referee ) {

        // A referee equal to the phone is refused before anything is stored; an empty referee is
        // allowed through.
        if ( !TextUtils.isEmpty( referee ) && referee.equals( phone ) ) {
            ife.toast( "推荐码与登录号码不能相同" );
            return;
        }

        this.phone = phone;
        this.referee = referee;

        // Debug builds skip the request and show the code page at 60, but they start no countdown.
        if(ModuleHelp.isDebug()){
            ife.setTimer( time );
            ife.updatePage( true );
        } else {
            RxUtils
                    .observable( userModel.validAndGetcode( phone, 0, referee ) )
                    .subscribe(
                            new RxSubscriber<Rsp<String>>( ife, view ) {
                                @Override
                                protected void next( Rsp<String> stringRsp ) {

                                    // Ticks once a second, 60 times; the map turns tick index i
                                    // into 60 - i - 1, so after start() shows 60 the view sees 59
                                    // after one second and 0 on the last tick.
                                    Flowable
                                            .interval( 1, TimeUnit.SECONDS )
                                            .take( time )
                                            .map( new Function<Long, Long>() {
                                                @Override
                                                public Long apply( Long integer ) throws Exception {
                                                    return time - integer - 1;
                                                }
                                            } )
                                            .observeOn( AndroidSchedulers.mainThread() )
                                            .subscribeWith( new MySubscriber<Long>( ife ) {

                                                @Override
                                                protected void start() {
                                                    super.start();
                                                    ife.setTimer( time );
                                                    ife.updatePage( true );
                                                    // Registered in start(), before the first tick, so
                                                    // the view holds the subscription for the whole
                                                    // countdown.
                                                    ife.addDisposable( this );
                                                }

                                                @Override
                                                protected void next( Long integer ) {
                                                    ife.setTimer( integer );
                                                }
                                            } );
                                }
                            } );
        }
    }

    @Override
    public void setReferee( String referee ) {
        this.referee = null;
    }

    @Override
    public void login( String code ) {
        // Silently ignored if getCode never stored a phone or no code was typed.
        if( TextUtils.isEmpty( phone ) || TextUtils.isEmpty( code ) ) {
            return;
        }

        RxUtils
                .observable( authModel.auth( phone, code, referee ) )
                .subscribe(
                        new RxSubscriber<Rsp<Auth>>( ife ) {
                            @Override
                            protected void next( Rsp<Auth> authRsp ) {

                                // A response without data ends here, without caching anything or
                                // closing.
                                if( authRsp == null || authRsp.getData() == null ) {
                                    return;
                                }

                                // Caching comes before the RxBus post and ModuleHelp.login, so
                                // both run with the auth already stored; finish() comes last.
                                AuthManager.cacheAuth( authRsp.getData() );
                                RxBus.getDefault().post( authRsp.getData() );

                                ModuleHelp.login( mActivity, authRsp.getData().getId(),
                                        authRsp.getData().getPhone() );

                                mActivity.finish();
                            }

                            @Override
                            protected void error( Throwable e ) {
                                // Base error handling runs first, then the typed code is cleared.
                                super.error( e );
                                ife.clearText();
                            }
                        } );
    }
}
