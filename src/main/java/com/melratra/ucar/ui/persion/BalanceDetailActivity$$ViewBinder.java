/*
 * Fills six view fields of a BalanceDetailActivity from its layout during bind and sets them back
 * to null during unbind. Only field assignment happens here and no listeners are attached, so list
 * or refresh handling has to be set up by the activity after bind returns.
 */
package com.melratra.ucar.ui.persion;

import android.view.View;

import butterknife.ButterKnife;

import com.melratra.ucar.R;

public class BalanceDetailActivity$$ViewBinder<T extends com.melratra.ucar.ui.persion.BalanceDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    @SuppressWarnings("unchecked")
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id makes findRequiredView throw with the quoted description. castView throws
        // the same way when the found view does not match the field's declared type.
        view = finder.findRequiredView(source, R.id.tv_total_num, "field 'tv_total_num'");
        target.tv_total_num = finder.castView(view, R.id.tv_total_num, "field 'tv_total_num'");
        view = finder.findRequiredView(source, R.id.tv_current_month, "field 'tv_current_month'");
        target.tv_current_month = finder.castView(view, R.id.tv_current_month, "field 'tv_current_month'");
        view = finder.findRequiredView(source, R.id.tv_totalScore, "field 'tv_totalScore'");
        target.tv_totalScore = finder.castView(view, R.id.tv_totalScore, "field 'tv_totalScore'");
        view = finder.findRequiredView(source, R.id.tv_current_num, "field 'tv_current_num'");
        target.tv_current_num = finder.castView(view, R.id.tv_current_num, "field 'tv_current_num'");
        view = finder.findRequiredView(source, R.id.lv_score_detail, "field 'lv_score_detail'");
        target.lv_score_detail = finder.castView(view, R.id.lv_score_detail, "field 'lv_score_detail'");
        view = finder.findRequiredView(source, R.id.refresh_score_detail, "field 'refresh_score_detail'");
        target.refresh_score_detail = finder.castView(view, R.id.refresh_score_detail, "field 'refresh_score_detail'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to its views after teardown; the
        // order of these nulls does not matter.
        target.tv_total_num = null;
        target.tv_current_month = null;
        target.tv_totalScore = null;
        target.tv_current_num = null;
        target.lv_score_detail = null;
        target.refresh_score_detail = null;
    }
}
