/*
 * Builds an accident report from photos and a chosen insurance company, and hands the real work to
 * the presenter. The presenter is bound in init, creates the photo grid adapter and calls back
 * into this view. Photo paths, the company name and the camera temp path are saved instance state,
 * so they survive activity recreation. Results from the camera, photo preview, company picker and
 * close screens return through request codes and update that state. The submit button is enabled
 * only while both a company and at least one photo are present.
 */
package com.melratra.ucar.business.ui.accident;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melratra.ucar.business.R;
import com.melratra.ucar.business.adapter.accident.AccidentImageAdapter;
import com.melratra.ucar.business.contracts.accident.AccidentContract;
import com.melratra.ucar.business.presenters.accident.AccidentPresenter;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.MyItemTextView;
import com.melratra.ucar.utils.widget.pullToRefresh.GridNoLayoutManager;
import com.melratra.ucar.utils.widget.pullToRefresh.SpacesItemDecoration2;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_accident")
public class AccidentActivity extends BaseActivity implements AccidentContract.View {

    @ViewById
    TextView tv_submit;
    @ViewById
    RecyclerView rv_list;
    @ViewById
    MyItemTextView mit_company;
    @Bean(AccidentPresenter.class)
    AccidentContract.Presenter pst;
    @InstanceState
    ArrayList<String> imagePath;
    @InstanceState
    String companyName;
    @Extra
    MyAddress address;

    @InstanceState
    String tempFilePath;//照相的

    /**
     * Runs once the views are injected: it binds the presenter first, because it calls back into
     * setAdapter, then disables submit, and restores the company title when the name came back
     * from saved state.
     */
    @AfterViews
    public void init() {
        pst.init(this);

        MyUtils.btnClickable(tv_submit, false);
        if (!TextUtils.isEmpty(companyName)) {
            setCompanyName(companyName);
        }
    }

    /**
     * Only the company and tip clicks are throttled, and submit passes the current photos, company
     * and address for the presenter to check and send.
     */
    @Click(resName = {"mit_company", "tv_submit", "tv_explain"})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mit_company) {
            MyUtils.throttleFirst(v);
            pst.insuranceList();
        } else if (id == R.id.tv_submit) {
            pst.submit(v, imagePath, companyName, address);
        } else if (id == R.id.tv_explain) {
            MyUtils.throttleFirst(v);
            pst.showTip();
        }
    }

    /**
     * Called by the presenter: lays the photos out in three columns with 4dp gaps.
     */
    @Override
    public void setAdapter(AccidentImageAdapter adapter) {
        rv_list.setLayoutManager(new GridNoLayoutManager(mActivity, 3));
        rv_list.addItemDecoration(new SpacesItemDecoration2(MyUtils.dip2px(mActivity, 4)));
        rv_list.setAdapter(adapter);
    }

    /**
     * The string "def" marks the add-photo cell and opens the camera; any other path is a real
     * photo and opens a preview; null or empty paths are ignored.
     */
    @Override
    public void itemClick(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (path.equals("def")) {//添加
                pst.openCamera();
            } else {
                pst.showImage(path);
            }
        }
    }

    /**
     * Kept as instance state so the camera result can still find the file if the activity is
     * recreated while the camera is open.
     */
    @Override
    public void setTempPath(String path) {
        tempFilePath = path;
    }

    @Override
    public void deleteImage(int position) {
        pst.deleteImage(position);
    }

    @Override
    public ArrayList<String> getImageList() {
        return imagePath;
    }

    @Override
    public void setImageList(ArrayList<String> list) {
        imagePath = list;
    }

    //*****************************************************************************************//
    //****************************      startActivityForResult     ****************************//
    //*****************************************************************************************//
    @OnActivityResult(1)//添加一张照片
    protected void onActivityResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(tempFilePath)) {
                pst.addImage(tempFilePath);
            }
        }
    }

    @OnActivityResult(2)//删除一张照片
    protected void resultDelete(int resultCode, @OnActivityResult.Extra String path) {
        if (resultCode == RESULT_OK) {
            pst.deleteImage(path);
        }
    }

    @OnActivityResult(4)//关闭页面
    protected void resultClose(int resultCode) {
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnActivityResult(3)//保险公司
    protected void resultInsurance(int resultCode, @OnActivityResult.Extra String companyName) {
        if (resultCode == RESULT_OK) {
            this.companyName = companyName;
            setCompanyName(companyName);
        }
    }

    private void setCompanyName(String companyName) {
        mit_company.setTitle(companyName);
        updateBtn();
    }

    /**
     * Example: company chosen but imagePath null or empty gives disabled; company chosen and one
     * photo gives enabled.
     */
    @Override
    public void updateBtn() {
        MyUtils.btnClickable(tv_submit, !TextUtils.isEmpty(companyName) && imagePath != null && imagePath.size() > 0);
    }
}
