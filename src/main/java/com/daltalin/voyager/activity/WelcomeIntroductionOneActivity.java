/*
 * Runs the first-launch introduction: horizontal swipes on a ViewFlipper page through its screens,
 * and the start button records in shared preferences that the first launch is over, opens
 * MainActivity and closes this screen. onTouch pairs each finger-down x position with the matching
 * finger-up x to decide the swipe direction, and currentIndex tracks the shown child so paging
 * stops at either end.
 */
package com.daltalin.voyager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.Constants;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

public class WelcomeIntroductionOneActivity extends AppCompatActivity implements View.OnTouchListener {

    @BindView(R.id.introduction_start)
    Button introductionStart;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    private int currentIndex = 0;
    /**
     * Created in onCreate from MyApplication.preferences, which must already be set by then.
     */
    private SharedPreferences.Editor editor;
    private float touchDownX;
    private float touchUpX;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_introduction_one);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);
        editor = MyApplication.preferences.edit();
        viewFlipper.setOnTouchListener(this);
    }

    @OnClick(R.id.introduction_start)
    public void onViewClicked() {
        // commit writes synchronously, so the flag is stored before MainActivity starts and this
        // activity finishes.
        editor.putBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, false).commit();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for the down event is what makes the flipper deliver the later up event
        // to this listener.
        boolean flag = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            flag = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touchUpX = event.getX();
            // A finger moving right by more than 100 pixels, say from x=50 to x=200, goes back one
            // screen; a move of 100 or less in either direction changes nothing.
            if (touchUpX - touchDownX > 100) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
                if (currentIndex > 0) {
                    currentIndex--;
                    viewFlipper.showPrevious();
                }
            } else if (touchDownX - touchUpX > 100) {
                viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_right));
                viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
                if (currentIndex < 3) {
                    currentIndex++;
                    viewFlipper.showNext();
                }
            }
            flag = true;
        }
        return flag;
    }
}
