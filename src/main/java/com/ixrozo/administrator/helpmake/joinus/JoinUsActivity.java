/*
 * Shows a list of contact entries and, when a row is tapped with the QQ client installed through
 * ShareSDK, asks for confirmation and opens a chat with that row's QQ number. onCreate builds the
 * presenter and loading dialog, binds the views, and then starts the request. The presenter later
 * calls showSuccess, which sets the adapter and row clicks, or showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.joinus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.joinus.model.JoinUs;
import com.ixrozo.administrator.helpmake.joinus.model.JoinUsInfo;
import com.ixrozo.administrator.helpmake.joinus.presenter.JoinUsPresenter;
import com.ixrozo.administrator.helpmake.joinus.view.JoinUsV;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.util.List;

public class JoinUsActivity extends BaseActivity implements JoinUsV, View.OnClickListener {

    private JoinUsPresenter joinUsPresenter;
    private ListView joinuslist;
    private Dialog dialog;
    private LinearLayout joinusreturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_us);
        joinUsPresenter = new JoinUsPresenter(this);
        // Must be created before joinUs runs, because the presenter reads it through getDialog
        // when it starts the request; otherwise null would be passed.
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        initView();
        // Started after initView so joinuslist is already bound when showSuccess sets its adapter.
        joinUsPresenter.joinUs();
    }

    private void initView() {
        joinuslist = findViewById(R.id.join_us_list);
        joinusreturn = findViewById(R.id.joinus_return);

        joinusreturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the return button has this listener, so any other id falls through with no action.
        switch (v.getId()) {
            case R.id.joinus_return:
                finish();
                break;
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    @Override
    public void showSuccess(JoinUs joinUs) {
        // Kept in a final local so the click lambda can index into the same list that fed the
        // adapter.
        final List<JoinUsInfo> data = joinUs.getArrData();
        JoinUsAdapter joinUsAdapter = new JoinUsAdapter(this, data);
        joinuslist.setAdapter(joinUsAdapter);
        // Set again on every showSuccess call, so clicks always read the most recent list.
        joinuslist.setOnItemClickListener((parent, view, position, id) -> {
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            // When the client is not installed, only a toast is shown and no dialog opens.
            if (qq.isClientValid()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("将离开微帮同赚进入QQ");
                builder.setPositiveButton("确认", (dialogInterface, i) -> {
                    // The clicked position is used directly as an index into data.
                    String qqNumber = data.get(position).getQq();
                    //前往qq，传qq号
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                });
                // Cancelling only shows a toast and leaves the list unchanged.
                builder.setNegativeButton("取消", (dialogInterface, i) -> ToastUtils.makeText(JoinUsActivity.this, "已取消"));
                // This local dialog shadows the loading-dialog field and is only the confirmation
                // prompt.
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                Toast.makeText(this, "尚未安装qq", Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void showErrorMsg(String msg) {
        // Failures appear only as a toast, and any list already shown stays in place.
        ToastUtils.makeText(this, msg);
    }
}
