/*
 * Entry screen for the pay password and real-name verification. On creation it requests the
 * account's safety info through SafeAccountPresenter and caches the returned flags, name and card
 * number in fields. Each row first checks for a logged-in user. It then opens PasswordSetActivity
 * or SafeVerificationActivity for a result, passing the cached values as extras. A RESULT_OK from
 * either child triggers a fresh request, so the cache follows what the server reports.
 */
package com.ixrozo.administrator.helpmake.safeSet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.safeSet.model.SafeAccountInfo;
import com.ixrozo.administrator.helpmake.safeSet.presenter.SafeAccountPresenter;
import com.ixrozo.administrator.helpmake.safeSet.view.SafeAccountView;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

/**
 * 支付和验证
 */

public class SafeSetActivity extends BaseActivity implements View.OnClickListener,SafeAccountView{

    //返回按钮
    private LinearLayout back;
    private RelativeLayout paySet;
    private RelativeLayout safeSet;
    private DbUtils dbUtils;
    private Dialog dialog;
    private SafeAccountPresenter presenter;
    /**
     * The four cached values are null until the first onSuccess arrives, so a click before the
     * response passes null extras to the child screen.
     */
    private String isHasPassword;
    private String isIdentify;
    private String name;
    private String idCard;
    private Intent intent;
    /**
     * Request code that marks results returning from SafeVerificationActivity and PasswordSetActivity.
     */
    private int REQUEST_CODE = 2001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_safe_set);
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        presenter = new SafeAccountPresenter(this);
        dbUtils = new DbUtils(this);
        // initView runs last, after the dialog, presenter and dbUtils are assigned, because it
        // starts the info request that uses them through the view getters.
        initView();
    }

    private void initView() {
        back = (LinearLayout) findViewById(R.id.system_set_return);
        paySet = (RelativeLayout) findViewById(R.id.rl_pay_set);
        safeSet = (RelativeLayout) findViewById(R.id.rl_safe_authentication);


        back.setOnClickListener(this);
        paySet.setOnClickListener(this);
        safeSet.setOnClickListener(this);

        presenter.getSafeAccountInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.rl_pay_set:
                // A uid of "-1" is treated as not logged in, and the user is sent to LoginActivity
                // instead. That screen is not started for a result, so nothing reloads here on
                // return.
                if (dbUtils.getUid().equals("-1")){
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    intent = new Intent(this,PasswordSetActivity.class);
                    intent.putExtra(Constant.IS_HAS_PASSWORD,isHasPassword);
                    // For a result, so that a password set there reloads the account info.
                    startActivityForResult(intent,REQUEST_CODE);
                }
                break;

            case R.id.rl_safe_authentication:
                if (dbUtils.getUid().equals("-1")){
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Shares REQUEST_CODE with the password screen, so either child's success
                    // leads to the same reload below.
                    intent = new Intent(this,SafeVerificationActivity.class);
                    intent.putExtra(Constant.IS_IDENTIFY,isIdentify);
                    intent.putExtra(Constant.REAL_NAME,name);
                    intent.putExtra(Constant.ID_CARD,idCard);
                    startActivityForResult(intent,REQUEST_CODE);
                }
                break;

            //退出
            case R.id.system_set_return:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Info is reloaded only when verification or setting the pay password reports RESULT_OK.
        // A back press yields RESULT_CANCELED and keeps the cached values.
        if(requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            presenter.getSafeAccountInfo();
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    @Override
    public void onSuccess(SafeAccountInfo results) {
        // Stored exactly as returned: PasswordSetActivity compares isHasPassword with "0", and
        // SafeVerificationActivity compares isIdentify with "1".
        isHasPassword = results.getIspass();
        isIdentify = results.getIsidentify();
        name = results.getRealname();
        idCard = results.getCardnum();
    }

    @Override
    public void onError(String msg) {
        // A failed request only shows the message; previously cached values stay in place.
        ToastUtils.makeText(this,msg);
    }
}
