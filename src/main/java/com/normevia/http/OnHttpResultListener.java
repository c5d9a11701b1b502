package com.normevia.http;

import retrofit2.Call;

/**
 * 数据接受接口
 */
public interface OnHttpResultListener<T> {
    /**
     * t is the parsed body, or an HttpResult read from the error body.
     */
    void onResponse(Call<T> call, T t);

    void onFailure(Call<T> call, Throwable t);
}
