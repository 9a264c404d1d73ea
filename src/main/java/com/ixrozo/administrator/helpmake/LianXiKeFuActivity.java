/*
 * Shows a fixed layout whose only behaviour is a return row that closes this screen, sending the
 * user back to the previous activity on the back stack; the activity keeps no state.
 */
package com.ixrozo.administrator.helpmake;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class LianXiKeFuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_xi_ke_fu);

        LinearLayout back= (LinearLayout) findViewById(R.id.lianxi_kefu_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only removes this activity; no result is set for the caller.
                finish();
            }
        });



    }
}
