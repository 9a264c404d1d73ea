// Stand-in for com.youth.banner 1.x (youth5201314/banner), which no registry serves: only what NewsFragment uses.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on a slide; position is the index into the images set. */
    void OnBannerClick(int position);
}
