/*
 * Lists the blocks of type 8 under the title 选择驱动形式. It reads MyUtils.blockMap first and only
 * calls truckConfigModel.findBlockByBlockType(8) when there is no entry for key 8. A fetched list
 * is stored back under that key, so later openings skip the request. Both paths end in setAdapter.
 */
package com.melratra.ucar.personal.ui.truck;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.melratra.api.base.Rsp;
import com.melratra.api.bean.truckInfo.Block;
import com.melratra.ucar.personal.adapter.TruckDriveTypeAdapter;
import com.melratra.ucar.personal.model.TruckConfigModel;
import com.melratra.ucar.personal.model.interfaces.ITruckConfigModel;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.MyTitle;
import com.melratra.ucar.utils.widget.pullToRefresh.DividerItemDecoration;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 驱动形式列表
 */
@EActivity(resName = "per_activity_recycleview")
public class TruckDriverTypeListActivity extends BaseActivity {

    @Bean(TruckConfigModel.class)
    ITruckConfigModel truckConfigModel;

    @ViewById
    RecyclerView rv_list;
    @ViewById
    MyTitle      mt_title;

    @AfterViews
    public void init() {
        mt_title.setTitle("选择驱动形式");
        List<Block> list = MyUtils.blockMap.get(8);
        // A cached empty list still counts as present, so no refetch happens.
        if (list != null) setAdapter(list);
        else getData();
    }

    //1.获取数据
    public void getData() {
        RxUtils.observable(truckConfigModel.findBlockByBlockType(8))
                .subscribe(new RxSubscriber<Rsp<List<Block>>>(this) {
                    @Override
                    protected void next(Rsp<List<Block>> listRsp) {
                        // A null response or null data caches nothing and shows no list, so the
                        // next opening tries the request again.
                        if (listRsp != null && listRsp.getData() != null) {
                            List<Block> list = listRsp.getData();
                            // Written to the shared map before display, so other screens reading
                            // key 8 get the same list.
                            MyUtils.blockMap.put(8, list);
                            TruckDriverTypeListActivity.this.setAdapter(list);
                        }
                    }
                });
    }

    //2.设置适配器
    public void setAdapter(List<Block> list) {
        TruckDriveTypeAdapter adapter = new TruckDriveTypeAdapter(this, list);
        // Each call adds a fresh divider, and init reaches this only once through either path.
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.addItemDecoration(new DividerItemDecoration(this));
        rv_list.setAdapter(adapter);
    }
}
