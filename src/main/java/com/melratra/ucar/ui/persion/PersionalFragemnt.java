/*
 * Shows the user's profile header (nickname, phone, avatar) and a menu list, and handles logout.
 * The header and list are first filled from UserMessage when the view is created, then refreshed
 * on the main thread by EventBus subscribers. The fragment registers with the bus in onCreate and
 * unregisters in onDestroy. Menu taps open screens chosen by list position. Logout asks for
 * confirmation, sends a logout request, clears the "user" and "order" preferences, opens the login
 * screen and finishes the host activity.
 */
package com.melratra.ucar.ui.persion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melratra.ucar.R;
import com.melratra.ucar.base.BaseFragment;
import com.melratra.ucar.bean.Return;
import com.melratra.ucar.util.UserMessage;
import com.melratra.ucar.dialog.ColorDialog;
import com.melratra.ucar.eventbean.CarEventBus;
import com.melratra.ucar.eventbean.NickNameEventBus;
import com.melratra.ucar.eventbean.UserInfoEventBus;
import com.melratra.ucar.network.NetRequest;
import com.melratra.ucar.network.RequestListener;
import com.melratra.ucar.tools.CommonUtils;
import com.melratra.ucar.tools.HttpUtil;
import com.melratra.ucar.tools.ImageUtil;
import com.melratra.ucar.util.ViewUtil;
import com.melratra.ucar.activity.HelpsActivity;
import com.melratra.ucar.activity.LoginActivity;
import com.melratra.ucar.ui.adapter.UserCenterListAdapter;
import com.melratra.ucar.view.CircleImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 个人信息
 *
 */
public class PersionalFragemnt extends BaseFragment {

    @Bind(R.id.lv_persional_menu)
    ListView lv_persional_menu;
    @Bind(R.id.iv_persional_head)
    CircleImageView iv_persional_head;
    @Bind(R.id.tv_persional_nickname)
    TextView tv_persional_nickname;
    @Bind(R.id.tv_persional_phone)
    TextView tv_persional_phone;
    @Bind(R.id.tv_hint)
    TextView tv_hint;
    ColorDialog dialog;
    public PersionalFragemnt() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding has to happen before InitView, because InitView writes to the bound views.
        ButterKnife.bind(this, view);
        InitView();

        return view;
    }

    private void InitView() {
        // The adapter starts with no car model; carModelEventBus later swaps in one built from the
        // event's model.
        lv_persional_menu.setAdapter(new UserCenterListAdapter(getActivity(), null));
        // The height is measured from the rows of the adapter set just above, so this call must
        // come after setAdapter.
        ViewUtil.setListViewHeightBasedOnChildren(lv_persional_menu, true, true);//设置ListView展开高度
        tv_persional_nickname.setText(new UserMessage(getActivity()).getRealname());
        tv_persional_phone.setText(new UserMessage(getActivity()).getPhone());

        // An empty header image path leaves the avatar unloaded and shows the hint text instead.
        if(!new UserMessage(getActivity()).getHeaderImg().equals("")){
            ImageUtil.show(getActivity(), new UserMessage(getActivity()).getHeaderImg(),iv_persional_head);
            tv_hint.setVisibility(View.GONE);
        }else {
            tv_hint.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(
            {R.id.tv_exit_login,R.id.ll_persional_info}
    )
    void Click(View view) {
        switch (view.getId()) {
            case R.id.tv_exit_login:
                dialog = new ColorDialog(getActivity());
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("温馨提示");
                dialog.setContentText("您确认退出登录?")
                        .setAnimationEnable(true)
                        .setNegativeListener("确认", new ColorDialog.OnNegativeListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                // The token header is read while exitLogin builds the request, so
                                // this call runs before the stored preferences are cleared below.
                                exitLogin();
                                    SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.clear();
                                    editor.commit();
                                    SharedPreferences sps = getActivity().getSharedPreferences("order", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editors = sps.edit();
                                    editors.clear();
                                    editors.commit();
                                    openActivity(LoginActivity.class);
                                    dialog.dismiss();
                                    // Finishing the host activity after opening the login screen
                                    // means Back does not return to this signed-out page.
                                    getActivity().finish();
                            }
                        }).setPositiveListener("取消", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
                break;
            case R.id.ll_persional_info:
              openActivity(PersionalActivity.class);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void carModelEventBus(CarEventBus carEventBus) {
        // A new adapter is built from the event's car model, and the height is measured again
        // because the rows may have changed.
        lv_persional_menu.setAdapter(new UserCenterListAdapter(getActivity(), carEventBus.getCarModel()));
        ViewUtil.setListViewHeightBasedOnChildren(lv_persional_menu, true, true);//设置ListView展开高度
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void UserInfoName(UserInfoEventBus userInfoEventBus) {
        tv_persional_nickname.setText(userInfoEventBus.getNickname());
        // When isNull reports no head image, the hint is shown and the avatar is not reloaded.
        // Otherwise the image is loaded and the hint is hidden.
        if(isNull(userInfoEventBus.getHeadImg())){
            tv_hint.setVisibility(View.VISIBLE);
        }else {
            ImageUtil.show(getActivity(), userInfoEventBus.getHeadImg(),iv_persional_head);
            tv_hint.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void nickName(NickNameEventBus nickNameEventBus) {
        tv_persional_nickname.setText(nickNameEventBus.getNickname());

    }

    @OnItemClick(R.id.lv_persional_menu)
    void onItemClick(int position) {
        // Positions follow the row order of UserCenterListAdapter, so reordering its items
        // requires changing these cases. Any position above 5 does nothing.
        switch (position) {
            case 0:
                openActivity(OrderActivity.class);
                break;
            case 1:
                openActivity(CarActivity.class);
                break;
            case 2:
                openActivity(PurseActivity.class);
                break;
            case 3:
                // The fast double click guard stops rapid repeat taps from stacking two
                // RecommendActivity instances. The extras are fixed values that RecommendActivity
                // reads.
                if (!CommonUtils.isFastDoubleClick()) {
                    Intent intent =new Intent(getActivity(), RecommendActivity.class);
                    intent.putExtra("position",2);
                    intent.putExtra("title","哥，快领红包！还有超便宜加油，维修工随叫随到的好东西");
                    intent.putExtra("jump",2);
                    getActivity().startActivity(intent);
                }
                break;
            case 4:
                openActivity(HelpsActivity.class);
                break;
            case 5:
                openActivity(AboutActivity.class);
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy, so the subscriber methods
        // receive events for the fragment's whole lifetime.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    //退出登录
    private  void  exitLogin(){
        // All three callbacks are empty, so the local logout in the dialog goes ahead whether the
        // server call succeeds, fails or never connects.
        NetRequest.newRequest(HttpUtil.USER_LOGOUT).addHeader("token", new UserMessage(getActivity()).getToken()).get(getActivity(), Return.class, new RequestListener<Return>() {
            @Override
            public void Success(Return result) {

            }

            @Override
            public void Error(Return result) {

            }

            @Override
            public void requestError(String msg) {

            }
        });
    }

}
