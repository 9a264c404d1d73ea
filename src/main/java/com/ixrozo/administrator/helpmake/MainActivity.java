/*
 * Hosts four tab fragments in one container and switches between them from a radio group, hiding
 * the old fragment rather than replacing it so each tab keeps its fragment and view. The
 * transaction field ft is shared: the check listener begins a new one, and changeFragment fills
 * and commits it. Back presses go through a two-second double-press check; the second press clears
 * two cached tables and kills the process. The same two tables are also cleared in onStart and
 * onDestroy.
 */
package com.ixrozo.administrator.helpmake;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.getNews.CardIdInfoDbUtil;
import com.ixrozo.administrator.helpmake.getNews.NewsInfoDbUtil;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.JinJuFragment;
import com.ixrozo.administrator.helpmake.jinbang.JinBangFragment;
import com.ixrozo.administrator.helpmake.personalCenter.PersonalCenterFragment;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

public class MainActivity extends BaseActivity {

  @Override
  public void onSaveInstanceState(Bundle outState) {
  }

  /**
   * Begun fresh in onCheckedChanged before each changeFragment call, which commits it; a committed
   * transaction cannot be reused.
   */
  FragmentTransaction ft;
  FragmentManager fragmentManager;
  private RadioGroup mainrdvgroup;
  MainFragment newsFragment;
  PersonalCenterFragment personalCenterFragment;
  JinBangFragment teamFragment;
  JinJuFragment jiangXueJinFragment;
  /**
   * The fragment now visible; changeFragment hides it before showing the next one.
   */
  Fragment currentFg = null;
  /**
   * Time of the last back press that showed the toast; starts at 0, so the first press always
   * shows the toast.
   */
  long exitTime;
  NewsInfoDbUtil newsInfoDbUtil;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    initView();
    onClick();
  }

  CardIdInfoDbUtil cardIdInfoDbUtil;
  private IntentFilter intentFilter;

  private void initView() {
    newsInfoDbUtil=new NewsInfoDbUtil(this);
    cardIdInfoDbUtil = new CardIdInfoDbUtil(this);
    mainrdvgroup = (RadioGroup) findViewById(R.id.main_rdvgroup);
    fragmentManager = getSupportFragmentManager();
    ft = fragmentManager.beginTransaction();
    newsFragment = new MainFragment();
    teamFragment = new JinBangFragment();
    personalCenterFragment=new PersonalCenterFragment();
    jiangXueJinFragment = new JinJuFragment();
    currentFg = newsFragment;
    if (!currentFg.isAdded()) {
      ft.add(R.id.main_layout, currentFg);
    } else {
      ft.show(currentFg);
    }
    ft.commit();
    // The listener is attached only later by onClick(), so this check just marks the first tab and
    // starts no second transaction.
    mainrdvgroup.check(mainrdvgroup.getChildAt(0).getId());

  }

  private void onClick() {
    mainrdvgroup
        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            ft = fragmentManager.beginTransaction();
            switch (checkedId) {
              case R.id.main_rdv01:
                changeFragment(newsFragment);
                // Cleared for the first three tabs; the fourth tab leaves the flag as it is.
                DataChange.actionNow=false;
                break;
              case R.id.main_rdv02:
                changeFragment(teamFragment);
                DataChange.actionNow=false;
                break;
              case R.id.main_rdv03:
                changeFragment(personalCenterFragment);
                DataChange.actionNow=false;
                break;
              case R.id.main_rdv04:
                changeFragment(jiangXueJinFragment);
                break;
              default:
                break;
            }
          }
        });
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean flag;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        exit();
        // super.onKeyDown is skipped for back, so the default back action does not run and exit()
        // decides what happens.
        flag = false;
        break;
      default:
        flag = super.onKeyDown(keyCode, event);
        break;
    }
    return flag;
  }

  private void exit() {
    // Example: presses at 0 ms and 1500 ms exit; presses at 0 ms and 2500 ms show the toast twice,
    // and the second press restarts the window.
    if ((System.currentTimeMillis() - exitTime) > 2000) {
      ToastUtils.makeText(getApplicationContext(), "再按一次退出程序" );
      exitTime = System.currentTimeMillis();
    } else {
      // Done before killProcess because the process ends at once and onDestroy will not run.
      newsInfoDbUtil.deleteJosn();
      cardIdInfoDbUtil.deleteJosn();
      android.os.Process.killProcess(android.os.Process.myPid());
    }
  }

  /**
   * Requires ft to be an uncommitted transaction. A fragment is added on its first use and only
   * shown afterwards, so switching back to a tab reuses the existing instance.
   */
  public void changeFragment(Fragment fg) {
    if (!fg.isAdded()) {
      ft.hide(currentFg).add(R.id.main_layout, fg);
    } else {
      ft.hide(currentFg).show(fg);
    }
    currentFg = fg;
    ft.commit();
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    newsInfoDbUtil.deleteJosn();
    cardIdInfoDbUtil.deleteJosn();
  }


  @Override
  protected void onStart() {
    super.onStart();
    newsInfoDbUtil.deleteJosn();
    cardIdInfoDbUtil.deleteJosn();
  }

}
