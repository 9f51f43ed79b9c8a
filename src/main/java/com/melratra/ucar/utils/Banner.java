/*
 * Collects a shop's banner URLs from any of five bean types that carry the same six billboard,
 * factory-image and car-image properties. Each public overload feeds them into one shared builder,
 * which appends a URL only when its show flag is set and its text is non-empty. The bean passed in
 * must not be null.
 */
package com.melratra.ucar.utils;

import android.text.TextUtils;

import com.melratra.api.bean.business.oil.OilRows;
import com.melratra.api.bean.business.repair.DetailBean;
import com.melratra.api.bean.business.repair.RepairListBean;
import com.melratra.api.bean.business.repair.RepairRows;
import com.melratra.api.bean.order.Org;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pictures of a shop: its billboard, factory and car pictures, in that order, each only
 * when it has a URL and the shop lets it be shown.
 */
public class Banner {

    public static List<String> getImageBanner(Org bean) {
        return images(bean.getBillboard(), bean.isBillboardShow(), bean.getFactoryImg(), bean.isFactoryImgShow(),
                bean.getCarImg(), bean.isCarImgShow());
    }

    public static List<String> getImageBanner(OilRows bean) {
        return images(bean.getBillboard(), bean.isBillboardShow(), bean.getFactoryImg(), bean.isFactoryImgShow(),
                bean.getCarImg(), bean.isCarImgShow());
    }

    public static List<String> getImageBanner(DetailBean bean) {
        return images(bean.getBillboard(), bean.isBillboardShow(), bean.getFactoryImg(), bean.isFactoryImgShow(),
                bean.getCarImg(), bean.isCarImgShow());
    }

    public static List<String> getImageBanner(RepairRows bean) {
        return images(bean.getBillboard(), bean.isBillboardShow(), bean.getFactoryImg(), bean.isFactoryImgShow(),
                bean.getCarImg(), bean.isCarImgShow());
    }

    public static List<String> getImageBanner(RepairListBean bean) {
        return images(bean.getBillboard(), bean.isBillboardShow(), bean.getFactoryImg(), bean.isFactoryImgShow(),
                bean.getCarImg(), bean.isCarImgShow());
    }

    /**
     * The order is fixed as billboard, factory, car, and the result can be empty but is never
     * null. For example, a billboard shown with a URL, a hidden factory image and a car shown with
     * an empty URL give a one-item list holding the billboard.
     */
    private static List<String> images(String billboard, boolean billboardShow, String factoryImg,
                                       boolean factoryImgShow, String carImg, boolean carImgShow) {
        List<String> list = new ArrayList<>();
        add(list, billboard, billboardShow);
        add(list, factoryImg, factoryImgShow);
        add(list, carImg, carImgShow);
        return list;
    }

    /**
     * TextUtils.isEmpty treats null and empty alike, so a set show flag with no URL adds nothing.
     */
    private static void add(List<String> list, String url, boolean show) {
        if (show && !TextUtils.isEmpty(url)) {
            list.add(url);
        }
    }
}
