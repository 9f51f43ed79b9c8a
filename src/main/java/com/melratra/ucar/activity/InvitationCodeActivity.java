package com.melratra.ucar.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.util.UserMessage;
import com.loopj.android.image.SmartImageView;

public class InvitationCodeActivity extends BaseActivity
{

    @Bind(R.id.two_dimension_code)
    SmartImageView two_dimension_code;

    @Bind(R.id.Invitate_code)
    TextView  Invitate_code;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        // Binding must follow setContentView so both ids exist in the inflated layout; the two
        // fields are null until this call.
        ButterKnife.bind(this);
        // Two separate UserMessage instances supply the text and the image URL; the image is
        // fetched from that URL by the SmartImageView.
        Invitate_code.setText(new UserMessage(this).getRecommendCode());

        two_dimension_code.setImageUrl(new UserMessage(this).getInviteQrcodeUrl());
    }

    /**
     * Sets up the shared header with a title and shows the base class's next button, relabelled
     * for sharing.
     */
    @Override
    public void initView()
    {
        super.initView();
        findBaseView();
        finishCurrentActivity();

        setHead_tv("邀请码");
        isShowBtn(true);
        setBtn_next("分享");

    }
    /**
     * Runs the base behaviour first, then opens the share dialog with no preset platform and with
     * content editing off.
     */
    @Override
    public void ButtonClick()
    {
        super.ButtonClick();
        showShare(this,null,false);
    }

    /**
     * Static so any Context can open it. A null platform leaves the choice to the user, and
     * showContentEdit false makes the share silent, skipping the edit page.
     */
    public static void showShare(Context context, String platformToShare, boolean showContentEdit)
    {
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        // The recommend code is appended as the query value, so each user shares a link carrying
        // their own code.
        String share_url = "http://www.share-host.example/api/v1_1_0/recommend/register?recommendPhone="+new UserMessage(context).getRecommendCode();


        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();

         oks.setTitle(getSt(R.string.app_name));

         oks.setTitleUrl(share_url);

         // The text contains the code and the share link; the same string is reused below as the
         // venue description.
         oks.setText("使用我的邀请码"+new UserMessage(context).getRecommendCode()+"获取消费积分。在"+share_url+"下载app");

         oks.setImageUrl("http://share-assets.example/release/512%402x.png");

         oks.setUrl(share_url);
         oks.setComment("分享");
         oks.setSite(getSt(R.string.app_name));

         oks.setSiteUrl(share_url);

         oks.setVenueName(getSt(R.string.app_name));

         oks.setVenueDescription("使用我的邀请码"+new UserMessage(context).getRecommendCode()+"获取消费积分。在"+share_url+"下载app");
         oks.setShareFromQQAuthSupport(false);
        // Every option above must be set before show, which displays the dialog with them.
        oks.show(context);
    }
}
