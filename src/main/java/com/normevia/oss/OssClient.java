/*
 * Uploads an image to a fixed OSS bucket, taken either from a file path or from a Bitmap. Each
 * upload runs on its own new thread. The image is rescaled so its shorter side is 720 pixels,
 * compressed to JPEG and sent with a blocking putObject. The outcome goes back through the
 * activity's UI thread, and failures first dismiss the shared progress dialog. One shared instance
 * from getInstance builds a single OSS client on the first upload and reuses it after that.
 */
package com.normevia.oss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.support.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.base.App;
import com.normevia.widget.ProgressDialogUtil;

import java.io.ByteArrayOutputStream;

public class OssClient {
    public interface upLoadCallBack {
        void onSuccess(PutObjectResult putObjectResult);

        void onFail();

    }

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile OssClient instance;
    /**
     * Null until the first upload calls initOSS. It is volatile so upload threads that skip
     * initOSS still see a client that another thread built.
     */
    private volatile OSS oss;

    /**
     * Synchronized, with the null re-check, so two uploads starting at once build only one client.
     */
    private synchronized void initOSS() {
        if (oss != null) {
            return;
        }

        // A JVM system property can override the endpoint; otherwise the built-in default is used.
        String endpoint = System.getProperty("normevia.ossEndpoint", "http://oss-cn-beijing.aliyuncs.com");
        OSSLog.enableLog();

        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID",
                "YOUR_ACCESS_KEY_SECRET");
        //实例化OSSClient
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // Assigned only after the client is fully configured, so threads checking for null never
        // pick up a half-set client.
        oss = new OSSClient(App.app, endpoint, credentialProvider, conf);
    }

    /**
     * Both limits are 720, so the shorter side becomes 720 and the longer side follows the aspect
     * ratio.
     */
    private static final float MAX_HEIGHT = 720f;
    private static final float MAX_WIDTH = 720f;


    public void upLoad(@NonNull Activity activity, String imagePath, String objectKey, @NonNull upLoadCallBack upLoadCallBack) {
        // A path starting with http counts as already uploaded. Nothing is decoded and
        // onSuccess(null) runs at once on the calling thread.
        if (imagePath.startsWith("http")) {
            upLoadCallBack.onSuccess(null);
            return;
        }
        new Thread(() -> {
            if (oss == null) {
                initOSS();
            }
            // decodeFile returns null for a missing or undecodable file, which leads to the
            // failure branch further down.
            final Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap != null) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                Matrix matrix = new Matrix();
                float scaleWidth, scaleHeight;
                // Portrait images get width 720, so 1080x1920 becomes 720x1280. Otherwise height
                // is 720, so 1920x1080 becomes 1280x720 and a square becomes 720x720. Smaller
                // images are scaled up the same way.
                if (height > width) {
                    scaleHeight = (float) (1.0 * MAX_HEIGHT * height / width);
                    scaleWidth = MAX_WIDTH;
                } else {
                    scaleWidth = (float) (1.0 * MAX_HEIGHT * width / height);
                    scaleHeight = MAX_HEIGHT;
                }
                // Both factors are equal (0.667 for 1080x1920), so the aspect ratio is kept.
                matrix.postScale(scaleWidth / width, scaleHeight / height);
                Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                final ByteArrayOutputStream bos = new ByteArrayOutputStream(result.getByteCount());
                // Quality 80 JPEG. These bytes become the object body stored under objectKey.
                result.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest("anlianwang", objectKey, bos.toByteArray());
                try {
                    // putObject blocks until the service answers, which is why all of this runs
                    // off the UI thread.
                    PutObjectResult putResult = oss.putObject(put);
                    // Success leaves the progress dialog open; only the failure paths dismiss it.
                    activity.runOnUiThread(() -> upLoadCallBack.onSuccess(putResult));
                } catch (final ClientException e) {
                    e.printStackTrace();
                    // Client and service errors are handled alike: the dialog is dismissed, then
                    // onFail runs without the exception.
                    activity.runOnUiThread(() -> {
                        ProgressDialogUtil.getInstance().dismiss();
                        upLoadCallBack.onFail();
                    });
                } catch (final ServiceException e) {
                    e.printStackTrace();
                    activity.runOnUiThread(() -> {
                        ProgressDialogUtil.getInstance().dismiss();
                        upLoadCallBack.onFail();
                    });
                } finally {
                    // Frees both bitmaps whether or not the upload worked. The isRecycled checks
                    // cover createBitmap returning the source itself.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    if (!result.isRecycled()) {
                        result.recycle();
                    }
                }
            } else {
                // A decode failure is reported the same way as an upload error.
                activity.runOnUiThread(() -> {
                    ProgressDialogUtil.getInstance().dismiss();
                    upLoadCallBack.onFail();
                });
            }
        }).start();
    }

    /**
     * Same scaling and upload as the path overload, but the caller's bitmap is recycled once the
     * attempt ends, so callers must not reuse it.
     */
    public void upLoad(@NonNull Activity activity, Bitmap bitmap, String objectKey, @NonNull upLoadCallBack upLoadCallBack) {
        // A null bitmap fails at once on the calling thread, and the progress dialog is left open.
        if (bitmap == null) {
            upLoadCallBack.onFail();
            return;
        }
        new Thread(() -> {
            if (oss == null) {
                initOSS();
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth, scaleHeight;
            // Same rule as above, so a 600x800 image scales up to 720x960.
            if (height > width) {
                scaleHeight = (float) (1.0 * MAX_HEIGHT * height / width);
                scaleWidth = MAX_WIDTH;
            } else {
                scaleWidth = (float) (1.0 * MAX_HEIGHT * width / height);
                scaleHeight = MAX_HEIGHT;
            }
            matrix.postScale(scaleWidth / width, scaleHeight / height);
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            final ByteArrayOutputStream bos = new ByteArrayOutputStream(result.getByteCount());
            result.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest("anlianwang", objectKey, bos.toByteArray());
            try {
                PutObjectResult putResult = oss.putObject(put);
                activity.runOnUiThread(() -> upLoadCallBack.onSuccess(putResult));
            } catch (final ClientException e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> {
                    ProgressDialogUtil.getInstance().dismiss();
                    upLoadCallBack.onFail();
                });
            } catch (final ServiceException e) {
                e.printStackTrace();
                activity.runOnUiThread(() -> {
                    ProgressDialogUtil.getInstance().dismiss();
                    upLoadCallBack.onFail();
                });
            } finally {
                // Recycles the caller's bitmap on both success and failure.
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                if (!result.isRecycled()) {
                    result.recycle();
                }
            }

        }).start();
    }

    private OssClient() {

    }

    /**
     * The unlocked first check keeps later calls lock-free. The second check, inside the lock,
     * stops two threads that both saw null from creating two instances.
     */
    public static OssClient getInstance() {
        if (instance == null) {
            synchronized (OssClient.class) {
                if (instance == null) {
                    instance = new OssClient();
                }
            }
        }
        return instance;
    }


}
