/*
 * Profile screen that reads the stored photo, name, phone and id from UserMessage. It generates a
 * QR code image for the user on a worker thread, saves it to a file, and shows it once written.
 * Tapping the QR row passes that file path to ZxActivity. It listens on EventBus for nickname and
 * photo changes made on other screens, registering in onCreate and unregistering in onDestroy. On
 * back it posts a UserInfoEventBus with the current name and photo.
 */
package com.melratra.ucar.ui.persion;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.personal.ui.ImageHeaderActivity_;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.eventbean.HeadEventBus;
import com.melratra.ucar.eventbean.NickNameEventBus;
import com.melratra.ucar.eventbean.UserInfoEventBus;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.tools.QRCodeUtil;
import com.melratra.ucar.view.CircleImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

public class PersionalActivity extends BaseActivity {
	@Bind(R.id.tv_persionl_ewm)
	ImageView tv_persionl_ewm;
	@Bind(R.id.tv_persionl_phone)
	TextView tv_persionl_phone;
	@Bind(R.id.tv_persionl_nicknames)
	TextView tv_persionl_nicknames;
	@Bind(R.id.iv_persional_heads)
	CircleImageView iv_persional_heads;
	String ninkName;
	/**
	 * Set in BitmapZX before the worker starts; it is read by the worker, the UI runnable and the
	 * QR row click, which can pass a path whose file is not yet written.
	 */
	String filePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_persional);
		ButterKnife.bind(this);
		initView();
		// Registration follows initView; both handlers below run on the main thread, so they can
		// touch views directly.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initView() {
		super.initView();
		findView();
		setTitle("个人信息");
		// The header is loaded only when a non-empty value is stored; otherwise the layout's
		// default image stays.
		if (!new UserMessage(this).getHeaderImg().equals("")) {
			ImageUtil.show(this, new UserMessage(this).getHeaderImg(),
					iv_persional_heads);
		}
		tv_persionl_nicknames.setText(new UserMessage(this).getRealname());
		tv_persionl_phone.setText(new UserMessage(this).getPhone());

		// The QR content is the jump address constant followed by the user id and "/0/2".
		BitmapZX(HttpUtil.QR_CODE_JUMP_ADDRESS
				+ new UserMessage(this).getId() + "/0/2");
	}

	public void BitmapZX(final String id) {
		// The timestamp gives each call a new file name, so earlier QR files are not overwritten.
		filePath = getFileRoot(this) + File.separator + "qr_"
				+ System.currentTimeMillis() + ".jpg";
		// 二维码图片较大，生成图片、保存文件的时间可能较长，因此放在新线程中
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Builds an 800 by 800 code with the launcher icon as its logo; on failure the
				// image view is left empty.
				boolean success = QRCodeUtil.createQRImage(id, 800, 800,
						BitmapFactory.decodeResource(getResources(),
								R.drawable.ic_launcher), filePath);
				if (success) {
					// Views may only be changed on the UI thread, so the decoded file is set from
					// there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_persionl_ewm.setImageBitmap(BitmapFactory
									.decodeFile(filePath));
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void doBack() {
		super.doBack();
		// Posted after super.doBack, carrying whatever name and header UserMessage holds at that
		// moment.
		EventBus.getDefault().post(
				new UserInfoEventBus(
						new UserMessage(this).getRealname(),
						new UserMessage(this).getHeaderImg()));
	}

	@OnClick({ R.id.iv_persional_heads, R.id.ll_personal_name,
			R.id.ll_persional_ewm })
	void Click(View v) {
		switch (v.getId()) {
		case R.id.iv_persional_heads:
			openActivity(ImageHeaderActivity_.class);
			break;
		case R.id.ll_personal_name:
			openActivity(NickNameActivity.class);
			break;
		case R.id.ll_persional_ewm:
			Bundle bundle = new Bundle();
			bundle.putString("path", filePath);
			openActivity(ZxActivity.class, bundle);
			break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void NickNameEventBus(NickNameEventBus nickName) {
		// Events without a nickname are ignored, so the displayed name is never cleared.
		if (nickName != null && nickName.getNickname() != null) {
			tv_persionl_nicknames.setText(nickName.getNickname());
			ninkName = nickName.getNickname();
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	public void HeadEventBus(HeadEventBus headEventBus) {
		if (headEventBus != null && headEventBus.getHeadImg() != null) {
			ImageUtil.show(this, headEventBus.getHeadImg(), iv_persional_heads);

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus stops delivering events to a
		// destroyed activity.
		EventBus.getDefault().unregister(this);
	}
}
