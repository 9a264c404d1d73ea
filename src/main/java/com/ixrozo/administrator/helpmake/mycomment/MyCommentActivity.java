/*
 * Hosts two MyComFragment tabs, "art" and "com", in the mycomment_lin container and switches
 * between them with a RadioGroup. The art tab is added at start. The other tab is added the first
 * time it is chosen, and after that tabs are only hidden or shown, so each keeps its loaded rows,
 * page and view state. currentFg tracks the visible tab and ft the transaction being built.
 */
package com.ixrozo.administrator.helpmake.mycomment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ixrozo.administrator.helpmake.R;

public class MyCommentActivity extends AppCompatActivity {
    private RadioGroup mycomment_radbtn_gp;
    private LinearLayout mycomment_return;
    LinearLayout linearLayout;
    FragmentManager fragmentManager;
    // 声明开启器
    FragmentTransaction ft;
    // 声明一个当前的Fragment引用
    Fragment currentFg = null;
    // 声明一个Fragment
    MyComFragment myComFragment;
    MyComFragment myArtFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_comment);
        initView();
    }

    private void initView() {
        mycomment_radbtn_gp = (RadioGroup)findViewById(R.id.mycomment_radbtn_gp);
        mycomment_return = (LinearLayout) findViewById(R.id.mycomment_return);
        mycomment_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.mycomment_lin);
        // 获取Fragment管理器
        fragmentManager = getSupportFragmentManager();
        ft = fragmentManager.beginTransaction();
        // 创建Fragment
        myComFragment = new MyComFragment("com");
        myArtFragment = new MyComFragment("art");
        // 默认显示myArtFragment
        currentFg = myArtFragment;
        // Both fragments were just created, so this branch adds the art fragment.
        if (!currentFg.isAdded()) {
            ft.add(R.id.mycomment_lin, currentFg);
        } else {
            ft.show(currentFg);
        }

        ft.commit();

        // Checked before the listener is attached, so this selection does not call changeFragment.
        mycomment_radbtn_gp.check(mycomment_radbtn_gp.getChildAt(0).getId());
        mycomment_radbtn_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 每次点击按钮都是用重新创建的ft
                ft = fragmentManager.beginTransaction();
                // Any other checked ID changes nothing.
                switch (checkedId) {
                    case R.id.mycomment_radbtn_btn01:
                        changeFragment(myArtFragment);
                        break;
                    case R.id.mycomment_radbtn_btn02:
                        changeFragment(myComFragment);
                        break;
                }
            }
        });
    }
    /**
     * Requires ft to be a fresh, uncommitted transaction, because a FragmentTransaction can be
     * committed only once; the radio listener begins one before each call. Choosing the visible
     * tab hides and then shows the same fragment, leaving it visible.
     */
    public void changeFragment(Fragment fg) {
        // 如果要显示的Fragment没有添加过就添加，然后隐藏上一个显示这个
        if (!fg.isAdded()) {
            ft.hide(currentFg).add(R.id.mycomment_lin, fg);
        } else {
            ft.hide(currentFg).show(fg);
        }
        // 在切换Fragment的时候必须把现在的赋值给之前的Fragment
        currentFg = fg;
        ft.commit();
    }

}
