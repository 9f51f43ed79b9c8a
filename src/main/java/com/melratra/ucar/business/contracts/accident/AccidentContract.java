/*
 * Pairs a presenter and a view for a photo-collecting submit screen. The view holds the image list
 * and a temporary path, and the presenter adds, shows and deletes images by path or index before
 * submit sends the list, a note and a MyAddress.
 */
package com.melratra.ucar.business.contracts.accident;

import com.melratra.api.base.BaseContract;
import com.melratra.ucar.business.adapter.accident.AccidentImageAdapter;
import com.melratra.ucar.utils.map.MyAddress;

import java.util.ArrayList;

public interface AccidentContract extends BaseContract {
    /**
     * The four request codes are distinct values from 1 to 4, and presenter and view both see them
     * through the contract; a new code must not reuse any of these values.
     */
    int REQ_CAMERA = 1;
    int REQ_DELETE = 2;
    int REQ_INSURANCE = 3;
    int REQ_CLOSE = 4;

    interface Presenter extends BaseContract.BasePresenter<AccidentContract.View> {
        void openCamera();

        void showImage(String path);

        void addImage(String path);

        void deleteImage(int index);

        /**
         * This overload removes an image by its path; the int overload above removes it by its
         * position in the list.
         */
        void deleteImage(String path);

        void showTip();

        void insuranceList();

        /**
         * The first parameter is fully qualified because the nested View interface hides
         * android.view.View here.
         */
        void submit(android.view.View view, ArrayList<String> list, String note, MyAddress address);
    }

    interface View extends BaseContract.BaseView {
        void setTempPath(String tempPath);

        void setAdapter(AccidentImageAdapter accidentImageAdapter);

        void updateBtn();

        void setImageList(ArrayList<String> list);

        ArrayList<String> getImageList();

        void itemClick(String path);

        void deleteImage(int index);
    }
}
