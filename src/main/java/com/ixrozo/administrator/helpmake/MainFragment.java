/*
 * Shows news categories as tabs over a ViewPager, with one NewsFragment per category. When the
 * view is created it uses the category list cached by CardIdInfoDbUtil if there is one, and
 * otherwise asks GetNewsPresenter to fetch it. The fragment is the GetNews view the presenter is
 * built with: the getters supply a loading dialog, fixed ids and a token, and showSuccess and
 * showErrorMsg take the outcome. A successful result replaces the cache and rebuilds the tabs.
 * Tapping the error panel retries the request, and the search icon opens SearchActivity.
 */
package com.ixrozo.administrator.helpmake;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrozo.administrator.helpmake.getNews.CardIdInfoDbUtil;
import com.ixrozo.administrator.helpmake.getNews.NewsFragment;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.getNews.presenter.GetNewsPresenter;
import com.ixrozo.administrator.helpmake.getNews.view.GetNews;
import com.ixrozo.administrator.helpmake.search.SearchActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.util.List;

public class MainFragment extends Fragment implements GetNews {

  private RelativeLayout main_rlv_error;
  private Dialog dialog;
  private ImageView search;
  private LinearLayout simple;
  private TabLayout tabLayout;
  private ViewPager viewPager;

  /**
   * Starts as three empty slots; setValue replaces it with an array sized to the category list.
   */
  private NewsFragment[] mFragmentArrays = new NewsFragment[3];
  /**
   * Null until setValue runs; getPageTitle reads it with the same index as mFragmentArrays.
   */
  private String[] mTabTitles = null;

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.main_fragment, container, false);
  }
  private GetNewsPresenter getNewsPresenter;
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    getNewsPresenter = new GetNewsPresenter(this);
    dialog= DialogUtils.createLoadingDialog(getActivity(),"请稍后...");
    main_rlv_error = (RelativeLayout) view.findViewById(R.id.main_rlv_error);
    main_rlv_error.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retries the same request that runs when nothing is cached.
        getNewsPresenter.getNewsT();
      }
    });
    search = (ImageView) view.findViewById(R.id.mainfragment_more_img);
    search.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivity(intent);
      }
    });
    tabLayout = (TabLayout) view.findViewById(R.id.main_fragment_tab);
    viewPager = (ViewPager) view.findViewById(R.id.main_fragment_vp);
    cardIdInfoDbUtil=CardIdInfoDbUtil.getInstance(getActivity());
    NewsInfo allObj = cardIdInfoDbUtil.getAllObj();
    // When a cached list exists, no request is made; the presenter is asked only when getAllObj
    // returns null.
    if (allObj!=null){
      setValue(allObj);
    }else {
      getNewsPresenter.getNewsT();
    }
  }

  CardIdInfoDbUtil cardIdInfoDbUtil;



  @Override
  public Dialog getDialog() {
    return dialog;
  }

  @Override
  public String getCarId() {
    // Category id and page are both fixed at "0" for this request.
    return "0";
  }

  @Override
  public String getPage() {
    return "0";
  }

  @Override
  public String getToken() {
    return "YOUR_API_TOKEN";
  }

  @Override
  public void showSuccess(NewsInfo newsInfo) {
    // The old entry is deleted before saving, so the next view creation reads only this response.
    cardIdInfoDbUtil.deleteJosn();
    cardIdInfoDbUtil.saveObj(newsInfo);
    setValue(newsInfo);
  }

  private void setValue(NewsInfo newsInfo) {
    // A null result leaves the tabs and the error panel as they were.
    if (newsInfo!=null){
      main_rlv_error.setVisibility(View.GONE);
      List<NewsInfo.CarlistBean> carlist = newsInfo.getCarlist();
      // Example: three categories give titles 0..2 and three NewsFragments, each built with its
      // category id and 0.
      mTabTitles = new String[carlist.size()];
      mFragmentArrays = new NewsFragment[carlist.size()];
      for (int i = 0; i < carlist.size(); i++) {
        mTabTitles[i] = carlist.get(i).getCar_infoname();
        mFragmentArrays[i] = new NewsFragment(carlist.get(i).getId(), 0);
      }
      // A new adapter is built each time so the pager reads the new arrays; setupWithViewPager
      // then creates one tab per page, titled by getPageTitle.
      myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
      viewPager.setAdapter(myViewPagerAdapter);
      tabLayout.setupWithViewPager(viewPager);
    }
  }


  private PagerAdapter myViewPagerAdapter;

  /**
   * Reads the outer arrays live, so mTabTitles and mFragmentArrays must stay the same length.
   */
  public final class MyViewPagerAdapter extends FragmentPagerAdapter {

    public MyViewPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return mFragmentArrays[position];
    }

    @Override
    public int getCount() {
      return mFragmentArrays.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return mTabTitles[position];
    }

    /**
     * super is not called, so pages scrolled out of range are not detached and keep their
     * fragments attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

  }

  @Override
  public void showErrorMsg(String msg) {
    ToastUtils.makeText(getActivity(),msg);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  int isFirst=0;

  @Override
  public void onPause() {
    super.onPause();
    isFirst=1;
  }

}
