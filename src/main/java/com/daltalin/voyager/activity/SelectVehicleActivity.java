/*
 * Lets the user pick one of two vehicles and then opens a matching welcome screen. Tapping a
 * vehicle image highlights it, clears the other one, marks the confirm button selected and commits
 * the choice to shared preferences under "vehicle" right away. Confirm then opens one of two
 * welcome activities, chosen by type, and finishes; if nothing was picked yet, it shows a toast
 * instead. ButterKnife must bind the views before initEven builds the list that holds them.
 */
package com.daltalin.voyager.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.MyApplication;

import java.util.ArrayList;

public class SelectVehicleActivity extends AppCompatActivity {

    @BindView(R.id.dash_charge_btn)
    ImageView dashChargeBtn;
    @BindView(R.id.air_wheel_pro_btn)
    ImageView airWheelProBtn;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;
    private ArrayList<ImageView> arrayList;
    /**
     * Becomes true on the first vehicle tap and is never reset, so confirm goes on working after
     * that.
     */
    private boolean is_select = false;
    private SharedPreferences.Editor editor;
    private int type = 0;//0  h6   其它   voyager

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vehicle);
        ButterKnife.bind(this);
        initEven();
    }

    /**
     * The order of this list sets the index used by set_select_vehicle_ui: 0 is dashChargeBtn, 1
     * is airWheelProBtn.
     */
    private void initEven() {
        editor = MyApplication.preferences.edit();
        arrayList = new ArrayList<>();
        arrayList.add(dashChargeBtn);
        arrayList.add(airWheelProBtn);
    }

    @OnClick({R.id.dash_charge_btn, R.id.air_wheel_pro_btn, R.id.confirm_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dash_charge_btn:
                set_select_vehicle_ui(0);
                type=0;
                editor.putString("vehicle","h6").commit();
                break;
            case R.id.air_wheel_pro_btn:
                set_select_vehicle_ui(1);
                type=1;
                editor.putString("vehicle","voyager").commit();
                break;
            case R.id.confirm_btn:
                // Before any tap, type keeps its starting value 0, but is_select blocks navigation
                // until a choice is made.
                if (is_select) {
                    if(type==0){
                        startActivity(new Intent(SelectVehicleActivity.this,WelcomeIntroductionActivity.class));
                    }else{
                        startActivity(new Intent(SelectVehicleActivity.this,WelcomeIntroductionOneActivity.class));
                    }
                    finish();
                } else {
                    Toast.makeText(SelectVehicleActivity.this, R.string.select_vehicle_text, Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    /**
     * For type 1 the loop deselects index 0 and selects index 1; a type outside 0..1 selects
     * nothing and leaves is_select unchanged.
     */
    private void set_select_vehicle_ui(int type) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (i == type) {
                arrayList.get(i).setSelected(true);
                is_select = true;
                confirmBtn.setSelected(is_select);
            } else {
                arrayList.get(i).setSelected(false);
            }
        }
    }
}
