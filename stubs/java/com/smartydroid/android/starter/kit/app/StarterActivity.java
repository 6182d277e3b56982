// Stand-in for the android-starter-kit's StarterActivity, which no registry here serves: written
// from this app's calls. Binds ButterKnife in setContentView and shows a loading HUD.
package com.smartydroid.android.starter.kit.app;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import work.wanghao.simplehud.SimpleHUD;

public class StarterActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    public void showHud() {
        showHud("");
    }

    public void showHud(String message) {
        SimpleHUD.showLoadingMessage(this, message, false);
    }

    public void dismissHud() {
        SimpleHUD.dismiss();
    }
}
