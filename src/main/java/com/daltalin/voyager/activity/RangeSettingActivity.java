/*
 * Riding range warning settings. The screen loads body weight, the out-trip and round-trip choices
 * and the warning distance from MyApplication's shared preferences, shows them and writes changes
 * back. The two trip buttons and the seek bar save at once on each change. The weight is saved
 * only when the user leaves by the back icon or the back key, together with a distance factor
 * derived from it. factor_select links the trip choices to that factor, and touches outside a
 * focused EditText hide the soft keyboard.
 */
package com.daltalin.voyager.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.MyApplication;

/**
 * 功能:骑行范围设置界面
 */

public class RangeSettingActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.top_action_back)
    ImageView topActionBack;
    @BindView(R.id.top_action_title)
    TextView topActionTitle;
    @BindView(R.id.top_action_jiazai)
    ImageView topActionJiazai;
    @BindView(R.id.top_action_tv)
    TextView topActionTv;
    @BindView(R.id.rang_out_btn)
    ImageView rangOutBtn;
    @BindView(R.id.rang_reach_btn)
    ImageView rangReachBtn;
    @BindView(R.id.edit_weight)
    EditText editWeight;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    //骑行去程/往返选择
    private boolean go_btn,
            go_back_btn;
    /**
     * Shared preferences store taken from MyApplication, with one editor reused for every write on
     * this screen.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private int lbs_weight;//体重
    private int seeker_num;//警告距离
    /**
     * Multiplier used in the distance factor: 0 with the out trip off, 1 for one way, 2 for the
     * round trip. Each open restores it from the saved choices.
     */
    private int factor_select = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_range_setting);
        ButterKnife.bind(this);
        // initView needs the bound views, so it follows ButterKnife.bind; it also creates the
        // editor that every later save uses.
        initView();
        initEven();

    }

    private void initEven() {
        seekBar.setOnSeekBarChangeListener(this);
        editWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        topActionTitle.setText(R.string.range_warning_text);
        //获取存储单例
        preferences = MyApplication.preferences;
        // The editor is created once here, and every later change on it is committed on its own.
        editor = preferences.edit();
        preferences.getBoolean("default_id", true);
        //获取体重数据
        lbs_weight = preferences.getInt("lbs_id", 136);
        //获取去程选择
        go_btn = preferences.getBoolean("go_id", true);
        //获取回程选择
        go_back_btn = preferences.getBoolean("go_back_id", false);
        // Round trip takes priority: round trip on gives 2, else out trip on gives 1, else 0; the
        // defaults (out trip on, round trip off) give 1.
        factor_select = go_back_btn ? 2 : go_btn ? 1 : 0;
        //获取预警距离
        seeker_num = preferences.getInt("seeker_id", 5);

        //显示体重
        editWeight.setText(String.valueOf(lbs_weight));
        //显示去程/往返选项
        rangOutBtn.setSelected(go_btn);
        rangReachBtn.setSelected(go_back_btn);
        //显示滚动条进度
        seekBar.setProgress(seeker_num);
    }

    /**
     * Takes the weight from the field, uses 136 when the field is empty or the weight is outside
     * 60 to 400, and saves both the weight and factor = weight * factor_select / 3400. Example:
     * 136 lb one way gives 136 * 1 / 3400 = 0.04, the round trip gives 0.08, and with the out trip
     * off the factor is 0.
     */
    private void set_weight() {
        //写入体重，计算出骑行系数
        String weTx = editWeight.getText().toString().trim();
        //当前无数据或超出范围默认为136磅
        if (TextUtils.isEmpty(weTx) || Integer.valueOf(weTx) < 60 || Integer.valueOf(weTx) > 400) {
            // 60 and 400 themselves are kept, while 59 or 401 become 136.
            weTx = "136";
        }
        //路程系数 = 体重 * 选择系数 / 3400
        float factor = (Integer.valueOf(weTx) * factor_select) / 3400.0f;
        Log.i("factor", "factor=" + factor);
        //保存体重
        editor.putFloat("factor_result", factor);
        editor.putInt("lbs_id", Integer.valueOf(weTx));
        // commit writes synchronously, so the values are stored before either caller calls finish.
        editor.commit();
    }

    @OnClick({R.id.top_action_back, R.id.rang_out_btn, R.id.rang_reach_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_action_back:
                //设置体重系数并返回
                set_weight();
                finish();
                break;
            case R.id.rang_out_btn:
                // Toggling the out trip sets the multiplier to 1 when turned on and 0 when turned
                // off, whatever the round-trip flag is; only the flag is saved here, and
                // set_weight stores the factor on exit.
                if (go_btn) {
                    go_btn = false;
                    factor_select = 0;
                } else {
                    go_btn = true;
                    factor_select = 1;
                }
                //将选项反应到按钮上
                rangOutBtn.setSelected(go_btn);
                //将选项缓存进去
                editor.putBoolean("go_id", go_btn).commit();
                break;
            case R.id.rang_reach_btn:
                // Toggling the round trip sets the multiplier to 2 when turned on and 1 when
                // turned off, whatever the out-trip flag is.
                if (go_back_btn) {
                    go_back_btn = false;
                    factor_select = 1;
                } else {
                    go_back_btn = true;
                    factor_select = 2;
                }
                //将选项反应到按钮上
                rangReachBtn.setSelected(go_back_btn);
                //将选项缓存进去
                editor.putBoolean("go_back_id", go_back_btn).commit();
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only the final position is saved, when the user lets go of the thumb; onProgressChanged
        // ignores the steps in between.
        seeker_num = seekBar.getProgress();
        seekBar.setProgress(seeker_num);
        editor.putInt("seeker_id", seeker_num).commit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, the soft keyboard is hidden when the focused view is an EditText and the
        // press lands outside it; the event is still dispatched normally, so the tapped view
        // receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focus is an EditText and the touch is outside its rectangle in
     * the window. Example: a box at left 40, top 200, width 300, height 50 spans x 40 to 340 and y
     * 200 to 250; a touch at (100, 220) gives false and one at (100, 300) gives true. The
     * comparisons are strict, so a touch exactly on an edge counts as outside, and a null or
     * non-EditText focus gives false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // This path runs the default back handling first and then saves the weight and the factor
        // through set_weight.
        super.onBackPressed();
        set_weight();
        finish();
    }
}
