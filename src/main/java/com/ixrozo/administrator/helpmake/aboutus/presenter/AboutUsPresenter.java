/*
 * Connects the AboutUs view to its model and builds the AboutUsModelImpl itself. aboutUs() pulls
 * the dialog and the about value from the view at call time and adds a token computed by Md5.md5
 * from a fixed literal. It then relays the model's success or failure to showSuccess or
 * showErrorMsg.
 */
package com.ixrozo.administrator.helpmake.aboutus.presenter;

import com.ixrozo.administrator.helpmake.aboutus.model.AboutUsInfo;
import com.ixrozo.administrator.helpmake.aboutus.model.AboutUsModel;
import com.ixrozo.administrator.helpmake.aboutus.model.AboutUsModelImpl;
import com.ixrozo.administrator.helpmake.aboutus.view.AboutUs;
import com.ixrozo.administrator.helpmake.utils.Md5;

public class AboutUsPresenter {

    private AboutUsModel aboutUsModel;

    private AboutUs aboutUs;

    public AboutUsPresenter(AboutUs aboutUs) {
        this.aboutUsModel = new AboutUsModelImpl();
        this.aboutUs = aboutUs;
    }

    public void aboutUs() {
        aboutUsModel.aboutUs(aboutUs.getDialog(), aboutUs.getAbout(), Md5.md5("aboutWBSJ"), new AboutUsModel.onAboutUsListener() {
            @Override
            public void onSuccess(AboutUsInfo aboutUsInfo) {
                aboutUs.showSuccess(aboutUsInfo);
            }

            @Override
            public void onFailure(String msg) {
                aboutUs.showErrorMsg(msg);
            }
        });
    }

}
