/*
 * Shows the oil items of a maintenance record passed in the "data" extra as a RegularBean, and
 * closes when the discuss view is tapped. The extra must be present, because getMaintainDetail is
 * called on it without a null check.
 */
package com.melratra.ucar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melratra.ucar.R;
import com.melratra.ucar.adapter.OilAdapter;
import com.melratra.ucar.bean.RegularBean;
import com.melratra.ucar.util.ViewUtil;

public class DetailActivity extends Activity {
    @Bind(R.id.detail_list)
    ListView detail_list ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        RegularBean bean = (RegularBean) getIntent().getSerializableExtra("data");
        OilAdapter adapter = new OilAdapter(this, bean.getMaintainDetail().getOilItems());
        detail_list.setAdapter(adapter);
        // Called after setAdapter so the helper sees the adapter's rows when it sizes the list.
        ViewUtil.setListViewHeightBasedOnChildren(detail_list,false,false);
    }


    @OnClick(R.id.detail_discuss)
    void Click(View v) {
        switch (v.getId()) {
            case R.id.detail_discuss:
                finish();
                break;
        }
    }
}
