/*
 * First step of binding the account identity received in this screen's extras to a phone number.
 * The typed number is checked for emptiness and then for format. After that, the identity extras
 * are forwarded together with the phone to BindingTwoActivity. Leaving by the back key or by the
 * return view finishes this screen and opens LoginActivity instead of the previous screen.
 */
package com.ixrozo.administrator.helpmake.bonding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.utils.AgentApp;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.VerifyUtils;

public class BindingActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout bindingreturn;
    private EditText bindinguser;
    private Button bindingbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        AgentApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        bindingbtn = (Button) findViewById(R.id.binding_btn);
        bindingbtn.setOnClickListener(this);
        bindinguser = (EditText) findViewById(R.id.binding_user);
        bindingreturn = (LinearLayout) findViewById(R.id.binding_return);
        bindingreturn.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leaves the binding flow for LoginActivity and returns false without calling
        // super. Every other key falls through to the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            startActivity(new Intent(this,LoginActivity.class));
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    public void onClick(View v) {
            switch (v.getId()) {
                case R.id.binding_btn:
                    // The phone is checked in order: first for empty input, then with
                    // VerifyUtils.CheckPhone. Only a number that passes both moves on; otherwise a
                    // toast says which check failed.
                    if (getText(bindinguser).isEmpty()) {
                        ToastUtils.makeText(this, "请输入手机号");
                    } else if(!VerifyUtils.CheckPhone(getText(bindinguser))){
                        ToastUtils.makeText(this, "手机号格式不正确");
                    }else{
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(bindinguser.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Assumes this activity was started with extras, because a missing Bundle
                        // would throw here. A missing key just yields null, which is forwarded as
                        // it is.
                        Bundle bundle = getIntent().getExtras();
                        String  unionid = bundle.getString("UNIONID");
                        String   openid = bundle.getString("OPENID");
                        String  name = bundle.getString("NAME");
                        String  img1 = bundle.getString("IMG");
                        String sendtype = bundle.getString("SENDTYPE");
                        Intent intent = new Intent(this,BindingTwoActivity.class);
                        intent.putExtra("UNIONID",unionid);
                        intent.putExtra("OPENID",openid);
                        intent.putExtra("NAME",name);
                        intent.putExtra("IMG",img1);
                        // The value read under "SENDTYPE" is passed on under "TYPE", the key
                        // BindingTwoActivity reads. BindingTwoActivity sends it back under
                        // "SENDTYPE" when it returns here.
                        intent.putExtra("TYPE",sendtype);
                        intent.putExtra("PHONE",getText(bindinguser));
                        startActivity(intent);
                        // Finishing after the start keeps this screen off the back stack, and
                        // BindingTwoActivity recreates it explicitly on back.
                        finish();
                    }
                    break;
                case R.id.binding_return:
                    finish();
                    startActivity(new Intent(this,LoginActivity.class));
                    break;
                default:
                    break;
            }
    }
    private String getText(EditText edit){
        return edit.getText().toString();
    }
}
