/*
 * Covers the first version's picture uploads under Robolectric. Each test registers a new driver
 * through Legacy.register, opens the screen that asks for a picture and plays the picker by
 * answering the activity result it started. The outcome is then checked through a toast, the
 * driver's UserMessage and the backend's truck state. The picker helper handles both outcomes, a
 * chosen photo and going back without one. The truck test also goes through a rejection set in the
 * backend state before the licence is sent again.
 */
package com.melratra.ucar.first;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.result;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.first.Legacy.register;
import static com.melratra.ucar.first.Legacy.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.melratra.ucar.R;
import com.melratra.ucar.activity.CropActivity;
import com.melratra.ucar.activity.PersonalActiivty;
import com.melratra.ucar.activity.SelectPicActivity;
import com.melratra.ucar.activity.TruckMessageActivity;
import com.melratra.ucar.activity.Upload1Activity;
import com.melratra.ucar.activity.Upload2Activity;
import com.melratra.ucar.activity.UploadActivity;
import com.melratra.ucar.base.BaseActivity;
import com.melratra.ucar.ui.MainActivity_;
import com.melratra.ucar.util.UserMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Sending the driving licence to finish registering, changing the avatar and adding or
 * re-verifying a truck by a licence photo: the first version's picture uploads, through
 * the picture picker and the object store, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadJobsTest {

    @Before
    public void storage() {
        // Runs before each test, so code that checks the storage state sees it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A photo in the device's pictures. */
    private static File photo() {
        // The nanoTime suffix keeps each call's file distinct. The file lives in the app's cache
        // directory, which a file URI can point at.
        File file = new File(app().getCacheDir(), "photo-" + System.nanoTime() + ".jpg");
        // A small solid-colour bitmap compressed at quality 90 gives a readable JPEG for the app
        // to upload.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Rethrown unchecked so that callers need no throws clause.
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * In the picture picker that the screen started, the user picks this photo (or, given none,
     * goes back); the picker's answer goes back to the screen.
     */
    private static void pick(Activity screen, File photo) {
        Activity picker = open(started(SelectPicActivity.class));
        // SelectPicActivity asks the system for content with a result, so the test answers that
        // request directly.
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        if (photo == null) {
            // A cancelled result carries no data, just as going back from the system picker does.
            shadowOf(picker).receiveResult(system, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // Hands the picker's own result back to the screen that started it, which is where the
        // upload begins.
        result(screen, picker);
    }

    /**
     * Fails unless the phone has exactly one truck, then returns that truck.
     */
    private static JsonObject onlyTruck(String phone) {
        assertEquals(1, state().trucks(phone).size());
        return state().trucks(phone).get(0);
    }

    @Test
    public void aNewDriverSendsTheDrivingLicenceAndGoesOn() {
        UserMessage user = register("13911000808");
        // Tag 1 opens the upload screen in its registration mode.
        Activity upload = open(new Intent(app(), UploadActivity.class).putExtra("tag", "1"));

        // Back from the picker without a photo: nothing is sent.
        click(upload, R.id.add_pic);
        pick(upload, null);
        // The status stays UNLOAD, showing that going back without a photo sends nothing.
        assertEquals("UNLOAD", user.getStatus());

        click(upload, R.id.add_pic);
        pick(upload, photo());
        toast("行驶证上传成功");
        // Uploading the licence moves the driver's status to APPLY, and the truck's licence
        // address now ends in .jpg.
        assertEquals("APPLY", user.getStatus());
        assertTrue(onlyTruck("13911000808").get("driveLicenceUrl").getAsString().endsWith(".jpg"));
        click(upload, R.id.photo_save);
        started(MainActivity_.class);
    }

    @Test
    public void aTruckIsAddedByALicencePhotoAndSentAgainWhenRejected() {
        register("13911000909");
        Activity trucks = open(new Intent(app(), TruckMessageActivity.class));
        ((BaseActivity) trucks).getNext().performClick();
        Intent add = started(Upload2Activity.class);
        assertEquals("3", add.getStringExtra("tag"));
        Activity upload = open(add);
        click(upload, R.id.add_pic2);
        pick(upload, photo());
        toast("行驶证上传成功");
        JsonObject truck = onlyTruck("13911000909");
        assertEquals("APPLY", truck.get("checkStatus").getAsString());

        long truckId = truck.get("truckId").getAsLong();
        // Rejecting the truck with a reason lets the list send its row to the re-upload screen,
        // which shows that reason.
        state().reviewTruck(truckId, "REJECT", "照片不清晰");
        trucks = open(new Intent(app(), TruckMessageActivity.class));
        ListView list = trucks.findViewById(R.id.lv_truckTeam);
        until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.car_info).performClick();
        Intent again = started(Upload1Activity.class);
        assertEquals(truckId, again.getLongExtra("truckId", 0));
        Activity reupload = open(again);
        assertEquals("照片不清晰", text(reupload, R.id.reasion));
        click(reupload, R.id.add_pic1);
        pick(reupload, photo());
        // The backend is polled until the truck is back in APPLY, which proves the new photo
        // reached it.
        until(() -> onlyTruck("13911000909").get("checkStatus").getAsString().equals("APPLY"));
    }

    @Test
    public void theAvatarIsPickedCroppedAndSent() {
        UserMessage user = register("13911001010");
        Activity personal = open(new Intent(app(), PersonalActiivty.class));
        click(personal, R.id.persional_head);
        dialog().findViewById(R.id.btn_pick_photo).performClick();
        // PersonalActiivty asks the gallery directly with ACTION_PICK, without SelectPicActivity.
        // The picked photo then goes to CropActivity, whose result completes the avatar upload.
        Intent gallery = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(personal).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        Activity crop = open(started(CropActivity.class));
        result(personal, crop);
        toast("头像修改成功");
        assertTrue(user.getAvatar().endsWith(".jpg"));
    }
}
