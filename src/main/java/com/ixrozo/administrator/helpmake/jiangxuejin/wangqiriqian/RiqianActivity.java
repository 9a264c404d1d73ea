/*
 * Hosts a JinJuFragmentTwo in riqian_lin. When the launching intent carries extras, the fragment
 * is built with the KEYWORD extra; otherwise it gets no argument. On pause the screen clears the
 * static DataChange flags wangqiriqian and myCollectionCom.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.wangqiriqian;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.JinJuFragmentTwo;

public class RiqianActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riqian);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // If the extras exist but lack KEYWORD, getString returns null, and that null is what
            // the fragment receives.
            String keyword = extras.getString("KEYWORD");

                FragmentManager fragmentManager = getSupportFragmentManager();
                JinJuFragmentTwo jinJuFragment = new JinJuFragmentTwo(keyword);
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.riqian_lin, jinJuFragment);
                transaction.commit();


        }else{
            FragmentManager fragmentManager = getSupportFragmentManager();
            JinJuFragmentTwo jinJuFragment = new JinJuFragmentTwo();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.riqian_lin, jinJuFragment);
            transaction.commit();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // WangqiActivity sets wangqiriqian to true just before launching this screen. Resetting it
        // on pause means it reads false once this screen is left or covered.
        DataChange.wangqiriqian = false;
        DataChange.myCollectionCom = false;
    }
}
