/*
 * Turns a request object into the parameter map sent to the server: getRequestParameters copies
 * each non-null declared field of the wrapped object into a map, as its toString value under the
 * field name, and serialises that map to JSON. Unless a recharge_fix entry equals "true", the
 * returned map holds only a "data" entry with the AES-encrypted JSON. Otherwise the plain map is
 * returned with recharge_fix removed.
 */
package com.normevia.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.normevia.util.AesUtil;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * 请求体等相关辅助类
 */
public class HttpRequest<T> {

    private T t;

    public HttpRequest(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    /**
     * 返回请求参数，除 recharge_fix 请求外均加密
     */
    public HashMap<String, String> getRequestParameters() {
        HashMap<String, String> stringStringHashMap;
        HashMap<String, String> temp = new HashMap<>();
        if (t != null) {
            // 获取t对应类中的所有定义字段
            Field[] fields = t.getClass().getDeclaredFields();
            for (Field field : fields) {
                // Filed.setAccessible(true) 方法使我们在使用反射时取消Java语言检查
                try {
                    field.setAccessible(true);
                    if (field.get(t) != null) {
                        temp.put(field.getName(), field.get(t).toString());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
        UserModel.getUser().getId();

        Gson gson = new Gson();
        final String json = gson.toJson(temp);   // json --> json加密前
        Log.e(" http ", " --------- request start ---------");
        Log.e(" http ", json);
        Log.e(" http ", " --------- request end ---------");

        // For example, a field recharge_fix holding Boolean.TRUE becomes the string "true", so the
        // plain map goes out without it; any other value, such as "false", stays inside the
        // encrypted JSON.
        if (temp.get("recharge_fix") != null && temp.get("recharge_fix").equals("true")) {
            temp.remove("recharge_fix");
            stringStringHashMap = temp;
        } else {
            stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("data", AesUtil.encrypt(json));
            Log.e(" data ", new GsonBuilder().disableHtmlEscaping().create().toJson(stringStringHashMap));
        }
        return stringStringHashMap;
    }

}
