/*
 * Menu for choosing how to reset the pay password. One row opens ResetPasswordActivity, which
 * changes the password using the old one, and the other opens VerificationActivity. Both are
 * started without a result, and this screen stays in the back stack beneath them.
 */
package com.ixrozo.administrator.helpmake.safeSet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;

/**
 * 选择重置支付密码的方式
 */

public class SelectCategoryActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout back;
    private RelativeLayout payReset;
    private RelativeLayout safeVerification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);
        initView();
    }

    private void initView() {

        back = (LinearLayout) findViewById(R.id.system_set_return);

        // Reuses the row ids that SafeSetActivity also uses, but here they lead to the two reset
        // paths.
        payReset = (RelativeLayout) findViewById(R.id.rl_pay_set);
        safeVerification = (RelativeLayout) findViewById(R.id.rl_safe_authentication);

        back.setOnClickListener(this);
        payReset.setOnClickListener(this);
        safeVerification.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //设置
            case R.id.rl_pay_set:
                startActivity(new Intent(this,ResetPasswordActivity.class));
                break;

            //退出
            case R.id.system_set_return:
                finish();
                break;

            case R.id.rl_safe_authentication:
                // Started with plain startActivity, so nothing is reported back to this screen.
                startActivity(new Intent(this,VerificationActivity.class));
                break;

            default:
                break;
        }
    }
}
