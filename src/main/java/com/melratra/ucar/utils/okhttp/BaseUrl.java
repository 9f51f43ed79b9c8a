/*
 * Holds endpoint strings read once from ModuleHelp when the class loads; later changes inside
 * ModuleHelp are not reflected in these fields.
 */
package com.melratra.ucar.utils.okhttp;

import com.melratra.ucar.utils.utils.ModuleHelp;

public class BaseUrl {


    public static String BASE_URL = ModuleHelp.getBaseUrl();

    public static String BASE_WEB_URL = ModuleHelp.getWebUrl();

    public static String bucketName = ModuleHelp.getBucketName();


    public static String BASE_SECKET = ModuleHelp.getSocketUrl();


}
