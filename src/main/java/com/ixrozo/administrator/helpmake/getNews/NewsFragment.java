/*
 * Shows one category's news, identified by cardId, as a paged list under a rotating banner header,
 * loading pages through GetNewsPresenter and caching responses with NewsInfoDbUtil. onViewCreated
 * first replays any cached response for this cardId and asks the presenter for fresh data only
 * when none exists. The fragment supplies cardId, page, a token and the loading dialog through the
 * GetNews getters, and receives results through showSuccess or showErrorMsg. showSuccess re-caches
 * the data and passes it to setValue, which fills the adapter list and rebuilds the banner. The
 * static pageNew and cardIdNew let a newly built fragment for the same cardId resume at the last
 * page reached.
 */
package com.ixrozo.administrator.helpmake.getNews;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.adapter.NewsInfoCarid;
import com.ixrozo.administrator.helpmake.getNews.model.NewsInfo;
import com.ixrozo.administrator.helpmake.getNews.presenter.GetNewsPresenter;
import com.ixrozo.administrator.helpmake.getNews.view.GetNews;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemActivity;
import com.ixrozo.administrator.helpmake.getNewsItem.NewsItemTwoActivity;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;
import com.ixrozo.administrator.helpmake.xlistview.XListView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the class has a two-argument constructor as
 * well as the default one.
 */
@SuppressLint("ValidFragment")
public class NewsFragment extends Fragment implements GetNews, OnBannerListener {

    private XListView xListView;
    private List<NewsInfo.NewlistBean> list = new ArrayList<>();
    /**
     * Selects how setValue merges a response: 1 after a pull-to-refresh replaces newlist, and 0
     * after a load-more appends to it. showErrorMsg also reads it to decide whether to undo a page
     * step.
     */
    private int flag = 0;
    /**
     * Backing list given to the adapter. It is never reassigned, only cleared or appended to and
     * then followed by notifyDataSetChanged, so the adapter keeps seeing this same instance.
     */
    private List<NewsInfo.NewlistBean> newlist = new ArrayList<>();
    private GetNewsAdapter newsInfoAdapter;
    /**
     * Zero-based index of the last requested page, reported to the presenter as text through
     * getPage.
     */
    private int page;
    private Dialog dialog;

    Banner banner;
    TextView txt;
    /**
     * Banner entries of the latest response. OnBannerClick and the page-change listener both index
     * into this list.
     */
    List<NewsInfo.BannerBean> banners;
    private GetNewsPresenter getNewsPresenter;
    private ArrayList<String> list_path;
    private ArrayList<String> list_title;
    /**
     * Category id. It is the cache key in NewsInfoDbUtil and is reported through getCarId.
     */
    private int cardId;
    NewsInfoDbUtil newsInfoDbUtil;
    GetNewsAdapter adapter;

    /**
     * Shared by all instances. They hold the page reached and the cardId it belongs to, are
     * updated after each load or refresh, and are read by the constructor to resume paging.
     */
    public static int pageNew = 0;
    public static int cardIdNew = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getNewsPresenter = new GetNewsPresenter(this);

