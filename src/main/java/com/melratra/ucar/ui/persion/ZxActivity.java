/*
 * Shows the user's QR code as an image decoded from the file path passed in the "path" extra.
 */
package com.melratra.ucar.ui.persion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseActivity;

public class ZxActivity extends BaseActivity {
    @Bind(R.id.iv_zx)
    ImageView iv_zx;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        findView();
        setTitle("我的二维码");
        // decodeFile returns null when the file is missing or unreadable, which leaves the
        // ImageView empty; a launch without extras throws NullPointerException.
        Bitmap mbitmap= BitmapFactory.decodeFile(getIntent().getExtras().getString("path"));
        iv_zx.setImageBitmap(mbitmap);
    }
}
