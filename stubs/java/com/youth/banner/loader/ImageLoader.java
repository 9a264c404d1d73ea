// Stand-in for com.youth.banner 1.x (youth5201314/banner), which no registry serves: only what NewsFragment uses.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner image (the path given to Banner.setImages) into the slide's ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
