package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * Small replacement for the PhotoPicker library written for this app: the builder opens
 * PhotoPickerActivity, which lists the device's images and returns the ticked paths as a String
 * ArrayList under KEY_SELECTED_PHOTOS. There is no camera tile and no preview from the grid.
 */
public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SELECTED = "SELECTED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    /** Settings of one pick. */
    public static class PhotoPickerBuilder {

        private int photoCount = 9;
        private ArrayList<String> selected = new ArrayList<>();

        /** Most photos that can be ticked. */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** Photos shown as already ticked; the result holds them too unless unticked. */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        /** Accepted and ignored: this picker has no camera tile. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        /** Accepted and ignored: this picker has no preview. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        /** The result goes to fragment's onActivityResult. */
        public void start(Context context, Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(context), requestCode);
        }

        private Intent intent(Context context) {
            return new Intent(context, PhotoPickerActivity.class).putExtra(EXTRA_MAX_COUNT, photoCount)
                    .putStringArrayListExtra(EXTRA_SELECTED, selected);
        }
    }
}
