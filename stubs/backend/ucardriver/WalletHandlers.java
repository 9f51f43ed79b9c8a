package ucardriver;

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
 * Backend stand-in handlers for the wallet: the small change (零钱) and its withdrawal to a bound
 * account (WalletService), the withdrawal accounts (CardService), the points and their exchange
 * into small change (ScoreService) and the month's consumption (StatisticsService). A withdrawal
 * needs the cash password and keeps to the seed's limits; its fee is taken from the amount.
 */
class WalletHandlers {
    private static final String[] CHANNELS = {null, "银行卡", "支付宝", "微信"};

    static void register(Backend backend) {
        backend.on("WalletService.rewardTimes", WalletHandlers::rewardTimes);
        backend.on("WalletService.rewardFee", WalletHandlers::rewardFee);
        backend.on("WalletService.reward", WalletHandlers::reward);
        backend.on("WalletService.query", call -> PersonalState.page(call.state().personal.details
                .getOrDefault(call.user().getId(), List.of()), number(call.json(), "currentPage")));
        backend.on("CardService.findBankList", call -> call.state().personal.banks);
        backend.on("CardService.create", WalletHandlers::createCard);
        backend.on("CardService.delete", WalletHandlers::deleteCard);
        backend.on("ScoreService.rate", call -> call.state().personal.scoreRate.toPlainString());
        backend.on("ScoreService.exchange", WalletHandlers::exchange);
        backend.on("ScoreService.query", call -> PersonalState.page((number(call.json(), "search") == 0
                ? call.state().personal.lockedPoints : call.state().personal.points)
                .getOrDefault(call.user().getId(), List.of()), number(call.json(), "currentPage")));
        backend.on("StatisticsService.consumption", WalletHandlers::consumption);
    }

    /**
     * The withdrawal limits and how many withdrawals the user made today.
     */
    private static Object rewardTimes(Call call) {
        JsonObject rsp = new JsonObject();
        rsp.add("rewardLimit", call.state().personal.rewardLimit);
        rsp.addProperty("rewardTimes", withdrawalsToday(call.state().personal, call.user()));
        return rsp;
    }

    /**
     * The fee of the channel (the account's card type) and the withdrawal limits.
     */
    private static Object rewardFee(Call call) {
        call.user();
        JsonObject rsp = new JsonObject();
        rsp.add("rewardFee", channelFee(call.state().personal, call.query("channel")));
        rsp.add("rewardLimit", call.state().personal.rewardLimit);
        return rsp;
    }

    /**
     * Withdraws the amount to one of the user's accounts, checked against the cash password, the
     * balance and the limits, and answers the new balance.
     */
    private static Object reward(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        PersonalState personal = call.state().personal;
        personal.checkCashPassword(user, string(req, "cashPassword"));
        CardInfo card = card(user, string(req, "userCardId"));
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
        if (number(limit, "dailyTimesStatus") == 1 && withdrawalsToday(personal, user) >= number(limit, "dailyTimes")) {
            throw new Backend.Failure(1, "你已达到今日的" + number(limit, "dailyTimes") + "次提现次数");
        }
        if (fee(channelFee(personal, card.getCardType()), amount).compareTo(amount) >= 0) {
            throw new Backend.Failure(1, "提现金额不足以支付手续费");
        }
        personal.reward(user, amount.negate(), "提现到" + (card.getCardType() == 1 ? card.getBankName()
                : CHANNELS[card.getCardType()]), "WITHDRAW", card.getId());
        return user.getRewardAmount().toPlainString();
    }

