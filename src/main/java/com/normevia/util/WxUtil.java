/*
 * Builds WeChat Open SDK share requests and sends them through App.getWxApi(): shareWeb sends a
 * web page with a 150x150 app-icon thumbnail, and sharePic sends a bitmap with a 150x150 thumbnail
 * of itself, each to the timeline or a chat session. Both set App.isBook to "1" first. One
 * instance, made through getInstance, registers itself on the default EventBus when it is built.
 * Each ShareCallBack posted there calls the listener kept from the last shareWeb call, and
 * sharePic clears that listener.
 */
package com.normevia.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.normevia.R;
import com.normevia.base.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WxUtil {
    //缩略图大小
    private static final int THUMB_SIZE = 150;
    /**
     * The listener of the current share: shareWeb sets it, sharePic clears it (a picture share has
     * none).
     */
    private ShareListener callBack;

    public interface ShareListener {
        void shareSuccess();
    }

    /**
     * Event type with no data: posting an instance on the default EventBus is what triggers
     * onShareCallBack on the registered instance.
     */
    public static class ShareCallBack {

    }

    /**
     * 分享网页
     */
    public void shareWeb(Activity context, String webUrl, String title, String description, boolean Wxfriends, ShareListener callBack) {
        App.isBook = "1";
        this.callBack = callBack;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
        // Only the 150x150 copy goes into the message, so the full-size decoded icon is recycled
        // as soon as the scaled copy exists.
        thumb.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webPage" followed by the current millisecond clock value, so two
        // page shares made at different moments get different ids.
        req.transaction = buildTransaction("webPage");
        req.message = msg;
        // Wxfriends true posts to the timeline, false to a single chat session; sharePic maps the
        // flag the same way.
        req.scene = Wxfriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.getWxApi().sendReq(req);
    }

    /**
     * 分享图片
     */
    public void sharePic(Bitmap bitmap, boolean Wxfriends) {
        App.isBook = "1";
        // The listener is cleared so that a ShareCallBack arriving after a picture share does not
        // call a listener kept from an earlier shareWeb.
        this.callBack = null;
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.title = "邀请您下载，快来加入";
        //设置缩略图
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike shareWeb, every picture share uses the same fixed transaction id "img".
        req.transaction = "img";
        req.message = msg;
        req.scene = Wxfriends ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.getWxApi().sendReq(req);
    }

    /**
     * Returns null for a null bitmap; otherwise the bytes of a JPEG encoding at quality 1 on the 0
     * to 100 scale.
     */
    private static byte[] Bitmap2Bytes(Bitmap bm) {
        if (bm == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 1, baos);
        return baos.toByteArray();
    }

    private String buildTransaction(String type) {
        // A null type gives only the millisecond value as the id; any other type is used as its
        // prefix.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * MAIN delivery runs the listener on the main thread, whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareCallBack(ShareCallBack shareCallBack) {
        if (callBack != null) {
            callBack.shareSuccess();
        }
    }

    /**
     * Registering in the only constructor is what lets onShareCallBack receive events, and the
     * constructor is private, so instances come only from getInstance.
     */
    private WxUtil() {
        EventBus.getDefault().register(this);
    }

    private static volatile WxUtil instance = null;

    /**
     * Double-checked locking on the volatile field: the first call creates and registers the
     * instance under the class lock, and later calls return it without locking.
     */
    public static WxUtil getInstance() {
        if (instance == null) {
            synchronized (WxUtil.class) { // 同步，保证线程安全
                if (instance == null) {
                    instance = new WxUtil();
                }
            }
        }
        return instance;
    }
}
