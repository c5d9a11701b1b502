/*
 * Full-screen image viewer. start() passes a list of image paths and a starting index through the
 * intent. onCreate builds one PicFragment per path and one dot indicator per page, then sets up a
 * ViewPager with the parallax transformer. A page-change listener keeps the white dot on the
 * selected page, and the pager is moved to the starting index last.
 */
package com.normevia.widget.ninegrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevia.R;
import com.normevia.base.BaseFragment;
import com.normevia.base.adapter.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class PicActivity extends FragmentActivity {

    /**图片url集合*/
    public static final String IMG_LIST = "img_list";
    /**图片位置*/
    public static final String IMG_INDEX = "img_index";
    LinearLayout parent;
    ViewPager picVp;

    /**
     * Opens the viewer with pic_in as its enter animation and no exit animation for the calling
     * activity.
     */
    public static void start(Activity activity, ArrayList<String> list, int index){
        Intent intent=new Intent(activity,PicActivity.class);
        intent.putStringArrayListExtra(IMG_LIST,list);
        intent.putExtra(IMG_INDEX,index);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pic_in, 0);
    }

    public static void start(Activity activity, ArrayList<String> list, int index, boolean def){
        Intent intent=new Intent(activity,PicActivity.class);
        intent.putStringArrayListExtra(IMG_LIST,list);
        intent.putExtra(IMG_INDEX,index);
        intent.putExtra("def",def);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.pic_in, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pic);
        picVp = findViewById(R.id.pic_vp);
        parent = findViewById(R.id.parent);
        // A missing list leaves both the fragment list and the dot list empty, so the pager shows
        // nothing and no dot is highlighted.
        List<BaseFragment> list=new ArrayList<>();
        ArrayList<String> dataList = getIntent().getStringArrayListExtra(IMG_LIST);
        if (dataList!=null){
            for (String path:dataList){
                BaseFragment baseFragment = PicFragment.newInstance(path);
                list.add(baseFragment);
            }
        }
        List<ImageView> dots = new ArrayList<>();
        for (BaseFragment fragment : list) {
            ImageView imageView=new ImageView(this);
            imageView.setPadding(10,10,10,10);
            imageView.setImageResource(R.drawable.dot);
            parent.addView(imageView);
            dots.add(imageView);
        }
        // Dot 0 is highlighted up front because setCurrentItem(0) at the end would not fire
        // onPageSelected, since page 0 is already current.
        if (dots.size() > 0) {
            dots.get(0).setImageResource(R.drawable.dot_white);
        }
        // With a single image the indicator row is hidden; with no images it stays visible but
        // empty.
        if (dots.size()==1){
            parent.setVisibility(View.GONE);
        }
        BaseFragmentAdapter baseFragmentAdapter=new BaseFragmentAdapter(getSupportFragmentManager(),list,null);
        picVp.setPageMargin(5);
        // R.id.pic_pv is the LargeImageView id inside each PicFragment layout, so the picture
        // inside each page is the view that gets shifted.
        ParallaxPagerTransformer viewChange = new ParallaxPagerTransformer(R.id.pic_pv);
        viewChange.setSpeed(0.2f);
        picVp.setPageTransformer(false,viewChange);
        picVp.setAdapter(baseFragmentAdapter);
        int index = getIntent().getIntExtra(IMG_INDEX, 0);
        picVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.size(); i++) {
                    if (i == position) {
                        dots.get(i).setImageResource(R.drawable.dot_white);
                    } else {
                        dots.get(i).setImageResource(R.drawable.dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Runs after the listener is added so that a non-zero index also moves the white dot;
        // ViewPager clamps an index outside the page range to the first or last page.
        picVp.setCurrentItem(index);
    }
}
