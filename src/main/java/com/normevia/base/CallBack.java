package com.normevia.base;

/**
 * Result of a model's request.
 */
public interface CallBack<T> {

    void onSuccess(T data);

    void onError(String msg);
}
