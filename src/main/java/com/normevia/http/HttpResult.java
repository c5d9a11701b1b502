package com.normevia.http;

/**
 * The answer of every endpoint: a result code, a message and the payload. A result of 1 is a
 * success; the negative codes that CallbackCommon handles are failures.
 */
public class HttpResult<T> {

    public static final int SUCCESS = 1;

    private int result;
    private String msg;
    private T data;

    public int getResult() {
        return result;
    }

    public boolean isSuccessful() {
        return result == SUCCESS;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }
}
