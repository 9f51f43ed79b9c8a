/*
 * Lets the user pick two document photos and previews them. Tapping either layout opens
 * SelectPicActivity with request code 1 or 2. When it returns RESULT_OK, onActivityResult reads
 * the "photo_path" extra and decodes that file at half size. It shows the image in the matching
 * image view and turns the matching label green with a success text. opts is built in initView
 * during onCreate, so it exists before any result can arrive.
 */
package com.melratra.ucar.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.activity.SelectPicActivity;

public class CarPhotoActivity extends BaseActivity {
	@Bind(R.id.iv_driving_licence)
    ImageView iv_driving_licence;
	@Bind(R.id.rl_travel_license)
    RelativeLayout rl_travel_license;
	@Bind(R.id.tv_driving_licence)
    TextView tv_driving_licence;
	@Bind(R.id.iv_travel_license)
    ImageView iv_travel_license;
	@Bind(R.id.rl_driving_license)
    RelativeLayout rl_driving_license;
	@Bind(R.id.tv_travel_license)
    TextView tv_travel_license;
	@Bind(R.id.btn_driving_photo)
    Button btn_driving_photo;
	
    BitmapFactory.Options opts;
    /**
     * These request codes tie each returned picture to its own preview. They must differ so the
     * two results don't write into each other's views.
     */
    private final static int TRAVEL_LICENSE = 1;
    private final static int DRIVING_LICENSE = 2;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_photo);
		// Binding must follow setContentView, because ButterKnife looks up the @Bind ids in the
		// inflated layout.
		ButterKnife.bind( this);
		initView();
	}
	
	@Override
	public void initView() {
		super.initView();
		findView();
		setTitle("上传车辆照片");
		 opts = new BitmapFactory.Options();  
	     // An inSampleSize of 2 halves each side, so a 4000x3000 photo decodes to 2000x1500, a
	     // quarter of the pixels.
	     opts.inSampleSize = 2;//图像尺寸变为原来的一半 
	}
	@OnClick( {R.id.rl_travel_license,R.id.rl_driving_license} )
	void Click(View v){
		switch (v.getId()) {
		case R.id.rl_travel_license:
			startActivityForResult(new Intent(CarPhotoActivity.this,SelectPicActivity.class), TRAVEL_LICENSE);
		break;
		case R.id.rl_driving_license:
			startActivityForResult(new Intent(CarPhotoActivity.this,SelectPicActivity.class), DRIVING_LICENSE);
		break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A canceled or failed pick leaves both previews unchanged. A returned empty path is
		// skipped as well.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TRAVEL_LICENSE:
				String picPath1 =data.getStringExtra("photo_path");
  	            if(!"".equals(picPath1)){
  	 	            Bitmap cbitmap = BitmapFactory.decodeFile(picPath1, opts);
  	 	           iv_travel_license.setImageBitmap(cbitmap);
  	 	          tv_travel_license.setBackgroundResource(R.drawable.circle_bg_green);
  	 	          tv_travel_license.setText("上传成功");
  		        }
				break;
			case DRIVING_LICENSE:
				String picPath2 =data.getStringExtra("photo_path");
	  	            if(!"".equals(picPath2)){
	  	 	            Bitmap cbitmap = BitmapFactory.decodeFile(picPath2, opts);
	  	 	           iv_driving_licence.setImageBitmap(cbitmap);
	  	            tv_driving_licence.setBackgroundResource(R.drawable.circle_bg_green);
	  	            tv_driving_licence.setText("上传成功");
	  		        }
				break;
			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
