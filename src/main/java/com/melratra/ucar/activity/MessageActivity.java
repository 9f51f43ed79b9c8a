/*
 * Shows the user's activity list, opens an activity's page when a row is tapped, and lets each row
 * claim a prize. onCreate binds the views, creates the loading dialog and calls getAdvertiment. A
 * successful load builds a MessageAdapter with this activity as its CallBack, and the adapter
 * calls getPrize. A successful claim opens prizePopupWindow. Closing that popup reloads the list,
 * while its button opens BoundActivity and ends this screen.
 */
package com.melratra.ucar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.melratra.ucar.R;
import com.melratra.ucar.adapter.MessageAdapter;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.bean.MessageBean;
import com.melratra.ucar.bean.MessageResponse;
import com.melratra.ucar.bean.SplitResponse;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.view.LoadingDialog;

import java.util.List;

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener, MessageAdapter.CallBack {

    @Bind(R.id.list_msg)
    ListView list_msg;
    LoadingDialog dialog;
    /**
     * Holds the rows from the last successful load. onItemClick indexes it by the clicked
     * position, so it must stay the same list the adapter shows.
     */
    List<MessageBean> list;
    /**
     * These three point into the most recently inflated prize popup and are replaced each time
     * prizePopupWindow runs.
     */
    TextView popup_score;
    ImageView prize_clear;
    Button go_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Binding must come before list_msg is used below, and the loading dialog must exist
        // before getAdvertiment shows it.
        ButterKnife.bind(this);
        dialog = new LoadingDialog(this);

        getAdvertiment();

        list_msg.setOnItemClickListener(this);

        // Sets the "isread" flag in the private "user" preferences to false each time this screen
        // is created. commit writes it synchronously.
        SharedPreferences sp = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isread", false);
        editor.commit();
    }

    @Override
    public void initView() {
        super.initView();
        findBaseView();
        finishCurrentActivity();
        setHead_tv("活动中心");
        isShow(false);
        isShowImg(true);
    }

    @Override
    public void doNext() {
        super.doNext();
        finish();
    }

    /**
     * Sends the token from UserMessage as a header. The loading dialog is dismissed on success, on
     * a non-zero code and on a network error alike. A zero code replaces list and sets a fresh
     * adapter; any other code shows the server's message as a toast.
     */
    private void getAdvertiment() {
        dialog.show();
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/activity/v1_1_0/user/list")
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, MessageResponse.class, new RequestListener<MessageResponse>() {
                    @Override
                    public void requestSuccess(MessageResponse result) {
                        dialog.dismiss();
                        if (result.getCode() == 0) {
                            list = result.getData();
                            MessageAdapter adapter = new MessageAdapter(MessageActivity.this, list, MessageActivity.this);
                            list_msg.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            // Sizes the list view to the total height of its rows, so it has to
                            // run after setAdapter.
                            ViewUtil.setListViewHeightBasedOnChildren(list_msg, false, false);
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        dialog.dismiss();
                    }
                });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, MessageDetailActivity.class);
        intent.putExtra("activityInfoUrl", list.get(position).getActivityInfoUrl());
        startActivity(intent);
    }


    @Override
    public void getPrize(long id, final long activityPoint, final String activityName) {
        dialog.show();
        NetRequest.newRequest("http://203.0.113.10:8180/ucar-driver/activity/v1_1_0/split?xuaId=" + id)
                .addHeader("token", new UserMessage(this).getToken())
                .get(this, SplitResponse.class, new RequestListener<SplitResponse>() {
                    @Override
                    public void requestSuccess(SplitResponse result) {
                        dialog.dismiss();
                        if (result.getCode() == 0) {
                            prizePopupWindow(activityPoint, activityName);
                        } else {
                            mToast(result.getMsg());
                        }
                    }

                    @Override
                    public void requestError(VolleyError error) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Builds a full-width, content-height Dialog with a transparent frame style that closes on an
     * outside touch. The local dialog shadows the loading-dialog field, so the click handlers
     * below dismiss only this popup.
     */
    public void prizePopupWindow(long activityPoint, String activityName) {

        final View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_prize, null);
        prize_clear = (ImageView) view.findViewById(R.id.prize_clear);
        popup_score = (TextView) view.findViewById(R.id.popup_score);
        go_activity = (Button) view.findViewById(R.id.go_activity);

        // Joins name, points and the points word with no separator; for example, a name of Spring
        // and 50 points give Spring50 followed by that word.
        popup_score.setText(activityName + activityPoint + "积分");

        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = view.getHeight();
        wl.width = ViewGroup.LayoutParams.FILL_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Pushes the edited window attributes to the popup before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        go_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens BoundActivity, closes the popup and finishes this screen, so going back
                // does not return to the list.
                toNext(BoundActivity.class);
                dialog.dismiss();
                MessageActivity.this.finish();
            }
        });

        prize_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the list from the server, which shows the loading dialog again, then
                // closes the popup.
                getAdvertiment();
                dialog.dismiss();
            }
        });

    }
}
