/*
 * Image carousel built on a ViewPager, with one dot indicator per image. Callers queue images with
 * addImage as drawables or with addImagePath as paths loaded through GlideUtil, then call start or
 * autoStart; both run initUI, which builds one page and one dot per image. Path images are used
 * when any exist, and drawables otherwise. autoStart also schedules a background task that posts
 * to a Handler every 4 seconds to move to the next page, while the page listener pauses that
 * during drags and moves the active dot. stop shuts the scheduler down, and reset also removes the
 * child views and clears every list.
 */
package com.normevia.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.normevia.R;
import com.normevia.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout implements Runnable, Handler.Callback {
    private List<Drawable> drawableList;
    private List<ImageView> imageViewList;
    public List<String> descriptionList;
    public List<ImageView> dotViewList;
    public ViewPager viewPager;

    /**
     * Index of the page last moved to, by a timer tick or by the user; handleMessage advances it
     * modulo the page count.
     */
    public int currentItem = 0;
    private Context context;
    private ScheduledExecutorService scheduledExecutorService;
    private View.OnClickListener onClickListener;
    private List<ImageHolder> imagePathList;

    /**
     * Volatile because the page listener writes it on the UI thread while run reads it on the
     * scheduler thread.
     */
    public volatile boolean bFunction = true;
    private Handler handler;
    public Drawable currentDrawable;
    public Drawable waitDrawable;  // dot drawable

    /**
     * The listener is not set on the carousel itself but kept for the page views, and it is
     * applied only when initUI builds them, so it must be set before start or autoStart.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The constructors chain to the three-argument one, so init runs three times here and twice
     * for the two-argument form. Each run replaces the lists with new empty ones before any image
     * is queued.
     */
    public SlideShowView(Context context) {
        this(context, null);
        init(context);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Public, so a later call would also discard queued images and replace the handler.
     */
    public void init(Context context) {
        this.context = context;
        this.drawableList = new ArrayList<>();
        this.imageViewList = new ArrayList<>();
        this.dotViewList = new ArrayList<>();
        this.descriptionList = new ArrayList<>();
        imagePathList = new ArrayList<>();
        currentDrawable = context.getResources().getDrawable(R.drawable.solid_view_dot_true);
        waitDrawable = context.getResources().getDrawable(R.drawable.solid_view_dot_false);
        // With only a callback, the Handler uses the Looper of the thread running init, and
        // handleMessage runs on that thread.
        handler = new Handler(this);
    }

    /**
     * 初始化UI
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void initUI() {
        try {
            dotViewList.clear();
            imageViewList.clear();
            LayoutInflater.from(context).inflate(R.layout.view_slideshow, this, true);
            LinearLayout dotLayout = (LinearLayout) findViewById(R.id.slideshow_dot_linearLayout);
            viewPager = (ViewPager) findViewById(R.id.slideshow_viewPager);
            dotLayout.removeAllViews();
            // Path images take precedence: drawables are used only when no path was queued.
            if (imagePathList != null && imagePathList.size() > 0) {
                for (int i = 0; i < imagePathList.size(); i++) {
                    ImageView dotView = new ImageView(context);
                    dotView.setImageDrawable(waitDrawable);
                    dotViewList.add(dotView);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Dot margins are raw pixels, not dp.
                    mLayoutParams.leftMargin = 10;
                    mLayoutParams.rightMargin = 10;
                    dotLayout.addView(dotView, mLayoutParams);
                    ImageView view = new ImageView(context);
                    GlideUtil.load(imagePathList.get(i).path, view);
                    view.setOnClickListener(onClickListener);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViewList.add(view);
                }
            } else {
                if (drawableList == null || drawableList.size() == 0) {
                    // With no images at all the method returns before an adapter is set, so the
                    // pager stays empty.
                    return;
                }
                for (int i = 0; i < drawableList.size(); i++) {
                    ImageView dotView = new ImageView(context);
                    dotView.setImageDrawable(waitDrawable);
                    dotViewList.add(dotView);
                    LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.leftMargin = 10;
                    mLayoutParams.rightMargin = 10;
                    dotLayout.addView(dotView, mLayoutParams);
                    ImageView view = new ImageView(context);
                    view.setImageDrawable(drawableList.get(i));
                    view.setOnClickListener(onClickListener);
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageViewList.add(view);
                }
            }
        // Both branches put at least one dot in the list, so dot 0 exists and starts as the active
        // one; any exception in this block is only printed.
        dotViewList.get(0).setImageDrawable(currentDrawable);
        viewPager.setAdapter(new SlideShowPagerAdapter(imageViewList));
        viewPager.addOnPageChangeListener(new MyChangeListener());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pages without scheduling automatic advance.
     */
    public void start() {
        this.initUI();
    }

    public void autoStart() {
        this.initUI();
        // Each call makes a new single-thread scheduler and stores it, and stop shuts down only
        // the one stored last.
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // First tick after 1 s, then every 4 s, on a background thread. run() only posts to the
        // handler, which advances the counter.
        scheduledExecutorService.scheduleAtFixedRate(this, 1, 4, TimeUnit.SECONDS);
    }

    /**
     * shutdown lets a tick already running finish and prevents any later tick; advancing again
     * needs a new autoStart.
     */
    public void stop() {
        if (scheduledExecutorService != null) {
            if (!scheduledExecutorService.isShutdown()) {
                scheduledExecutorService.shutdown();
            }
        }
    }

    /**
     * removeAllViews drops the inflated layout and clearImage empties the queues, so images must
     * be queued again before the next start.
     */
    public void reset() {
        this.stop();
        this.removeAllViews();
        this.clearImage();
    }

    public void addImage(Drawable drawable) {
        drawableList.add(drawable);
    }

    public void addImagePath(String path) {
        // Images queued without a tag keep null in ImageHolder.tag.
        imagePathList.add(new ImageHolder(path, null));
    }


    /**
     * 添加带标识的图片
     * @param path 图片路径
     * @param clickTag 图片附带的标识
     */
    public void addImagePath(String path, Object clickTag) {
        // The tag is stored next to the path in ImageHolder.
        imagePathList.add(new ImageHolder(path, clickTag));
    }

    public void clearImage() {
        dotViewList.clear();
        drawableList.clear();
        imagePathList.clear();
        imageViewList.clear();
    }

    /**
     * Counts the same source initUI uses: with 0 paths and 3 drawables it returns 3, and with any
     * path queued it counts only paths.
     */
    public int getImageSize() {
        return (imagePathList.size() == 0 ? drawableList : imagePathList).size();
    }

    @Override
    public void run() {
        // Ticks during a drag post nothing, so no page change is queued while the user holds the
        // pager.
        if (bFunction) {
            handler.obtainMessage().sendToTarget();
        }
    }

    /**
     * With 3 pages, ticks move 0 to 1, 1 to 2, then 2 back to 0. A null message keeps currentItem
     * and only moves the pager there.
     */
    @Override
    public boolean handleMessage(Message msg) {
        int count = imageViewList.size();
        if (msg != null && count > 0) {
            currentItem = (currentItem + 1) % count;
        }
        viewPager.setCurrentItem(currentItem);
        return true;
    }


    /**
     * 轮播图适配器
     */
    private class SlideShowPagerAdapter extends PagerAdapter {

        /**
         * 界面列表
         */
        List<ImageView> imageViewList;

        private SlideShowPagerAdapter(List<ImageView> imageViewList) {
            this.imageViewList = imageViewList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Folds any position into range: with 3 pages, 4 becomes 1, and -1 stays -1 after %
            // and then becomes 2.
            position %= imageViewList.size();
            if (position < 0) {
                position = imageViewList.size() + position;
            }

            ImageView view = imageViewList.get(position);
            // A view can have only one parent, so the page is detached from wherever it sits
            // before being added to the container.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(view);
            }
            container.addView(view);
            return imageViewList.get(position);
        }

        /**
         * Pages are left attached here; instantiateItem detaches and re-adds them, so the same
         * ImageView objects are reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity comparison matches a page
            // to its key.
            return arg0 == arg1;
        }
    }


    /**
     * ViewPager滑动监听器
     *
     */
    private class MyChangeListener implements ViewPager.OnPageChangeListener {
        // state 1 start 2 end 0 none
        @Override
        public void onPageScrollStateChanged(int state) {
            // 1 is dragging, which pauses auto-advance. 2 (settling) and 0 (idle) resume it.
            switch (state) {
                case 1:
                    // A drag sets the flag to false, which makes run skip posting ticks.
                    bFunction = false;
                    break;
                case 0:
                case 2:
                    bFunction = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Syncs the counter with the page the user reached, so the next tick continues from
            // the visible page. A null message only moves the pager, without advancing.
            currentItem = arg0;
            handleMessage(null);
            for (int i = 0; i < dotViewList.size(); i++) {
                // arg0 is always below the dot count here, so both tests pick the same dot: with 3
                // dots and page 2, dot 2 turns active and dots 0 and 1 show the waiting drawable.
                if (i == arg0 || i == arg0 % dotViewList.size()) {
                    dotViewList.get(i).setImageDrawable(currentDrawable);
                } else {
                    dotViewList.get(i).setImageDrawable(waitDrawable);
                }
            }
        }
    }


    /**
     * Pairs an image path with the tag given to addImagePath; initUI reads only the path.
     */
    private class ImageHolder {

        //图片路径
        public final String path;
        //图片附带的标识
        public final Object tag;

        public ImageHolder(String path, Object tag) {
            this.path = path;
            this.tag = tag;
        }
    }



}
