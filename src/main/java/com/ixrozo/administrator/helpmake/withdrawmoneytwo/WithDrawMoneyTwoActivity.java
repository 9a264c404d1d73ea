/*
 * Second withdrawal screen. The amount and two other values arrive as intent extras; the user
 * enters a payout account and a phone number, then confirms with a payment password. On create, it
 * asks SafeAccountPresenter for account safety info. The identity flag from that response decides
 * whether confirming first shows a verification prompt. When password input finishes, the password
 * is stored and WithDrawTwoPresenter.getWithDrawT starts. The WithDrawTwo getters supply the
 * extras, field text, fixed type strings and stored password, and outcomes arrive in showSuccess
 * or showErrorMsg. A RESULT_OK from the verification screen or the password-setting screen reopens
 * the password dialog.
 */
package com.ixrozo.administrator.helpmake.withdrawmoneytwo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.adapter.DataChange;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.Constant;
import com.ixrozo.administrator.helpmake.safeSet.PasswordSetActivity;
import com.ixrozo.administrator.helpmake.safeSet.SafeVerificationActivity;
import com.ixrozo.administrator.helpmake.safeSet.model.SafeAccountInfo;
import com.ixrozo.administrator.helpmake.safeSet.presenter.SafeAccountPresenter;
import com.ixrozo.administrator.helpmake.safeSet.view.SafeAccountView;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.PayPsdInputView;
import com.ixrozo.administrator.helpmake.utils.ScreenUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.VerifyUtils;
import com.ixrozo.administrator.helpmake.withdrawmoneytwo.presenter.WithDrawTwoPresenter;
import com.ixrozo.administrator.helpmake.withdrawmoneytwo.view.WithDrawTwo;

public class WithDrawMoneyTwoActivity extends BaseActivity implements WithDrawTwo, View.OnClickListener, SafeAccountView {

    private LinearLayout withdrawmoneytworeturn;
    /**
     * Request code for SafeVerificationActivity. It must differ from SET_PASSWORD_CODE so
     * onActivityResult can tell the two results apart.
     */
    private int REQUEST_CODE=1001;

    private WithDrawTwoPresenter withDrawTwoPresenter;
    private Button withdrawmoneytwobtn;
    private Dialog dialog;
    private DbUtils dbUtils;
    /**
     * Value of the "BD" extra, returned unchanged by getJifen.
     */
    String bd;
    /**
     * Value of the "ZFB" extra. When it is not empty, it is prefilled into the account field.
     */
    String zfba;
    private EditText withdrawmoneytwophone;
    private EditText withdrawmoneytwozfb;
    /**
     * Value of the "NUM" extra, returned as the withdrawal amount by getDrawalMonays.
     */
    String num;
    /**
     * Null until alertDialog first runs. After that, it points to the input inside the most recent
     * password dialog.
     */
    private PayPsdInputView payView;

