/*
 * Drives the wallet's withdrawal-account screens under Robolectric and checks each outcome twice:
 * on screen and in what backend().state() holds for the test user. Each test creates its user
 * through the WalletJobsTest helpers. It then opens the account list through accounts(rows) and
 * moves between screens with next, click and returnTo. The @Before hook clears the cached auth, so
 * each test must call user or login before it opens any screen.
 */
package com.melratra.ucar.personal;

import static com.melratra.ucar.AppDriver.app;
import static com.melratra.ucar.AppDriver.backend;
import static com.melratra.ucar.AppDriver.click;
import static com.melratra.ucar.AppDriver.dialog;
import static com.melratra.ucar.AppDriver.login;
import static com.melratra.ucar.AppDriver.next;
import static com.melratra.ucar.AppDriver.texts;
import static com.melratra.ucar.AppDriver.until;
import static com.melratra.ucar.personal.WalletJobsTest.CASH_PASSWORD;
import static com.melratra.ucar.personal.WalletJobsTest.ID_NO;
import static com.melratra.ucar.personal.WalletJobsTest.REAL_NAME;
import static com.melratra.ucar.personal.WalletJobsTest.bankCard;
import static com.melratra.ucar.personal.WalletJobsTest.loaded;
import static com.melratra.ucar.personal.WalletJobsTest.returnTo;
import static com.melratra.ucar.personal.WalletJobsTest.started;
import static com.melratra.ucar.personal.WalletJobsTest.text;
import static com.melratra.ucar.personal.WalletJobsTest.type;
import static com.melratra.ucar.personal.WalletJobsTest.typePassword;
import static com.melratra.ucar.personal.WalletJobsTest.user;
import static com.melratra.ucar.personal.WalletJobsTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.ui.wallet.account.AccountsActivity_;
import com.melratra.ucar.personal.ui.wallet.account.AddAliActivity_;
import com.melratra.ucar.personal.ui.wallet.account.AddBankCardActivity_;
import com.melratra.ucar.personal.ui.wallet.account.BankListActivity_;
import com.melratra.ucar.personal.ui.wallet.account.CardInfoActivity_;
import com.melratra.ucar.personal.ui.wallet.account.DialogCashPasswordActivity_;
import com.melratra.ucar.personal.ui.wallet.account.DialogUnBindActivity_;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.model.CardModel_;
import com.melratra.ucar.utils.model.UserModel_;
import com.melratra.ucar.utils.okhttp.H5Url;
import com.melratra.ucar.utils.ui.H5Activity;
import com.melratra.ucar.wxapi.WXEntryActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding a bank card, adding an Alipay account, binding WeChat and viewing or unbinding a
 * withdrawal account, from the wallet's account list against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Runs before every test, so a session cached by an earlier test is never still active when
     * the next one starts.
     */
    @Before
    public void loggedOut() {
        AuthManager.cacheAuth(null);
    }

    /**
     * The wallet's account list, once it shows that many rows.
     */
    private static Activity accounts(int rows) {
        // Opens the list from the wallet screen that the shared helper provides, then waits for
        // exactly that many rows. The count must match what the user has: with nothing bound there
        // are 2 rows (the WeChat and Alipay entries). Two bank cards make 4, and one card plus a
        // bound Alipay account make 3.
        Activity wallet = wallet();
        click(wallet, R.id.ll_accounts);
        Activity accounts = next(AccountsActivity_.class);
        until(() -> list(accounts).getChildCount() == rows);
        return accounts;
    }

    /**
     * This is a RecyclerView, so getChildCount counts only the rows that are laid out, which is
     * what every wait below compares.
     */
    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rl_list);
    }

    /**
     * Row positions in these tests: row 0 is WeChat when no bank card is bound and the card when
     * one is, and row 1 is Alipay.
     */
    private static void tapRow(Activity activity, int row) {
        list(activity).getChildAt(row).performClick();
    }

    /**
     * Reads the cards the backend stores for that phone, not what the screen shows, so assertions
     * on it confirm what was actually sent and kept.
     */
    private static List<CardInfo> cards(String phone) {
        return backend().state().user(phone).getCards();
    }

    /**
     * Adds a bank card on the add-card screen: picks the bank from the list, then types the
     * number.
     */
    private static void addBankCard(Activity accounts, int bank, String bankName, String number) {
        // The add screen must show the verified real name before anything is typed.
        click(accounts, R.id.rl_add);
        Activity add = next(AddBankCardActivity_.class);
        assertEquals(REAL_NAME, text(add, R.id.tv_realName));
        click(add, R.id.tv_bankName);
        Activity banks = next(BankListActivity_.class);
        RecyclerView list = banks.findViewById(R.id.rv_list);
        // The bank list must finish loading its five banks before a row can be clicked; bank is a
        // zero-based index into them.
        until(() -> list.getChildCount() == 5);
        list.getChildAt(bank).performClick();
        returnTo(add, banks);
        assertEquals(bankName, text(add, R.id.tv_bankName));
        type(add, R.id.ce_number, number);
        // Submit stays unclickable until the number is long enough, so the click waits for it
        // rather than hitting a disabled button.
        until(() -> add.findViewById(R.id.tv_submit).isClickable());
        click(add, R.id.tv_submit);
        until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list gains its new row only after this return, so callers wait on the row count
        // themselves.
        returnTo(accounts, add);
    }

    /**
     * Refuses a short number first, then adds two cards and compares both the list text and the
     * backend records.
     */
    @Test
    public void bankCardsAreAddedWithAFullNumberAndAPickedBank() {
        String phone = "13700030005";
        user(phone, true);
        Activity accounts = accounts(2);
        List<String> shown = texts(accounts);
        // With nothing bound, both rows are shown as not bound.
        assertTrue(shown.toString(), shown.contains("微信") && shown.contains("支付宝") && shown.contains("未绑定"));

        // Seven digits are too few: the button stays off and nothing is sent.
        click(accounts, R.id.rl_add);
        Activity add = next(AddBankCardActivity_.class);
        click(add, R.id.tv_bankName);
        Activity banks = next(BankListActivity_.class);
        RecyclerView bankList = banks.findViewById(R.id.rv_list);
        until(() -> bankList.getChildCount() == 5);
        bankList.getChildAt(3).performClick();
        returnTo(add, banks);
        type(add, R.id.ce_number, "6217000");
        // The number field groups digits in fours as they are typed, so "6217000" reads back as
        // "6217 000"; waiting for that shows the formatter has run before the button is checked.
        until(() -> text(add, R.id.ce_number).equals("6217 000"));
        assertFalse(add.findViewById(R.id.tv_submit).isClickable());
        add.onBackPressed();
        assertTrue(cards(phone).isEmpty());

        // Bank rows 3 and 4 of the bank list; each add grows the account list by one row, from 2
        // to 3 to 4.
        addBankCard(accounts, 3, "中国建设银行", "6217000010001234");
        until(() -> list(accounts).getChildCount() == 3);
        addBankCard(accounts, 4, "招商银行", "6225880000005678");
        until(() -> list(accounts).getChildCount() == 4);
        shown = texts(accounts);
        assertTrue(shown.toString(), shown.contains("中国建设银行") && shown.contains("6217000010001234"));
        assertTrue(shown.contains("招商银行") && shown.contains("6225880000005678"));
        List<CardInfo> cards = cards(phone);
        assertEquals(2, cards.size());
        // The backend keeps cards in the order they were added, so the first card is at index 0.
        assertEquals("6217000010001234", cards.get(0).getCardNumber());
        assertEquals("中国建设银行", cards.get(0).getBankName());
        assertEquals("招商银行", cards.get(1).getBankName());
    }

    /**
     * The user is created verified and with no accounts, so row 1 opens the Alipay form with the
     * real name filled in. The help link is checked, then empty and malformed accounts are refused
     * on the form before an email address is bound.
     */
    @Test
    public void anAlipayAccountIsBoundByAPhoneOrEmailAddress() {
        String phone = "13700030006";
        Auth auth = user(phone, true);
        Activity accounts = accounts(2);
        tapRow(accounts, 1);
        Activity ali = next(AddAliActivity_.class);
        assertEquals(REAL_NAME, text(ali, R.id.tv_name));

        click(ali, R.id.tv_tip);
        H5Activity page = (H5Activity) next(H5Activity.class);
        WebView web = page.findViewById(R.id.wv_h5);
        assertEquals(H5Url.ALIPAY_DIRECTIONS, shadowOf(web).getLastLoadedUrl());
        // The page's URL is the fixed Alipay directions address; the session token travels only as
        // an extra token header.
        assertEquals(Map.of("token", auth.getToken()), shadowOf(web).getLastAdditionalHttpHeaders());

        // No account, then one that is neither a phone number nor an email address.
        click(ali, R.id.tv_confirm);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // An entry with nothing after the @ fails both the email check and the phone check.
        type(ali, R.id.et_no, "zhangwei@");
        click(ali, R.id.tv_confirm);
        assertEquals("请输入正确的支付宝账号", ShadowToast.getTextOfLatestToast());
        assertTrue(cards(phone).isEmpty());

        type(ali, R.id.et_no, "zhangwei@example.com");
        click(ali, R.id.tv_confirm);
        returnTo(accounts, ali);
        // The toast is awaited after returnTo because it can arrive after the form has closed.
        until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        List<String> shown = texts(accounts);
        assertTrue(shown.toString(), shown.contains("支付宝") && shown.contains("zhangwei@example.com"));
        assertEquals(1, cards(phone).size());
        // The stored record has card type 2, the same type the last test keeps for its Alipay
        // account.
        assertEquals(2, cards(phone).get(0).getCardType());
        assertEquals("zhangwei@example.com", cards(phone).get(0).getCardNumber());
    }

    /**
     * Creates the user unverified. The first tap shows the verify-first message and does not start
     * WeChat. After verifying and logging in again, the same tap starts WXEntryActivity, which
     * finishes at once and binds nothing.
     */
    @Test
    public void aWeChatSignInTheUserCancelsBindsNothing() {
        String phone = "13700030007";
        user(phone, false);
        Activity accounts = accounts(2);
        // Not verified yet: WeChat is not asked.
        tapRow(accounts, 0);
        assertTrue(texts(accounts).contains("绑定提现账户之前需先实名认证"));
        assertFalse(started(WXEntryActivity.class));
        dialog().findViewById(R.id.tv_left).performClick();

        // Verifies through the app's user model rather than the screens, then logs in again so the
        // app holds the user as it is after verifying.
        UserModel_.getInstance_(app()).validate(ID_NO, REAL_NAME).blockingFirst();
        login(phone);
        // Keeps the latest toast from before the tap, so the check below shows the cancelled
        // sign-in raised no new toast.
        String toast = ShadowToast.getTextOfLatestToast();
        tapRow(accounts, 0);
        Activity answer = next(WXEntryActivity.class);
        assertTrue(answer.isFinishing());
        // Runs pending main-looper work, so anything the finishing WXEntryActivity posts has
        // happened before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(cards(phone).isEmpty());
        List<String> shown = texts(accounts);
        assertTrue(shown.toString(), shown.contains("微信") && shown.contains("未绑定"));
        assertFalse(accounts.isFinishing());
    }

    /**
     * Seeds a bank card through the WalletJobsTest helper, then an Alipay account through
     * CardModel with type 2 and the phone as the account. Logging in again after that makes the
     * list open with three rows.
     */
    @Test
    public void anAccountShowsItsFeesAndIsUnboundWithTheCashPassword() {
        String phone = "13700030008";
        user(phone, true);
        bankCard("6222020000000001", "icbc");
        CardModel_.getInstance_(app()).create(REAL_NAME, phone, 2, null).blockingFirst();
        login(phone);
        Activity accounts = accounts(3);

        tapRow(accounts, 1);
        Activity ali = next(CardInfoActivity_.class);
        // The fee fields are read only after the detail screen has loaded its data.
        loaded();
        assertEquals("支付宝", text(ali, R.id.tv_name));
        assertEquals(phone, text(ali, R.id.tv_number));
        // Alipay is shown at 0.1% with a 0.10 minimum and no maximum; the bank card below is shown
        // at 0.6% with a 2.00 minimum and a 25.00 maximum.
        assertEquals("0.1%", text(ali, R.id.tv_rate));
        assertEquals("￥0.10", text(ali, R.id.tv_min));
        assertEquals("无限制", text(ali, R.id.tv_max));
        ali.onBackPressed();

        tapRow(accounts, 0);
        Activity card = next(CardInfoActivity_.class);
        loaded();
        assertEquals("中国工商银行", text(card, R.id.tv_name));
        assertEquals("6222020000000001", text(card, R.id.tv_number));
        assertEquals("0.6%", text(card, R.id.tv_rate));
        assertEquals("￥2.00", text(card, R.id.tv_min));
        assertEquals("￥25.00", text(card, R.id.tv_max));

        // Unbinding goes through two dialogs: the confirm dialog returns to the card screen, which
        // then opens the cash password dialog.
        click(card, R.id.tv_right);
        Activity unbind = next(DialogUnBindActivity_.class);
        click(unbind, R.id.tv_unbind);
        returnTo(card, unbind);
        Activity password = next(DialogCashPasswordActivity_.class);
        // A wrong cash password: refused, the account stays.
        typePassword(password, "135791");
        until(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());
        assertEquals(2, cards(phone).size());
        typePassword(password, CASH_PASSWORD);
        // After the right password, both screens close back to the list. The list drops from 3
        // rows to 2, the Alipay and WeChat rows.
        returnTo(card, password);
        returnTo(accounts, card);
        until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> list(accounts).getChildCount() == 2);
        List<String> shown = texts(accounts);
        assertFalse(shown.toString(), shown.contains("中国工商银行"));
        assertTrue(shown.contains("支付宝") && shown.contains(phone));
        assertEquals(1, cards(phone).size());
        assertEquals(2, cards(phone).get(0).getCardType());
    }
}
