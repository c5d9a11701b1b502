/*
 * A screen for writing a post with text and up to nine photos. picList holds the chosen photo
 * paths followed by an empty entry, which the grid draws as the add tile. The grid adapter reads
 * picList directly, so every change to the list is followed by notifyDataChanged. The send button
 * is blocked until the notice checkbox is ticked. It then drops empty entries and hands the text
 * and paths to the presenter, which answers through upLoadFail, releaseSuccess or releaseFail.
 */
package com.normevia.ui.dynamic.release;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.event.DyRefreshEvent;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态
 *
 */

@AFI(
        contentViewId = R.layout.activity_release_dy,
        titleResId = R.string.title_release_dy
)
public class ReleaseDyActivity extends BaseActivity<ReleaseDyContract.Presenter> implements ReleaseDyContract.View {

    @BindView(R.id.release_dy_et)
    EditText releaseDyEt;
    @BindView(R.id.release_dy_tag)
    TagFlowLayout releaseDyTag;
    @BindView(R.id.release_dy_cb)
    CheckBox releaseDyCb;
    @BindView(R.id.release_dy_help)
    View releaseDyHelp;
    @BindView(R.id.release_dy_bt)
    Button releaseDyBt;

    /**
     * 图片列表  9 个
     */
    private ArrayList<String> picList = new ArrayList<>();

    /**
     * Screen width in pixels. It is read in initView before initTag runs, because each tile's size
     * is worked out from it.
     */
    private int swPx;

    /**
     * The adapter is kept in a field so that onActivityResult can redraw the grid after it
     * replaces the contents of picList.
     */
    private TagAdapter<String> tagAdapterPic;

    /**
     * A plain launch with no extras, and no result is expected back.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ReleaseDyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this view, which stores it in the
        // presenter field, so the new object needs no reference here.
        new ReleaseDyPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        swPx = UiUtils.getScreenWidthPx(activity);
        initTag();
        releaseDyBt.setOnClickListener(v -> {
            if (!releaseDyCb.isChecked()) {
                Toast.show("请阅读并同意《发布动态须知》");
                return;
            }
            // The empty add-tile entry is stripped so only real paths are sent. For example, [a,
            // b, ""] is sent as [a, b]. If both the text and the list end up empty, the presenter
            // returns without doing anything.
            List<String> picToRelease = new ArrayList<>();
            for (String s : picList) {
                if (s != null && !s.isEmpty()) {
                    picToRelease.add(s);
                }
            }
            presenter.release(activity, releaseDyEt.getText().toString(), picToRelease);
        });
        // 11: web page type of the release notice
        releaseDyHelp.setOnClickListener(v -> WebActivity.start(activity, 11));
    }

    /**
     * 初始化 相册
     */
    private void initTag() {
        // Each tile is a third of the screen width after 30dp is taken off. On a 1080px screen at
        // 3x density this gives (1080 - 90) / 3 = 330px.
        int imgLen = (swPx - UiUtils.dipToPx(activity, 30)) / 3;
        int mar = UiUtils.dipToPx(activity, 5);
        // The list is seeded with the add tile so that an empty selection still shows one tile to
        // tap.
        picList.add("");
        tagAdapterPic = new TagAdapter<String>(picList) {
            @Override
            public View getView(FlowLayout parent, int position, String url) {
                ImageView imageView = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_img, parent, false);
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imgLen, imgLen);
                // The first two columns get a right margin and the third gets none, so three tiles
                // plus two gaps fit in a row: 3 × 330 + 2 × 15 = 1020 ≤ 1080. Every tile gets a
                // bottom margin.
                int i = position % 3;
                if (i == 0 || i == 1) {
                    margin.setMargins(0, 0, mar, mar);
                } else {
                    margin.setMargins(0, 0, 0, mar);
                }
                imageView.setLayoutParams(margin);
                // An empty entry is drawn as the centered add icon. Any other entry is a file path
                // that Glide loads and crops to fill the tile.
                if (url == null || url.isEmpty()) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.release_add));
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                } else {
                    GlideUtil.loadFromPath(url, imageView);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return imageView;
            }
        };
        releaseDyTag.setAdapter(tagAdapterPic);
        releaseDyTag.setOnTagClickListener((view, position, parent) -> {
            // Only the real photos are collected here. They become the preselected set for the
            // picker and the page set for the preview.
            ArrayList<String> tempHaveIcon = new ArrayList<>();
            for (String s : picList) {
                if (s != null && !s.isEmpty()) {
                    tempHaveIcon.add(s);
                }
            }
            // The empty add tile (there while fewer than 9 photos are held) opens the picker; a
            // photo opens the preview.
            if (picList.get(position).isEmpty()) {
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setSelected(tempHaveIcon)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(this, PhotoPicker.REQUEST_CODE);
            } else {
                // Photos always come before the add tile in picList, so the tapped position in
                // picList is also the photo's index in tempHaveIcon.
                PhotoPreview.builder()
                        .setPhotos(tempHaveIcon)
                        .setCurrentItem(position)
                        .start(activity, PhotoPreview.REQUEST_CODE);
            }
            return false;
        });
    }

    @Override
    public void setPresenter(ReleaseDyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the picker and the preview return the whole selection under KEY_SELECTED_PHOTOS,
        // which replaces picList. An empty add entry is appended unless 9 photos are already held.
        if (resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            picList.clear();
            picList.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
            if (picList.size() != 9) {
                picList.add("");
            }
        }
        if (resultCode == RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE && data != null) {
            picList.clear();
            picList.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
            if (picList.size() != 9) {
                picList.add("");
            }
        }
        // This runs for every result, including cancelled ones, in which case it just redraws the
        // list unchanged.
        tagAdapterPic.notifyDataChanged();
    }

    @Override
    public void upLoadFail() {
        Toast.show("图片上传失败");
    }

    @Override
    public void releaseSuccess() {
        // When the user confirms, a DyRefreshEvent is posted so subscribers can reload, and then
        // the screen closes.
        DialogUtil.showDialog(activity, "动态发布成功", (dialog, which) -> {
            EventBus.getDefault().post(new DyRefreshEvent());
            dialog.dismiss();
            finish();
        });
    }

    @Override
    public void releaseFail(String msg) {
        // The message comes either from the server or is the model's fixed network-error text. The
        // screen closes after a failure as well, and the entered text and photos are discarded.
        DialogUtil.showDialog(activity, msg, (dialog, which) -> {
            dialog.dismiss();
            finish();
        });
    }
}
