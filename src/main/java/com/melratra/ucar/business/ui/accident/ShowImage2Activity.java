/*
 * Shows a full-screen, swipeable banner of images passed in through the intent, opened at a chosen
 * page. The image list and the starting index both arrive as extras. After the views are bound,
 * init hands the list to the banner, adds a two-state dot indicator centred horizontally, and
 * jumps to the given position.
 */
package com.melratra.ucar.business.ui.accident;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melratra.ucar.business.R;
import com.melratra.ucar.utils.BaseActivity;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@Fullscreen
@EActivity(resName = "bus_activity_accident_image2")
public class ShowImage2Activity extends BaseActivity {

    @ViewById
    ConvenientBanner banner_images;


    @Extra
    ArrayList<String> images;
    @Extra
    int position;

    @AfterViews
    public void init() {

        // The creator builds one AccidentBannerHolderView per page from the activity context. When
        // the images extra is absent it returns null instead of a holder.
        banner_images.setPages(new CBViewHolderCreator<AccidentBannerHolderView>() {

            @Override
            public AccidentBannerHolderView createHolder() {
                if (images != null) {
                    return new AccidentBannerHolderView(mActivity);
                }
                return null;
            }
        }, images)
                .setPageIndicator(new int[]{R.drawable.bus_image_dot_normal,R.drawable.bus_image_dot_pre})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // This runs after setPages, so the index refers to pages that are already loaded.
        banner_images.setcurrentitem(position);
    }

}
