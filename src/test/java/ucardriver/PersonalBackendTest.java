package ucardriver;

import com.melratra.api.base.HcxdiAPI;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.user.CashPasswordValidateParams;
import com.melratra.api.bean.user.SetPwdReq;
import com.melratra.api.bean.user.ValidateReq;
import com.melratra.api.bean.user.wallet.RewardReq;
import com.melratra.api.bean.user.wallet.card.AddCardReq;
import com.melratra.api.service.CardService;
import com.melratra.api.service.ScoreService;
import com.melratra.api.service.UserService;
import com.melratra.api.service.WalletService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;

/**
 * The backend stand-in's own checks of the wallet, which the app makes before it calls (so its
 * screens never reach them): a withdrawal within the balance and limits, an exchange of at least
 * 100 usable points, and a new cash password only after the SMS code.
 */
public class PersonalBackendTest {
    private Backend backend;
    private HcxdiAPI api;

    @Before
    public void start() throws Exception {
        backend = new Backend();
        backend.start(0);
        Auth user = backend.state().register("13800000009", null);
        user.setToken("t9");
        api = HcxdiAPI.getInstance(new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(
                chain.request().newBuilder().header("token", "t9").build())).build(), backend.baseUrl());
        UserService users = api.createService(UserService.class);
        ok(users.setPassword(pwd("123456")).blockingFirst());
        ok(users.validate(new ValidateReq("11010519491231002X", "张三")).blockingFirst());
        AddCardReq card = new AddCardReq();
        card.setName("张三");
        card.setCardNumber("6222020000000001");
        card.setCardType(1);
        card.setBankId("icbc");
        ok(api.createService(CardService.class).create(card).blockingFirst());
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void withdrawalKeepsToBalanceAndLimits() {
        backend.state().personal.reward("13800000009", new BigDecimal("100"), "奖励");
        WalletService wallet = api.createService(WalletService.class);
        String card = backend.state().user("13800000009").getCards().get(0).getId();
        assertEquals("提现金额不能大于当前余额", wallet.reward(new RewardReq("100.01", card, "123456")).blockingFirst().getMsg());
        assertEquals("金额不能小于10.00", wallet.reward(new RewardReq("9", card, "123456")).blockingFirst().getMsg());
        assertEquals("40", ok(wallet.reward(new RewardReq("60", card, "123456")).blockingFirst()));
        assertEquals(2, backend.state().personal.details("13800000009").size());
    }

    @Test
    public void exchangeNeedsHundredUsablePoints() {
        backend.state().personal.addPoints("13800000009", 150, "加油返积分");
        ScoreService score = api.createService(ScoreService.class);
        assertEquals("100积分才能起兑", score.exchange(99).blockingFirst().getMsg());
        assertEquals("兑现积分不能大于150", score.exchange(151).blockingFirst().getMsg());
        assertEquals(Integer.valueOf(30), ok(score.exchange(120).blockingFirst()));
        assertEquals(new BigDecimal("1.20"), backend.state().user("13800000009").getRewardAmount());
    }

    @Test
    public void newCashPasswordNeedsTheSmsCode() {
        UserService users = api.createService(UserService.class);
        assertEquals("请先验证手机号", users.setPassword(pwd("654321")).blockingFirst().getMsg());
        ok(users.getCode("13800000009", 2).blockingFirst());
        List<String> log = backend.log();
        String code = log.get(log.size() - 1).replaceAll(".*: ", "");
        ok(users.validateCode("13800000009", code, 2).blockingFirst());
        ok(users.setPassword(pwd("654321")).blockingFirst());
        assertEquals("提现密码错误", users.cashpasswordValidate(new CashPasswordValidateParams("123456")).blockingFirst().getMsg());
    }

    private static SetPwdReq pwd(String password) {
        SetPwdReq req = new SetPwdReq();
        req.setCashPassword(password);
        return req;
    }

    private static <T> T ok(Rsp<T> rsp) {
        assertEquals(rsp.getMsg(), 0, rsp.getCode());
        return rsp.getData();
    }
}