    /**
     * Binds a withdrawal account of the real-name-verified user: a bank card in their own name
     * (cardType 1), their Alipay account (2) or, by the sign-in code, their WeChat (3); one
     * Alipay and one WeChat each. Answers all their accounts, the new one last.
     */
    private static Object createCard(Call call) {
        Auth user = call.user();
        JsonObject req = call.json();
        int type = number(req, "cardType");
        if (!notEmpty(user.getIdNo())) {
            throw new Backend.Failure(1, "请先实名认证");
        }
        JsonObject card = new JsonObject();
        card.addProperty("id", call.state().personal.nextId());
        card.addProperty("cardType", type);
        if (type == 1) {
            if (!user.getRealname().equals(string(req, "name"))) {
                throw new Backend.Failure(1, "只能绑定认证用户本人的银行卡");
            }
            JsonObject bank = call.state().personal.banks.stream()
                    .filter(b -> string(b, "id").equals(string(req, "bankId"))).findFirst()
                    .orElseThrow(() -> new Backend.Failure(1, "请选择银行"));
            if (user.getCards().stream().anyMatch(c -> c.getCardNumber().equals(string(req, "cardNumber")))) {
                throw new Backend.Failure(1, "该银行卡已绑定");
            }
            card.addProperty("cardNumber", string(req, "cardNumber"));
            card.addProperty("bankName", string(bank, "name"));
        } else if (type == 2 || type == 3) {
            if (user.getCards().stream().anyMatch(c -> c.getCardType() == type)) {
                throw new Backend.Failure(1, "已绑定" + CHANNELS[type] + "账户");
            }
            if (!notEmpty(string(req, type == 2 ? "cardNumber" : "wchatCode"))) {
                throw new Backend.Failure(1, type == 2 ? "请输入支付宝账号" : "微信授权失败");
            }
            // A WeChat account is known by its holder: the verified name.
            card.addProperty("cardNumber", type == 2 ? string(req, "cardNumber") : user.getRealname());
        } else {
            throw new Backend.Failure(1, "不支持的账户类型");
        }
        user.getCards().add(Backend.GSON.fromJson(card, CardInfo.class));
        return new ArrayList<>(user.getCards());
    }

    /**
     * Unbinds the account, with the cash password; answers the accounts left.
     */
    private static Object deleteCard(Call call) {
        Auth user = call.user();
        call.state().personal.checkCashPassword(user, string(call.json(), "cashPassword"));
        user.getCards().remove(card(user, string(call.json(), "id")));
        return new ArrayList<>(user.getCards());
    }

    /**
     * Exchanges points (at least 100, at most the usable ones) into small change at the seed's
     * rate; answers the points left.
     */
    private static Object exchange(Call call) {
        Auth user = call.user();
        int points = call.query("money");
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
        return user.getTotalScore();
    }

    /**
     * The amount spent and the number of payments per kind of service in the month of time
     * ("yyyy-MM-01").
     */
    private static Object consumption(Call call) {
        String month = string(call.json(), "time").substring(0, 7);
        JsonObject statistics = new JsonObject();
        for (String kind : PersonalState.KINDS) {
            BigDecimal amount = BigDecimal.ZERO;
            int times = 0;
            for (JsonObject row : call.state().personal.consumption.getOrDefault(call.user().getId(), List.of())) {
                if (string(row, "kind").equals(kind) && string(row, "time").startsWith(month)) {
                    amount = amount.add(row.get("amount").getAsBigDecimal());
                    times++;
                }
            }
            statistics.addProperty(kind, amount);
            statistics.addProperty(kind + "_times", times);
        }
        statistics.addProperty("finish_time", string(call.json(), "time"));
        return statistics;
    }

    private static CardInfo card(Auth user, String id) {
        return user.getCards().stream().filter(c -> c.getId().equals(id)).findFirst()
                .orElseThrow(() -> new Backend.Failure(1, "提现账户不存在"));
    }

    private static JsonObject channelFee(PersonalState personal, int channel) {
        JsonObject fee = personal.rewardFees.get(channel);
        if (fee == null) {
            throw new Backend.Failure(1, "不支持的提现方式");
        }
        return fee;
    }

    /**
     * The fee of a withdrawal: rate percent of the amount, at least feeMin, at most feeMax when
     * feeMaxStatus is set (as the app shows it).
     */
    private static BigDecimal fee(JsonObject fee, BigDecimal amount) {
        BigDecimal result = amount.multiply(fee.get("rate").getAsBigDecimal()).divide(BigDecimal.valueOf(100));
        if (result.compareTo(fee.get("feeMin").getAsBigDecimal()) <= 0) {
            return fee.get("feeMin").getAsBigDecimal();
        }
        if (number(fee, "feeMaxStatus") != 0 && result.compareTo(fee.get("feeMax").getAsBigDecimal()) > 0) {
            return fee.get("feeMax").getAsBigDecimal();
        }
        return result;
    }

    private static int withdrawalsToday(PersonalState personal, Auth user) {
        String today = State.now().substring(0, 10);
        int times = 0;
        for (SmallchangeDetail row : personal.details.getOrDefault(user.getId(), List.of())) {
            if ("WITHDRAW".equals(row.getWalletItemId()) && row.getCreateDate().startsWith(today)) {
                times++;
            }
        }
        return times;
    }
}
