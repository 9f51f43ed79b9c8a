package com.melratra.ucar.personal;

import com.melratra.ucar.personal.bean.TimeBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Months the wallet's consumption statistics can be asked for.
 */
public class TimeTool {

    /**
     * The last twelve months, this month first. Each gives the month's first day as
     * "yyyy-MM-01" (the form StatisticsReq takes, as in WalletPresenter.init) and the label
     * "yyyy年M月" the month list shows.
     */
    public static List<TimeBean> getListTime() {
        List<TimeBean> list = new ArrayList<TimeBean>();
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < 12; i++) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            // Months below 10 get a leading zero: month 3 of year Y gives "Y-03-01" and the label
            // "Y年3月".
            String lineTime = year + "-" + (month < 10 ? "0" + month : month) + "-01";
            list.add(new TimeBean(lineTime, year + "年" + month + "月", year, month));
            // Stepping back from month 1 rolls the year, so month 1 of Y is followed by month 12
            // of Y-1.
            calendar.add(Calendar.MONTH, -1);
        }
        return list;
    }
}
