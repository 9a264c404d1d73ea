/*
 * Feedback screen: the user types text under a live character counter and submits it. Submitting
 * hides the keyboard and sends a logged-out user to LoginActivity. Empty text is rejected with a
 * toast; otherwise a loading dialog is created and the presenter is asked to send. The Advice
 * getters expose the uid, the text and the dialog. showSuccess clears the field only on code "200"
 * and always shows the server message.
 */
package com.ixrozo.administrator.helpmake.advice;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.advice.presenter.AdvicePresenter;
import com.ixrozo.administrator.helpmake.advice.view.Advice;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ResponseResults;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.InputFilters;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

public class AdviceActivity extends BaseActivity implements Advice, View.OnClickListener {

    private Button buttonadvicecontinue;

    private TextView textadvicenum;
    private EditText editadvice;
    private LinearLayout advicereturn;

    /**
     * Last length recorded by the watcher; the counter and the limit checks use this value, not
     * the live length.
     */
    private int textnum = 0;

    private DbUtils dbUtils;

    private AdvicePresenter advicePresenter;
    /**
     * Null until the first submit; getData creates a fresh dialog on every submit.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);

        advicePresenter = new AdvicePresenter(this);
        initView();
        initevents();
    }


    private void initView() {
        buttonadvicecontinue = (Button) findViewById(R.id.button_advice_continue);
        textadvicenum = (TextView) findViewById(R.id.text_advice_num);
        editadvice = (EditText) findViewById(R.id.edit_advice);
        InputFilters.setEditTextInputBiaoqoing(editadvice);
        advicereturn = (LinearLayout) findViewById(R.id.advice_return);

        // getUid and the login check in getData both read the uid from this instance.
        dbUtils = new DbUtils(this);
    }

    /**
     * 输入内容后操作
     */
    private void initevents() {
        editadvice.addTextChangedListener(new TextWatcher() {
            // Called before the edit, so the length read here is that of the old text. At textnum
            // 225 the toast shows and nothing is updated, while any value up to 224 always passes
            // the second test.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入内容前最后一个字的字数
                if (textnum > 224) {
                    ToastUtils.makeText(AdviceActivity.this, "字数已达到上限！");
                } else if (textnum < 226) {
                    textnum = editadvice.getText().length();
                    textadvicenum.setText(String.valueOf(textnum));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入内容时最后一个字的字数

            }

            // Called after the edit, so this records the new length. Recording stops once textnum
            // reaches 226, and from then on only the limit toast runs here.
            @Override
            public void afterTextChanged(Editable s) {
                //输入内容后最后一个字的字数
                if (textnum < 226) {
                    textnum = editadvice.getText().length();
                    textadvicenum.setText(String.valueOf(textnum));
                } else if (textnum > 224) {
                    ToastUtils.makeText(AdviceActivity.this, "字数已达到上限！");
                }
            }
        });


        buttonadvicecontinue.setOnClickListener(this);
        advicereturn.setOnClickListener(this);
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
    public String getFeedback() {
        return editadvice.getText().toString();
    }

    @Override
    public void showSuccess(ResponseResults adviceInfo) {
        // Only code "200" clears the input; the server message is toasted for every code.
        if (adviceInfo.getArrCode().equals("200")){
            editadvice.setText("");
        }
        ToastUtils.makeText(this, adviceInfo.getArrMsg());
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this, msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_advice_continue:
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The button's window token identifies the window whose keyboard is hidden.
                imm.hideSoftInputFromWindow(buttonadvicecontinue.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getData();
                break;

            case R.id.advice_return:
                finish();
                break;
        }
    }

    public void getData() {
        // A uid of "-1" is treated as logged out, so the login screen opens and nothing is sent.
        if (dbUtils.getUid().equals("-1")) {
            startActivity(new Intent(AdviceActivity.this, LoginActivity.class));
        } else {
            if (editadvice.getText().toString().isEmpty()) {
                ToastUtils.makeText(AdviceActivity.this, "请输入您的建议");
            } else {
                // Assigned before getAdvice() so that getDialog() returns this new dialog from
                // here on.
                dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
                advicePresenter.getAdvice();
            }
        }

    }

}
