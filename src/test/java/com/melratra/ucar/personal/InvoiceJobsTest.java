/*
 * Drives the invoice-title screens under Robolectric. The first test adds, edits and deletes
 * titles of both kinds from the personal info screen; the second picks a title while paying a
 * delivered order. Local helpers type into fields, save a form and capture its toast, turn the
 * area picker with synthetic touch drags, and replay a closed screen's result into the screen that
 * opened it. Rows are found by the receiver name they show. The backend's stored titles and
 * invoice applications confirm what was sent, and each test logs its own user in after the
 * logged-out start.
 */
package com.melratra.ucar.personal;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.order.CreateOrderReq;
import com.melratra.api.bean.order.GoodsBean;
import com.melratra.api.bean.order.OrderProcessReq;
import com.melratra.api.bean.order.OrderType;
import com.melratra.api.bean.user.invoice.InvoiceReq;
import com.melratra.ucar.AppDriver;
import com.melratra.ucar.business.models.OrderModel_;
import com.melratra.ucar.business.ui.PayActivity2_;
import com.melratra.ucar.business.ui.order.OrderProcessActivity_;
import com.melratra.ucar.personal.ui.AddressAddActivity_;
import com.melratra.ucar.personal.ui.AddressManagerActivity_;
import com.melratra.ucar.personal.ui.InvoiceManagerActivity_;
import com.melratra.ucar.personal.ui.PersonalActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.model.ActivityModel_;
import com.melratra.ucar.utils.model.InvoiceModel_;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Invoice titles with their mailing addresses, from the personal information screen, and an
 * invoice asked for while paying an order, from the pay screen, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest {

    /**
     * Clears any cached auth, so the test's own login is the only session.
     */
    @Before
    public void loggedOut() {
        AuthManager.cacheAuth(null);
    }

    /**
     * Sets the text directly: text watchers on the field still fire, but no key events are sent.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Saves the form, and returns the toast it answers with, if any. */
    private static String save(Activity form) {
        // Resetting first means a save that raises no toast returns null instead of the text of an
        // earlier toast.
        ShadowToast.reset();
        click(form, R.id.tv_right);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens the area picker, turns the province wheel down by the given number of places (a drag
     * as a finger makes it), and confirms what the wheels show.
     */
    private static void pickArea(Activity form, int provinces) {
        click(form, R.id.tv_select_area);
        // The picker is taken as the latest popup the application has shown, so it must be read
        // right after the click that opens it.
        PopupWindow picker = shadowOf(app()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        View wheel = picker.getContentView().findViewById(R.id.lv_provinces);
        View areas = picker.getContentView().findViewById(R.id.lv_area);
        if (provinces > 0) {
            // Clears the area wheel's invalidated flag first, so the wait below can tell a redraw
            // caused by this drag from earlier ones.
            shadowOf(areas).clearWasInvalidated();
            // One wheel place is taken as 40 dp. The drag starts one pixel above the wheel's
            // bottom, rises by provinces * step in ten moves 100 ms apart, and lifts at 2 s. For
            // example, provinces = 1 at density 1.0 moves 4 px per step and lifts 40 px above the
            // start.
            float step = 40 * wheel.getResources().getDisplayMetrics().density;
            long t = SystemClock.uptimeMillis();
            float x = wheel.getWidth() / 2f, y = wheel.getHeight() - 1;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int i = 1; i <= 10; i++) {
                wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100L * i, MotionEvent.ACTION_MOVE, x,
                        y - provinces * step * i / 10, 0));
            }
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x,
                    y - provinces * step, 0));
            // The province's cities, then the first city's areas, come into the wheels.
            until(() -> shadowOf(areas).wasInvalidated());
        }
        // Confirming copies what the wheels show into the form; idling the main looper runs the
        // posted work, so the popup is gone before it is checked.
        picker.getContentView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(picker.isShowing());
    }

    /** Fills the mailing address part of the form. */
    private static void mailTo(Activity form, String name, String phone, int provinces, String street,
                               boolean current) {
        type(form, R.id.et_receiveName, name);
        type(form, R.id.et_receivePhone, phone);
        pickArea(form, provinces);
        type(form, R.id.et_receiveAddrDetail, street);
        type(form, R.id.et_receiveZipCode, "100010");
        // Clicks the box only when its state differs, so it always ends up equal to current.
        if (((CheckBox) form.findViewById(R.id.cb_current)).isChecked() != current) {
            click(form, R.id.cb_current);
        }
    }

    /** Waits until the screen closes, then hands its result to the screen that started it. */
    private static void returnResult(Activity from, Activity to) {
        // Waits for the screen to finish, then replays its result code and intent into the opener,
        // as onActivityResult would receive them. It then idles the looper, so whatever the opener
        // posts in response runs before the caller continues.
        until(from::isFinishing);
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the address list that shows the text. */
    private static View row(Activity screen, int listId, String text) {
        ViewGroup list = screen.findViewById(listId);
        // A one-element array lets the lambda hand the matching row out. The wait rescans the list
        // until a row with that receiver name is laid out, and skips children without a
        // tv_takeover_name view.
        View[] found = new View[1];
        until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row.findViewById(R.id.tv_takeover_name) != null
                        && text.equals(((TextView) row.findViewById(R.id.tv_takeover_name)).getText().toString())) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static boolean marked(View row) {
        // A row counts as the current title only when its check mark is VISIBLE; INVISIBLE and
        // GONE both count as unmarked.
        return row.findViewById(R.id.iv_address_check).getVisibility() == View.VISIBLE;
    }

    private static JsonObject title(List<JsonObject> titles, String receiveName) {
        // Matches on the receiveName field of the backend's JSON; if no title matches, the test
        // fails with the whole list in the message instead of getting null.
        return titles.stream().filter(t -> t.get("receiveName").getAsString().equals(receiveName)).findFirst()
                .orElseThrow(() -> new AssertionError("no title for " + receiveName + " in " + titles));
    }

    /**
     * Adds a special title on the first tab and an ordinary one on the second, makes the second
     * current by editing it, and deletes the first. It then checks that the backend keeps only the
     * edited title.
     */
    @Test
    public void invoiceTitlesOfBothKindsAreAddedEditedAndDeleted() {
        Auth me = login("13700020181");
        Activity main = AppDriver.mainScreen();
        click(main, R.id.rb_me);
        click(main, R.id.ll_grxx);
        Activity personal = next(PersonalActivity_.class);
        click(personal, R.id.mit_invoiceAddress);
        Activity titles = next(AddressManagerActivity_.class);

        // A special VAT invoice title (the first tab): its taxpayer id is required.
        tap(titles, "+ 新增发票信息");
        Activity form = next(AddressAddActivity_.class);
        assertTrue(texts(form).contains("新增发票信息"));
        type(form, R.id.et_name, "北京顺达物流有限公司");
        type(form, R.id.et_namePhone, "北京市朝阳区北苑路88号 010-84001101");
        type(form, R.id.et_bankAccount, "中国工商银行北京北苑支行 0200001234567890123");
        mailTo(form, "刘建国", "1370002018", 0, "东直门外大街1号", true);
        // The form refuses in this order: first the missing taxpayer id, then, once that is
        // filled, the ten-digit receiver phone that mailTo typed.
        assertEquals("纳税人识别号不能为空", save(form));
        type(form, R.id.et_taxpayerId, "91110105MA01ABCD2X");
        assertEquals("请输入正确的手机号", save(form));
        // Neither refused save reached the backend.
        assertTrue(backend().state().personal.invoices(me.getPhone()).isEmpty());
        type(form, R.id.et_receivePhone, "13700020181");
        save(form);
        returnResult(form, titles);
        View special = row(titles, R.id.ll_context, "刘建国");
        // The address line joins the picked area names with spaces and adds the street with no
        // space; provinces = 0 leaves the wheel on its first province.
        assertEquals("北京市 市辖区 东城区东直门外大街1号",
                ((TextView) special.findViewById(R.id.tv_takeover_address)).getText().toString());
        assertTrue(marked(special));

        // An ordinary VAT invoice title (the second tab), mailed to another province.
        click(titles, R.id.rb_2);
        // Waiting for the first tab's title to disappear shows the list now holds the other kind.
        until(() -> !texts(titles).contains("刘建国"));
        tap(titles, "+ 新增发票信息");
        Activity form2 = next(AddressAddActivity_.class);
        type(form2, R.id.et_name, "王强");
        mailTo(form2, "王强", "13700020182", 1, "南京路2号", false);
        save(form2);
        returnResult(form2, titles);
        View ordinary = row(titles, R.id.ll_context, "王强");
        // Turning the wheel one place picks the next province, so this area text differs from the
        // first title's.
        assertEquals("天津市 市辖区 和平区南京路2号",
                ((TextView) ordinary.findViewById(R.id.tv_takeover_address)).getText().toString());
        assertFalse(marked(ordinary));

        // The detail icon opens the same form in edit mode, filled with the stored values,
        // including the area text.
        ordinary.findViewById(R.id.iv_select_address_detail).performClick();
        Activity edit = next(AddressAddActivity_.class);
        assertTrue(texts(edit).containsAll(List.of("修改发票信息", "王强", "13700020182", "天津市 市辖区 和平区", "南京路2号")));
        type(edit, R.id.et_receiveName, "王小强");
        // The title was saved as not current, so one click on the box makes it current.
        click(edit, R.id.cb_current);
        save(edit);
        returnResult(edit, titles);
        assertTrue(marked(row(titles, R.id.ll_context, "王小强")));

        click(titles, R.id.rb_1);
        // Tapping the row itself, not its detail icon, asks to delete it; the dialog's right
        // button confirms.
        row(titles, R.id.ll_context, "刘建国").performClick();
        assertTrue(texts(titles).contains("你确定删除这条发票信息吗?"));
        AppDriver.dialog().findViewById(com.melratra.ucar.utils.R.id.tv_right).performClick();
        until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !texts(titles).contains("刘建国"));

        List<JsonObject> kept = backend().state().personal.invoices(me.getPhone());
        assertEquals(1, kept.size());
        JsonObject title = title(kept, "王小强");
        // The ordinary kind is stored as VATINVO. The edit changed only the receiver name and the
        // current flag, so the header and the area text are still the ones first saved.
        assertEquals("VATINVO", title.get("type").getAsString());
        assertEquals("王强", title.get("name").getAsString());
        assertEquals("天津市 市辖区 和平区", title.get("receiveAddr").getAsString());
        assertTrue(title.get("current").getAsBoolean());
    }

    /**
     * A tyre order that 陈海 has delivered, made by the app's own calls (those jobs are tested
     * through their screens): its id.
     */
    private static String deliveredTyres() {
        // Builds a purchase of 2 units of goods 601 from repair shop 3006 through the app's order
        // model, and the business side takes the order. Status 2 goes through the app's
        // orderProcess call. The backend then advances the order through 3, 4 and 5 in turn,
        // leaving it at 5, where the test below expects a pay button.
        CreateOrderReq req = new CreateOrderReq();
        req.setOrderType(OrderType.TIRE_BUY);
        req.setRepairId("3006");
        GoodsBean tyre = new GoodsBean();
        tyre.setId("601");
        tyre.setCount(2);
        req.setGoods(List.of(tyre));
        String id = OrderModel_.getInstance_(app()).createOrder(req).blockingFirst().getData().getId();
        backend().state().business().takeOrder(id);
        OrderProcessReq confirm = new OrderProcessReq();
        confirm.setId(id);
        confirm.setStatus(2);
        OrderModel_.getInstance_(app()).orderProcess(confirm).blockingFirst();
        for (int status = 3; status <= 5; status++) {
            backend().state().business().advanceOrder(id, status);
        }
        return id;
    }

    private static void title(String type, String header, String receiveName, boolean current) {
        // Saves a title straight through the invoice model with a fixed phone, area, street and
        // zip, so only the kind, header, receiver name and current flag vary between calls.
        InvoiceReq title = new InvoiceReq();
        title.setType(type);
        title.setName(header);
        title.setReceiveName(receiveName);
        title.setReceivePhone("13700020191");
        title.setReceiveAddr("北京市 市辖区 朝阳区");
        title.setReceiveAddrDetail("北苑路168号");
        title.setReceiveZipCode("100012");
        title.setCurrent(current);
        InvoiceModel_.getInstance_(app()).create(title).blockingFirst();
    }

    /**
     * Seeds an ordinary title that is not current and a special one that is, then opens the
     * payment for a delivered order. On the ordinary tab nothing is selected, so confirming is
     * refused, and a title added there becomes current. The earlier ordinary title is then picked,
     * and the backend records one application against it.
     */
    @Test
    public void anInvoiceIsAskedForWhilePayingToATitleChosenThere() {
        Auth me = login("13700020191");
        title("VATINVO", "北京顺通物流有限公司", "张伟", false);
        title("VATINVOICE_PRO", "北京顺通物流有限公司", "赵敏", true);
        String orderId = deliveredTyres();
        // The order tab shows the order code, not the id, so the code is looked up in the
        // backend's order records to find the row to tap.
        String orderCode = backend().state().business().orders().stream()
                .filter(o -> o.get("id").getAsString().equals(orderId)).findFirst().get()
                .get("orderCode").getAsString();

        Activity main = AppDriver.mainScreen();
        click(main, R.id.rb_order);
        tap(main, "订单编号：" + orderCode);
        Activity process = next(OrderProcessActivity_.class);
        until(() -> texts(process).contains("去支付"));
        click(process, R.id.tv_button);
        Activity pay = next(PayActivity2_.class);
        // The total once the shop's subsidy is taken off, as the server works it out.
        String due = MyUtils.setScale(ActivityModel_.getInstance_(app()).calculate(orderId).blockingFirst()
                .getData().getOrderPriceResult());
        // MyUtils.setScale formats the server's figure the same way the pay screen does, so the
        // expected text matches exactly.
        until(() -> texts(pay).contains("实付金额：￥" + due));
        click(pay, R.id.mit_invoice);
        Activity invoice = next(InvoiceManagerActivity_.class);
        click(invoice, R.id.cb_billing);
        // Turning billing on fills in the invoice amount, which must equal the amount due shown on
        // the pay screen.
        String amount = ((TextView) invoice.findViewById(R.id.edt_billing_money)).getText().toString();
        assertTrue(texts(pay).contains("实付金额：￥" + amount));
        assertTrue(texts(invoice).containsAll(List.of("买胎", amount)));

        // The special title is the current one of its kind; back on the ordinary kind, it is not
        // the one sent to.
        row(invoice, R.id.ll_invoice, "张伟");
        // The row lookup just before this waits until the ordinary tab has loaded before switching
        // to the special kind.
        click(invoice, R.id.rb_billing_expert);
        assertTrue(marked(row(invoice, R.id.ll_invoice, "赵敏")));
        click(invoice, R.id.rb_billing_ordinary);

        // The ordinary title is not the current one yet: there is nothing to send to.
        View zhang = row(invoice, R.id.ll_invoice, "张伟");
        assertFalse(marked(zhang));
        assertFalse(texts(invoice).contains("赵敏"));
        ShadowToast.reset();
        click(invoice, R.id.tv_right);
        // With no current ordinary title nothing is selected, so confirming shows the
        // select-address toast and the screen stays open.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(invoice.isFinishing());

        // A new title added here becomes the current one.
        tap(invoice, "+ 新增发票信息");
        Activity form = next(AddressAddActivity_.class);
        type(form, R.id.et_name, "北京顺通物流有限公司");
        mailTo(form, "李明", "13700020192", 0, "北苑路170号", true);
        save(form);
        returnResult(form, invoice);
        // Saved as current, the new title takes the mark, and the earlier ordinary title loses it.
        until(() -> marked(row(invoice, R.id.ll_invoice, "李明")));

        // The driver picks the other one after all.
        row(invoice, R.id.ll_invoice, "张伟").performClick();
        // On this screen, tapping a row selects that title instead of asking to delete it, and the
        // mark moves off the newly added title.
        until(() -> marked(row(invoice, R.id.ll_invoice, "张伟")));
        assertFalse(marked(row(invoice, R.id.ll_invoice, "李明")));
        click(invoice, R.id.tv_right);
        // Confirming closes the invoice screen, and its result makes the pay screen show the
        // ordinary-invoice label.
        returnResult(invoice, pay);
        assertTrue(texts(pay).contains("增值税普票"));

        // The one application holds the picked title's backend id, the order id, the ordinary
        // kind, the order's content label and the billed amount as a string.
        List<JsonObject> applied = backend().state().personal.invoiceApplications(me.getPhone());
        assertEquals(1, applied.size());
        JsonObject application = applied.get(0);
        String zhangId = title(backend().state().personal.invoices(me.getPhone()), "张伟").get("id").getAsString();
        assertEquals(zhangId, application.get("invoiceid").getAsString());
        assertEquals(orderId, application.get("orderid").getAsString());
        assertEquals("VATINVO", application.get("type").getAsString());
        assertEquals("买胎", application.get("content").getAsString());
        assertEquals(amount, application.get("amount").getAsString());
    }
}
