/*
 * Connects a MyCommentV view to a MyCommentModel. Each public method reads its request parameters
 * from the view at call time and adds a token built from an MD5 of a SortToUp string. It then
 * routes the model's success or failure to the matching view callback. The model is always a
 * MyCommentImpl created in the constructor.
 */
package com.ixrozo.administrator.helpmake.mycomment.presenter;

import com.ixrozo.administrator.helpmake.http.ActionResult;
import com.ixrozo.administrator.helpmake.http.ResponseUtils;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentCom;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentImpl;
import com.ixrozo.administrator.helpmake.mycomment.model.MyCommentModel;
import com.ixrozo.administrator.helpmake.mycomment.view.MyCommentV;
import com.ixrozo.administrator.helpmake.utils.Md5;
import com.ixrozo.administrator.helpmake.utils.SortToUp;

public class MyCommentPresenter {
    private MyCommentModel myCommentModel;

    private MyCommentV myCommentV;

    public MyCommentPresenter(MyCommentV myCommentV) {
        super();
        this.myCommentModel = new MyCommentImpl();
        this.myCommentV = myCommentV;
    }

    public void  getMyCommentCom(){
         // The token is the MD5 of SortToUp.myComment(), not the view's getToken(), which this
         // presenter never calls.
         myCommentModel.getMyCommentCom(myCommentV.getDialog(), myCommentV.getUid(), myCommentV.getType(), myCommentV.getPage(), Md5.md5(SortToUp.myComment()),
                new ResponseUtils.ResponseInterface<MyCommentCom>() { 
                    @Override
                    public void onAddSuccess(MyCommentCom data) {
                        myCommentV.onSuccessCom(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        myCommentV.onFail(msg);
                    }
                });
    }

    public void deleteCom(){
        // Both requests report failure through the same view onFail, so the callback alone does
        // not say whether a load or a delete failed.
        myCommentModel.deleteCom(myCommentV.getDialog(), myCommentV.getUid(), myCommentV.getCid(), myCommentV.getType(),myCommentV.getLevel(),
                Md5.md5(SortToUp.myCommentDelete()), new ResponseUtils.ResponseInterface<ActionResult>() {
                    @Override
                    public void onAddSuccess(ActionResult data) {
                        myCommentV.onDeleteSucc(data);
                    }

                    @Override
                    public void onFail(String msg) {
                        myCommentV.onFail(msg);
                    }
                });
    }
}
