/*
 * Supplies a ViewPager with the WangqiFragment list it was given, one page per list entry.
 * getItemId and getItemPosition together make the pager rebuild its pages from the current list
 * whenever notifyDataSetChanged is called.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixrozo.administrator.helpmake.jiangxuejin.WangqiFragment;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    List<WangqiFragment> wangqiFragments;
    FragmentManager fm;
    @Override
    public long getItemId(int position) {
        return wangqiFragments.get(position).hashCode();
    }
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public MyViewPagerAdapter(FragmentManager fm,List<WangqiFragment> wangqiFragments) {
        super(fm);
        this.fm=fm;
        this.wangqiFragments=wangqiFragments;
    }



    @Override
    public Fragment getItem(int position) {
        return wangqiFragments.get(position);
    }

    @Override
    public int getCount() {
        return wangqiFragments==null?0:wangqiFragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page, so one replaced through getItemPosition leaves the pager.
        super.destroyItem(container, position, object);
    }

}
