package ucardriver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.user.wallet.SmallchangeDetail;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static ucardriver.PersonalState.notEmpty;
import static ucardriver.PersonalState.number;
import static ucardriver.PersonalState.string;

/**
 * Backend stand-in handlers for the second version's wallet (HttpUtil), on the account's one
 * wallet (the Auth and PersonalState the new generation uses too): the points (usable and
 * locked) with their records and exchange into small change at the seed's rate, the small change
 * with its records, withdrawals to a bound card behind the cash password and their progress, and
 * the bound cards (1 bank card, 2 Alipay, 3 WeChat) with the default card; unbinding needs the
 * cash password.
 */
class SecondWalletHandlers {
    private static final String[] CHANNELS = {null, "银行卡", "支付宝", "微信"};

    static void register(Backend backend) {
        backend.path("GET wallet/v2_0_0/info", SecondState.envelope(SecondWalletHandlers::info));
        backend.path("POST wallet/v2_0_0/detail", SecondState.envelope(SecondWalletHandlers::details));
        backend.path("POST wallet/v2_0_0/reward/detail", SecondState.envelope(SecondWalletHandlers::withdrawals));
        backend.path("POST wallet/v2_0_0/withdraw", SecondState.envelope(SecondWalletHandlers::withdraw));
        backend.path("POST score/v2_0_0/record", SecondState.envelope(SecondWalletHandlers::points));
        backend.path("GET score/v2_0_0/rate", SecondState.envelope(call -> {
            SecondState.of(call.backend()).user(call);
            return call.state().personal.scoreRate.toPlainString();
        }));
        backend.path("GET score/v2_0_0/exchange", SecondState.envelope(SecondWalletHandlers::exchange));
        backend.path("POST card/v2_0_0/add", SecondState.envelope(SecondWalletHandlers::addCard));
        backend.path("GET card/v2_0_0/current", SecondState.envelope(SecondWalletHandlers::setDefault));
        backend.path("POST card/v2_0_0/delete", SecondState.envelope(SecondWalletHandlers::deleteCard));
    }

    private static SecondState state(Call call) {
        return SecondState.of(call.backend());
    }

    /**
     * The points (all, usable, locked), the small change and the cards.
     */
    private static Object info(Call call) {
        SecondState s = state(call);
        Auth user = s.user(call);
        JsonObject data = new JsonObject();
        data.addProperty("totalScore", user.getTotalScore() + user.getLockedTotalScore());
        data.addProperty("availableScore", user.getTotalScore());
        data.addProperty("lockedScore", user.getLockedTotalScore());
        data.addProperty("rewardAmount", user.getRewardAmount());
        data.add("cards", cards(s, user));
        return data;
    }

    /**
     * The user's cards as the second version lists them: {id, cardNumber, cardType, name (the
     * holder, or the bank), isCurrent}.
     */
    static JsonArray cards(SecondState s, Auth user) {
        JsonArray list = new JsonArray();
        for (CardInfo card : user.getCards()) {
            JsonObject row = new JsonObject();
            row.addProperty("id", Integer.parseInt(card.getId()));
            row.addProperty("cardNumber", card.getCardNumber());
            row.addProperty("cardType", String.valueOf(card.getCardType()));
            String holder = s.holders.get(card.getId());
            row.addProperty("name", holder != null ? holder : card.getCardType() == 1 ? card.getBankName() : user.getRealname());
            row.addProperty("isCurrent", card.getId().equals(s.defaultCard.get(user.getId())));
            list.add(row);
        }
        return list;
    }

    /**
     * Small-change records, newest first, with the number of this month's.
     */
    private static Object details(Call call) {
        Auth user = state(call).user(call);
        List<JsonObject> rows = new ArrayList<>();
        for (SmallchangeDetail d : call.state().personal.details.getOrDefault(user.getId(), List.of())) {
            JsonObject row = new JsonObject();
            row.addProperty("amount", d.getAmount());
            row.addProperty("createDate", d.getCreateDate());
            row.addProperty("walletItemName", d.getWalletItemName());
            rows.add(row);
        }
        return withMonth(rows, call.json());
    }

    /**
     * Points records, newest first, with the number of this month's: search 1 the usable points,
     * 0 the locked ones.
     */
    private static Object points(Call call) {
        Auth user = state(call).user(call);
        PersonalState personal = call.state().personal;
        List<JsonObject> rows = (number(call.json(), "search") == 0 ? personal.lockedPoints : personal.points)
                .getOrDefault(user.getId(), List.of());
        return withMonth(rows, call.json());
    }

    private static JsonObject withMonth(List<JsonObject> rows, JsonObject req) {
        JsonObject page = SecondState.page(rows, req);
        String month = State.now().substring(0, 7);
        int num = 0;
        for (JsonObject row : rows) {
            if (string(row, "createDate").startsWith(month)) {
                num++;
            }
        }
        JsonObject count = new JsonObject();
        count.addProperty("month", Integer.parseInt(month.substring(5)));
        count.addProperty("num", num);
        page.add("currMonthCount", count);
        return page;
    }

    /**
     * The user's withdrawals, newest first: {amount, description, status 1 submitted, 2
     * confirmed, 3 paid out, finishTime}.
     */
    private static Object withdrawals(Call call) {
        SecondState s = state(call);
        Auth user = s.user(call);
        return SecondState.page(s.withdrawals.getOrDefault(user.getId(), List.of()), call.json());
    }

