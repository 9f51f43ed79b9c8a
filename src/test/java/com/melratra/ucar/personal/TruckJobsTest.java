/*
 * Drives the app's truck screens under Robolectric with real clicks, and checks both what the
 * screens show and what the backend state records. Each test logs users in, seeds trucks through
 * the app's own TruckModel_ calls and the backend's approveTruck/refuseTruck hooks, then walks in
 * from the main screen. Helpers find list rows by their visible text, tap views and idle the main
 * looper so posted work runs, and hand a finished screen's result back to its caller by hand. The
 * tests rely on the last login or cacheAuth call being the user the app acts as, so the @Before
 * step clears that first.
 */
package com.melratra.ucar.personal;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.personal.model.TruckModel_;
import com.melratra.ucar.personal.ui.truck.ImprovedListActivity_;
import com.melratra.ucar.personal.ui.truck.ImprovedSearchListActivity_;
import com.melratra.ucar.personal.ui.truck.TruckAddActivity_;
import com.melratra.ucar.personal.ui.truck.TruckDriverTypeListActivity_;
import com.melratra.ucar.personal.ui.truck.TruckInfoActivity_;
import com.melratra.ucar.personal.ui.truck.TruckListActivity_;
import com.melratra.ucar.personal.ui.truck.TruckStatusActivity_;
import com.melratra.ucar.personal.ui.truck.TruckTransferActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The driver's trucks from the Me tab or the home tab's truck badge (list, current
 * truck, lending, taking back, giving back, deleting), adding one from two photos, its review
 * status, its details and parts, and lending it, against the backend stand-in (its
 * approveTruck/refuseTruck hooks play the review).
 */
@RunWith(RobolectricTestRunner.class)
public class TruckJobsTest {

    @Before
    public void loggedOut() {
        // Without this, an Auth cached by an earlier test would decide who the next test's first
        // calls act as.
        AuthManager.cacheAuth(null);
        // blockMap is a static map on MyUtils, so whatever an earlier test put in it would
        // otherwise still be there.
        MyUtils.blockMap.clear();
    }

    /** A truck sent for review by the logged-in user (the app's own call), as adding one leaves it. */
    private static String addTruck() {
        // blockingFirst waits for the add call's first answer. The id in its data is what the
        // review hooks, truck() and ids() key on afterwards.
        return TruckModel_.getInstance_(app()).add(null, photo("act-sign.png"), photo("act-invite.png"))
                .blockingFirst().getData().getId();
    }

    /** The address of an uploaded photo: one the backend stand-in serves. */
    private static String photo(String name) {
        // These exact addresses are what the refused-truck test expects the add screen to show
        // again and the resubmitted truck to keep.
        return backend().baseUrl() + "files/" + name;
    }

    /** The review passes with the licence's data; the plate tells the trucks apart. */
    private static void approve(String truckId, String plate) {
        // The VIN is the fixed prefix plus the plate without its first two characters. For
        // 京A20132, substring(2) is "20132", giving LFWSRXSJ0J120132, which the details test looks
        // for. A plate must therefore have at least two characters.
        backend().state().personal.approveTruck(truckId, plate, "解放", "CA4250P66K24T1A1E5", "重型半挂牵引车",
                "LFWSRXSJ0J1" + plate.substring(2));
    }

    /**
     * Returns null when the phone's list lacks the id, so reading fields of a truck that has moved
     * to another user throws.
     */
    private static TruckInfo truck(String phone, String truckId) {
        for (TruckInfo truck : backend().state().personal.trucks(phone)) {
            if (truck.getId().equals(truckId)) {
                return truck;
            }
        }
        return null;
    }

    /**
     * Keeps the backend's order. The delete check expects [lent, second, first], the reverse of
     * the order in which they were added.
     */
    private static List<String> ids(String phone) {
        List<String> ids = new ArrayList<>();
        backend().state().personal.trucks(phone).forEach(t -> ids.add(t.getId()));
        return ids;
    }

