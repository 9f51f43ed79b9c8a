/*
 * Binds a bank card to the user's real name. The user picks a bank on a separate list screen and
 * types a card number. The submit button stays disabled until a bank name is shown and the number,
 * without spaces, is 8 to 27 characters long. The bank list is fetched once, kept in cardList and
 * passed to BankListActivity. The id it returns becomes selectId and marks the matching entry as
 * checked. Each edit regroups the number into blocks of four. On success the cached Auth card list
 * is replaced, and the last card in the response goes back to the caller.
 */
package com.melratra.ucar.personal.ui.wallet.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.melratra.api.base.MySubscriber;
import com.melratra.api.base.Rsp;
import com.melratra.api.bean.auth.Auth;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.api.bean.card.CardList;
import com.melratra.api.bean.user.wallet.card.AddCardReq;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.utils.AuthManager;
import com.melratra.ucar.utils.BaseActivity;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.RxSubscriber;
import com.melratra.ucar.utils.model.CardModel;
import com.melratra.ucar.utils.model.interfaces.ICardModel;
import com.melratra.ucar.utils.okhttp.RxUtils;
import com.melratra.ucar.utils.widget.ConfirmDialog;
import com.melratra.ucar.utils.widget.clearEditText.ClearEditText;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(resName = "per_activity_wallet_addcard")
public class AddBankCardActivity extends BaseActivity implements TextWatcher {
    @ViewById
    ClearEditText ce_number;
    @ViewById
    TextView tv_realName, tv_bankName, tv_submit;
    @Extra
    String realName;
    @Bean(CardModel.class)
    ICardModel cardModel;
    private final int RQ_BANKLIST = 1;
    /**
     * Null until the first successful fetch. After that the same list, with its check flags, is
     * reused on every later open.
     */
    private ArrayList<CardList> cardList;

    @AfterViews
    public void init() {
        ce_number.addTextChangedListener(this);
        tv_realName.setText(realName);
        // Starts disabled because no bank has been picked yet.
        MyUtils.btnClickable(tv_submit, false);
    }

    @Click(resName = {"iv_info", "tv_bankName", "tv_submit"})
    public void click(View view) {
        int id = view.getId();
        if (id == R.id.iv_info) {
            MyUtils.throttleFirst(view);
            ConfirmDialog.showAlert(mActivity, "持卡人说明", "为保证账户资金安全，只能绑定认证用户本人的银行卡。", "知道了", null);
        } else if (id == R.id.tv_bankName) {
            MyUtils.throttleFirst(view);
            openBankList(view);
        } else if (id == R.id.tv_submit) {
            addBank(view);
        }
    }

    private void addBank(View view) {
        String no = ce_number.getText().toString().trim();
        // Returns silently, with no toast, when the number is empty or no bank id has been chosen.
        // The button state is driven by the bank name text, not by selectId.
        if (TextUtils.isEmpty(no)) return;
        if (TextUtils.isEmpty(selectId)) return;
        // Removes the grouping spaces that formatNumber adds, e.g. "6222 0200 1234" becomes
        // "622202001234".
        no = no.replaceAll(" ", "");
        AddCardReq params = new AddCardReq();
        // Account type "0" and card type 1 are fixed here. CardInfoActivity displays type 1 as a
        // bank card.
        params.setAcctType("0");
        params.setBankId(selectId);
        params.setCardNumber(no);
        params.setCardType(1);
        params.setName(realName);
        RxUtils.observable(cardModel.create(params))
                .subscribe(new RxSubscriber<Rsp<ArrayList<CardInfo>>>(this, view) {
                    @Override
                    protected void next(Rsp<ArrayList<CardInfo>> listRsp) {
                        Auth auth = AuthManager.geteAuth();
                        auth.setCards(listRsp.getData());
                        AuthManager.cacheAuth(auth);
                        Intent intent = new Intent();
                        List<CardInfo> list = listRsp.getData();
                        // The last element is returned as the card just added. A null or empty
                        // list sends the result without a "card" extra.
                        if (list != null && list.size() > 0)
                            intent.putExtra("card", list.get(list.size() - 1));
                        setResult(Activity.RESULT_OK, intent);
                        toast("绑定成功");
                        MyUtils.delayedFinish(AddBankCardActivity.this);
                    }
                });
    }


