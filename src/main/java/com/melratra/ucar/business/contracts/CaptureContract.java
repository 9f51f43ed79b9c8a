/*
 * Connects a QR-scan screen to a presenter that supplies the zxing CodeUtils.AnalyzeCallback, and
 * lets the presenter ask the view to restart the camera.
 */
package com.melratra.ucar.business.contracts;

import com.melratra.api.base.BaseContract;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public interface CaptureContract extends BaseContract {

    public interface Presenter {
        void init(View view, String value);

        /**
         * The screen hands this callback to the zxing scanner, so scan results reach the presenter
         * through it.
         */
        CodeUtils.AnalyzeCallback getCallback();
    }

    public interface View extends BaseView {
        void restartCamera();
    }

}
