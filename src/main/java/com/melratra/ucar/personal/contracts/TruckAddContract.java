/*
 * Declares the view and presenter pair for adding a truck: the presenter opens photos by type,
 * takes the selected image path and uploads a name with a list of image paths. The view shows
 * images per type.
 */
package com.melratra.ucar.personal.contracts;

import com.melratra.api.base.BaseContract;

import java.util.ArrayList;

public interface TruckAddContract extends BaseContract {
    int UPLOAD_CARMEA = 1;
    int UPLOAD_PHOTO = 2;

    interface View extends BaseView {


        void setImage(int type, String photoPath);

        void setTempPath(String tempPath);
    }

    interface Presenter extends BasePresenter<View> {
        void openPhoto(int type);

        void selectImage(int requestCode, String path);

        /**
         * Images are passed as a list of path strings together with a View argument.
         */
        void upload(String truckName, android.view.View clipboard, ArrayList<String> images);
    }
}
