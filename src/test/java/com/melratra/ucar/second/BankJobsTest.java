/*
 * Drives the card and cash-password screens from the wallet with Robolectric. Each step is checked
 * by the toast it shows, by the screen it starts next, and by what the backend or the phone's
 * preferences then hold. Helpers shared with WalletJobsTest give the logged-in driver and put
 * cards or a cash password in place before a screen opens. The tests count the driver's cards
 * before acting rather than assume the list is empty.
 */
package com.melratra.ucar.second;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.open;
import static com.melratra.ucar.AppDriver.smsCode;
import static com.melratra.ucar.AppDriver.started;
import static com.melratra.ucar.AppDriver.tap;
import static com.melratra.ucar.AppDriver.text;
import static com.melratra.ucar.AppDriver.toast;
import static com.melratra.ucar.AppDriver.type;
import static com.melratra.ucar.second.Second.DRIVER;
import static com.melratra.ucar.second.WalletJobsTest.card;
import static com.melratra.ucar.second.WalletJobsTest.cashPassword;
import static com.melratra.ucar.second.WalletJobsTest.driver;
import static com.melratra.ucar.second.WalletJobsTest.purse;
import static com.melratra.ucar.second.WalletJobsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.R;
import com.melratra.ucar.bean.CarInfo;
import com.melratra.ucar.ui.persion.BankAddActivity;
import com.melratra.ucar.ui.persion.BankSelectActvity;
import com.melratra.ucar.ui.persion.MyBankActivity;
import com.melratra.ucar.ui.persion.NewPassWordActivity;
import com.melratra.ucar.ui.persion.NewPasswordSetActvity;
import com.melratra.ucar.ui.persion.PassWordSetActivity;
import com.melratra.ucar.ui.persion.UnwrapBankActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The default card, adding a card, unbinding a card and the cash password by SMS: the second version's card and password screens (ui.persion) from the wallet
 * screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BankJobsTest {

    @Test
    public void aBankCardIsAddedFromTheCardList() {
        // user.getCards() is called again wherever a later count or id is needed. The test expects
        // it to reflect the cards added or unbound in between.
        Auth user = driver();
        card("孙一车");
        // Counted before the list opens, so the list must show exactly the earlier cards, and
        // after saving, one more.
        int before = user.getCards().size();
        click(purse(user), R.id.ll_select_bank);
        Activity select = open(started(BankSelectActvity.class));
        rows(select, R.id.lv_select_bank, before);
        tap(select, "添加银行卡");
        Activity add = open(started(BankAddActivity.class));
        type(add, R.id.edt_bank_username, "赵四车");
        // Only the holder's name is typed, so the empty-account check refuses the card before
        // anything is saved.
        click(add, R.id.btn_add_bank_sure);
        toast("账号不能为空");
        // WeChat has not answered the authorisation (its user turned back): nothing is saved.
        click(add, R.id.rb_weixin);
        click(add, R.id.btn_add_bank_sure);
        toast("请先完成微信授权");
        click(add, R.id.rb_bankcard);
        // Builds a 19-digit number from the prefix 6228 and the nanosecond clock cut to 15
        // zero-padded digits. A clock of 1234 gives 6228000000000001234. The number differs
        // between runs, so the row checked below is the one added now.
        String number = String.format("6228%015d", System.nanoTime() % 1_000_000_000_000_000L);
        type(add, R.id.edt_bank_no, number);
        click(add, R.id.btn_add_bank_sure);
        toast("添加账号成功");
        assertTrue(add.isFinishing());
        Activity list = open(started(BankSelectActvity.class));
        ListView cards = rows(list, R.id.lv_select_bank, before + 1);
        // A new card is appended, so it sits at the old count's index: with 3 cards before, it is
        // row 3 of 4.
        CarInfo added = (CarInfo) cards.getAdapter().getItem(before);
        assertEquals("赵四车", added.getName());
        assertEquals(number, added.getCardNumber());
        // Type 1 is what the bank-card option saves; the WeChat option was left before saving.
        assertEquals("1", added.getCardType());
    }

    @Test
    public void theDefaultCardIsChosenAndAnotherUnboundBehindTheCashPassword() throws JSONException {
        Auth user = driver();
        // Set before the cards, because the unbinding below is checked against this password.
        cashPassword("975310");
        card("周五车");
        // The card added last is the one made default. Its id is later compared with the cached
        // list and with the cards left after unbinding.
        int chosen = card("吴六车").getId();
        click(purse(user), R.id.ll_select_bank);
        Activity select = open(started(BankSelectActvity.class));
        ListView cards = rows(select, R.id.lv_select_bank, user.getCards().size());
        int last = user.getCards().size() - 1;
        // A fresh row view is built for the click. Position and id are both the last index, which
        // holds the card just added.
        cards.performItemClick(cards.getAdapter().getView(last, null, cards), last, last);
        toast("修改成功！");
        assertFalse(select.isFinishing());
        // The app caches the card list as a JSON array under cardlist. The empty default would
        // make the JSONArray constructor throw, hence the declared JSONException.
        JSONArray cached = new JSONArray(app().getSharedPreferences("card", 0).getString("cardlist", ""));
        assertEquals(chosen, cached.getJSONObject(last).getInt("id"));
        assertTrue(cached.getJSONObject(last).getBoolean("isCurrent"));
        // Only the chosen card is flagged current; the card before it, added first here, is not.
        assertFalse(cached.getJSONObject(last - 1).getBoolean("isCurrent"));

        // The detail link of the row before last opens the first card added here, which is the one
        // to unbind.
        cards.getAdapter().getView(last - 1, null, cards).findViewById(R.id.tv_bank_detail).performClick();
        Activity card = open(started(MyBankActivity.class));
        assertEquals("周五车", text(card, R.id.tv_my_bank_name));
        tap(card, "解绑银行卡");
        Intent unwrap = started(UnwrapBankActivity.class);
        // Read before the screen opens, so the final assertions check the very id the screen was
        // given; it is 0 if the extra is absent.
        int unbound = unwrap.getIntExtra("id", 0);
        Activity unbind = open(unwrap);
        // Five digits are refused on length. Six wrong digits are then refused by the backend, and
        // only the password set above unbinds.
        type(unbind, R.id.edt_password_inputviews, "97531");
        click(unbind, R.id.btn_password_inputviews);
        toast("请输入6位解绑密码");
        type(unbind, R.id.edt_password_inputviews, "135790");
        click(unbind, R.id.btn_password_inputviews);
        toast("解绑失败！");
        type(unbind, R.id.edt_password_inputviews, "975310");
        tap(unbind, "解绑");
        toast("解绑成功！");
        assertTrue(unbind.isFinishing());
        // CardInfo ids are strings, so the int ids are turned into text before comparing.
        assertFalse(user.getCards().stream().map(CardInfo::getId).anyMatch((unbound + "")::equals));
        assertTrue(user.getCards().stream().map(CardInfo::getId).anyMatch((chosen + "")::equals));
    }

    @Test
    public void theCashPasswordIsSetWithAnSmsCode() {
        Auth user = driver();
        tap(purse(user), "密码设置");
        Activity code = open(started(NewPassWordActivity.class));
        // Pressing next with no code typed is refused before any code has been asked for.
        click(code, R.id.btn_new_password_next);
        toast("验证码不能为空！");
        tap(code, "获取验证码");
        toast("获取验证码成功");
        // smsCode reads the code sent to the driver's number, so the code must be asked for first.
        type(code, R.id.edt_new_pass_word, smsCode(DRIVER));
        click(code, R.id.btn_new_password_next);
        toast("检验成功！");
        Activity set = open(started(NewPasswordSetActvity.class));
        type(set, R.id.edt_password_inputview, "24680");
        click(set, R.id.btn_new_password_next);
        toast("密码长度不对！");
        // The field takes six digits, as many as the password that is sent.
        type(set, R.id.edt_password_inputview, "24680213");
        assertEquals("246802", text(set, R.id.edt_password_inputview));
        click(set, R.id.btn_new_password_next);
        toast("密码设置成功");
        assertTrue(set.isFinishing());
        // The phone keeps that a cash password is set, not the password.
        assertFalse(app().getSharedPreferences("user", 0).getString("password", "").isEmpty());
        assertFalse(app().getSharedPreferences("user", 0).getAll().toString().contains("246802"));

        // The password menu leads to the same screen, to change the password or when it is forgotten.
        Activity menu = open(new Intent(app(), PassWordSetActivity.class));
        tap(menu, "修改密码");
        started(NewPassWordActivity.class);
        click(menu, R.id.ll_forget_password);
        started(NewPassWordActivity.class);
    }
}