    /**
     * Bank id returned by BankListActivity. Null until a bank is picked.
     */
    private String selectId;

    /**
     * Runs after either the card number or the bank name text changes, so it also reacts when a
     * bank is selected.
     */
    @AfterTextChange(resName = {"ce_number", "tv_bankName"})
    public void textChange(Editable text) {
        boolean enable = !TextUtils.isEmpty(tv_bankName.getText().toString().trim());
        if (enable) {
            int length = MyUtils.getString(ce_number.getText().toString().trim())
                    .replaceAll(" ", "")
                    .length();
            // Counts characters with the spaces removed. "6222 0200 12" gives 10 and enables the
            // button when a bank is shown. Seven characters, or 28 and more, keep it disabled.
            enable = length >= 8 && length <= 27;
        }

        MyUtils.btnClickable(tv_submit, enable);
    }

    private void openBankList(View view) {
        // Fetches only while no list is held. A response with null data leaves cardList null, so
        // the bank screen is not opened and the next tap fetches again.
        if (cardList == null) {
            RxUtils.observable(cardModel.findBankList())
                    .subscribe(new RxSubscriber<Rsp<ArrayList<CardList>>>(this, view) {
                        @Override
                        protected void next(Rsp<ArrayList<CardList>> arrayListRsp) {
                            if (arrayListRsp != null && arrayListRsp.getData() != null) {
                                cardList = arrayListRsp.getData();
                                toBank();
                            }
                        }
                    });
        } else {
            toBank();
        }


    }

    private void toBank() {
        Bundle bundle = new Bundle();
        // Stored under the key "list", the name of BankListActivity's list extra.
        bundle.putParcelableArrayList("list", cardList);
        MyUtils.openActivityForResult(this, BankListActivity_.class, bundle, RQ_BANKLIST);
    }

    @OnActivityResult(RQ_BANKLIST)
    protected void onActivityResult(int resultCode, @OnActivityResult.Extra String id) {
        // Ignores a cancelled result and the case where no bank list is held.
        if (resultCode == Activity.RESULT_OK && cardList != null && cardList.size() != 0) {
            selectId = id;
            for (CardList bean : cardList) {
                // Every entry's check flag is reset, so only the entry matching id stays checked.
                // Setting tv_bankName here also triggers textChange. A null id matches nothing.
                boolean b = bean.getId().equals(id);
                bean.setCheck(b);
                if (b) tv_bankName.setText(bean.getName());
            }

        }
    }

    /**
     * 银行卡格式化
     */
    private void formatNumber(String s) {
        if (TextUtils.isEmpty(s)) return;
        Flowable.just(s)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        s = s.replaceAll(" ", "");
                        StringBuilder sb = new StringBuilder("");
                        char[] chars = s.toCharArray();
                        // The loop counts from 1, so a space follows every fourth character:
                        // "12345678" builds "1234 5678 ".
                        for (int i = 1; i <= chars.length; i++) {
                            sb.append(String.valueOf(chars[i - 1]));
                            if (i % 4 == 0) {
                                sb.append(" ");
                            }
                        }
                        // Drops the trailing space left when the length is a multiple of four,
                        // e.g. "1234 5678 " becomes "1234 5678". Empty input never reaches this
                        // point because of the early return.
                        if (sb.lastIndexOf(" ") == sb.length() - 1)
                            sb.deleteCharAt(sb.length() - 1);

                        return sb.toString();
                    }
                }).compose(MyUtils.applySchedulers())
                .subscribe(new MySubscriber<String>(this) {
                    @Override
                    protected void next(String s) {
                        // The listener is detached while the formatted text is written back, so
                        // this change doesn't call onTextChanged again and loop. The cursor is
                        // then moved to the end.
                        ce_number.removeTextChangedListener(AddBankCardActivity.this);
                        ce_number.setText(s);
                        ce_number.setSelection(ce_number.length());
                        ce_number.addTextChangedListener(AddBankCardActivity.this);
                    }
                });

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit reformats the whole text. The before and after callbacks do nothing.
        formatNumber(s.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
