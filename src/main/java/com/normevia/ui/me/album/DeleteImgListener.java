/*
 * Handles the reply to a photo deletion. A successful result refreshes the album list of the
 * adapter's activity so the removed photo disappears; otherwise the server message, or a network
 * error message on failure, shows as a toast.
 */
package com.normevia.ui.me.album;

import com.normevia.bean.BaseBean;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.util.Toast;

import retrofit2.Call;

class DeleteImgListener implements OnHttpResultListener<HttpResult<BaseBean>> {
    final AlbumAdapter adapter;

    DeleteImgListener(AlbumAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> result) {
        if (result.isSuccessful()) {
            adapter.albumActivity.mList.refresh();
        } else {
            Toast.show(result.getMsg());
        }
    }

    @Override
    public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
        Toast.show("网络错误");
    }
}
