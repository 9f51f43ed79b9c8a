/*
 * Lists a user's payout accounts, one row per CardInfo: card type 2 is drawn as Alipay, 3 as
 * WeChat, and any other type as a bank card. Tapping an unbound WeChat row calls the host's
 * bindWx, and tapping an unbound Alipay row opens AddAliActivity_ with the real name. A bound
 * account of type 1, 2 or 3 opens CardInfoActivity_. The host supplies the real name, and both
 * unbound branches do nothing while it is null.
 */
package com.melratra.ucar.personal.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melratra.api.bean.card.CardInfo;
import com.melratra.ucar.personal.R;
import com.melratra.ucar.personal.ui.wallet.account.AddAliActivity_;
import com.melratra.ucar.personal.ui.wallet.account.CardInfoActivity_;
import com.melratra.ucar.utils.ImageUtil;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.adapter.BaseAdapter;

import java.util.List;

public class AccountAdapter extends BaseAdapter<CardInfo, AccountAdapter.MyViewHolder> {

    /**
     * Host callbacks; this must be non-null whenever an unbound WeChat or Alipay row is tapped,
     * because those branches call it without a check.
     */
    private IAccountAdapter ife;

    public interface IAccountAdapter {

        // 微信绑定
        void bindWx();

        // 真实姓名
        String getRealName();
    }

    public AccountAdapter(Activity mActivity, List<CardInfo> list, IAccountAdapter ife) {
        super(mActivity, list);
        this.ife = ife;
    }

    @Override
    public AccountAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.per_item_account, parent,
                false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AccountAdapter.MyViewHolder holder, final int position) {
        final CardInfo bean = list.get(position);

        if (bean.getCardType() == 2) {
            ImageUtil.showImage(holder.iv_image, R.drawable.per_account_zhifubao);
            holder.tv_name.setText("支付宝");

        } else if (bean.getCardType() == 3) {
            ImageUtil.showImage(holder.iv_image, R.drawable.per_account_wechat);
            holder.tv_name.setText("微信");

        } else {
            // Bank rows take their icon and name from the card itself, with utils_bankicon_def
            // passed as the third argument.
            ImageUtil.showImage(holder.iv_image, bean.getBankIcon(), R.drawable.utils_bankicon_def);
            holder.tv_name.setText(bean.getBankName());
        }

        // The number text comes from MyUtils.getString, with 未绑定 ('not bound') as its second
        // argument.
        holder.tv_number.setText(MyUtils.getString(bean.getCardNumber(), "未绑定"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click acts on the bean captured at bind time, so a recycled holder that is
                // rebound acts on its new bean.
                itemClick(v, bean);
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name, tv_number;

        SimpleDraweeView iv_image;

        public MyViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            iv_image = (SimpleDraweeView) view.findViewById(R.id.iv_image);
        }
    }

    private void itemClick(View v, CardInfo bean) {

        MyUtils.throttleFirst(v);

        // 绑定微信号
        if (bean.getCardType() == 3 && TextUtils.isEmpty(bean.getCardNumber())) {
            String realName = ife.getRealName();
            if (realName != null) {
                ife.bindWx();
            }
            return;
        }

        // 绑定支付宝号
        if (bean.getCardType() == 2 && TextUtils.isEmpty(bean.getCardNumber())) {
            String realName = ife.getRealName();
            if (realName != null) {
                Bundle bundle = new Bundle();
                bundle.putString("realName", realName);
                // Request code 2 lets the activity tell the Alipay-binding result apart from the
                // card-detail result, which uses code 1.
                MyUtils.openActivityForResult(mActivity, AddAliActivity_.class, bundle, 2);
            }
            return;
        }

        // Only bound accounts reach this point; a type other than 1, 2 or 3 falls through, and the
        // tap does nothing.
        if (bean.getCardType() == 3 || bean.getCardType() == 2 || bean.getCardType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("cardInfo", bean);
            MyUtils.openActivityForResult(mActivity, CardInfoActivity_.class, bundle, 1);
        }
    }
}
