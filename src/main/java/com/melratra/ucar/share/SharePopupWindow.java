/*
 * Shows a full-screen share panel with a grid of targets and a stored QR-code image, and sends the
 * chosen share through ShareSDK. initShareParams must run before a target is picked: it stores the
 * activity id and position that go into every share link and report, and it builds shareParams,
 * which the QQ path and the fallback path read. Tapping a grid cell starts the share and closes
 * the panel. Each of the three built-in targets also posts a share report to the server before
 * handing the content to ShareSDK.
 */
package com.melratra.ucar.share;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.melratra.ucar.R;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享弹出框
 * 
 */
public class SharePopupWindow extends PopupWindow {
	/**
	 * Taken from the model in initShareParams and sent as activityId in submitShare.
	 */
	private int activityId;
	/**
	 * Taken from the model; it is the last path segment of every share link and is also sent in
	 * the report.
	 */
	private int positionF;
	ShareModel shareModel;
	/**
	 * Stays null until initShareParams gets a non-null model.
	 */
	private Platform.ShareParams shareParams;
	private Context context;
	private PlatformActionListener platformActionListener;

	public SharePopupWindow(Context mContext) {
		context = mContext;
	}
	
	public PlatformActionListener getPlatformActionListener() {
		return platformActionListener;
	}

	public void setPlatformActionListener(
			PlatformActionListener platformActionListener) {
		this.platformActionListener = platformActionListener;
	}

