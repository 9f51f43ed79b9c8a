package com.melratra.ucar.tools;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Baidu map helpers.
 */
public class BDMapUtil {

    /**
     * Asks for Baidu coordinates (bd09ll, what the maps and DistanceUtil take) and the address.
     */
    public static void initLocation(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        // bd09ll gives fixes in the coordinates the Baidu maps and DistanceUtil take, so no
        // conversion is needed.
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }
}
