package com.melratra.api.bean.user.invoice;

/**
 * Answer to an invoice request. The app only waits for success and reads no fields.
 */
public class ApplyRsp {
}
