/*
 * Connects a JxjV view to JxjModel. Each working method reads its request values from the view's
 * getters, calls one model method, forwards success to a matching view callback and sends any
 * failure to onFail. Collection and Praise send the Md5 of one fixed string as their key, while
 * getJinJu sends the Md5 of SortToUp.jinJu().
 */
package com.ixrozo.administrator.helpmake.jiangxuejin.jxj.presenter;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JinJuBean;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JxjModel;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.model.JxjModelImpl;
import com.ixrozo.administrator.helpmake.jiangxuejin.jxj.view.JxjV;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class JxjPresenter {
    /**
     * One model is created per presenter, and the view is held for the presenter's whole life.
     */
    private JxjModel jxjModel = new JxjModelImpl();
    private JxjV jxjV;

    public JxjPresenter(JxjV jxjV) {
        this.jxjV = jxjV;
    }

    public void getMsg() {
    }

    public void Collection() {
        // The view's getJid value fills the gid slot, and a successful result goes to onSuccessc.
        jxjModel.getJXJCollection(jxjV.getDialog(), jxjV.getUid(), jxjV.getJid(), Md5.md5("jiduidWBSJ"), new JxjModel.onDianzanLietener() {
            @Override
            public void onSusccess(ActionResult result) {
                jxjV.onSuccessc(result);
            }

            @Override
            public void onFail(String msg) {
                jxjV.onFail(msg);
            }
        });
    }

    public void Praise() {
        // Identical to Collection except for the request it makes and for sending success to
        // onSuccessd, which lets the view tell the two results apart.
        jxjModel.getJXJDianzan(jxjV.getDialog(), jxjV.getUid(), jxjV.getJid(), Md5.md5("jiduidWBSJ"), new JxjModel.onDianzanLietener() {
            @Override
            public void onSusccess(ActionResult result) {
                jxjV.onSuccessd(result);
            }

            @Override
            public void onFail(String msg) {
                jxjV.onFail(msg);
            }
        });
    }

    public void getJinJu() {
        // Arguments are matched by position: getJid fills pnum, getSliding fills type and
        // getKeyword fills cid, so reordering either side changes what the request carries.
        jxjModel.getJxjJinJu(jxjV.getDialog(), jxjV.getUid(), jxjV.getJid(), jxjV.getSliding(), jxjV.getKeyword(), Md5.md5(SortToUp.jinJu()), new ResponseUtils.ResponseInterface<JinJuBean>() {
            @Override
            public void onAddSuccess(JinJuBean data) {
                jxjV.onSuccessj(data);
            }

            @Override
            public void onFail(String msg) {
                jxjV.onFail(msg);
            }
        });
    }
}
