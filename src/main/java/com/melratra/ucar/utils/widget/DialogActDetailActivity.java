/*
 * Shows the title, rule summary and image of one Subsidy on a screen whose views and extra are
 * injected by AndroidAnnotations, and closes with a custom exit animation.
 */
package com.melratra.ucar.utils.widget;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.business.oil.Subsidy;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("deprecation")
@EActivity(resName = "utils_activity_dialog_act")
public class DialogActDetailActivity extends BaseActivity {
    @ViewById
    TextView tv_act_title, tv_msg;

    @ViewById
    SimpleDraweeView sv_image;

    @Extra
    Subsidy subsidy;

    /**
     * Runs after view injection; subsidy must have been supplied as an extra, as MyAct does under
     * the key subsidy.
     */
    @AfterViews
    public void init() {
        tv_act_title.setText(subsidy.getTitle());
        tv_msg.setText(subsidy.getRuleSummary());
        ImageUtil.showImage(sv_image, subsidy.getActivityImage(), R.drawable.utils_def);
    }

    @Override
    public void finish() {
        super.finish();

        // Called right after super.finish, so the closing transition has no enter animation and
        // uses the pop-hide exit animation.
        overridePendingTransition(0, R.anim.utils_pop_hide);
    }

}