        // The cache helper is a process-wide singleton, so this activity context matters only on
        // its first creation.
        newsInfoDbUtil = NewsInfoDbUtil.getInstance(getActivity());
        dialog = DialogUtils.createLoadingDialog(getActivity(), "请稍后...");
        return inflater.inflate(R.layout.news_fragment, container, false);
    }

    public NewsFragment() {
    }

    /**
     * When the last paged cardId matches, the given page is replaced by the stored one. For
     * example, with cardIdNew 5 and pageNew 3, new NewsFragment(5, 0) starts at page 3.
     */
    public NewsFragment(int cardId, int page) {
        this.cardId = cardId;
        this.page = page;
        if (this.cardId == cardIdNew) {
            this.page = pageNew;
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent so that it can be added to the list as a header
        // row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.listview_headview, null);
        //获取轮播
        banner = headerView.findViewById(R.id.news_banner);
        txt = headerView.findViewById(R.id.news_txt);

        xListView = view.findViewById(R.id.news_listview);
        xListView.addHeaderView(headerView);
        newsInfoAdapter = new GetNewsAdapter(newlist, getActivity());
        xListView.setAdapter(newsInfoAdapter);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are treated as header rows, so position 2 maps to
                // newlist index 0 and clicks above it are ignored.
                if (position >= 2) {
                    // Items with isopen 0 open NewsItemActivity. Otherwise a null or empty link
                    // also falls back to NewsItemActivity, and a non-empty link opens
                    // NewsItemTwoActivity with isopen and the link added.
                    if (newlist.get(position - 2).getIsopen() == 0) {
                        Intent intent = new Intent(getActivity(), NewsItemActivity.class);
                        intent.putExtra("tid", newlist.get(position - 2).getTid());
                        intent.putExtra("title", newlist.get(position - 2).getTitle());
                        intent.putExtra("comart", newlist.get(position - 2).getComart());
                        intent.putExtra("img", newlist.get(position - 2).getImage());
                        startActivity(intent);

                    } else {
                        if (newlist.get(position - 2).getLinks() == null || newlist.get(position - 2).getLinks().toString().length() == 0) {
                            Intent intent = new Intent(getActivity(), NewsItemActivity.class);
                            intent.putExtra("tid", newlist.get(position - 2).getTid());
                            intent.putExtra("title", newlist.get(position - 2).getTitle());
                            intent.putExtra("comart", newlist.get(position - 2).getComart());
                            intent.putExtra("img", newlist.get(position - 2).getImage());
                            startActivity(intent);

                        } else {
                            if ((newlist.get(position - 2).getLinks() != null) || (newlist.get(position - 2).getLinks().toString().length() != 0)) {
                                Intent intent = new Intent(getActivity(), NewsItemTwoActivity.class);
                                intent.putExtra("isopen", newlist.get(position - 2).getIsopen());
                                intent.putExtra("link", newlist.get(position - 2).getLinks().toString());
                                intent.putExtra("tid", newlist.get(position - 2).getTid());
                                intent.putExtra("title", newlist.get(position - 2).getTitle());
                                intent.putExtra("comart", newlist.get(position - 2).getComart());
                                intent.putExtra("img", newlist.get(position - 2).getImage());
                                startActivity(intent);
                            }
                        }
                    }
                }
            }
        });


        // num starts at 1 and rises once for each cached row of this cardId, so num == 1
        // afterwards means nothing was cached. Each matching row goes to setValue and is appended,
        // because flag is still 0 here.
        List<NewsInfoCarid> allObj = newsInfoDbUtil.getAllObj();
        int num = 1;
        //判断是否已经查询过数据
        for (NewsInfoCarid newsInfoCarid : allObj) {

            if (newsInfoCarid.getCarid() == cardId) {

                setValue(newsInfoCarid.getNewsInfo());
                num = num + 1;
                newsInfoAdapter.notifyDataSetChanged();
            }
        }
        // The first network fetch runs only without cached data, and it starts from page 0.
        if (num == 1) {
            this.page = 0;
            getNewsPresenter.getNews();


        }

        xListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This is the same paging step as onLoadMore, fired when a scroll comes to rest
                // with the last row fully in view.
                if (scrollState == SCROLL_STATE_IDLE && isListViewReachBottomEdge(xListView)) {
                    xListView.startLoadMore();
                    page++;
                    flag = 0;
                    // lastPage is the highest valid zero-based page. Stepping past it reverts page
                    // to lastPage and shows the no-more-data message.
                    if (page > lastPage) {
                        ToastUtils.makeText(getActivity(), "当前无更多数据");
                        xListView.stopLoadMore();
                        page = lastPage;
                    } else {
                        LoadDatas();
                    }
                    // These are recorded even when paging stopped at lastPage.
                    pageNew = page;
                    cardIdNew = cardId;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Returns true only when the adapter's last row is visible and its bottom edge lies within the
     * list height. The child index is the last visible position minus the first: for example,
     * first 4, last 11 and count 12 give child 7.
     */
    public boolean isListViewReachBottomEdge(ListView listView) {

        boolean result = false;

        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {

            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());

            if (listView.getHeight() >= bottomChildView.getBottom()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void OnBannerClick(int position) {
        // Only banners whose link_url contains "http" open, in NewsItemTwoActivity. The tid extra
        // is just the banner position, and the image is the picture path prefixed with the domain.
        if (!(banners.get(position).getLink_url() == null) && (banners.get(position).getLink_url().contains("http"))) {

            Intent intent = new Intent(getActivity(), NewsItemTwoActivity.class);
            intent.putExtra("link", banners.get(position).getLink_url());
            intent.putExtra("tid", position + "");
            intent.putExtra("title", banners.get(position).getPic_title());
            intent.putExtra("comart", banners.get(position).getPic_title());
            intent.putExtra("img", Constant.DOMAIN_NAME + banners.get(position).getPic_url());
            startActivity(intent);
        }
    }


    @Override
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Both getters turn the int fields into strings for the request.
     */
    @Override
    public String getCarId() {
        return String.valueOf(cardId);
    }

    @Override
    public String getPage() {
        return String.valueOf(page);
    }


    /**
     * The token is the MD5 of SortToUp.newsSort(), computed after sortAttribute and ListToString
     * have been called on the key names carId and page.
     */
    @Override
    public String getToken() {
        // 生成Token
        List<String> keys = new ArrayList<>();
        keys.add("carId");
        keys.add("page");
        SortToUp.sortAttribute(keys);
        SortToUp.ListToString(keys);
        return Md5.md5(SortToUp.newsSort());
    }

    /**
     * Highest valid page, set by setValue from the response sum. It is 0 until the first response
     * arrives, so a scroll-triggered load-more before then stops at page 0.
     */
    int lastPage = 0;
    int isFirst = 0;

    @Override
    public void showSuccess(NewsInfo newsInfo) {


        // Deleting before saving keeps one cached row per cardId, holding the latest response
        // passed here.
        newsInfoDbUtil.deleteJosn(cardId);
        newsInfoDbUtil.saveObj(newsInfo, cardId);
        setValue(newsInfo);


    }

    private void setValue(NewsInfo newsInfo) {
        // lastPage is the highest zero-based page index at 10 items per page. For example, sum 25
        // gives 2 (pages 0 to 2), sum 30 gives 30/10-1 = 2, and sum 0 gives -1.
        lastPage = Integer.parseInt(newsInfo.getSum()) % 10 == 0 ? Integer.parseInt(newsInfo.getSum()) / 10 - 1 : Integer.parseInt(newsInfo.getSum()) / 10;
        // flag 1 (refresh) replaces the list and ends the refresh indicator. flag 0 appends the
        // page and ends the load-more indicator.
        if (flag == 1) {
            newlist.clear();
            newlist.addAll(newsInfo.getNewlist());
            pageNew = page;
            cardIdNew = cardId;
            xListView.stopRefresh();
        } else {

            newlist.addAll(newsInfo.getNewlist());
            xListView.stopLoadMore();
            pageNew = page;
            cardIdNew = cardId;
        }


        newsInfoAdapter.notifyDataSetChanged();
        // The pull listeners are registered again on every response.
        setUpAndDown(newsInfo);
        list_path = new ArrayList<>();

        banners = newsInfo.getBanner();
        // The caption starts with the first banner's title, and is empty with no banners.
        txt.setText(banners.isEmpty() ? "" : banners.get(0).getPic_title());
        for (NewsInfo.BannerBean bannerBean : banners) {
            // Each picture path is prefixed with Constant.DOMAIN_NAME to form the URL that
            // MyLoader receives.
            list_path.add(Constant.DOMAIN_NAME + bannerBean.getPic_url());
        }
        //设置图片加载器
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        // Slides advance every 3000 ms while autoplay is on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6)
                .setOnBannerListener(this)
                .start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the ViewPager position into an index into banners, so the caption
                // follows the slide being shown.
                int i = banner.toRealPosition(position);
                txt.setText(banners.get(i).getPic_title());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //上拉和下拉
    private void setUpAndDown(NewsInfo newsInfo) {
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(true);
        //设置刷新时间
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        xListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //设置flag的状态 ，设置page的数据
                flag = 1;
                // A page reset to 0 pairs with flag 1, so setValue replaces the list instead of
                // appending to it.
                page = 0;
                String time = simpleDateFormat.format(new Date());
                xListView.setRefreshTime(time);
                LoadDatas();
            }

            @Override
            public void onLoadMore() {
                // Uses the same stepping as the scroll listener: past lastPage it shows a toast,
                // stops loading and sets page back to lastPage.
                page += 1;
                flag = 0;
                if (page > lastPage) {
                    ToastUtils.makeText(getActivity(), "当前无更多数据");
                    xListView.stopLoadMore();
                    page = lastPage;
                } else {
                    LoadDatas();
                }
                pageNew = page;
                cardIdNew = cardId;
            }
        });

    }

    /**
     * Used by refresh and by both load-more paths. page and flag must be set first, because
     * setValue and showErrorMsg read flag to decide how to apply the result.
     */
    private void LoadDatas() {
        getNewsPresenter.getNewsRefush();
    }

    @Override
    public void showErrorMsg(String msg) {
        // This takes back the page increment made before a failed load-more. A refresh (flag 1)
        // set page to 0 and made none.
        if (flag == 0) {
            page--;
        }
        // Both indicators are stopped because the error may follow either a refresh or a
        // load-more.
        xListView.stopLoadMore();
        xListView.stopRefresh();
        ToastUtils.makeText(getActivity(), msg);
    }


    /**
     * Image loader for the banner. The paths given to the banner are Strings, so the cast matches
     * them, and the same placeholder shows while loading and on failure.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            /**
             注意：
             1.图片加载器由自己选择，这里不限制，只是提供几种使用方法
             2.返回的图片路径为Object类型，由于不能确定你到底使用的那种图片加载器，
             传输的到的是什么格式，那么这种就使用Object接收和返回，你只需要强转成你传输的类型就行，
             切记不要胡乱强转！
             */


            GlideApp.with(context).load((String) path).placeholder(R.mipmap.seat_banner).error(R.mipmap.seat_banner).into(imageView);
        }
    }

    /**
     * Resets the shared DataChange flags each time the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();

        DataChange.isFirstGet = 1;
        DataChange.share = false;
    }
    @Override
    public boolean getUserVisibleHint() {


        return super.getUserVisibleHint();

    }

}
