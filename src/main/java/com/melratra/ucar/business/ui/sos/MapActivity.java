/*
 * Runs the SOS rescue map screen. It receives the location, rescue order, order detail and create
 * request as intent extras, then hands the map to the presenter in init. From then on it acts as
 * the view the presenter drives: it shows the worker panel, mileage, addresses, the scan button
 * and the visibility of the search buttons. Clicks and the back key are forwarded to the
 * presenter. Results from the scan screen finish the activity, and results for request code 1
 * either adopt a newly accepted order, resend the rescue order, or close the screen.
 */
package com.melratra.ucar.business.ui.sos;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderDetailRsp;
import com.melratra.api.bean.order.OrderRescueRsp;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.order.Repair;
import com.melratra.ucar.business.R;
import com.melratra.ucar.business.contracts.MapContract;
import com.melratra.ucar.business.presenters.MapPresenter;
import com.melratra.ucar.business.ui.scanning.MyCaptureActivity_;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.map.MyAddress;
import com.melratra.ucar.utils.widget.CenterTextView;
import com.melratra.ucar.utils.widget.MyRatingBar;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "bus_activity_sos_map")
public class MapActivity extends BaseActivity implements MapContract.View {

    /**
     * The injected presenter does all order, location and timer work; the views below only display
     * what it pushes back through the MapContract.View methods.
     */
    @Bean(MapPresenter.class)
    MapContract.Presenter pst;

    @ViewById
    MapView                mv_map;//地图
    @ViewById
    TextView               tv_address;//根据地图回退的位置提示
    @ViewById
    TextView               tv_cancel;//取消求救
    @ViewById
    TextView               tv_repair_name;//工人名字
    @ViewById
    TextView               tv_repair_block;//工人擅长的修理项
    @ViewById
    TextView               tv_repair_mile;//工人距离车主的里程
    @ViewById
    TextView               tv_repair_myAddress;//车主当前定位的详细地址
    @ViewById
    TextView               tv_repair_address;//工人的地址
    @ViewById
    CenterTextView         tv_repair_scan;//扫描二维码
    @ViewById
    RelativeLayout         rl_repairInfo;//工人信息
    @ViewById
    RelativeLayout         rl_title;//抬头布局
    @ViewById
    ImageView              iv_loc;//地图定位
    @ViewById
    LinearLayout           ll_repair_address;//工人的地址、车主的定位Info信息
    @ViewById
    SimpleDraweeView       sdv_repair_avatar;//工人头像
    @ViewById
    MyRatingBar            mrb_repair_score;//评分

    /**
     * Any of these extras may be absent. Only address is null-checked before display; orderRescue
     * is replaced later by resendOrder or by a request code 1 result.
     */
    @Extra
    MyAddress            address;
    @Extra
    OrderRescueRsp       orderRescue;
    @Extra
    OrderDetailRsp       orderDetail;
    @Extra
    CreateOrderReq       req;
    /**
     * Request code for the capture screen; scanResult is bound to the same value.
     */
    private final int REQ_SCAN = 2;

    @AfterViews
    public  void init(){
        rl_title.setVisibility(View.GONE);
        tv_repair_myAddress.setText("我的位置：" + (address == null ? "" : MyUtils.replaceAddress(address.getAddrStr())));
        tv_address.setText("您当前地理位置：" + (address == null ? "" : MyUtils.replaceAddress(address.getAddrStr())));
        // Each removal shifts the later children down, so the second call at index 1 removes the
        // child that was originally at index 2.
        mv_map.removeViewAt(1);//去掉缩放比例尺
        mv_map.removeViewAt(1);//去掉缩放button
        tv_repair_scan.setImageInView(1,R.drawable.bus_home_scan_b);
        // Runs only after the views are bound, so the presenter receives a live map and can call
        // back into setters on this view.
        pst.init(this,mv_map.getMap());
    }

