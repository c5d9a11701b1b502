/*
 * Shows an image fetched from a server URL that carries the current user's member id, and offers
 * three actions on it: saving it to the gallery, and two calls to WxUtil sharePic that differ only
 * in their boolean argument. Each action runs on a new thread because the image is fetched with
 * blocking calls. Any message to the user is posted back through tvMyCode so that Toast runs on
 * the main thread. The presenter has no behaviour; onResume sets App.isBook to "0" each time the
 * screen comes back.
 */
package com.normevia.ui.me.mycode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.http.UserModel;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.WxUtil;

import java.util.concurrent.ExecutionException;

@AFI(contentViewId = R.layout.activity_my_code, titleResId = R.string.my_code_title)
public class MyCodeActivity extends BaseActivity<MyCodeContract.Present> implements MyCodeContract.View {

    @BindView(R.id.tv_my_code)
    ImageView tvMyCode;
    @BindView(R.id.lay_save_album)
    LinearLayout laySaveAlbum;
    @BindView(R.id.lay_wx_share)
    LinearLayout layWxShare;
    @BindView(R.id.lay_share_friend)
    LinearLayout layShareFriend;
    /**
     * The URL is built once, when the activity object is constructed, so UserModel.getUser() must
     * already be set at that point and the member id stays fixed for this instance. Its host is the
     * normevia.baseUrl setting when given.
     */
    private String url = System.getProperty("normevia.baseUrl", "http://www.service-host.example:8081/secretFront/")
            + "rest/member/promote/img.do?memberId=" + UserModel.getUser().getId();

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this activity, so creating it is
        // enough to fill presenter and no other reference is kept.
        new MyCodePrensent(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Binding must come first: until ButterKnife fills tvMyCode the field is null and the load
        // below has no target.
        ButterKnife.bind(this);
        GlideUtil.load(url, tvMyCode);

    }

    @Override
    public void setPresenter(MyCodeContract.Present presenter) {
        this.presenter = presenter;
    }

    @OnClick({R.id.lay_save_album, R.id.lay_wx_share, R.id.lay_share_friend})
    public void onViewClicked(View view) {
        // All three layouts reach this method through the click listeners installed by the binding
        // class, and each case starts its own thread.
        switch (view.getId()) {
            case R.id.lay_save_album:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        // GlideUtil.downloadFile blocks, which is why this runs off the main
                        // thread; a null result ends the thread with no message to the user.
                        Bitmap bitmap = GlideUtil.downloadFile(url);
                        if (bitmap == null) {
                            return;
                        }
                        GlideUtil.saveImageToGallery(MyCodeActivity.this, bitmap);
                        // Toast must run on the main thread, so the message (image saved to album)
                        // is posted through the image view.
                        tvMyCode.post(() -> Toast.show("图片已保存到相册"));
                    }
                }.start();
                break;
            case R.id.lay_wx_share:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        //以原始尺寸加载图片，不进行压缩。
                        try {
                            // Loading at Target.SIZE_ORIGINAL in both dimensions keeps the bitmap
                            // at the server's pixel size, and get() blocks until Glide finishes,
                            // wrapping load failures in ExecutionException. App.app ties the
                            // request to the application rather than to this activity.
                            Bitmap bitmap = Glide.with(App.app)
                                    .asBitmap()
                                    .load(url)
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            // The false argument is the only difference from the lay_share_friend
                            // case, which passes true.
                            WxUtil.getInstance().sharePic(bitmap, false);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            tvMyCode.post(() -> Toast.show("分享失败"));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // Catching InterruptedException clears the thread's interrupt flag, so
                            // it is set again here to keep the interruption visible.
                            Thread.currentThread().interrupt();
                            tvMyCode.post(() -> Toast.show("分享失败"));
                        }

                    }
                }.start();
                break;
            case R.id.lay_share_friend:
                new Thread() {
                    @Override
                    public void run() {
                        super.run();

                        //以原始尺寸加载图片，不进行压缩。
                        try {
                            Bitmap bitmap = Glide.with(App.app)
                                    .asBitmap()
                                    .load(url)
                                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get();
                            WxUtil.getInstance().sharePic(bitmap, true);
                        } catch (ExecutionException e) {
                            e.printStackTrace();
                            tvMyCode.post(() -> Toast.show("分享失败"));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            tvMyCode.post(() -> Toast.show("分享失败"));
                        }

                    }
                }.start();
                break;
        }
    }


    /**
     * Opens the screen with an explicit intent and no extras; everything it shows comes from
     * UserModel when the activity is constructed.
     */
    public static void start(Context context) {
        Intent myCodeInten = new Intent(context, MyCodeActivity.class);
        context.startActivity(myCodeInten);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, not only on first show.
        App.isBook = "0";
    }
}
