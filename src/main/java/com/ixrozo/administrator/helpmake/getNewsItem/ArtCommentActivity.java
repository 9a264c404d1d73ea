/*
 * Shows an input box, a submit control and a comment list driven by a CommentAdapter over an
 * in-memory list of CommentList. onCreate prepares DbUtils and a loading dialog, then initView
 * looks up the views and attaches the adapter to the XListView. A tap on the submit control fills
 * the per-comment fields from DbUtils and fixed values, reads the typed text, and shows a toast
 * when that text is empty.
 */
package com.ixrozo.administrator.helpmake.getNewsItem;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.getNewsItem.presenter.GetNewsItemPresenter;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.CommentAdapter;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentList;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ArtCommentActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView art_comment_tijiao;
    /**
     * Starts empty and is handed to CommentAdapter in initView.
     */
    private List<CommentList> list = new ArrayList<>();
    private EditText art_comment_edt;
    private XListView art_comment_listview;
    private CommentAdapter commentAdapter;
    private LinearLayout art_pinglun_popu_lin;
    private Dialog dialog;
    /**
     * Fields for one comment submission; onClick resets them on every submit tap, so values from
     * an earlier tap do not carry over.
     */
    String comment = "";
    String fid= "";
    String jid = "";
    String tid ="0";
    String cid = "0";
    String show = "art";
    private GetNewsItemPresenter getNewsItemPresenter;
    private DbUtils dbUtils;
    String tname = "";
    String theadurl = "";
    String level = "";
    String pcid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_comment);
        // dbUtils must exist before any click, since onClick reads the user id from it.
        dbUtils = new DbUtils(this);
        dialog = DialogUtils.createLoadingDialog(this,"请稍后...");
        initView();
    }

    private void initView(){
        art_pinglun_popu_lin = (LinearLayout)findViewById(R.id.art_pinglun_popu_lin);
        art_comment_tijiao = (TextView)findViewById(R.id.art_comment_tijiao);
        art_comment_tijiao.setOnClickListener(this);
        art_comment_edt = (EditText)findViewById(R.id.art_comment_edt);
        art_comment_listview = (XListView)findViewById(R.id.art_comment_listview);
        commentAdapter = new CommentAdapter(list,this);
        art_comment_listview.setAdapter(commentAdapter);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.art_comment_tijiao:
                fid = dbUtils.getUid();
                tid = "";
                pcid = "0";
                cid = "0";
                tname = "";
                theadurl = "";
                // isEmpty only catches zero length, so text made only of spaces passes the check.
                comment = getText(art_comment_edt);
                level = "1";
                if(comment.isEmpty()){
                    ToastUtils.makeText(ArtCommentActivity.this,"评论不能为空");
                }
                break;
            default:
                break;
        }
    }

    private String getText(EditText edt){
        return edt.getText().toString();
    }
}
