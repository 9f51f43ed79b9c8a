/*
 * String codes for invoice kinds. The type field of InvoiceReq takes values like these, but that
 * class does not check them.
 */
package com.melratra.api.bean.user.invoice;

public class InvoiceType {

    public static final String TYPE_PLAIN = "PLAIN";

    public static final String TYPE_VATINVO = "VATINVO";

    public static final String TYPE_VATINVOICE_PRO = "VATINVOICE_PRO";
}
