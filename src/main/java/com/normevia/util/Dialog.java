/*
 * Shows list dialogs that start a photo capture or a gallery pick, open the release screen for a
 * chosen type, or pass a tap on generic or delete items to a caller's listener. The picture and
 * release dialogs first require camera, write-storage and read-storage permission. When any of
 * these is missing, no dialog appears; instead the method either shows a message or requests all
 * three, so the caller must call it again after the grant. Picture results come back through
 * onActivityResult of whichever component started the intent, tagged with the two public request
 * codes.
 */
package com.normevia.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.normevia.http.UserModel;
import com.normevia.ui.home.release.HomeReleaseActivity;

public class Dialog {
    /**
     * Request code for the three-permission request; the grant result reaches the activity's
     * onRequestPermissionsResult with this value.
     */
    private static final int REQUEST_PERMISSIONS_CAMERA = 999;
    /**
     * Public so callers can match the camera and gallery results in onActivityResult.
     */
    public static final int REQUEST_CODE_CAMERA = 10000;
    public static final int REQUEST_CODE_PHOTO = 10001;

    public static void showPicDialog(final Activity activity) {
        // A null fragment makes the activity start the intents and receive the results.
        showPicDialog(activity, null);
    }

    /**
     * 显示选取图片对话框
     */
    public static void showPicDialog(final Activity activity, final Fragment fragment) {
        // All three must be granted; a single denial sends control to the permission branch and no
        // dialog appears.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            String[] actions = {"拍照", "从相册选取", "取消"};
            new AlertDialog.Builder(activity)
                    .setItems(actions, ((dialog, which) -> {
                        switch (which) {
                            case 0:    //打开相机
                                // Without an output extra the camera app returns its photo only as
                                // a small thumbnail in the result's extras.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // Starting through the fragment routes the result to the
                                // fragment's onActivityResult instead of the activity's.
                                if (fragment == null) {
                                    activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                } else {
                                    fragment.startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                }
                                break;
                            case 1:    //打开相册
                                Intent intent1 = new Intent();
                                intent1.setAction(Intent.ACTION_PICK);
                                // ACTION_PICK on the external images collection lets the user
                                // choose a stored picture, whose content URI comes back as the
                                // result intent's data.
                                intent1.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                if (fragment == null) {
                                    activity.startActivityForResult(intent1, REQUEST_CODE_PHOTO);
                                } else {
                                    fragment.startActivityForResult(intent1, REQUEST_CODE_PHOTO);
                                }
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }))
                    .setCancelable(true)
                    .show();
        } else {
            // True when the camera permission was denied before without do-not-ask-again; in that
            // case only a message is shown and nothing is requested. Only the camera permission is
            // tested here.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Toast.show("请手动开启相机与文件读写权限");
            } else {
                // All three are requested together even if some are already granted; the dialog is
                // not shown in this call.
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_PERMISSIONS_CAMERA);
            }
        }
    }

    /**
     * 显示发布对话框
     */
    public static void showReleaseDialog(final Activity activity, DialogInterface.OnDismissListener listener) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The three labels give which values 0 to 2, and each opens the release screen with
            // which plus one as its type.
            String[] actions = {"发布交友", "发布相亲","发布派单"};
            new AlertDialog.Builder(activity)
                    .setItems(actions, ((dialog, which) -> {
                        // With no login, any tap only dismisses the dialog, which still fires the
                        // dismiss listener.
                        if (!UserModel.isLogin()) {
                            dialog.dismiss();
                            return;
                        }
                        switch (which) {
                            case 0:
                                HomeReleaseActivity.start(activity,1);
                                break;
                            case 1:
                                HomeReleaseActivity.start(activity,2);
                                break;
                            case 2:
                                HomeReleaseActivity.start(activity,3);
                                break;
                            case 3:
                                HomeReleaseActivity.start(activity,4);
                                break;
                            case 4:
                                HomeReleaseActivity.start(activity,5);
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }))
                    .setCancelable(true)
                    .setOnDismissListener(listener)
                    .show();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                Toast.show("请手动开启相机与文件读写权限");
            } else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        },
                        REQUEST_PERMISSIONS_CAMERA);
            }
        }
    }

    /**
     * 显示一般的列表对话框
     */
    public static void showItemDialog(final Activity activity, String[] actions, DialogInterface.OnClickListener onClickListener, DialogInterface.OnDismissListener onDismissListener) {
        // The caller's listener receives the index of the tapped entry in actions; the dismiss
        // listener also runs on back press or an outside touch, since the dialog is cancelable.
        new AlertDialog.Builder(activity)
                .setItems(actions, onClickListener)
                .setCancelable(true)
                .setOnDismissListener(onDismissListener)
                .show();
    }

    /**
     * 显示删除对话框
     */
    public static void showDeleteDialog(final Activity activity, DialogInterface.OnClickListener onClickListener) {
        // A single entry, so the listener always receives which equal to 0.
        String[] actions = {"删除"};
        new AlertDialog.Builder(activity)
                .setItems(actions, onClickListener)
                .setCancelable(true)
                .show();
    }
}
