/*
 * Shows the comments on one item, identified by the JID extra, and lets the signed-in user post a
 * comment. Tapping a comment opens a full-screen popup with its replies, where the user can answer
 * that comment or one of its replies. The FLAG extra picks the presenter calls, "jinju" or "art";
 * any other value loads and posts nothing. Click handlers write the target of the next request
 * into shared fields (fid, tid, cid, pcid, level, show, page numbers) and then call the presenter,
 * and the CommentV getters return those fields as they stand at that moment. Results come back
 * through onSuccess, onSuccessList, onSuccessListcoment and onFail, which refill the two lists,
 * unlock them and reload after a successful post.
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.pinglun;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrozo.administrator.helpmake.R;
import com.ixrozo.administrator.helpmake.db.DbUtils;
import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentList;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.model.CommentListList;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.presenter.CommetPresenter;
import com.ixrozo.administrator.helpmake.jiangxuejin.pinglun.view.CommentV;
import com.ixrozo.administrator.helpmake.login.LoginActivity;
import com.ixrozo.administrator.helpmake.utils.DialogUtils;
import com.ixrozo.administrator.helpmake.utils.SoftKeyBoardListener;
import com.ixrozo.administrator.helpmake.utils.ToastUtils;
import com.ixrozo.administrator.helpmake.utils.UIHelper;
import com.ixrozo.administrator.helpmake.utils.glide.GlideApp;
import com.ixrozo.administrator.helpmake.xlistview.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentActivity extends AppCompatActivity implements CommentV {


    /**
     * Top-level comments; the item handler reads row position p as list entry p-1.
     */
    private XListView commentlistview;
    EditText editText;
    ClickButton textView;
    LinearLayout back;
    /**
     * Either "jinju" or "art"; every load and post branches on it, and no other value matches
     * either branch.
     */
    String flag_artorjinju;
    String comment = "";
    Dialog dialog;
    /**
     * Copy of dbUtils.getUid(), read again before each post because the user may sign in after the
     * screen opens; the code treats "-1" as signed out.
     */
    String fid = "";
    String jid = "";
    /**
     * Target of a reply: tid, tname and theadurl describe the author being answered, cid the reply
     * being answered ("0" when answering a top-level comment), and pcid the top-level comment the
     * thread belongs to ("0" for a new top-level comment).
     */
    String tid = "0";
    String cid = "0";
    /**
     * Returned by getShow: "com" while the reply popup is open, "art" otherwise; the popup's
     * dismiss listener restores "art".
     */
    String show = "art";
    String tname = "";
    String theadurl = "";
    /**
     * Depth of the comment being posted: "1" top-level, "2" a reply to a top-level comment, "3" a
     * reply to a reply.
     */
    String level = "";
    String pcid = "";
    View contentview;
    /**
     * Full-screen reply popup, built once in initView and reused for every comment tapped.
     */
    PopupWindow pop;
    EditText pop_editText;
    ClickButton pop_textView;
    XListView pop_listview;
    LinearLayout pinglun_popu_lin;
    LinearLayout no_msg;
    LinearLayout pop_nomsg;
    TextView jxj_comment_pop_num_txt;
    /**
     * Zero-based pages requested for the main list and the reply list. flagArt and flagCom are 1
     * after a pull-to-refresh, so the next result replaces its list, and 0 after a load-more, so
     * the result is appended.
     */
    int pageArt = 0;
    int pageCom = 0;
    int flagArt = 0;
    int flagCom = 0;
    ImageView dismiss;
    CommetPresenter commetPresenter;
    DbUtils dbUtils;
    CommentAdapter commentAdapter;
    CommentAdapter commentAdapter1;
    TextView pop_head_time;
    TextView pop_head_pinglun;
    ImageView pop_head_img;
    TextView pop_head_name;
    /**
     * Author and id of the comment in the popup header, kept so that tapping the header can
     * restore them after a reply row changed tid, tname, theadurl, cid or level.
     */
    String pop_head_tid = "";
    String pop_head_names = "";
    String pop_head_theadurl = "";
    String pop_head_pcid = "";
    List<CommentList> list = new ArrayList<>();
    /**
     * Set from getIsaction of each main-list result; "1" makes the comment box refuse focus with a
     * muted notice. isaction_two does the same for the reply box from reply-list results.
     */
    String isaction_one = "0";
    /**
     * Replies of the comment open in the popup, shown by commentAdapter1; emptied when the popup
     * closes and before each reload after a reply.
     */
    List<CommentList> list_list = new ArrayList<>();
    String isaction_two = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        Bundle bundle = getIntent().getExtras();
        // FLAG must be present, since it is dereferenced by equals below.
        flag_artorjinju = bundle.getString("FLAG");
        dbUtils = new DbUtils(this);
        // Loading dialog, handed out through getDialog.
        dialog = DialogUtils.createLoadingDialog(this, "请稍后...");
        commetPresenter = new CommetPresenter(this);
        fid = dbUtils.getUid();
        jid = bundle.getString("JID");
        // A fresh screen starts in top-level mode: no parent comment and show "art".
        pcid = "0";
        show = "art";

        // Requests page 0 of top-level comments before initView runs; the result arrives in
        // onSuccess(CommentListList).
        if (flag_artorjinju.equals("jinju")) {
            commetPresenter.getCommentlist();
        } else if (flag_artorjinju.equals("art")) {
            commetPresenter.getArtlist();
        }

        initView();
    }

    private void initView() {
        commentlistview = (XListView) findViewById(R.id.comment_listview);
        no_msg = (LinearLayout) findViewById(R.id.collection_yiji_nomsg);
        commentAdapter = new CommentAdapter(list, this);
        commentlistview.setAdapter(commentAdapter);
        pinglun_popu_lin = (LinearLayout) findViewById(R.id.pinglun_popu_lin);
        editText = (EditText) findViewById(R.id.jxj_comment_edt);
        // Sends a signed-out user to login and shows a muted user a notice; in both cases the box
        // drops focus.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (dbUtils.getUid().equals("-1")) {
                        startActivity(new Intent(CommentActivity.this, LoginActivity.class));
                        editText.clearFocus();
                    } else {
                        if (isaction_one.equals("1")) {
                            ToastUtils.makeText(CommentActivity.this, "您已被禁言，请及时联系管理员");
                            editText.clearFocus();
                        }
                    }

                }
            }
        });
        textView = (ClickButton) findViewById(R.id.jxj_comment_tijiao);
        back = (LinearLayout) findViewById(R.id.comment_activity_return);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless canClick returns true.
                if(textView.canClick()){
                    fid = dbUtils.getUid();
                    // Resets the target so the post is a top-level comment: no author, no parent
                    // (pcid "0"), no replied reply (cid "0"), level "1".
                    tid = "";
                    pcid = "0";
                    cid = "0";
                    tname = "";
                    theadurl = "";
                    comment = getText(editText);
                    level = "1";
                    // length counts UTF-16 units, so "好的" (2) is refused while ten Chinese
                    // characters pass.
                    if (comment.length() < 10) {
                        ToastUtils.makeText(CommentActivity.this, "评论不能少于10个字哦");
                    } else {
                        // The reload that follows a successful post starts from page 0.
                        pageArt = 0;
                        // Disabled while the post and reload run. It is enabled again when a
                        // comment list arrives, or when the post is refused or a request fails.
                        commentlistview.setEnabled(false);
                        if (flag_artorjinju.equals("jinju")) {
                            commetPresenter.getComment();
                        } else if (flag_artorjinju.equals("art")) {
                            commetPresenter.ArtComment();
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

            }
        });


        /**
         * 在这里设置PopuWindow
         */
        // 一个自定义的布局作为显示的内容
        contentview = LayoutInflater.from(this).inflate(
                R.layout.jiang_xue_jin_comment_pop, null);
        // Focusable and touchable outside, so the popup takes key events and touches outside it
        // close it; making the content view focusable lets its key listener receive Back.
        pop = new PopupWindow(contentview,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        pop.setContentView(contentview);
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.popuwindow_anim);
        contentview.setFocusable(true);
        contentview.setFocusableInTouchMode(true);

        pop_editText = (EditText) contentview.findViewById(R.id.jxj_comment_pop_edt);
        pop_textView = (ClickButton) contentview.findViewById(R.id.jxj_comment_pop_tijiao);
        pop_listview = (XListView) contentview.findViewById(R.id.jxj_comment_pop_listview);
        pop_nomsg = (LinearLayout) contentview.findViewById(R.id.jxj_comment_pop_listview_nomsg);
        dismiss = (ImageView) contentview.findViewById(R.id.jxj_comment_pop_img);
        jxj_comment_pop_num_txt = (TextView) contentview.findViewById(R.id.jxj_comment_pop_num_txt);
        // Back closes the popup and drops its replies and draft; the listener returns true for
        // every key it receives, so none are passed on.
        contentview.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (pop != null)
                        pop.dismiss();
                    list_list.clear();
                    pop_editText.getText().clear();
                }
                return true;
            }
        });

        /**
         * 弹出框的点击事件
         */
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close button: hides the keyboard, then closes the popup and clears replies and
                // draft as Back does.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pop_textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                pop.dismiss();
                list_list.clear();
                pop_editText.getText().clear();
            }
        });
        // Header row showing the tapped comment; the reply-list item handler treats position 1 as
        // this header and position n ≥ 2 as list_list entry n-2.
        View headerView = LayoutInflater.from(this).inflate(R.layout.jiang_xue_jin_comment_pop_head, null);
        pop_head_img = (ImageView) headerView.findViewById(R.id.jxj_comment_pop_head_img);
        pop_head_time = (TextView) headerView.findViewById(R.id.jxj_comment_pop_head_time);
        pop_head_pinglun = (TextView) headerView.findViewById(R.id.jxj_comment_pop_head_pinglun);
        pop_head_name = (TextView) headerView.findViewById(R.id.jxj_comment_pop_head_name);
        pop_listview.addHeaderView(headerView);
        commentAdapter1 = new CommentAdapter(list_list, this);
        pop_listview.setAdapter(commentAdapter1);
        // Fast repeat taps and signed-out users are turned away before any state changes.
        commentlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (IsFastPress.isFastClick()) {
                    return;
                }
                if (dbUtils.getUid().equals("-1")) {
                    startActivity(new Intent(CommentActivity.this, LoginActivity.class));
                    return;
                }
                // Fills the popup header from the tapped comment, with a default portrait if the
                // image fails to load.
                GlideApp.with(CommentActivity.this).load(list.get(position - 1).getFhead()).error(R.mipmap.personal_center_sign_head_portrait).into(pop_head_img);
                pop_head_name.setText(list.get(position - 1).getFname());
                pop_head_pinglun.setText(list.get(position - 1).getContent());
                pop_head_time.setText(list.get(position - 1).getAddtime());


                if (pop != null) {
                    pop.showAtLocation(commentlistview, Gravity.BOTTOM, 0, 0);
                }
                pop_editText.setHint("回复:" + list.get(position - 1).getFname());
                pop_editText.clearFocus();
                // Switches the shared target to a level-2 reply to the tapped comment. pcid
                // becomes its id, tid, tname and theadurl become its author, and cid is "0". show
                // becomes "com", and pageCom 0 loads replies from the first page.
                cid = "0";
                pageCom = 0;
                pcid = list.get(position - 1).getId();
                show = "com";
                tid = list.get(position - 1).getFid();
                tname = list.get(position - 1).getFname();
                theadurl = list.get(position - 1).getFhead();

                // Saved so a later header tap can undo a reply-row selection.
                pop_head_tid = tid;
                pop_head_names = tname;
                pop_head_theadurl = theadurl;
                pop_head_pcid = pcid;
                level = "2";
                // Replies are requested only when showAtLocation left the popup visible.
                if (pop.isShowing()) {

                    if (flag_artorjinju.equals("jinju")) {
                        commetPresenter.getCommentlistList();
                    } else if (flag_artorjinju.equals("art")) {
                        commetPresenter.getArtlistlist();
                    }

                }
                // Replaced each time a thread opens; it posts with whatever target the last header
                // or reply tap set.
                pop_textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(pop_textView.canClick()) {
                            // Read again, as for a top-level comment: the user may have logged in
                            // after this screen was created.
                            fid = dbUtils.getUid();
                            comment = getText(pop_editText);
                            if (comment.length() < 10) {
                                ToastUtils.makeText(CommentActivity.this, "评论不能少于10个字哦");
                            } else {
                                // Re-enabled when the reply list reloads in onSuccessList, or when
                                // the reply is refused or a request fails.
                                pop_listview.setEnabled(false);
                                pop_editText.clearFocus();
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(pop_textView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                // The outcome of the reply post arrives in onSuccessListcoment.
                                if (flag_artorjinju.equals("jinju")) {
                                    commetPresenter.getCommentcoment();
                                } else if (flag_artorjinju.equals("art")) {
                                    commetPresenter.ArtCommentcoment();
                                }
                            }
                        }
                    }
                });
            }
        });
        // Runs on every focus change, gained or lost; a muted user gets a notice and the box loses
        // focus.
        pop_editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isaction_two.equals("1")) {
                    ToastUtils.makeText(CommentActivity.this, "您已被禁言，请及时联系管理员");
                    pop_editText.clearFocus();
                }
            }
        });
        // Picks whom to answer inside the thread; position 0 matches neither branch and only
        // refreshes fid.
        pop_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (IsFastPress.isFastClick()) {
                    return;
                }
                fid = dbUtils.getUid();
                // Header tapped: restores the level-2 target saved when the thread opened.
                if (position == 1) {
                    tid = pop_head_tid;
                    tname = pop_head_names;
                    cid = "0";
                    theadurl = pop_head_theadurl;
                    pcid = pop_head_pcid;
                    level = "2";
                    pop_editText.setHint("回复：" + tname);
                    pop_editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Reply row n answers list_list entry n-2 at level 3: cid becomes that reply's id
                // while pcid keeps the thread's top comment. Example: position 2 answers the first
                // reply.
                if (position >= 2) {

                    tid = list_list.get(position - 2).getFid();
                    tname = list_list.get(position - 2).getFname();
                    cid = list_list.get(position - 2).getId();
                    theadurl = list_list.get(position - 2).getFhead();
                    level = "3";
                    pop_editText.setHint("回复：" + tname);
                    pop_editText.requestFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }

            }
        });

        // However the popup closes, getShow returns "art" again.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                show = "art";
            }
        });
        SoftKeyBoardListener.setListener(CommentActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard closes the reply box loses focus, which also runs its focus
                // listener.
                if (pop_editText != null)
                    pop_editText.clearFocus();
            }
        });
    }


    @Override
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * These getters return the current field values, so they report whatever the last handler set.
     */
    @Override
    public String getJid() {
        return jid;
    }

    @Override
    public String getFid() {
        return fid;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public String getTid() {
        return tid;
    }

    @Override
    public String getTname() {
        return tname;
    }

    @Override
    public String getThead() {
        return theadurl;
    }

    @Override
    public String getComment() {
        return comment;
    }

    @Override
    public String getLogin() {
        return dbUtils.getWay();
    }

    @Override
    public String getToken() {
        // Always null here.
        return null;
    }

    @Override
    public String getShow() {
        return show;
    }

    @Override
    public String getLevel() {
        return level;
    }

    @Override
    public String getPcid() {
        return pcid;
    }

    @Override
    public String getPageArt() {
        // Pages go out as decimal strings, e.g. pageArt 2 becomes "2".
        return String.valueOf(pageArt);
    }

    @Override
    public String getPageCom() {
        return String.valueOf(pageCom);
    }

    @Override
    public void onSuccess(ActionResult actionResult) {
        // Result of posting a top-level comment. On "yes" the box and list are emptied and page 0
        // is reloaded, and a broadcast with an action naming the kind of item is sent.
        if (actionResult.getActionCode().equals("yes")) {
            editText.getText().clear();
            list.clear();

            ToastUtils.makeText(CommentActivity.this, actionResult.getActionResult());
            // A level-3 target falls back to level 2.
            if (level.equals("3"))
                level = "2";
            pageArt = 0;
            if (flag_artorjinju.equals("jinju")) {
                commetPresenter.getCommentlist();
                Intent intent = new Intent("com.actionCommentJinju");
                sendBroadcast(intent);
            } else if (flag_artorjinju.equals("art")) {
                commetPresenter.getArtlist();
                Intent intent = new Intent("com.actionCommentArt");
                sendBroadcast(intent);
            }

            // A non-empty tishi shows an extra popup anchored on the comment box with tishi_num.
            if (actionResult.getTishi() != null && actionResult.getTishi().length() != 0) {
                UIHelper.showPop(this, editText, actionResult.getTishi_num());
            }
        } else if (actionResult.getActionCode().equals("no")) {
            // On "no" the server message is shown and the list accepts taps again.
            ToastUtils.makeText(CommentActivity.this, actionResult.getActionResult());
            commentlistview.setEnabled(true);
        }
    }

    @Override
    public void onSuccess(CommentListList lists) {
        commentlistview.setEnabled(true);
        if (isaction_one != null) {
            isaction_one = lists.getIsaction();
        }
        // Only an empty first page counts as no comments; an empty later page appends nothing.
        if (pageArt == 0 && lists.getList().size() == 0) {
            //显示暂无数据并且去隐藏列表
            no_msg.setVisibility(View.VISIBLE);
            commentlistview.setVisibility(View.INVISIBLE);
            commentlistview.setPullRefreshEnable(false);
            commentlistview.setPullLoadEnable(false);
        } else {
            no_msg.setVisibility(View.GONE);
            commentlistview.setVisibility(View.VISIBLE);
            commentlistview.setPullRefreshEnable(true);
            commentlistview.setPullLoadEnable(true);
            // flagArt 1 marks a pull-to-refresh, which replaces the list; otherwise the page is
            // appended. After a post the list was already cleared, so page 0 fills it either way.
            if (flagArt == 1) {
                list.clear();
                list.addAll(lists.getList());
                commentlistview.stopRefresh();

            } else {
                list.addAll(lists.getList());
                commentlistview.stopLoadMore();
            }
        }
        // The pull listeners are registered again with each result, so load-more bounds pages by
        // the newest count.
        setArtUpAndDown(lists);
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccessList(CommentListList lists) {
        pop_listview.setEnabled(true);
        isaction_two = lists.getIsaction();
        if (lists != null) {
            // Count "0" shows the empty notice and stops load-more; pull-to-refresh is left as it
            // was, so the thread can still be reloaded.
            if (lists.getCount().equals("0")) {
                pop_nomsg.setVisibility(View.VISIBLE);
                pop_listview.setPullLoadEnable(false);
            } else {
                pop_listview.setPullRefreshEnable(true);
                pop_listview.setPullLoadEnable(true);
                pop_nomsg.setVisibility(View.GONE);
                if (flagCom == 1) {
                    list_list.clear();
                    list_list.addAll(lists.getList());
                    pop_listview.stopRefresh();

                } else {
                    list_list.addAll(lists.getList());
                    pop_listview.stopLoadMore();
                }
            }
            setComUpAndDown(lists);
            commentAdapter1.notifyDataSetChanged();
            // e.g. count "3" shows "3条回复".
            jxj_comment_pop_num_txt.setText(lists.getCount() + "条回复");
        }

    }

    @Override
    public void onSuccessListcoment(ActionResult actionResult) {
        // The server message is shown for every outcome.
        ToastUtils.makeText(CommentActivity.this, actionResult.getActionResult());
        if (actionResult.getActionCode().equals("yes")) {
            // Empties the replies and reloads them from page 0 so the new reply shows in the
            // refreshed thread.
            list_list.clear();
            pop_editText.getText().clear();
            pageCom = 0;
            if (flag_artorjinju.equals("jinju")) {
                commetPresenter.getCommentlistList();
                Intent intent = new Intent("com.actionCommentJinju");
                sendBroadcast(intent);
            } else if (flag_artorjinju.equals("art")) {
                commetPresenter.getArtlistlist();
                Intent intent = new Intent("com.actionCommentArt");
                sendBroadcast(intent);
            }

            // The tip popup is anchored on the main comment box even for a reply.
            if (actionResult.getTishi() != null && actionResult.getTishi().length() != 0) {
                UIHelper.showPop(this, editText, actionResult.getTishi_num());
            }
        } else {
            pop_listview.setEnabled(true);
        }
    }

    @Override
    public void onFail(String msg) {
        ToastUtils.makeText(this, msg);
        // A failed reload after a post leaves its list emptied: show that before the rows can be
        // tapped again.
        commentAdapter.notifyDataSetChanged();
        commentAdapter1.notifyDataSetChanged();
        commentlistview.setEnabled(true);
        pop_listview.setEnabled(true);
    }

    private String getText(EditText edt) {
        // Raw, untrimmed text, so spaces count toward the 10-character minimum.
        return edt.getText().toString();
    }

    /**
     * 功能描述：上拉加载下拉刷新
     */
    private void setArtUpAndDown(final CommentListList commentListList) {
        // Millisecond timestamp shown as the last refresh time.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        commentlistview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down: the next result replaces the list, starting from page 0. The request
                // goes out after 500 ms, and the indicator is stopped right after the request
                // starts; onSuccess stops it again.
                flagArt = 1;
                pageArt = 0;
                String time = simpleDateFormat.format(new Date());
                commentlistview.setRefreshTime(time);
                commentlistview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flag_artorjinju.equals("jinju")) {
                            commetPresenter.getCommentlist();
                        } else if (flag_artorjinju.equals("art")) {
                            commetPresenter.getArtlist();
                        }
                        commentlistview.stopRefresh();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                // Moves to the next page and marks the result for appending.
                pageArt++;
                flagArt = 0;
                int sum;
                // sum is the last zero-based page at 15 rows per page: count 30 gives 1 (pages 0
                // and 1), count 31 gives 2. count must be a decimal integer string, or parseInt
                // throws NumberFormatException.
                if (Integer.parseInt(commentListList.getCount()) % 15 == 0) {
                    sum = Integer.parseInt(commentListList.getCount()) / 15 - 1;
                } else {
                    sum = Integer.parseInt(commentListList.getCount()) / 15;
                }


                // Past the end nothing is requested and pageArt goes back to sum, so each further
                // pull again lands one past the end and gets the same notice.
                if (pageArt > sum) {
                    ToastUtils.makeText(CommentActivity.this, "当前无更多数据");
                    commentlistview.stopLoadMore();
                    pageArt = sum;
                } else {
                    commentlistview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (flag_artorjinju.equals("jinju")) {
                                commetPresenter.getCommentlist();
                            } else if (flag_artorjinju.equals("art")) {
                                commetPresenter.getArtlist();
                            }
                            commentlistview.stopLoadMore();
                        }
                    }, 500);
                }
            }


        });
    }

    private void setComUpAndDown(final CommentListList commentListList) {
        // Same paging for the reply list, using pageCom, flagCom and the reply count; e.g. 16
        // replies give last page 1.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
        pop_listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-down on the replies: the next result replaces list_list, starting from page
                // 0, after a 500 ms delay.
                flagCom = 1;
                pageCom = 0;

                String time = simpleDateFormat.format(new Date());
                pop_listview.setRefreshTime(time);
                pop_listview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (flag_artorjinju.equals("jinju")) {
                            commetPresenter.getCommentlistList();
                        } else if (flag_artorjinju.equals("art")) {
                            commetPresenter.getArtlistlist();
                        }
                        pop_listview.stopRefresh();
                    }
                }, 500);

            }

            @Override
            public void onLoadMore() {
                pageCom++;
                flagCom = 0;
                int sum;
                if (Integer.parseInt(commentListList.getCount()) % 15 == 0) {
                    sum = Integer.parseInt(commentListList.getCount()) / 15 - 1;
                } else {
                    sum = Integer.parseInt(commentListList.getCount()) / 15;
                }
                // Past the end no request is made and pageCom is held at the last page.
                if (pageCom > sum) {
                    ToastUtils.makeText(CommentActivity.this, "当前无更多数据");
                    pop_listview.stopLoadMore();
                    pageCom = sum;
                } else {
                    pop_listview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (flag_artorjinju.equals("jinju")) {
                                commetPresenter.getCommentlistList();
                            } else if (flag_artorjinju.equals("art")) {
                                commetPresenter.getArtlistlist();
                            }
                            pop_listview.stopLoadMore();
                        }
                    }, 500);
                }
            }
        });
    }
}
