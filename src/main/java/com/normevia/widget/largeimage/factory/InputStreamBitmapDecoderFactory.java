/*
 * Wraps one input stream so that made() builds a region decoder from it; the constructor only
 * stores the stream, which is first read when made() is called.
 */
package com.normevia.widget.largeimage.factory;

import android.graphics.BitmapRegionDecoder;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从输入流中制作解码器
 */
public class InputStreamBitmapDecoderFactory implements BitmapDecoderFactory{

    private InputStream inputStream;

    public InputStreamBitmapDecoderFactory(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public BitmapRegionDecoder made() throws IOException {
        return BitmapRegionDecoder.newInstance(inputStream, false);
    }
}
