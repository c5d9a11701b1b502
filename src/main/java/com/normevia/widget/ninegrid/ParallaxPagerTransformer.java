/*
 * Page transformer that shifts one child view, found by id inside each page, against the swipe
 * direction, and scales every page other than the centred one by a factor derived from the border.
 */
package com.normevia.widget.ninegrid;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * viewPager切换事件（视差平移，并按边框抵消页面缩放）
 */
public class ParallaxPagerTransformer implements ViewPager.PageTransformer
{
    private int id;
    private int border = 0;
    private float speed = 0.2f;
    public ParallaxPagerTransformer(int id)
    {
        this.id = id;
    }

    /**
     * 平移指定子View并设置页面缩放
     * @param page ViewPager的Item子布局View
     * @param position 范围这个xml所在的ViewPager中的position，当前为0，左边-1，右边为1，
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void transformPage(View page, float position)
    {
        View myImageView = page.findViewById(id);
        // Only pages partly on screen (position strictly between -1 and 1) that contain the child
        // are changed; pages further away keep whatever transform they last had.
        if (myImageView != null && Build.VERSION.SDK_INT > 11 && position > -1 && position < 1)
        {
            //单方向
            myImageView.setTranslationX(-myImageView.getWidth() * position * speed);
            //抵消ViewPager缩放效果
            float scale = (float) (page.getWidth() - border) / page.getWidth();
            if (position == 0){
                //当前页不缩放
                page.setScaleX(1);
                page.setScaleY(1);
            }else{
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        }
    }

    /**
     * 设置边框，用于计算非当前页的缩放比例
     * @param border 图片距离控件的边框
     */
    public void setBorder(int border){
        this.border = border;
    }

    /**
     * 设置视差速度，不设置此值速度为0.2f
     * @param speed 视差平移系数
     */
    public void setSpeed(float speed){
        this.speed = speed;
    }
}
