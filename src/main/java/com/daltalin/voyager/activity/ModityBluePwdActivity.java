/*
 * Screen for changing the password held by the connected Bluetooth device. After the layout is
 * set, the activity registers with MyApplication and binds its views. The save action in the top
 * bar then reads the three password fields and checks them in a fixed order. If every check
 * passes, it sends the new password through the LFBluetootService instance. Each failed check
 * shows a toast and stops, so nothing is sent.
 */
package com.daltalin.voyager.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

public class ModityBluePwdActivity extends AppCompatActivity {
    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.edit_old_password)
    EditText editOldPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_re_new_password)
    EditText editReNewPassword;
    private static final String TAG = "ModityBluePwdActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modity_blue_pwd);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        MyApplication.addActivity(this);
        // ButterKnife.bind must follow setContentView, because it looks views up in the layout
        // just set; initView then uses the bound TextViews.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topActionTv.setText(R.string.password_save);
        topActionTitle.setText(R.string.password_title);
    }

    @OnClick({R.id.top_action_back, R.id.top_action_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                //退回activity
                finish();
                break;
            case R.id.top_action_tv:
                //修改密码
                String oldPwd = editOldPassword.getText().toString().trim();
                Log.v("editOldPassword","editOldPassword length=" + oldPwd.length());
                String newPwd = editNewPassword.getText().toString().trim();
                String reNewPwd = editReNewPassword.getText().toString().trim();

                //判断密码是否为空
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(reNewPwd)) {
                    Toast.makeText(getApplicationContext(), R.string.empty_passwd, Toast.LENGTH_LONG).show();
                    // break and return both end the handler here, because no code follows the
                    // switch.
                    break;
                }
                //判断两次密码是否想等
                if (!newPwd.equals(reNewPwd)) {
                    Toast.makeText(getApplicationContext(), R.string.password_new_pwd_not_match, Toast.LENGTH_LONG).show();
                    break;
                }
                //判断旧密码是否正确
                if (!oldPwd.equals(LFBluetootService.getInstent().password)) {
                    Toast.makeText(this, R.string.password_old_pwd_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                //蓝牙是否连接
                if (!MyApplication.preferences.getBoolean("isConnect", false)) {
                    Toast.makeText(this, R.string.homefragment_dialog_isConnect, Toast.LENGTH_SHORT).show();
                    return;
                }
                //发送新密码
                LFBluetootService.getInstent().sendString("SC+" + reNewPwd);
                Toast.makeText(getApplicationContext(), R.string.label_main_menu_renpwd_result, Toast.LENGTH_LONG).show();
                break;
        }
    }
}
