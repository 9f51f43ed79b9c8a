package com.melratra.api.bean;

/**
 * Result of filing a complaint. The app only waits for success and reads no fields.
 */
public class ReturnRsp {
}
