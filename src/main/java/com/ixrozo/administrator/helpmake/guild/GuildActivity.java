/*
 * Shows a full-screen ViewPager of three guide images, a row of three indicator images and one
 * button. onCreate sets the window flags before super.onCreate. It then runs initView first,
 * because the adapter and page listener both use mGuildView. The button opens MainActivity from
 * any page, and the activity finishes itself whenever it pauses.
 */
package com.ixrozo.administrator.helpmake.guild;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.MainActivity;
import com.ixrozo.administrator.helpmake.R;

    public class GuildActivity extends BaseActivity{
        ViewPager mGuildView;
        Button mBtn;

        GuildAdapter guildAdapter;
        /**
         * Drawable ids of the pages; the array's length sizes mImgs and marks which position is
         * the last page.
         */
        private final int [] mData = {R.mipmap.navigation_page_picture_1,R.mipmap.navigation_page_picture_2,R.mipmap.navigation_page_picture_3};
        /**
         * Indicator images, filled by initPoint, which writes exactly three slots to match mData's
         * length.
         */
        ImageView [] mImgs = new ImageView[mData.length];

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // requestWindowFeature must run before setContentView, or Android throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_guild);

            initView();
            initAdapter();
            initPoint();
            setJumping();
        }


    private void setJumping() {
        // Keeps up to 3 pages on each side alive, so with 3 pages all of them stay built.
        mGuildView.setOffscreenPageLimit(3);
        mGuildView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // With 3 pages, position 2 gets the start text and positions 0 and 1 get the skip
                // text.
                if (position == mData.length - 1) {
                    mBtn.setText("开始");
                } else {
                    mBtn.setText("跳过");
                }

                // Only the indicator at the selected position shows the selected image; every
                // other indicator is reset to the default image.
                for (int i = 0; i < mImgs.length; i++) {
                    mImgs[i].setImageResource(position==i? R.mipmap.adware_style_selected : R.mipmap.adware_style_default);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

        private void initAdapter() {
            guildAdapter = new GuildAdapter(mData,this);
            mGuildView.setAdapter(guildAdapter);
        }

        private void initView() {
            mGuildView = (ViewPager) findViewById(R.id.guild_vp);
            mBtn = (Button) findViewById(R.id.guild_brn);
            mBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts MainActivity without finishing here; onPause does the finish.
                    Intent intent = new Intent(GuildActivity.this,MainActivity.class);
                    startActivity(intent);
                }
            });
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Any pause, including leaving the app, ends this activity, so the guide is never
            // returned to.
            finish();
        }

        private void initPoint(){
            mImgs[0] = (ImageView) findViewById(R.id.Log_img01);
            mImgs[1] = (ImageView) findViewById(R.id.Log_img02);
            mImgs[2] = (ImageView) findViewById(R.id.Log_img03);
        }
    }
