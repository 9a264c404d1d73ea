/*
 * Shows a screen with two tabs, a CollArtFragment and a CollComFragment, inside
 * R.id.mycollection_rlv, and a RadioGroup switches between them. initView adds the article
 * fragment and checks the first radio button. The radio listener and onResume each begin a new
 * transaction in ft and then call changeFragment, which hides the current fragment, adds or shows
 * the target and commits. isFlag records the selected tab so that onResume shows it again.
 * onResume rebuilds that tab's fragment first when the matching DataChange flag is false.
 */
package com.ixrozo.administrator.helpmake.collection;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;

public class CollectionActivity extends AppCompatActivity {



    private LinearLayout back;

    private RadioGroup mycollection_radbtn_gp;
    CollComFragment myComFragment;
    CollArtFragment myArtFragment;
    FragmentTransaction ft;
    FragmentManager fragmentManager;
    /**
     * The fragment now visible. changeFragment hides it before showing the next one, so it must be
     * set before the first switch.
     */
    Fragment currentFg=null;
    /**
     * 0 while the article tab is selected and 1 for the other tab; onResume reads it to pick the
     * fragment to show.
     */
    int isFlag=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        initView();
    }

    /**
     * Callers must put a freshly begun transaction in ft first, because this method commits ft and
     * a FragmentTransaction can be committed only once. Passing the current fragment hides it and
     * then shows it again.
     */
    public void changeFragment(Fragment fg){
        if(!fg.isAdded()){
            this.ft.hide(currentFg).add(R.id.mycollection_rlv,fg);
        }else{
            ft.hide(currentFg).show(fg);
        }
        currentFg=fg;
        ft.commit();
    }
    private void initView() {

        back= (LinearLayout) findViewById(R.id.collection_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mycollection_radbtn_gp = (RadioGroup) findViewById(R.id.mycollection_radbtn_gp);
        fragmentManager=getSupportFragmentManager();

        ft=fragmentManager.beginTransaction();
        myComFragment=new CollComFragment();
        myArtFragment=new CollArtFragment();
        currentFg=myArtFragment;
        if(!currentFg.isAdded()){
            ft.add(R.id.mycollection_rlv,currentFg);
        }else{
            ft.show(currentFg);
        }
        ft.commit();
        //默认选中第一个
        mycollection_radbtn_gp.check(mycollection_radbtn_gp.getChildAt(0).getId());
        mycollection_radbtn_gp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ft=fragmentManager.beginTransaction();

                switch (checkedId){
                    case R.id.mycollection_radbtn_btn01:
                        changeFragment(myArtFragment);
                        isFlag=0;
                        break;
                    case R.id.mycollection_radbtn_btn02:
                        changeFragment(myComFragment);
                        isFlag=1;
                        break;

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        ft=fragmentManager.beginTransaction();
        if(isFlag==0){

           // A false flag replaces the article fragment with a new instance and sets the flag to
           // true, so the rebuild happens once until the flag is cleared again.
           if(DataChange.isCollection==false){
               myArtFragment=new CollArtFragment();
               changeFragment(myArtFragment);
               DataChange.isCollection=true;
           }else{
               changeFragment(myArtFragment);

           }
        }else{
            // The other tab follows the same rebuild rule, driven by isCollectionJinju.
            if(DataChange.isCollectionJinju==false){
                myComFragment=new CollComFragment();
                changeFragment(myComFragment);
                DataChange.isCollectionJinju=true;
            }else{
                changeFragment(myComFragment);
            }

        }

    }
}
