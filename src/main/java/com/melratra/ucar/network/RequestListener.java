package com.melratra.ucar.network;

import com.android.volley.VolleyError;
import com.melratra.ucar.AppApplication;
import com.melratra.ucar.bean.BaseResponse;

/**
 * What a NetRequest hands its answer to. The first version's screens take the parsed answer
 * (requestSuccess) or the Volley error (requestError(VolleyError)); the second version's take an
 * answer with code 0 (Success), any other answer (Error) or the error's message
 * (requestError(String)). Each screen overrides the ones it uses.
 */
public interface RequestListener<T> {

    default void requestSuccess(T result) {
        // Code 0 means success. Any other code, including the -1 that code() returns on failure,
        // goes to Error.
        if (code(result) == 0) {
            Success(result);
        } else {
            Error(result);
        }
    }

    default void requestError(VolleyError e) {
        requestError(VolleyErrorHelper.getMessage(e, AppApplication.mContext));
    }

    default void requestError(String msg) {
    }

    default void Success(T result) {
    }

    default void Error(T result) {
    }

    static int code(Object result) {
        if (result instanceof BaseResponse) {
            return ((BaseResponse) result).getCode();
        }
        // Answers that are not a BaseResponse are read through a public getCode(). A null answer,
        // no such method, or a non-numeric code gives -1.
        try {
            Object code = result.getClass().getMethod("getCode").invoke(result);
            return code instanceof Number ? ((Number) code).intValue() : Integer.parseInt(String.valueOf(code));
        } catch (Exception e) {
            return -1;
        }
    }
}
