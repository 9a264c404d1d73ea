/*
 * Shows the system notice list. On create it builds the presenter and loading dialog, binds the
 * views, then asks the presenter to fetch notices. As SystemNot it supplies the dialog and uid. It
 * receives the result in showSuccess, which fills the list through SystematicAdapter, or a message
 * in showErrorMsg, which shows it as a toast.
 */
package com.ixrozo.administrator.helpmake.systemnotice;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixrozo.administrator.helpmake.BaseActivity;
import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.systemnotice.model.SystematicInfo;
import com.ixrozo.administrator.helpmake.systemnotice.model.SystematicInfoMsg;
import com.ixrozo.administrator.helpmake.systemnotice.presenter.SystemNotPresenter;
import com.ixrozo.administrator.helpmake.systemnotice.view.SystemNot;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

public class SystematicActivity extends BaseActivity implements SystemNot, View.OnClickListener {

    private ListView systematiclist;
    private LinearLayout systematicreturn,error;
    private Dialog dialog;
    private SystemNotPresenter systemNotPresenter;
    private DbUtils dbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systematic);
        systemNotPresenter = new SystemNotPresenter(this);
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        // initView must run before the fetch, because getUid reads from dbUtils and initView is
        // where dbUtils is created.
        initView();
        systemNotPresenter.getSystemNot();
    }
    private void initView() {
        systematiclist = (ListView) findViewById(R.id.systematic_list);
        systematicreturn = (LinearLayout) findViewById(R.id.systematic_return);
        systematicreturn.setOnClickListener(this);
        error = (LinearLayout) findViewById(R.id.systematic_nomsg);
        dbUtils = new DbUtils(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.systematic_return:
                finish();
                break;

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
    public void showSuccess(SystematicInfo systematicInfo) {
        // A null or empty list shows the no-message layout and sets no adapter on the list view.
        if (systematicInfo.getList()==null || systematicInfo.getList().size() ==0){
            error.setVisibility(View.VISIBLE);
        }else{
            error.setVisibility(View.INVISIBLE);
            List<SystematicInfoMsg> list = systematicInfo.getList();
            // Reverses the server list in place, so items received as [a, b, c] display as c, b,
            // a; the list held by the SystematicInfo object is changed too.
            Collections.reverse(list);
            // With three or more items the list is anchored to the bottom; with one or two it
            // stays at the top.
            if (list.size()>2){
                systematiclist.setStackFromBottom(true);
            }
            SystematicAdapter systematicAdapter = new SystematicAdapter(list,this,systematicInfo.getWeixin());
            systematiclist.setAdapter(systematicAdapter);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        ToastUtils.makeText(this,msg);
    }
}
