/*
 * Builds image-loader options for head pictures: the default head drawable stands in while
 * loading, for empty URIs and on failure, with memory and disk caching and 8-pixel rounded
 * corners.
 */
package com.solnorix.plugin.employeeservice.helper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.solnorix.phantom.plugin.employeeservice.R;

public final class HeadImageOptions {
    public static DisplayImageOptions create() {
        return new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_head_pic)
                .showImageForEmptyUri(R.drawable.default_head_pic)
                .showImageOnFail(R.drawable.default_head_pic)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(8)).build();
    }
}
