/*
 * Chooser that returns the photo source to the caller. Take-photo sets RESULT_OK with extra "type"
 * 1 and pick-photo with 2. Cancel or a tap on the background closes without setting a result.
 */
package com.melratra.ucar.utils.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(resName = "utils_dialog_select_photo")
public class DialogSelectPhotoActivity extends BaseActivity {

    @Click(resName = {"btn_take_photo", "btn_pick_photo", "btn_cancel", "vw_bg"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            setResult(RESULT_OK, new Intent().putExtra("type", 1));
        } else if (id == R.id.btn_pick_photo) {
            setResult(RESULT_OK, new Intent().putExtra("type", 2));
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is used; utils_pop_hide plays as the screen closes.
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the screen the same way cancel does; repeats fall through to
        // the default handler.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }


        return super.onKeyDown(keyCode, event);
    }
}
