/*
 * Orders TireModel items by the single leading digit of their names, ignoring every character
 * after it.
 */
package com.melratra.ucar.utils.widget.sort;

import com.melratra.api.bean.business.tire.TireModel;

import java.util.Comparator;

/**
 * Desc: 按名称首位数字排序
 */
public class NumberComparator implements Comparator<TireModel> {
    @Override
    public int compare(TireModel first, TireModel second) {
        // A name starting with a non-digit throws NumberFormatException, and an empty name also
        // throws. "10" versus "2" compares 1 with 2, so "10" sorts first.
        int firstDigit = Integer.parseInt(first.getName().substring(0, 1));
        int secondDigit = Integer.parseInt(second.getName().substring(0, 1));
        //按名称首位数字排序
            if (firstDigit <= secondDigit) {
                if (firstDigit < secondDigit) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return 1;
            }

    }
}
