/*
 * Turns a Flowable of Rsp responses into one that emits only successful responses and fails
 * otherwise, then applies the scheduler transformer from MyUtils. For a non-success item the
 * predicate throws instead of returning false, so the error reaches the subscriber's onError
 * rather than the item being silently dropped.
 */
package com.melratra.ucar.utils.okhttp;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melratra.api.base.ErrorData;
import com.melratra.api.base.Rsp;
import com.melratra.ucar.utils.JsonUtils;
import com.melratra.ucar.utils.MyUtils;
import com.melratra.ucar.utils.okhttp.exception.BlackListException;
import com.melratra.ucar.utils.okhttp.exception.OrderPayedException;
import com.melratra.ucar.utils.okhttp.exception.UserNotFoundException;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

public class RxUtils {
    public static <T> Flowable<Rsp<T>> observable(@NonNull Flowable<Rsp<T>> flowable) {
        return flowable
                .filter(new Predicate<Rsp>() {
                    @Override
                    public boolean test(Rsp rsp) throws Exception {
                        boolean status = false;

                        // Code 4 (WARN_ERROR) takes the blacklist path and skips the message
                        // checks.
                        if(rsp != null && rsp.getCode() == ErrorCode.WARN_ERROR) {
                            blacklist(rsp.getErrorData());
                        }else {
                            if(rsp != null && rsp.getCode() == 0) {
                                status = true;
                            }
                            error(rsp , status);
                        }
                        return status;
                    }
                })
                .compose(MyUtils.applySchedulers());
    }

    private static void blacklist(ErrorData error){
        // The error data travels as its JSON text in the exception message.
        throw new BlackListException(JsonUtils.toJson(error));
    }


    /**
     * Only called when the code is not WARN_ERROR. The checks run in order: 'error.user.not.found'
     * gives UserNotFoundException, 'order.payed' gives OrderPayedException, and any other failure
     * gives a RuntimeException carrying the message. For example, code 1 with message 'timeout'
     * throws RuntimeException("timeout"). When status is true, nothing is thrown.
     */
    private static void error(Rsp rsp , boolean status){
        if (!status && !TextUtils.isEmpty(rsp.getMsg()) && rsp.getMsg().equals("error.user.not.found")){
            throw new UserNotFoundException();
        }else if (!status && !TextUtils.isEmpty(rsp.getMsg()) && rsp.getMsg().equals("order.payed")){
            throw new OrderPayedException();
        }else if (!status){
            throw new RuntimeException(rsp.getMsg());
        }
    }


}
