/*
 * Builds Universal Image Loader display options and shows an image in an ImageView through either
 * the library's global ImageLoader or WuliuImageLoader. Every option set uses one placeholder for
 * loading, an empty URL and failure, plus a RoundedBitmapDisplayer with radius 0. The shorter
 * displayImage overloads all call the five-argument version, which fills in default options when
 * none are given.
 */
package com.solnorix.plugin.employeeservice.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.imageloader.WuliuImageLoader;
import com.solnorix.phantom.plugin.employeeservice.R;

public final class ImageLoaderUtils {

    /**
     * Always caches in memory; isCache only controls disk caching.
     */
    public static DisplayImageOptions createDisplayOptions(int defaultImage,
                                                           boolean isCache) {
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(true)
                .cacheOnDisc(isCache)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    public static DisplayImageOptions createDisplayOptions(int defaultImage,
                                                           boolean isCache, boolean cacheInMemory) {
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .cacheInMemory(cacheInMemory)
                .cacheOnDisc(isCache)
                .displayer(new RoundedBitmapDisplayer(0))
                .build();
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions displayOptions) {
        // Uses no listener and WuliuImageLoader.
        displayImage(url, imageView, displayOptions, null, false);
    }

    public static void displayImage(final String url, ImageView imageView,
                                    DisplayImageOptions displayOptions, boolean useCustomImageLoader) {
        displayImage(url, imageView, displayOptions, null, useCustomImageLoader);
    }

    public static void displayImage(final String url, ImageView imageView,
                                    DisplayImageOptions displayOptions, ImageLoadingListener listener,
                                    boolean useCustomImageLoader) {

        String imageUrl = url == null ? "" : url;

        // 如果没有设置任何显示图片的选项，则设置一个默认的图片选项
        if (displayOptions == null) {
            // The default options use the thumbnails drawable as placeholder and skip disk
            // caching.
            displayOptions = createDisplayOptions(R.drawable.thumbnails, false);
        }

        if (useCustomImageLoader) {
            // The empty-string substitute for a null URL only goes to WuliuImageLoader; this
            // branch passes the original url, which may be null.
            ImageLoader.getInstance().displayImage(url, imageView, displayOptions, listener);
        } else {
            WuliuImageLoader.getInstance().displayImage(imageUrl, imageView, displayOptions, listener);
        }

    }
}
