/*
 * Declares four named int constants holding the consecutive values 0 through 3.
 */
package com.melratra.api.bean.auth;

public class LoanType {
    public static final int LOAN_UNDISQUALIFIED = 0;
    public static final int LOAN_DISQUALIFIED = 1;
    public static final int LOAN_OPEN = 2;
    public static final int LOAN_SIGN = 3;
}
