/*
 * Loads images into ImageViews with Glide and saves images to a folder on external storage for the
 * gallery. Every Glide request uses the application context App.app, so loads follow the
 * application's lifecycle rather than a screen's. Public loaders return early on a null view or a
 * null or empty source, then hand scale and caching options to the private load. The head loaders
 * also make the view open PicActivity on that single image. downloadFile blocks for a full-size
 * bitmap, which callers can pass to the bitmap overload of saveImageToGallery.
 */
package com.normevia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.normevia.base.App;
import com.normevia.widget.ninegrid.PicActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class GlideUtil {

    public static void load(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // centerCrop fills the view and crops the overflow; DiskCacheStrategy.ALL keeps both the
        // source and the transformed image in the disk cache.
        load(url, imageView, new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadInside(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // centerInside shrinks the image to fit but never enlarges it.
        load(url, imageView, new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadFit(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // fitCenter scales up or down until the whole image fits the view.
        load(url, imageView, new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadRound(String url, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // The options here match those of load.
        load(url, imageView, new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL));
    }

    public static void loadHead(Activity activity, String url, ImageView imageView) {
        loadHead(activity, url, imageView, null);
    }

    public static void loadHead(Activity activity, String url, ImageView imageView, View.OnClickListener onClickListener) {
        if (imageView == null) {
            return;
        }
        // The early return leaves any click listener set earlier on a reused view in place.
        if (url == null || url.isEmpty()) {
            return;
        }
        // The image is cropped to fill the view, then masked to a circle.
        load(url, imageView, new RequestOptions().centerCrop().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL));
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        // A given listener replaces the full-screen preview.
        if (onClickListener != null) {
            imageView.setOnClickListener(onClickListener);
        } else {
            // The preview opens the one-item list at index 0.
            imageView.setOnClickListener(view -> PicActivity.start(activity, list, 0));
        }
    }

    public static void loadHeadOrder(Activity activity, String url, ImageView imageView, View.OnClickListener onClickListener) {
        if (imageView == null) {
            return;
        }
        if (url == null || url.isEmpty()) {
            return;
        }
        // Same as loadHead but without the circle mask.
        load(url, imageView, new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL));
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        if (onClickListener != null) {
            imageView.setOnClickListener(onClickListener);
        } else {
            imageView.setOnClickListener(view -> PicActivity.start(activity, list, 0));
        }
    }

    public static void loadHeadFromPath(String path, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (path == null || path.isEmpty()) {
            return;
        }
        // Loads from a local file path instead of a URL, cropped to a circle.
        Glide.with(App.app).load(new File(path)).apply(new RequestOptions().centerCrop().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    public static void loadFromPath(String path, ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (path == null || path.isEmpty()) {
            return;
        }
        Glide.with(App.app).load(new File(path)).apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
    }

    private static void load(String url, ImageView imageView, RequestOptions requestOptions) {
        Glide.with(App.app)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    public static Bitmap downloadFile(String url) {
        // SIZE_ORIGINAL decodes at the image's own dimensions; the get call below blocks until
        // loading finishes, so this must run off the main thread.
        FutureTarget<Bitmap> target = Glide.with(App.app)
                .asBitmap()
                .load(url)
                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            return target.get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag so callers further up can still see it; every failure
            // path returns null.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    public static void saveImageToGallery(Context context, File file) {
        // Writes into the alw folder under the external storage root; mkdirs also creates any
        // missing parents.
        File sdFile = Environment.getExternalStorageDirectory();
        File dir = new File(sdFile, "alw");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is the current time in milliseconds.
        String fileName = System.currentTimeMillis() + ".png";
        File myCaptureFile = new File(dir, fileName);
        // Copy errors are swallowed inside FileUtil, so the scan broadcast below is sent either
        // way.
        FileUtil.copy(file, myCaptureFile);
        // The media-scanner broadcast asks the system to index the new file so the gallery lists
        // it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(myCaptureFile.getPath())));
        App.app.sendBroadcast(intent);
    }

    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // Saves into the same "alw" folder as the file overload. mkdir creates only this one level.
        File appDir = new File(Environment.getExternalStorageDirectory(), "alw");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 100. If opening or writing fails, the method returns without
            // inserting it.
            boolean written = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // compress returns false when the bitmap could not be encoded; the partly written file
            // is then removed.
            if (!written) {
                file.delete();
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        //把文件插入到系统图库
        try {
            // Copies the written file into the media store under fileName as its title. The
            // gallery lists that copy, so the original is not scanned as well.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