    /**
     * Withdraws the amount to one of the user's cards, checked against the cash password, the
     * balance and the limits; the request waits (status 1) for the bank.
     */
    private static Object withdraw(Call call) {
        SecondState s = state(call);
        Auth user = s.user(call);
        JsonObject req = call.json();
        PersonalState personal = call.state().personal;
        personal.checkCashPassword(user, string(req, "cashPassword"));
        CardInfo card = card(user, string(req, "cardId"));
        BigDecimal amount;
        try {
            amount = new BigDecimal(string(req, "amount"));
        } catch (RuntimeException e) {
            throw new Backend.Failure(1, "请输入正确的金额");
        }
        JsonObject limit = personal.rewardLimit;
        if (amount.signum() <= 0) {
            throw new Backend.Failure(1, "金额不能等于0");
        }
        if (amount.compareTo(user.getRewardAmount()) > 0) {
            throw new Backend.Failure(1, "提现金额不能大于当前余额");
        }
        if (number(limit, "amountMinStatus") == 1 && amount.compareTo(limit.get("amountMin").getAsBigDecimal()) < 0) {
            throw new Backend.Failure(1, "金额不能小于" + limit.get("amountMin").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP));
        }
        if (number(limit, "amountMaxStatus") == 1 && amount.compareTo(limit.get("amountMax").getAsBigDecimal()) > 0) {
            throw new Backend.Failure(1, "金额不能大于" + limit.get("amountMax").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP));
        }
        String description = "提现到" + (card.getCardType() == 1 ? card.getBankName() : CHANNELS[card.getCardType()]);
        personal.reward(user, amount.negate(), description, "WITHDRAW", card.getId());
        JsonObject row = new JsonObject();
        row.addProperty("id", s.id());
        row.addProperty("amount", amount);
        row.addProperty("description", description);
        row.addProperty("status", 1);
        row.addProperty("finishTime", State.now());
        s.withdrawals.computeIfAbsent(user.getId(), k -> new ArrayList<>()).add(0, row);
        call.backend().log("withdrawal of " + amount + " by " + user.getPhone() + " to card " + card.getId());
        return user.getRewardAmount().toPlainString();
    }

    /**
     * Exchanges points (at least 100, at most the usable ones) into small change at the seed's
     * rate; answers the usable points left.
     */
    private static Object exchange(Call call) {
        Auth user = state(call).user(call);
        int points;
        try {
            points = Integer.parseInt(call.param("score"));
        } catch (RuntimeException e) {
            throw new Backend.Failure(1, "请输入兑换积分");
        }
        if (points < 100) {
            throw new Backend.Failure(1, "100积分才能起兑");
        }
        if (points > user.getTotalScore()) {
            throw new Backend.Failure(1, "兑现积分不能大于" + user.getTotalScore());
        }
        PersonalState personal = call.state().personal;
        personal.addPoints(user, -points, "积分兑换零钱");
        personal.reward(user, personal.scoreRate.multiply(BigDecimal.valueOf(points)).setScale(2, RoundingMode.DOWN),
                "积分兑换", "EXCHANGE", null);
        return String.valueOf(user.getTotalScore());
    }

    /**
     * Binds a card: a bank card (its number, 12 to 19 digits, and holder), the Alipay account or,
     * by the sign-in code, WeChat (one each); the first card is the default. Answers the cards.
     */
    private static Object addCard(Call call) {
        SecondState s = state(call);
        Auth user = s.user(call);
        JsonObject req = call.json();
        int type = number(req, "cardType");
        String number = string(req, "cardNumber");
        String name = string(req, "name");
        if (type < 1 || type > 3) {
            throw new Backend.Failure(1, "不支持的账户类型");
        }
        if (type == 1 && (number == null || !number.matches("\\d{12,19}"))) {
            throw new Backend.Failure(1, "银行卡号不正确");
        }
        if (type == 2 && !notEmpty(number)) {
            throw new Backend.Failure(1, "请输入支付宝账号");
        }
        if (type == 3 && !notEmpty(string(req, "wchatCode"))) {
            throw new Backend.Failure(1, "微信授权失败");
        }
        if (!notEmpty(name)) {
            throw new Backend.Failure(1, "请输入姓名");
        }
        for (CardInfo c : user.getCards()) {
            if (type == 1 && number.equals(c.getCardNumber())) {
                throw new Backend.Failure(1, "该银行卡已绑定");
            }
            if (type != 1 && c.getCardType() == type) {
                throw new Backend.Failure(1, "已绑定" + CHANNELS[type] + "账户");
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", call.state().personal.nextId());
        card.addProperty("cardType", type);
        card.addProperty("cardNumber", type == 3 ? name : number);
        card.addProperty("bankName", CHANNELS[type]);
        CardInfo info = Backend.GSON.fromJson(card, CardInfo.class);
        user.getCards().add(info);
        s.holders.put(info.getId(), name);
        s.defaultCard.putIfAbsent(user.getId(), info.getId());
        return cards(s, user);
    }

    /**
     * Makes the card the default one; answers the cards.
     */
    private static Object setDefault(Call call) {
        SecondState s = state(call);
        Auth user = s.user(call);
        s.defaultCard.put(user.getId(), card(user, call.param("id")).getId());
        return cards(s, user);
    }

    /**
     * Unbinds the card, with the cash password; answers the cards left.
     */
    private static Object deleteCard(Call call) {
        SecondState s = state(call);
        Auth user = s.user(call);
        JsonObject req = call.json();
        call.state().personal.checkCashPassword(user, string(req, "cashPassword"));
        CardInfo card = card(user, string(req, "id"));
        user.getCards().remove(card);
        s.defaultCard.remove(user.getId(), card.getId());
        return cards(s, user);
    }

    private static CardInfo card(Auth user, String id) {
        return user.getCards().stream().filter(c -> c.getId().equals(id)).findFirst()
                .orElseThrow(() -> new Backend.Failure(1, "银行卡不存在"));
    }
}