    /** From the launcher to the Me tab, then "my trucks". */
    private static Activity truckList() {
        Activity main = AppDriver.mainScreen();
        AppDriver.click(main, R.id.rb_me);
        AppDriver.click(main, R.id.ll_cl);
        return next(TruckListActivity_.class);
    }

    /** The row of the list (scrolled to, as a user does) that shows the text. */
    private static View row(Activity screen, String text) {
        // Scrolls to each position in turn and idles, because a RecyclerView only has child views
        // for rows laid out on screen. The whole scan repeats until a row matches, which also
        // covers a list that is still loading. A one-slot array holds the match because the lambda
        // cannot assign a local. Matching is on a whole TextView's text, and the inner loop does
        // not stop, so the last attached child that matches wins.
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; i < list.getAdapter().getItemCount() && found[0] == null; i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                for (int c = 0; c < list.getChildCount(); c++) {
                    if (textsOf(list.getChildAt(c)).contains(text)) {
                        found[0] = list.getChildAt(c);
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static int rows(Activity screen) {
        // Counts adapter items, including rows that have no view attached.
        return ((RecyclerView) screen.findViewById(R.id.swipe_target)).getAdapter().getItemCount();
    }

    private static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<>();
        // Skips invisible or gone views together with their whole subtree, so a hidden button's
        // label never counts as offered. Empty texts are left out as well.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(textsOf(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    private static void tap(View view) {
        view.performClick();
        // Idling lets click handlers and whatever they post to the main thread finish before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapDialog(int id) {
        tap(AppDriver.dialog().findViewById(id));
    }

    /** Waits until the screen closes, then hands its result to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Robolectric does not deliver results between activities itself. receiveResult feeds the
        // finished screen's result code and intent to the caller's onActivityResult, and the idle
        // lets the caller's reload run.
        until(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(String text) {
        // Only the latest toast is compared, so tests call ShadowToast.reset() first. Otherwise an
        // earlier identical success toast would satisfy the wait before the new call had answered.
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theTruckListSetsTheCurrentTruckTakesBackGivesBackAndDeletes() {
        // Setup: me owns first, second, lent and refused, and lends lent to friend; friend adds
        // borrowed and lends it to me. The list therefore starts with five rows, drops to four
        // when borrowed is given back, and to three after the refused truck is deleted.
        Auth friend = login("13700020102");
        Auth me = login("13700020101");
        String first = addTruck();
        String second = addTruck();
        String lent = addTruck();
        String refused = addTruck();
        approve(first, "京A20101");
        approve(second, "京A20111");
        approve(lent, "京A20121");
        backend().state().personal.refuseTruck(refused, "行驶证照片模糊");
        // The second argument is the name the owner's row later shows, followed by the receiver's
        // phone.
        TruckModel_.getInstance_(app()).transfer(friend.getPhone(), "借给老李", lent).blockingFirst();
        // Switches the acting user to friend, so the next addTruck belongs to friend.
        AuthManager.cacheAuth(friend);
        String borrowed = addTruck();
        approve(borrowed, "京B20102");
        TruckModel_.getInstance_(app()).transfer(me.getPhone(), "", borrowed).blockingFirst();
        AuthManager.cacheAuth(me);

        Activity list = truckList();
        View row = row(list, "车牌号：京B20102");
        // A borrowed truck's row offers setting it current and giving it back, and names its owner
        // instead of claiming ownership.
        assertTrue(textsOf(row).containsAll(List.of("非车主", "设为当前", "退车", "车主信息：13700020102 13700020102")));
        assertTrue(textsOf(row(list, "审核未通过")).containsAll(List.of("未通过原因：行驶证照片模糊", "重新提交", "删除")));
        assertTrue(textsOf(row(list, "车牌号：京A20121")).contains("正在转交：借给老李 13700020102"));
        assertTrue(textsOf(row(list, "车牌号：京A20101")).containsAll(List.of("车主", "转交")));
        // The first approved truck starts out current, so its row has no set-current button. The
        // button reappears once second is made current.
        assertFalse(textsOf(row(list, "车牌号：京A20101")).contains("设为当前"));

        // A truck that is lent out opens nothing.
        tap(row(list, "车牌号：京A20121"));
        Intent opened;
        // Drains every activity the tap started; none may be a screen from the truck package.
        while ((opened = shadowOf(app()).getNextStartedActivity()) != null) {
            assertFalse(opened.toString(), String.valueOf(opened.getComponent()).contains(".truck."));
        }

        ShadowToast.reset();
        tap(row(list, "车牌号：京A20111").findViewById(R.id.tv_btn_current));
        waitForToast("操作成功");
        assertTrue(truck(me.getPhone(), second).isCurrent());
        until(() -> textsOf(row(list, "车牌号：京A20101")).contains("设为当前"));
        assertFalse(textsOf(row(list, "车牌号：京A20111")).contains("设为当前"));

        // Taking back the lent truck: the first answer is "not now", which sends nothing.
        tap(row(list, "车牌号：京A20121").findViewById(R.id.tv_btn_recovery));
        assertTrue(texts(list).contains("回收车辆后接收人将不能继续使用该车辆，确定要回收吗？"));
        tapDialog(com.melratra.ucar.utils.R.id.tv_left);
        // transfer stays 1, the lent-out state on the owner's side, because answering "not now"
        // sent no call. After the confirmed take-back it reads 0.
        assertEquals(1, truck(me.getPhone(), lent).getTransfer());
        ShadowToast.reset();
        tap(row(list, "车牌号：京A20121").findViewById(R.id.tv_btn_recovery));
        tapDialog(com.melratra.ucar.utils.R.id.tv_right);
        waitForToast("操作成功");
        assertEquals(0, truck(me.getPhone(), lent).getTransfer());
        // Taking the truck back also removes it from the receiver's list.
        assertFalse(ids(friend.getPhone()).contains(lent));
        // The list shows it back before the next tap (a tap while it reloads is not shown).
        until(() -> !textsOf(row(list, "车牌号：京A20121")).contains("正在转交：借给老李 13700020102"));

        ShadowToast.reset();
        tap(row(list, "车牌号：京B20102").findViewById(R.id.tv_btn_return));
        assertTrue(texts(list).contains("确定归还车主"));
        tapDialog(com.melratra.ucar.utils.R.id.tv_left);
        waitForToast("操作成功");
        // Giving back moves the truck out of my list and back into the owner's, which leaves four
        // rows.
        assertFalse(ids(me.getPhone()).contains(borrowed));
        assertTrue(ids(friend.getPhone()).contains(borrowed));
        until(() -> rows(list) == 4);

        ShadowToast.reset();
        tap(row(list, "审核未通过").findViewById(R.id.tv_btn_delete));
        waitForToast("操作成功");
        // Deleting removes only the refused truck; the other three keep their order.
        assertEquals(List.of(lent, second, first), ids(me.getPhone()));
        until(() -> rows(list) == 3);
        // Once taken back, the lent truck again offers owner actions, and it is no longer current,
        // so set-current shows.
        assertTrue(textsOf(row(list, "车牌号：京A20121")).containsAll(List.of("车主", "设为当前", "转交")));
    }

    /** The camera app: it writes a photo of one colour to the file asked for, then answers. */
    private static void takePhoto(Activity screen, int color) throws IOException {
        Intent[] started = new Intent[1];
        // Waits for the image-capture intent, dropping any other started intents it pulls off the
        // queue on the way.
        until(() -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null
                && MediaStore.ACTION_IMAGE_CAPTURE.equals(started[0].getAction()));
        Intent camera = started[0];
        // The screen names the output file in EXTRA_OUTPUT. The fake camera writes a 64×48
        // solid-colour JPEG there and answers RESULT_OK with no data, as a camera does when the
        // photo goes into that file.
        File file = new File(camera.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath());
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    private static String shown(Activity screen, int id) {
        SimpleDraweeView image = screen.findViewById(id);
        // Returns an empty string when no image is set. The checks only rely on the image's URI
        // appearing in the controller's toString.
        return image.getController() == null ? "" : image.getController().toString();
    }

    @Test
    public void aTruckIsAddedFromTheLicenceAndTruckPhotosAndWaitsForReview() throws IOException {
        Auth me = login("13700020111");
        Activity list = truckList();
        // The add button only shows once the list has loaded and no truck is in review (see the
        // status test).
        until(() -> list.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE);
        AppDriver.click(list, R.id.tv_right);
        Activity add = next(TruckAddActivity_.class);

        AppDriver.click(add, R.id.tv_btn);
        // Submitting with neither photo stops at the licence check first; with only the licence
        // photo, it stops at the truck photo.
        assertEquals("请上传行驶证正副本", ShadowToast.getTextOfLatestToast());

        AppDriver.click(add, R.id.sdv_image1);
        takePhoto(add, Color.BLUE);
        until(() -> shown(add, R.id.sdv_image1).contains(".jpg"));
        AppDriver.click(add, R.id.tv_btn);
        assertEquals("请上传车辆照片", ShadowToast.getTextOfLatestToast());
        // Those refusals happen on the screen: nothing reached the backend.
        assertTrue(backend().state().personal.trucks(me.getPhone()).isEmpty());

        AppDriver.click(add, R.id.sdv_image2);
        takePhoto(add, Color.RED);
        until(() -> shown(add, R.id.sdv_image2).contains(".jpg"));
        AppDriver.click(add, R.id.tv_btn);
        Activity status = next(TruckStatusActivity_.class);
        assertTrue(add.isFinishing());
        until(() -> texts(status).contains("等待审核结果"));

        List<TruckInfo> trucks = backend().state().personal.trucks(me.getPhone());
        assertEquals(1, trucks.size());
        // Status 0 is waiting for review; the status test shows it becomes 2 once approved.
        assertEquals(0, trucks.get(0).getStatus());
        assertEquals(trucks.get(0).getId(), status.getIntent().getStringExtra("truckId"));
        // Each photo went to the store, and the truck holds its address there.
        for (String address : List.of(trucks.get(0).getDriverLicenseImg(), trucks.get(0).getDriverHeaderImage())) {
            // Each upload lands under a 36-character name of hex digits and hyphens with a .jpg
            // ending, and the two photos get different names.
            assertTrue(address, address.matches("http://ucar\\.oss-cn-hangzhou\\.aliyuncs\\.com/[0-9a-f-]{36}\\.jpg"));
        }
        assertFalse(trucks.get(0).getDriverLicenseImg().equals(trucks.get(0).getDriverHeaderImage()));
    }

    @Test
    public void theStatusPageFollowsTheReviewFromWaitingToRefusedToPassed() {
        Auth me = login("13700020121");
        String truckId = addTruck();
        // From the home tab's truck badge, which shows the review.
        Activity main = AppDriver.mainScreen();
        // The home tab's badge shows the review state once the home screen has loaded the truck.
        until(() -> texts(main).contains("审核中"));
        AppDriver.click(main, R.id.tv_status);
        Activity list = next(TruckListActivity_.class);
        View row = row(list, "审核中");
        assertTrue(textsOf(row).contains("新增车辆审核中，请耐心等待..."));
        // While a truck is in review no other can be added.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.tv_right).getVisibility());
        tap(row);
        Activity status = next(TruckStatusActivity_.class);
        until(() -> texts(status).contains("等待审核结果"));

        // A refresh before any decision keeps showing the waiting text; each later refresh picks
        // up the backend's new state.
        AppDriver.click(status, R.id.tv_refresh);
        until(() -> texts(status).contains("等待审核结果"));
        backend().state().personal.refuseTruck(truckId, "车辆照片与行驶证不符");
        AppDriver.click(status, R.id.tv_refresh);
        until(() -> texts(status).contains("审核失败：车辆照片与行驶证不符"));
        approve(truckId, "京A20121");
        AppDriver.click(status, R.id.tv_refresh);
        until(() -> texts(status).contains("审核成功"));
        // The page's success text matches the backend's status 2.
        assertEquals(2, truck(me.getPhone(), truckId).getStatus());
    }

    @Test
    public void aRefusedTruckIsSentAgainWithItsPhotos() {
        Auth me = login("13700020151");
        String truckId = addTruck();
        backend().state().personal.refuseTruck(truckId, "行驶证已过期");

        Activity list = truckList();
        tap(row(list, "审核未通过").findViewById(R.id.tv_btn_reload));
        Activity add = next(TruckAddActivity_.class);
        // Resubmitting opens the add screen already holding the refused truck's two photo
        // addresses, so no new photos are needed.
        until(() -> shown(add, R.id.sdv_image1).contains(photo("act-sign.png"))
                && shown(add, R.id.sdv_image2).contains(photo("act-invite.png")));
        AppDriver.click(add, R.id.tv_btn);
        Activity status = next(TruckStatusActivity_.class);
        until(() -> texts(status).contains("等待审核结果"));
        // The same truck waits for review again, with the photos it had.
        assertEquals(List.of(truckId), ids(me.getPhone()));
        TruckInfo truck = truck(me.getPhone(), truckId);
        assertEquals(0, truck.getStatus());
        assertEquals(photo("act-sign.png"), truck.getDriverLicenseImg());
        assertEquals(photo("act-invite.png"), truck.getDriverHeaderImage());
    }

    /** The part row of the details (0 engine, 1 gearbox, 2 front axle, 3 rear axle, 4 drive). */
    private static View part(Activity info, int position) {
        RecyclerView parts = info.findViewById(R.id.rv_list);
        // getChildAt counts attached views, so the position equals the part's place only while the
        // list is unscrolled and all five rows are laid out.
        return parts.getChildAt(position).findViewById(R.id.mit_title);
    }

    @Test
    public void theDetailsSetTheCurrentTruckAndItsPartsAndDeleteATruck() {
        Auth me = login("13700020131");
        String current = addTruck();
        String truckId = addTruck();
        // current is approved first and so starts as the current truck; truckId is the one the
        // details change.
        approve(current, "京A20131");
        approve(truckId, "京A20132");

        Activity list = truckList();
        tap(row(list, "车牌号：京A20132"));
        Activity info = next(TruckInfoActivity_.class);
        assertTrue(texts(info).containsAll(List.of("京A20132", "解放", "CA4250P66K24T1A1E5", "重型半挂牵引车",
                "LFWSRXSJ0J120132")));
        TextView engineMsg = part(info, 0).findViewById(com.melratra.ucar.utils.R.id.tv_msg);
        // The engine row's action text appears once the details have loaded.
        until(() -> "更改".equals(engineMsg.getText().toString()));

        // Saving before any part is chosen sends nothing.
        AppDriver.click(info, R.id.tv_right);
        // Saving with no part chosen neither sends anything nor closes the screen.
        assertFalse(info.isFinishing());

        AppDriver.click(info, R.id.cb_current);
        waitForToast("操作成功");
        assertTrue(truck(me.getPhone(), truckId).isCurrent());

        tap(part(info, 0));
        Activity engines = next(ImprovedListActivity_.class);
        assertTrue(texts(engines).contains("选择发动机"));
        // A brand is picked first, then one of its engines; the confirm button then shows both.
        AppDriver.tap(engines, "潍柴");
        AppDriver.tap(engines, "WP12.430E50");
        assertTrue(texts(engines).contains("确定\n已选：潍柴 WP12.430E50"));
        AppDriver.click(engines, R.id.tv_btn);
        returnResult(engines, info);

        tap(part(info, 3));
        Activity axles = next(ImprovedListActivity_.class);
        until(() -> texts(axles).contains("东风德纳"));
        AppDriver.click(axles, R.id.rl_search);
        Activity search = next(ImprovedSearchListActivity_.class);
        ((EditText) search.findViewById(R.id.ce_search)).setText("4.44");
        shadowOf(Looper.getMainLooper()).idle();
        // Typing "4.44" narrows the search to a single axle, whose row text joins model, ratio and
        // maker.
        until(() -> ((RecyclerView) search.findViewById(R.id.rv_list)).getAdapter().getItemCount() == 1);
        AppDriver.tap(search, "DANA460-4.44    东风德纳");
        // Results pass back one screen at a time: search to the axle list, then the axle list to
        // the details.
        returnResult(search, axles);
        returnResult(axles, info);

        tap(part(info, 4));
        Activity drives = next(TruckDriverTypeListActivity_.class);
        AppDriver.tap(drives, "6X4");
        returnResult(drives, info);
        assertTrue(texts(info).containsAll(List.of("潍柴", "WP12.430E50", "东风德纳", "DANA460", "4.44", "6X4")));

        AppDriver.click(info, R.id.tv_right);
        returnResult(info, list);
        TruckInfo saved = truck(me.getPhone(), truckId);
        // The saved ids are the backend's ids for the engine and axle that were picked.
        assertEquals("e2", saved.getEngineId());
        assertEquals("WP12.430E50", saved.getEngineType());
        assertEquals("a3", saved.getBridgeId());
        assertEquals("4.44", saved.getBridgeSpeed());
        assertEquals("6X4", saved.getDriveType());
        // Saving the parts keeps the truck current.
        assertTrue(saved.isCurrent());

        tap(row(list, "车牌号：京A20131"));
        Activity other = next(TruckInfoActivity_.class);
        AppDriver.click(other, R.id.tv_delete);
        assertTrue(texts(other).contains("删除后你将不能继续使用该车辆在货车兄弟享受服务，确定要删除吗？"));
        // Here the left button of the dialog confirms the delete, which closes the details screen
        // with a result for the list.
        tapDialog(com.melratra.ucar.utils.R.id.tv_left);
        returnResult(other, list);
        assertEquals(List.of(truckId), ids(me.getPhone()));
        // The list reloads down to the one remaining truck.
        until(() -> rows(list) == 1);
        row(list, "车牌号：京A20132");
    }

    @Test
    public void aTruckIsLentToARegisteredDriver() {
        Auth friend = login("13700020142");
        Auth me = login("13700020141");
        String truckId = addTruck();
        approve(truckId, "京A20141");

        Activity list = truckList();
        tap(row(list, "车牌号：京A20141").findViewById(R.id.tv_btn_tranfer));
        Activity transfer = next(TruckTransferActivity_.class);
        AppDriver.click(transfer, R.id.tv_btn);
        // An empty phone is refused on the screen.
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());

        ((EditText) transfer.findViewById(R.id.ct_phone)).setText("13700020149");
        AppDriver.click(transfer, R.id.tv_btn);
        // A number with no account is refused by the backend, and the truck is not marked as lent.
        waitForToast("接收人还未注册");
        assertEquals(0, truck(me.getPhone(), truckId).getTransfer());

        ((EditText) transfer.findViewById(R.id.ct_name)).setText("王师傅");
        ((EditText) transfer.findViewById(R.id.ct_phone)).setText(friend.getPhone());
        AppDriver.click(transfer, R.id.tv_btn);
        until(() -> transfer.findViewById(R.id.rl_success).getVisibility() == View.VISIBLE);
        // Lending marks transfer 1 on the owner's copy and 2 on the receiver's, and makes the
        // truck the receiver's current one.
        assertEquals(1, truck(me.getPhone(), truckId).getTransfer());
        TruckInfo borrowed = truck(friend.getPhone(), truckId);
        assertEquals(2, borrowed.getTransfer());
        assertTrue(borrowed.isCurrent());

        AppDriver.click(transfer, R.id.iv_close);
        returnResult(transfer, list);
        // After the success panel is closed, the list shows the receiver's name and phone, and the
        // row offers taking the truck back.
        until(() -> textsOf(row(list, "车牌号：京A20141")).containsAll(List.of("正在转交：王师傅 13700020142", "恢复")));
    }
}
