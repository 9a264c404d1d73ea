/*
 * Feeds the guide's ViewPager one page per entry of the images array. instantiateItem adds the
 * page to the container and returns that view as the page's key. That is why isViewFromObject
 * compares by identity and destroyItem removes the same object.
 */
package com.ixrozo.administrator.helpmake.guild;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrozo.administrator.helpmake.R;

/**
 * One full-screen image page per image id of the guide.
 */
public class GuildAdapter extends PagerAdapter {

    private final int[] images;
    private final Context context;

    public GuildAdapter(int[] images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds only while guild_item's root view is an ImageView.
        ImageView page = (ImageView) LayoutInflater.from(context).inflate(R.layout.guild_item, container, false);
        page.setImageResource(images[position]);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
