package com.melratra.ucar.utils.widget.sort;

import com.melratra.api.bean.business.tire.TireModel;

import java.util.Comparator;

/**
 * Desc: 按名称首位数字排序
 */
public class NumberComparator implements Comparator<TireModel> {
    /**
     * Only the first character of each name is compared, so names like 12 and 1 are equal; an
     * empty or non-digit name throws.
     */
    @Override
    public int compare(TireModel arg0, TireModel arg1) {
        int numArg0 = Integer.parseInt(String.valueOf(arg0.getName().substring(0, 1)));
        int numArg1 = Integer.parseInt(String.valueOf(arg1.getName().substring(0, 1)));
        //按名称首位数字排序
            if (numArg0 <= numArg1) {
                if (numArg0 < numArg1) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return 1;
            }

    }
}
