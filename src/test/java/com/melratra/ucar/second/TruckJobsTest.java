/*
 * Drives the truck screens through Robolectric as a user would. Each test registers its own phone
 * with driver(), gives it trucks on the backend through Second's helpers, then opens the list, add
 * and photo screens, taps them and answers the picture picker. Each outcome is checked on screen
 * and in the trucks the backend holds for that phone. The shared flow is photo() writing a JPEG,
 * pick() answering the system picker for it, and trucks() waiting until the list has filled to a
 * given count.
 */
package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.result;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.second.Second.host;
import static com.melratra.ucar.second.Second.reviewedTruck;
import static com.melratra.ucar.second.Second.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melratra.api.bean.truckInfo.TruckInfo;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.SelectPicActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.first.Legacy;
import com.melratra.ucar.bean.TruckListBean;
import com.melratra.ucar.ui.home.CarPhotoActivity;
import com.melratra.ucar.ui.persion.AddTruckActivity;
import com.melratra.ucar.ui.persion.CarActivity;
import com.melratra.ucar.ui.persion.PersionalFragemnt;
import com.melratra.ucar.ui.persion.TruckMessageActivity;
import com.melratra.ucar.util.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * My trucks and the current truck, and a truck added by its licence photo and its review state:
 * the second version's truck screens from the personal tab's menu, against the backend
 * stand-in and its object store.
 */
@RunWith(RobolectricTestRunner.class)
public class TruckJobsTest {

    /**
     * A new driver, registered by the first version's calls (the second version logs in through
     * them) and logged in: no trucks, no name of their own yet.
     */
    static UserMessage driver(String phone) {
        // Delegates to Legacy.register. The tests hand the returned UserMessage to reviewedTruck,
        // which reads its token and phone, and to serverTrucks, which reads its phone.
        return Legacy.register(phone);
    }

