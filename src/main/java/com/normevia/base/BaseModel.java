package com.normevia.base;

import android.content.Context;

/**
 * Model that sends its request as soon as it is created and reports the result to callBack.
 *
 * @param <T> result type
 * @param <R> request type
 */
public abstract class BaseModel<T, R> {

    protected Context mContext;
    protected CallBack<T> callBack;

    public BaseModel(Context context, R request, CallBack<T> callBack) {
        this.mContext = context;
        this.callBack = callBack;
        request(request);
    }

    public BaseModel(R request, CallBack<T> callBack) {
        this(null, request, callBack);
    }

    public abstract void request(R request);
}