    private SafeAccountPresenter presenter;
    /**
     * Null until account info arrives, and it stays null if that request fails. Only the value "0"
     * makes onClick show the verification prompt.
     */
    private String isIdentify; //是否实名认证
    /**
     * Passed unchanged to PasswordSetActivity when the user taps forgot password.
     */
    private String isHasPassword;
    private int SET_PASSWORD_CODE = 1002;
    /**
     * Set from the finished password input just before getWithDrawT is called, and returned by
     * getPayPass.
     */
    private String payPassword;
    private Dialog payDialog;//支付密码框，再次打开或界面销毁时关闭

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_draw_money_two);

        dbUtils = new DbUtils(this);
        withDrawTwoPresenter = new WithDrawTwoPresenter(this);
        presenter = new SafeAccountPresenter(this);
        // One loading dialog is created for the whole screen and handed out through getDialog.
        dialog = DialogUtils.createLoadingDialog(this, "请稍后");

        // Safety info is requested before the views exist; it arrives asynchronously in onSuccess
        // or onError.
        presenter.getSafeAccountInfo();
        initView();
    }

    private void initView() {
        withdrawmoneytwobtn = (Button) findViewById(R.id.withdrawmoneytwo_btn);
        withdrawmoneytwobtn.setOnClickListener(this);
        withdrawmoneytwophone = (EditText) findViewById(R.id.withdrawmoneytwo_phone);
        withdrawmoneytwozfb = (EditText) findViewById(R.id.withdrawmoneytwo_zfb);
        withdrawmoneytworeturn = (LinearLayout) findViewById(R.id.withdrawmoneytwo_return);
        withdrawmoneytworeturn.setOnClickListener(this);

        // The launching intent must carry extras, including a non-null "ZFB". Otherwise getExtras
        // or zfba.isEmpty throws here.
        Bundle extras = getIntent().getExtras();
        num = extras.getString("NUM");
        zfba = extras.getString("ZFB");
        bd = extras.getString("BD");

        // Focus moves to the phone field when the account is already filled, so the user starts on
        // the empty field.
        if (!zfba.isEmpty()) {
            withdrawmoneytwozfb.setText(zfba);
            withdrawmoneytwozfb.requestFocus();
            withdrawmoneytwozfb.clearFocus();
            withdrawmoneytwophone.requestFocus();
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
    public String getActType() {
        // Fixed action type handed to the presenter for this request.
        return "getCash";
    }

    @Override
    public String getDrawalMonays() {
        return num;
    }

    @Override
    public String getDrawalType() {
        // Fixed withdrawal type handed to the presenter; it is always "zfb".
        return "zfb";
    }

    @Override
    public String getDrawalAccount() {
        return getText(withdrawmoneytwozfb);
    }

    @Override
    public String getPhone() {
        return getText(withdrawmoneytwophone);
    }

    @Override
    public String getJifen() {
        return bd;
    }

    @Override
    public String getPayPass() {
        return payPassword;
    }

    /**
     * "Yes" sets DataChange.tixian, shows the message and closes the screen. "Not" only shows the
     * message, so the user can retry. Any other code shows the tip dialog, and either of its
     * buttons closes the screen.
     */
    @Override
    public void showSuccess(ActionResult withDrawInfoItem) {
        if (withDrawInfoItem.getActionCode().equals("Yes")) {
            DataChange.tixian = true;
            ToastUtils.makeText(this, withDrawInfoItem.getActionResult());
            finish();

        } else if (withDrawInfoItem.getActionCode().equals("Not")) {
            ToastUtils.makeText(this, withDrawInfoItem.getActionResult());
        } else {
            tip(withDrawInfoItem.getActionResult());
        }
    }

    /**
     * Clears the password digits so the user can type again in the same dialog.
     */
    @Override
    public void showErrorMsg(String msg) {
        payView.cleanPsd();
        ToastUtils.makeText(this, msg);


    }

    /**
     * Only stores the two flags; they take effect on the next confirm tap.
     */
    @Override
    public void onSuccess(SafeAccountInfo results) {
        isIdentify = results.getIsidentify();
        isHasPassword = results.getIspass();
    }

    /**
     * The identity flag is left unchanged, so a failure here means confirm skips the verification
     * prompt.
     */
    @Override
    public void onError(String msg) {
        ToastUtils.makeText(this, "获取身份信息失败");
    }

    private String getText(EditText edt) {
        return edt.getText().toString();
    }

    /**
     * Both buttons finish the activity, so after this dialog the screen ends whichever button is
     * pressed.
     */
    private void tip(String tip) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(tip);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View view) {

        // Checks run in order and stop at the first failure: empty account, empty phone, then
        // phone format. Only after all three pass does the identity check run.
        switch (view.getId()) {
            case R.id.withdrawmoneytwo_btn:

                if (getText(withdrawmoneytwozfb).isEmpty()) {
                    ToastUtils.makeText(this, "请输入支付宝账号");

                } else if (getText(withdrawmoneytwophone).isEmpty()) {
                    ToastUtils.makeText(this, "请输入手机号");

                } else if (!VerifyUtils.CheckPhone(getText(withdrawmoneytwophone))) {
                    ToastUtils.makeText(this, "手机号格式有误");

                } else {
                    // The constant is on the left so a null isIdentify (info not loaded yet) goes
                    // to the password dialog instead of throwing.
                    if ("0".equals(isIdentify)) {
                        showAuthenticationDialog();
                    } else {
                        alertDialog();
                    }
                }

                break;
            case R.id.withdrawmoneytwo_return:
                finish();
                break;
        }


    }

    private void alertDialog() {
        // Each call closes the previous dialog, builds a new one and replaces payView, so later
        // error handling clears the newest one.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        final Dialog dialog = payDialog = new Dialog(this, R.style.NormalDialogStyle);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard serve the password input inside
        // this dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View view = View.inflate(this, R.layout.payment_dialog, null);

        payView = (PayPsdInputView) view.findViewById(R.id.pay_password);
        ImageView closeImg = (ImageView) view.findViewById(R.id.img_close);
        TextView forgetPassword = (TextView) view.findViewById(R.id.tv_forget_password); //忘记密码

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Minimum height is 23% of screen height; for example, 1920 px gives (int)441.6 = 441 px.
        view.setMinimumHeight((int) (ScreenUtils.getScreenHeight(this) * 0.23f));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width is 75% of screen width; for example, 1080 px gives 810 px. The height wraps the
        // content.
        lp.width = (int) (ScreenUtils.getScreenWidth(this) * 0.75f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // A RESULT_OK from PasswordSetActivity comes back with SET_PASSWORD_CODE and reopens this
        // dialog through onActivityResult.
        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithDrawMoneyTwoActivity.this,
                        PasswordSetActivity.class);
                intent.putExtra(Constant.IS_HAS_PASSWORD,isHasPassword);
                startActivityForResult(intent, SET_PASSWORD_CODE);
            }
        });



        // Only inputFinished acts; the compare callbacks are left empty.
        payView.setComparePassword(new PayPsdInputView.onPasswordListener() {
            @Override
            public void onDifference(String oldPsd, String newPsd) {

            }

            @Override
            public void onEqual(String psd) {

            }

            @Override
            public void inputFinished(String inputPsd) {
                // Stored before the request starts, so getPayPass returns this input.
                payPassword = inputPsd;
                withDrawTwoPresenter.getWithDrawT();
            }
        });



        dialog.show();
        // Set after show() so the keyboard is requested for the window that is now visible.
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Asks an unverified user to verify identity. A successful result returns with REQUEST_CODE,
     * and cancelling leaves the screen as it was.
     */
    private void showAuthenticationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("提现需要认证你的信息，你当前还没有进行实名认证，是否去认证?");
        builder.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(WithDrawMoneyTwoActivity.this, SafeVerificationActivity.class);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                //do nothing
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code reopens the password dialog only on RESULT_OK. Any other result leaves
        // the screen unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK){
            alertDialog();

        }
        if (requestCode == SET_PASSWORD_CODE && resultCode == RESULT_OK){
            alertDialog();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the open password dialog here keeps it from outliving the activity's window.
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }
}
