/*
 * Splash screen that decides where the app goes next. On a first launch it shows a YinsiDialog:
 * accepting records the launch through SPUtils.setFirst and moves on, while declining quits the
 * process. Later launches wait one second instead. Either way, toMain opens login when no token is
 * stored and the main screen otherwise, then closes the splash.
 */
package com.norlavik.www.module.home.activity;

import android.os.Handler;

import com.norlavik.www.R;
import com.norlavik.www.base.BaseActivity;
import com.norlavik.www.components.view.dialog.YinsiDialog;
import com.norlavik.www.module.home.MainActivity;
import com.norlavik.www.module.mine.activity.LoginActivity;
import com.norlavik.www.util.ActivityUtil;
import com.norlavik.www.util.SPUtils;
import com.norlavik.www.util.StringUtils;

public class WelcomeActivity extends BaseActivity {

    @Override
    public void attachView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void configViews() {
        // Transparent status bar with light icons over the splash layout.
        mImmersionBar
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
            .transparentNavigationBar()
            .init();
    }

    @Override
    public void initData() {

        if(SPUtils.isFirst(this)){
            new YinsiDialog(this){
                @Override
                public void onYesClick() {
                    super.onYesClick();
                    SPUtils.setFirst(WelcomeActivity.this);
                    toMain();
                }

                @Override
                public void onNoClick() {
                    super.onNoClick();
                    // Declining never calls SPUtils.setFirst, so the dialog appears again on the
                    // next launch; System.exit then ends the process.
                    ActivityUtil.getInstance().exitApp();
                    System.exit(0);

                }
            }.show();
        } else {
            // Posts to the calling thread's looper. On later launches the splash stays for 1000
            // ms, and goes on only if the user has not closed it with Back meanwhile.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isFinishing()) toMain();
                }
            }, 1000);

        }

    }
    public void toMain(){
        // No stored token, or an empty one by StringUtils.isEmpty, sends the user to login.
        if (StringUtils.isEmpty(SPUtils.getToken(this))) {
            LoginActivity.startActivity(this);
        } else {
            MainActivity.startActivity(this);
        }
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
