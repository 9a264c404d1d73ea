/*
 * Withdrawal screen that loads the balance, rate, account and text through WithDrawMonPresenter.
 * The user then picks an amount in steps of 1000 points with increment and decrement views, and
 * the submit button shows the matching yuan value. Results arrive in showSuccess or showErrorMsg.
 * showSuccess stores the loaded record that the step and submit handlers read, so those handlers
 * do nothing until it arrives. Submitting turns the points into a whole-yuan string, opens
 * WithDrawMoneyTwoActivity with the amount, account and points, and resets the picker to 1000.
 * onResume reloads the data whenever DataChange.tixian is set.
 */
package com.ixrozo.administrator.helpmake.withdrawmoney;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.withdrawmoney.model.WithDrawMoney;
import com.ixrozo.administrator.helpmake.withdrawmoney.presenter.WithDrawMonPresenter;
import com.ixrozo.administrator.helpmake.withdrawmoney.view.WithDrawMoneyV;
import com.ixrozo.administrator.helpmake.withdrawmoneytwo.WithDrawMoneyTwoActivity;

public class WithDrawMoneyActivity extends BaseActivity implements WithDrawMoneyV, View.OnClickListener {

    private WithDrawMonPresenter withDrawMonPresenter;
    private Dialog dialog;
    private Button withdrawmoneybtn;
    private TextView withdrawmoneytxt;
    private TextView withdrawmoneyyuetxt;
    private RelativeLayout withdrawmoneyrlvzfb;
    private ImageView withdrawmoneyimgzfb;
    private DbUtils dbUtils;
    private TextView withdrawmoneynumber;
    TextView jia_txt;
    TextView jia;
    TextView jian;
    /**
     * Gates submission in the submit handler; it starts true and nothing in this class changes it.
     */
    boolean flag = true;
    /**
     * Number of 1000-point steps chosen; it is kept equal to the number shown in jia_txt, which is
     * what the checks read.
     */
    int jia_txt_num = 1;
    /**
     * Points-to-yuan factor used together with the server rate: yuan = points * rate * 0.1.
     */
    Double huilv = 0.1;
    /**
     * Points per step, and also the smallest amount that can be exchanged.
     */
    int bang_dian = 1000;
    /**
     * Null until showSuccess stores the loaded data; the step handlers check for null, and the
     * submit listener exists only once this is set.
     */
    WithDrawMoney withDrawInfoItem;
    private LinearLayout withdrawmoneyreturn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_money);
        // The presenter, dialog and views are all created before the fetch, because getDialog
        // hands out the dialog and the results are written into these views.
        withDrawMonPresenter = new WithDrawMonPresenter(this);
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        initView();
        withDrawMonPresenter.getWithDrawMon();
    }

    private void initView() {
        withdrawmoneytxt = (TextView) findViewById(R.id.withdraw_money_txt);
        withdrawmoneybtn = (Button) findViewById(R.id.withdraw_money_btn);
        withdrawmoneyyuetxt = (TextView) findViewById(R.id.withdraw_money_yue_txt);
        withdrawmoneynumber = (TextView) findViewById(R.id.withdraw_money_number);
        jia_txt = (TextView) findViewById(R.id.withdraw_money_number_jia_txt);
        jia = (TextView) findViewById(R.id.withdraw_money_number_jia);
        jia.setOnClickListener(this);
        jian = (TextView) findViewById(R.id.withdraw_money_number_jian);
        jian.setOnClickListener(this);
        withdrawmoneyreturn = (LinearLayout) findViewById(R.id.withdrawmoney_return);
        withdrawmoneyreturn.setOnClickListener(this);
        dbUtils = new DbUtils(this);
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public String getUid() {
        return dbUtils.getUid();
    }

    /**
     * Fixed action type value exposed through the view interface.
     */
    @Override
    public String getActType() {
        return "preTion";
    }

    @Override
    public void showSuccess(final WithDrawMoney withDrawInfoItem) {
        Log.e("tag", withDrawInfoItem + "++++++++" + withDrawInfoItem.getRate());
        this.withDrawInfoItem = withDrawInfoItem;
        withdrawmoneyyuetxt.setText("当前已赚" + withDrawInfoItem.getMoney() + "帮点");
        withdrawmoneytxt.setText(withDrawInfoItem.getContent());
        // Disables submit and the decrement view when the points entered exceed the balance; money
        // is parsed as a double, so a balance of 999.5 with 1000 entered disables them.
        if (Integer.parseInt(this.getText(withdrawmoneynumber)) > Double.parseDouble(withDrawInfoItem.getMoney())) {
            withdrawmoneybtn.setBackground(getDrawable(R.drawable.bg_back_false));
            withdrawmoneybtn.setEnabled(false);
            jian.setClickable(false);
        } else {
            jian.setClickable(true);
            withdrawmoneybtn.setBackground(getDrawable(R.drawable.bg_back_sure));
            withdrawmoneybtn.setEnabled(true);
        }
        // Submit gets its listener from this class only here, so it has none from this class until
        // data has loaded.
        withdrawmoneybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!flag) {
                    ToastUtils.makeText(WithDrawMoneyActivity.this, "请选择提现方式");
                } else if (Integer.parseInt(getText(withdrawmoneynumber)) > Double.parseDouble(withDrawInfoItem.getMoney())) {
                    ToastUtils.makeText(WithDrawMoneyActivity.this, "帮点不足");
                } else {
                    //隐藏掉键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(withdrawmoneybtn.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    withdrawmoneynumber.requestFocus();
                    withdrawmoneynumber.clearFocus();

                    Intent intent = new Intent(WithDrawMoneyActivity.this, WithDrawMoneyTwoActivity.class);
                    // Example: 2000 points at rate 1 gives 2000 * 1 * 0.1 = 200.0, printed as
                    // "200.0", and cutting at the last dot leaves "200" for NUM.
                    String s = String.valueOf(Integer.parseInt(getText(withdrawmoneynumber)) * withDrawInfoItem.getRate() * huilv);
                    int i = s.lastIndexOf(".");
                    String strNum = s.substring(0, i);
                    intent.putExtra("NUM", strNum);
                    intent.putExtra("ZFB", withDrawInfoItem.getAccount());
                    // BD is read before the reset below, so the intent carries the amount that was
                    // actually submitted.
                    intent.putExtra("BD", WithDrawMoneyActivity.this.getText(withdrawmoneynumber));
                    // Resets the picker to one step of 1000 so the screen shows the minimum when
                    // the user comes back.
                    withdrawmoneynumber.setText("1000");
                    jia_txt.setText("1");
                    jia_txt_num = 1;
                    // Uses the same formula as NUM; the int cast drops any fraction, so 1000
                    // points at rate 1 reads 100.00元.
                    withdrawmoneybtn.setText((int) (bang_dian * huilv * withDrawInfoItem.getRate()) + ".00元");
                    WithDrawMoneyActivity.this.startActivity(intent);
                }
            }
        });

    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this, msg);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdraw_money_number_jia:
                if (withDrawInfoItem != null) {
                    Log.e("tag", Double.parseDouble(withDrawInfoItem.getMoney()) / bang_dian + "-------" + Integer.parseInt(this.getText(jia_txt)));
                    // Refuses a step that would exceed the balance: with a balance of 2500 and 2
                    // steps chosen, (2 + 1) * 1000 = 3000 > 2500, so the count stays at 2.
                    if (Double.parseDouble(withDrawInfoItem.getMoney()) < (Integer.parseInt(this.getText(jia_txt)) + 1) * bang_dian) {
                        jia.setBackgroundColor(getResources().getColor(R.color.bottom_menu_normal));
                        ToastUtils.makeText(this, "帮点不足");
                    } else {
                        jia.setBackground(getDrawable(R.drawable.bg_back));
                        // The pre-increment updates the field and the shown count together, and
                        // the lines below read the new count back from jia_txt.
                        jia_txt.setText("" + (++jia_txt_num));
                        withdrawmoneynumber.setText("" + bang_dian * Integer.parseInt(this.getText(jia_txt)));
                        withdrawmoneybtn.setText((int) (bang_dian * Integer.parseInt(this.getText(jia_txt)) * huilv * withDrawInfoItem.getRate()) + ".00元");
                    }
                }
                break;
            case R.id.withdraw_money_number_jian:
                // Every decrement restores the increment view's background, undoing the color set
                // when a step was refused.
                jia.setBackground(getDrawable(R.drawable.bg_back));
                if (withDrawInfoItem != null) {
                    // At one step the count cannot go lower, so the labels are rewritten for 1000
                    // points instead.
                    if (Integer.parseInt(this.getText(jia_txt)) == 1) {
                        jia_txt.setText("1");
                        ToastUtils.makeText(this, "最少兑换1000帮点");
                        withdrawmoneynumber.setText("" + bang_dian * Integer.parseInt(this.getText(jia_txt)));
                        withdrawmoneybtn.setText((int) (bang_dian * Integer.parseInt(this.getText(jia_txt)) * huilv * withDrawInfoItem.getRate()) + ".00元");
                    } else {
                        jia_txt.setText("" + (--jia_txt_num));
                        withdrawmoneynumber.setText("" + bang_dian * Integer.parseInt(this.getText(jia_txt)));
                        withdrawmoneybtn.setText((int) (bang_dian * Integer.parseInt(this.getText(jia_txt)) * huilv * withDrawInfoItem.getRate() ) + ".00元");
                    }
                }
                break;
            case R.id.withdrawmoney_return:
                this.finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so if the flag is already set the first start
        // loads twice; the flag is not cleared here.
        if (DataChange.tixian) {
            withDrawMonPresenter.getWithDrawMon();
        }
    }

    /**
     * Returns the view's current text as a string; callers parse it with Integer.parseInt, which
     * throws on non-numeric text.
     */
    private String getText(TextView edt) {
        return edt.getText().toString();
    }
}
