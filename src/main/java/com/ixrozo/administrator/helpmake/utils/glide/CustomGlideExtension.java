/*
 * Registers a Glide option, miniThumb, that fits an image centered inside a 100 by 100 box,
 * because override with one size sets both width and height.
 */
package com.ixrozo.administrator.helpmake.utils.glide;

import com.bumptech.glide.annotation.GlideExtension;
import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.request.RequestOptions;

@GlideExtension
public class CustomGlideExtension {

    private CustomGlideExtension() {
    }

    private static final int MINI_THUMB_SIZE = 100;

    @GlideOption
    public static void miniThumb(RequestOptions options) {
        options
                .fitCenter()
                .override(MINI_THUMB_SIZE);
    }
}
