/*
 * Lists stripe entries fetched from the server and broadcasts the one the user taps. onCreate
 * starts the request right after binding. On a 0 response code, a FigureAdapter is built over the
 * returned list and an item-click listener is installed. A tap marks the item as selected in the
 * adapter, redraws the list and posts a FigureEvent with the item's stripe id and name on the
 * default EventBus.
 */
package com.melratra.ucar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.FigureAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.Figure;
import com.melratra.ucar.bean.FigureResponse;
import com.melratra.ucar.eventbus.FigureEvent;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.view.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FigureListActivity extends BaseActivity {

    @Bind(R.id.figure_list)
    ListView figure_list;
    FigureAdapter figureAdapter;
    LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_figure_list);
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);
        getFigureList();
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("轮胎花纹");

    }

    public void getFigureList() {
        dialog.show();
        String url = "http://203.0.113.10:8180/ucar-driver/stripe/v1_0_0/list";
        NetRequest.newRequest(url).addHeader("token", new UserMessage(this).getToken()).get(this, FigureResponse.class, new RequestListener<FigureResponse>() {
            @Override
            public void requestSuccess(FigureResponse result) {
                dialog.dismiss();
                // A non-zero code leaves the list without an adapter, so nothing is shown and no
                // click listener is set.
                if (result.getCode() == 0) {
                    // The list is final so the click listener can index it. A position i from
                    // onItemClick matches an index here because the adapter is built from this
                    // same list.
                    final List<Figure> list = result.getData();
                    figureAdapter = new FigureAdapter(FigureListActivity.this, list);
                    figure_list.setAdapter(figureAdapter);
                    figure_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // setSelectItem records the position, and notifyDataSetChanged makes
                            // the ListView redraw its rows so the selection marking updates.
                            figureAdapter.setSelectItem(i);
                            figureAdapter.notifyDataSetChanged();
                            // The activity does not finish here, so the user can tap several items
                            // and each tap posts its own event.
                            EventBus.getDefault().post(new FigureEvent(list.get(i).getStripeId(),list.get(i).getStripeName()));
                        }
                    });
                }
            }

            @Override
            public void requestError(VolleyError e) {
                dialog.dismiss();
            }
        });
    }
}