    @Click(resName = {"tv_back", "tv_repair_price", "tv_cancel",
            "iv_loc", "tv_repair_cancel",
            "tv_repair_phone", "tv_repair_cancel",
            "tv_repair_scan"})
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            MyUtils.throttleFirst(v);
            MyUtils.finish(mActivity);
        } else if (id == R.id.tv_cancel) {//取消求救
            MyUtils.throttleFirst(v);
            // Needs orderRescue to be set, either from the extra or from a later result or resend.
            pst.cancelOrder(v,orderRescue.getCancels(),orderRescue.getId());
        } else if (id == R.id.iv_loc) {//重新定位
            MyUtils.throttleFirst(v);
            pst.loc();
        } else if (id == R.id.tv_repair_cancel) {
//                重新打车
            pst.cancelRescue(v);
        } else if (id == R.id.tv_repair_phone) {
//                电话工人
            pst.callRepair();
        } else if (id == R.id.tv_repair_scan) {
            // The plate number goes to the capture screen, and its result returns through
            // scanResult.
            Bundle bld = new Bundle();
            bld.putString("plateNumber", pst.getPlateNumber());
            MyUtils.openActivityForResult(mActivity, MyCaptureActivity_.class, bld, REQ_SCAN);
        } else if (id == R.id.tv_repair_price) {
            pst.seePrice(orderDetail);
        }
    }

    @CheckedChange(resName = "cb_info")
    public void checkChange(boolean checked) {
        // The scan button also stays visible when the checkbox is unchecked if the presenter still
        // wants it shown. The address panel follows the checkbox alone.
        tv_repair_scan.setVisibility(checked || pst.showScan() ? View.VISIBLE : View.GONE);
        ll_repair_address.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @OnActivityResult(REQ_SCAN)
    public void scanResult(int result){
        // Any result other than RESULT_OK leaves the map open.
        if(result == RESULT_OK){
            mActivity.finish();
        }
    }

    @OnActivityResult(1)
    public void repairListResult(int result, @OnActivityResult.Extra OrderDetailRsp orderData,@OnActivityResult.Extra OrderRescueRsp rsp){
        // Two extras means a worker accepted: the refusal listener is registered again before the
        // order is handled. A response alone restarts the search through resendOrder, and no
        // extras closes the screen.
        if(result == RESULT_OK){
            if(orderData != null && rsp != null){
                orderDetail = orderData;
                orderRescue = rsp;
                pst.registerRefuseOrder();
                pst.reciveOrder(orderData);
            }
            else if(rsp != null){
                resendOrder(rsp);
            }else{
                mActivity.finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy so the map view is released last.
        mv_map.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        mv_map.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public MapView getMapView() {
        return mv_map;
    }

    @Override
    public CreateOrderReq getReq() {
        return req;
    }
    @Override
    public MyAddress getAddress() {
        return address;
    }
    @Override
    public OrderRescueRsp getOrderRescue() {
        return orderRescue;
    }

    @Override
    public void setRepairInfo(Repair rep,List<GoodsBean> blocks) {
        rl_repairInfo.setVisibility(View.VISIBLE);
        // Loads the avatar into the drawee, using the default order drawable as the fallback
        // image.
        pst.showImage(sdv_repair_avatar, rep.getHeaderImg(), R.drawable.utils_dingdan_moren, false);//头像
        tv_repair_name.setText(pst.getRepairName(rep));
        mrb_repair_score.setScore(rep.getOrderBackScore(), rep.getOrderBackTimes());
        // Collects distinct order-type labels, skipping null goods, empty names and the
        // mileage-fee item. Each new label is prefixed with the separator "、", so types A, B, A
        // give "、A、B". Because the duplicate test uses contains, a label already found as a
        // substring of the text is skipped.
        String block = "";
        if(blocks != null && blocks.size() > 0){
            for(GoodsBean b : blocks){
                if(b != null && !TextUtils.isEmpty(b.getName()) && !b.getName().equals("里程费")){
                    String t = OrderType.OrderDes(b.getGoodsOrderType());
                    if(!block.contains(t)){
                        block = block + "、" + t;
                    }
                }
            }

        }
        // substring(1) removes the leading separator, so "、A、B" becomes "A、B". An empty result
        // clears the text.
        tv_repair_block.setText(TextUtils.isEmpty(block) ? "" : block.substring(1));
    }
    @Override
    public void setMileText(SpannableString spannableString) {
        tv_repair_mile.setText(spannableString);
    }
    @Override
    public void setRepairAddress(String address) {
        tv_repair_address.setText("技工的位置：" + MyUtils.replaceAddress(address));
    }

    @Override
    public void setScan(boolean show) {
        // Only takes effect while the address panel is hidden. When it is expanded, checkChange
        // has already made the scan button visible.
        if(ll_repair_address.getVisibility() != View.VISIBLE){
            tv_repair_scan.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showOrHideBtn(boolean show,boolean orderSuccess) {
        tv_address.setVisibility(show ? View.VISIBLE : View.GONE);
        iv_loc.setVisibility(show ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the cancel button's space in the layout, unlike the
        // other two views.
        tv_cancel.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        // The title bar appears only once the order has succeeded, independent of the show flag.
        rl_title.setVisibility(orderSuccess ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of back while cancel is visible opens the cancel flow instead of
        // leaving. The event is consumed, and repeat presses fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0 && tv_cancel.getVisibility() ==  View.VISIBLE) {
            pst.cancelOrder(tv_cancel,orderRescue.getCancels(),orderRescue.getId());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public OrderDetailRsp getPushOrder() {
        return orderDetail;
    }

    @Override
    public void setPushOrder(OrderDetailRsp pushOrder) {
        this.orderDetail = pushOrder;
    }

    @Override
    public void resendOrder(OrderRescueRsp orderRsp){
        // Returns the screen to its searching state: worker panel hidden, location and cancel
        // buttons shown, timer restarted, refusal listener registered.
        rl_repairInfo.setVisibility(View.GONE);
        showOrHideBtn(true,false);
        orderRescue = orderRsp;
        pst.timer();
        pst.registerRefuseOrder();
        // A null response falls back to the order detail's id, so orderDetail must be set when
        // this is called with null.
        pst.findOrder(orderRescue == null ? orderDetail.getId() : orderRescue.getId());
    }

    @Override
    public boolean getRepairInfoShow() {
        // The presenter reads this to tell whether a worker is currently being displayed.
        return rl_repairInfo.getVisibility() == View.VISIBLE;
    }

}
