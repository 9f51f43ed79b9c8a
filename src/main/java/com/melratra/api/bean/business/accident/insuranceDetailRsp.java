/*
 * A plain response holder with no logic beyond its accessors and no Parcelable support. It
 * combines an InsuranceListRsp detail with a list of TagBean entries and a single OilDetailBean,
 * the last two taken from the oil package.
 */
package com.melratra.api.bean.business.accident;

import com.melratra.api.bean.business.oil.OilDetailBean;
import com.melratra.api.bean.business.oil.TagBean;

import java.util.List;

public class insuranceDetailRsp {
    private InsuranceListRsp detail;
    private List<TagBean> backTags;

    public OilDetailBean getLatestBack() {
        return latestBack;
    }

    public void setLatestBack(OilDetailBean latestBack) {
        this.latestBack = latestBack;
    }

    /**
     * Typed as the oil package's OilDetailBean, so changes to that bean also change what this
     * response exposes.
     */
    private OilDetailBean latestBack;

    public InsuranceListRsp getDetail() {
        return detail;
    }

    public void setDetail(InsuranceListRsp detail) {
        this.detail = detail;
    }

    public List<TagBean> getBackTags() {
        return backTags;
    }

    public void setBackTags(List<TagBean> backTags) {
        this.backTags = backTags;
    }

}
