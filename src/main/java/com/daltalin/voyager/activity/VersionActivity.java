/*
 * Shows a screen with the app's version name, read from the package manager, under a title bar
 * whose back arrow closes the screen. onCreate sets the layout before ButterKnife.bind so the
 * bound views exist, registers the activity with MyApplication, then fills the views in initView.
 */
package com.daltalin.voyager.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

public class VersionActivity extends AppCompatActivity {

    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.version_info)
    TextView versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topActionTitle.setText(R.string.main_fragment_version);
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            // Looks up this app's own package; if the lookup fails the stack trace is printed and
            // the version text keeps whatever the layout gave it. For a versionName of 1.2 the
            // label reads VOYAGER V1.2.
            pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionInfo.setText("VOYAGER V" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.top_action_back)
    public void onViewClicked() {
        finish();
    }
}