    /**
     * Writes a 64 by 48 all-green JPEG at quality 90 into the app's cache. The nanoTime suffix
     * gives each call its own file name, so the second upload in the refused-truck test is a new
     * file. An IOException is rethrown unchecked so callers can use photo() inline.
     */
    private static File photo() {
        File file = new File(app().getCacheDir(), "licence-" + System.nanoTime() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** In the picture picker the screen started, the user picks the photo (null: goes back). */
    private static void pick(Activity screen, File photo) {
        // The screen must already have started SelectPicActivity. open runs that recorded intent,
        // and the picker's own started-for-result intent is the gallery request answered below.
        Activity picker = open(started(SelectPicActivity.class));
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        // A null photo answers RESULT_CANCELED with no data, and a file answers RESULT_OK with its
        // file URI, so both the cancelled and the picked paths run through the picker.
        shadowOf(picker).receiveResult(system, photo == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                photo == null ? null : new Intent().setData(Uri.fromFile(photo)));
        // result hands the picker's outcome back to the screen that opened it, as the device does.
        result(screen, picker);
    }

    /** The truck list screen, shown, once it lists this many trucks. */
    private static Activity trucks(Intent intent, int count) {
        Activity cars = shown(intent);
        ListView list = cars.findViewById(R.id.lv_car);
        // The adapter fills after the network answer, so the count is polled instead of read at
        // once.
        until(() -> list.getAdapter().getCount() == count);
        return cars;
    }

    private static List<TruckInfo> serverTrucks(UserMessage user) {
        // The trucks come back in the order they were added: get(1) in the first test is the
        // second truck added.
        return backend().state().personal.trucks(user.getPhone());
    }

    @Test
    public void theDriverSeesTwoTrucksAndMakesTheOtherOneCurrent() {
        // Three trucks are added and the third is refused right after its review. The list then
        // shows two approved rows and one row with its refusal reason, and the first approved
        // truck is the current one.
        UserMessage user = driver("13914000901");
        reviewedTruck(user, "京A12345");
        reviewedTruck(user, "京B67890");
        backend().state().personal.refuseTruck(reviewedTruck(user, "京C24680").getId(), "车牌不符");
        // The tab runs in a bare FragmentActivity. Its truck-info entry starts CarActivity, and
        // trucks() waits there until all three rows are listed.
        PersionalFragemnt tab = host(new PersionalFragemnt());
        tap(tab.getView(), "车辆信息");
        Activity cars = trucks(started(CarActivity.class), 3);
        assertTrue(user.getCurrentTruck().contains("京A12345"));
        // The next button adds a truck when the list is empty, as the second test shows. It is
        // hidden once any truck is listed.
        assertEquals(View.GONE, ((BaseActivity) cars).getNext().getVisibility());

        // A refused truck cannot be the current one: tapping it does nothing.
        tap(cars, "审核失败(车牌不符)");
        // A successful choice finishes the screen, so the screen staying open shows that nothing
        // happened.
        assertFalse(cars.isFinishing());
        tap(cars, "京B67890");
        toast("当前车辆修改成功");
        assertTrue(cars.isFinishing());
        assertTrue(serverTrucks(user).get(1).isCurrent());
        ListView menu = tab.getView().findViewById(R.id.lv_persional_menu);
        // After the change the tab's menu is rebuilt. The test waits for six rows and for the
        // second row's model to read J6P, the model reviewedTruck gives every approved truck.
        until(() -> menu.getChildCount() == 6 && "J6P".equals(
                ((TextView) menu.getChildAt(1).findViewById(R.id.user_menu_carmodel)).getText().toString()));
    }

    @Test
    public void aTruckIsAddedByItsLicencePhotoAndSentAgainWhenRefused() {
        UserMessage user = driver("13914000902");
        // A fresh driver has no trucks, so the list is awaited at zero rows and its next button
        // leads to the add screen.
        Activity cars = trucks(new Intent(app(), CarActivity.class), 0);
        ((BaseActivity) cars).getNext().performClick();
        Activity add = open(started(TruckMessageActivity.class));
        tap(add, "知道了");
        // The dismiss tap hides the frame_1 overlay on TruckMessageActivity.
        assertEquals(View.GONE, add.findViewById(R.id.frame_1).getVisibility());

        // Back from the picker without a photo: nothing is sent.
        tap(add, "行驶证");
        pick(add, null);
        assertEquals("行驶证", text(add, R.id.tv_truckMessage_licence));
        tap(add, "行驶证");
        // A real JPEG is picked. The row's label changes, and the backend then holds one truck
        // with status 0, the status a new upload has here.
        pick(add, photo());
        assertEquals("上传成功", text(add, R.id.tv_truckMessage_licence));
        toast("证件上传成功");
        TruckInfo truck = serverTrucks(user).get(0);
        assertEquals(0, truck.getStatus());
        // Only the suffix is checked, so any stored path passes as long as it keeps the picked
        // file's .jpg.
        assertTrue(truck.getDriverLicenseImg().endsWith(".jpg"));

        backend().state().personal.refuseTruck(truck.getId(), "照片不清晰");
        // The list is opened afresh after the refusal. It shows the reason in the status line and,
        // as in the first test, hides the next button while a truck is listed.
        cars = trucks(new Intent(app(), CarActivity.class), 1);
        assertEquals("审核失败(照片不清晰)", text(cars, R.id.tv_truckStatus));
        assertEquals(View.GONE, ((BaseActivity) cars).getNext().getVisibility());
        cars.findViewById(R.id.cb_select_car_detail).performClick();
        Intent detail = started(TruckMessageActivity.class);
        // The detail check box passes the row's TruckListBean as "trucklist". Its numeric id, as a
        // string, must equal the backend's id for the same truck.
        assertEquals(truck.getId(), String.valueOf(((TruckListBean) detail.getSerializableExtra("trucklist")).getId()));
        Activity again = open(detail);
        assertEquals("资料审核失败", text(again, R.id.tv_truckMessage_truckStatus));
        tap(again, "重新上传");
        pick(again, photo());
        // The upload is asynchronous, so the test waits on the truck count. Afterwards get(0) has
        // status 0, like the new upload above.
        until(() -> serverTrucks(user).size() == 2);
        assertEquals(0, serverTrucks(user).get(0).getStatus());
    }

    @Test
    public void theAddTruckScreenAndThePhotoScreenOpenThePicker() {
        Activity add = open(new Intent(app(), AddTruckActivity.class));
        tap(add, "上传行驶证");
        // The add screen's upload button leads to the same TruckMessageActivity, with its overlay
        // already hidden and no dismiss tap.
        Activity upload = open(started(TruckMessageActivity.class));
        assertEquals(View.GONE, upload.findViewById(R.id.frame_1).getVisibility());
        // A picked photo that is no longer there is not sent.
        tap(upload, "行驶证");
        // gone.jpg is never written, so the picker returns the URI of a missing file and the
        // screen shows a toast instead of uploading.
        pick(upload, new File(app().getCacheDir(), "gone.jpg"));
        toast("图片文件不存在");

        Activity photos = open(new Intent(app(), CarPhotoActivity.class));
        click(photos, R.id.rl_travel_license);
        pick(photos, photo());
        click(photos, R.id.rl_driving_license);
        // The driving-licence pick is cancelled, so only the travel-licence row is marked until a
        // photo is really picked for the driving licence.
        pick(photos, null);
        assertEquals("上传成功", text(photos, R.id.tv_travel_license));
        assertFalse("上传成功".equals(text(photos, R.id.tv_driving_licence)));
        click(photos, R.id.rl_driving_license);
        pick(photos, photo());
        assertEquals("上传成功", text(photos, R.id.tv_driving_licence));
    }

    @Test
    public void aSecondPageOfTrucksLoadsWhenPulledUpAtTheEnd() {
        UserMessage user = driver("13914000903");
        // i runs from 10 to 21, giving twelve plates from 京D00010 to 京D00021, all of the same
        // length.
        for (int i = 10; i < 22; i++) {
            reviewedTruck(user, "京D000" + i);
        }
        // The first page holds ten rows, so the list is awaited at ten, not twelve.
        Activity cars = trucks(new Intent(app(), CarActivity.class), 10);
        ListView list = cars.findViewById(R.id.lv_car);
        list.setSelection(9);
        // Row 9 is the last row of that page, so the drag below starts with the list at its end.
        until(() -> list.getLastVisiblePosition() == 9);
        View layout = cars.findViewById(R.id.refresh_car);
        // The array holds pairs of action and y: down at 300, moves to 200 and 100, then up at
        // 100, all at x 10, for an upward drag of 200 px.
        int[] drag = {MotionEvent.ACTION_DOWN, 300, MotionEvent.ACTION_MOVE, 200, MotionEvent.ACTION_MOVE, 100,
                MotionEvent.ACTION_UP, 100};
        for (int i = 0; i < drag.length; i += 2) {
            // The event time uses the array index, so the four events fall at 0, 20, 40 and 60 ms.
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, drag[i], 10, drag[i + 1], 0));
        }
        until(() -> list.getAdapter().getCount() == 12);
        // The second page adds two rows. Row 10 is the truck with i = 11, plate 京D00011. getView
        // builds it straight from the adapter because it may be off screen.
        View row = list.getAdapter().getView(10, null, list);
        assertEquals("京D00011", ((TextView) row.findViewById(R.id.tv_car_number)).getText().toString());
        row.performClick();
        toast("当前车辆修改成功");
        // The backend's get(10) is that same truck, now flagged current.
        assertTrue(serverTrucks(user).get(10).isCurrent());
    }
}
