/*
 * Sends the signed-in member's latitude and longitude to the server through UpdateLocaModel,
 * ignoring both the success and the error result.
 */
package com.normevia.util;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.UserModel;
import com.normevia.request.UpdateMemberLocRequest;
import com.normevia.ui.me.info.UpdateLocaModel;

/**
 * 更新位置工具类
 */
public class UpdateLocationUtil {

    /**
     * 更新定位
     */
    public static void update(String lat, String lng) {
        String id = UserModel.getUser().getId();
        // Without a user id, nothing is sent.
        if (id == null || id.isEmpty()) {
            return;
        }
        UpdateMemberLocRequest request = new UpdateMemberLocRequest();
        request.setId(id);
        request.setLat(lat);
        request.setLng(lng);
        // Both callbacks are empty, so a failed update gives the caller no sign of it.
        new UpdateLocaModel(request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
