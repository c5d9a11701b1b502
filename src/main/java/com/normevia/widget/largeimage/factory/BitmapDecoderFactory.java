package com.normevia.widget.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;

/**
 * 区域解码器工厂
 */
public interface BitmapDecoderFactory {

    /**
     * 制造解码器
     * @return 解码器
     * @throws IOException 异常
     */
    BitmapRegionDecoder made() throws IOException;

}
