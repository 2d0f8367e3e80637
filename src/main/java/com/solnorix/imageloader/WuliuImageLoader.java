/*
 * Singleton, created eagerly, that forwards displayImage unchanged to Universal Image Loader's
 * global ImageLoader and keeps no state of its own.
 */
package com.solnorix.imageloader;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * The plug-in's image loader: Universal Image Loader, which the plug-in's application sets up at start.
 */
public class WuliuImageLoader {
    private static final WuliuImageLoader INSTANCE = new WuliuImageLoader();

    public static WuliuImageLoader getInstance() {
        return INSTANCE;
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options, ImageLoadingListener listener) {
        // Universal Image Loader throws if its configuration was not initialised before this call.
        ImageLoader.getInstance().displayImage(url, imageView, options, listener);
    }
}