	/**
	 * Only builds and configures the panel; it never calls a show method, so the caller must
	 * display it afterwards.
	 */
	public void showShareWindow() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.share_layout, null);
		GridView gridView = (GridView) view.findViewById(R.id.share_gridview);
		ShareAdapter adapter = new ShareAdapter(context);
		gridView.setAdapter(adapter);

		ImageView imageView = (ImageView) view.findViewById(R.id.share_ewm);
		SharedPreferences sPreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		String ewm = sPreferences.getString("zxUrl", "");
		// decodeFile returns null for an empty or unreadable path, which leaves the image view
		// empty.
		Bitmap bitmap = BitmapFactory.decodeFile(ewm);
		imageView.setImageBitmap(bitmap);

		LinearLayout layout = (LinearLayout) view
				.findViewById(R.id.ll_popup_color);  
		
		// A tap on any part of the backdrop that no child handles closes the panel.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
		// The empty listener still makes the image clickable, so taps on the QR code are consumed
		// and do not reach the root listener that dismisses the panel.
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// 设置弹出窗体的View
		this.setContentView(view);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果

		this.setAnimationStyle(R.style.main_menu_animstyle);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		gridView.setOnItemClickListener(new ShareItemClickListener(this));
	}

	/**
	 * 分享
	 * @param position 位置，0：微信；1；QQ；2：微信朋友圈
	 */
	private void share(int position) {
		// Positions 0 to 2 use the dedicated methods with their own texts and links; any other
		// position falls back to getPlatform and the generic shareParams.
		if (position == 0) {
			// 微信分享
			wechat();
		} else if (position == 1) {
			// QQ分享
			qq();
		} else if (position == 2) {
			// 微信朋友圈分享
			wechatMoment();
		} else {
			Platform platform = ShareSDK.getPlatform(context,
					getPlatform(position));
			if (platformActionListener != null) {
				platform.setPlatformActionListener(platformActionListener);
			}
			platform.share(shareParams);
		}
	}

	/**
	 * 初始化分享参数
	 */
	public void initShareParams(ShareModel model) {
		// A null model leaves the earlier values in place: 0 for the ids and null for shareParams
		// if this was never called before.
		if (model != null) {
			activityId = model.getActivityId();
			positionF = model.getPosition();
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setShareType(Platform.SHARE_IMAGE);
			sp.setShareType(Platform.SHARE_WEBPAGE);
			shareParams = sp;
		}
	}

	private String getPlatform(int position) {
		String platform = "";
		switch (position) {
		case 0:
			platform = "Wechat";
			break;
		case 1:
			platform = "QQ";
			break;
		case 2:
			platform = "WechatMoments";
			break;
		}
		return platform;
	}

	private void qq() {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("哥，快领红包！还有超便宜加油，维修工随叫随到的好东西！");
		// The link ends with the user id, "/3/" and positionF; for user id 7 and positionF 4 it is
		// QR_CODE_JUMP_ADDRESS followed by "7/3/4".
		sp.setTitleUrl(HttpUtil.QR_CODE_JUMP_ADDRESS
				+ new UserMessage(context).getId() + "/3/"+positionF);
		// Throws NullPointerException if initShareParams has not yet set shareParams.
		sp.setText(shareParams.getTitle());
		sp.setImageUrl("http://share-assets.example/shareImage.jpg");
		sp.setComment("我对此分享内容的评论");
		sp.setSite("快，快点开！福利你懂的•••");
		sp.setSiteUrl(HttpUtil.QR_CODE_JUMP_ADDRESS
				+ new UserMessage(context).getId() + "/3/"+positionF);
		Platform qq = ShareSDK.getPlatform(context, "QQ");
		qq.setPlatformActionListener(platformActionListener);
		// 分享链接
		submitShare(2);
		qq.share(sp);
	}

	private void wechat() {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setImageUrl("http://share-assets.example/shareImage.jpg");
		sp.setText("快，快点开！福利你懂的•••");
		sp.setTitle("哥，快领红包！还有超便宜加油，维修工随叫随到的好东西！");
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// Same link pattern with segment "/2/", while the report below uses share type 1.
		sp.setUrl(HttpUtil.QR_CODE_JUMP_ADDRESS
				+ new UserMessage(context).getId() + "/2/"+positionF);
		Platform wechat = ShareSDK.getPlatform(context, "Wechat");
		wechat.setPlatformActionListener(platformActionListener);
		// 分享链接
		submitShare(1);
		wechat.share(sp);
	}

	private void wechatMoment() {
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setImageUrl("http://share-assets.example/shareImage.jpg");
		sp.setText("快，快点开！福利你懂的•••");
		sp.setTitle("哥，快领红包！还有超便宜加油，维修工随叫随到的好东西！");
		sp.setShareType(Platform.SHARE_WEBPAGE);
		// Same link pattern with segment "/1/", while the report below uses share type 3.
		sp.setUrl(HttpUtil.QR_CODE_JUMP_ADDRESS
				+ new UserMessage(context).getId() + "/1/"+positionF);

		Platform WechatMoments = ShareSDK.getPlatform(context,
				"WechatMoments");
		WechatMoments.setPlatformActionListener(platformActionListener);
		// 分享链接
		submitShare(3);
		WechatMoments.share(sp);
	}

	private class ShareItemClickListener implements AdapterView.OnItemClickListener {
		private PopupWindow pop;

		public ShareItemClickListener(PopupWindow pop) {
			this.pop = pop;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The share is started before dismiss, so the result arrives later through
			// platformActionListener, after the panel has closed.
			share(position);
			pop.dismiss();

		}

	}

	/**
	 * 提交分享
	 * @param shareType 分享类型，1：微信；2：QQ；3：微信朋友圈
	 */
	private void submitShare(int shareType){
		// The reported shareUrl is rebuilt from shareType: submitShare(1) with user id 7 and
		// positionF 4 gives QR_CODE_JUMP_ADDRESS followed by "7/1/4".
		String url = HttpUtil.SUBMIT_SHARE;
		JSONObject js=new JSONObject();
		try {
			js.put("activityId", activityId);
			js.put("position", positionF);
			js.put("shareType", shareType);
			js.put("shareUrl", HttpUtil.QR_CODE_JUMP_ADDRESS
					+ new UserMessage(context).getId() + "/"+shareType+"/"+positionF);
			js.put("userId", new UserMessage(context).getId());
			// The stored token goes in a header; server success and error replies are ignored, and
			// only a network failure is shown to the user.
			NetRequest.newRequest(url).addHeader("token", new UserMessage(context).getToken()).json(js).post(context, Return.class, new RequestListener<Return>() {			
			
				@Override
				public void Success(Return result) {
					
				}

				@Override
				public void requestError(String message) {
					// Duration 0 is Toast.LENGTH_SHORT.
					Toast.makeText(context, "网络连接异常", 0).show();
				}

				@Override
				public void Error(Return result) {
					
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
