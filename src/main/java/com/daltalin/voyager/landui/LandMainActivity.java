/*
 * Binds the landscape layout, takes the LandDashFragment declared in it and builds a SearchPanel
 * over the search field and its result, history and favourite lists. Clicks are split three ways:
 * the speak and light buttons are handed to the fragment, the drawer and screen buttons finish
 * this activity, and the search buttons drive the panel. Activity results are passed to the panel
 * as well.
 */
package com.daltalin.voyager.landui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.RoundProgressBar;
import com.daltalin.voyager.utils.SearchPanel;

/**
 * Landscape MainActivity: the dash readouts of the LandDashFragment in the layout beside the place
 * search. Started when MainActivity turns landscape; finishing it returns to MainActivity.
 */
public class LandMainActivity extends AppCompatActivity {

    @BindView(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.dash_speak_btn)
    ImageView dashSpeakBtn;
    @BindView(R.id.main_camera_state)
    ImageView mainCameraState;
    @BindView(R.id.open_left_btn)
    ImageView openLeftBtn;
    @BindView(R.id.search_btn)
    EditText searchBtn;
    @BindView(R.id.speak_search_btn)
    ImageView speakSearchBtn;
    @BindView(R.id.favorities_btn)
    RadioButton favoritiesBtn;
    @BindView(R.id.history_btn)
    RadioButton historyBtn;
    @BindView(R.id.listview_result)
    ListView listviewResult;
    @BindView(R.id.selector_light_btn)
    ImageView selectorLightBtn;
    @BindView(R.id.main_speed)
    TextView mainSpeed;
    @BindView(R.id.main_speed_per)
    TextView mainSpeedPer;
    @BindView(R.id.main_battery)
    ImageView mainBattery;
    @BindView(R.id.main_remaining)
    TextView mainRemaining;
    @BindView(R.id.main_to_arrival_text)
    TextView mainToArrivalText;
    @BindView(R.id.main_to_arrival)
    TextView mainToArrival;
    @BindView(R.id.main_eta_text)
    TextView mainEtaText;
    @BindView(R.id.main_eta)
    TextView mainEta;
    @BindView(R.id.listview_favorite)
    SwipeMenuListView listview_favorite;
    @BindView(R.id.listview_history)
    SwipeMenuListView listview_history;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;

    /**
     * Drives the readouts; binding this activity replaces the fragment's click listeners on the
     * speak and light buttons, so those clicks are handed back to it.
     */
    private LandDashFragment landDashFragment;
    /**
     * Owns the search field and the three lists; it is built once the views are bound.
     */
    private SearchPanel searchPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding and before the fragment lookup, because both
        // search it.
        setContentView(R.layout.activity_land_main);
        MyApplication.addActivity(this);
        ButterKnife.bind(this);
        // findFragmentById returns null when the layout holds no fragment with this id, and the
        // cast requires a LandDashFragment.
        landDashFragment = (LandDashFragment) getSupportFragmentManager().findFragmentById(R.id.land_dash_fragment);
        // Built after ButterKnife.bind, so the views passed in are already set.
        searchPanel = new SearchPanel(this, searchBtn, listviewResult, listview_history, listview_favorite, false);
    }

    @OnClick({R.id.dash_speak_btn, R.id.selector_light_btn, R.id.open_left_btn, R.id.speak_search_btn,
            R.id.favorities_btn, R.id.history_btn, R.id.land_screen_btn, R.id.land_location_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dash_speak_btn:
            case R.id.selector_light_btn:
                // The clicked View is passed on unchanged, so the fragment sees the same id.
                landDashFragment.onViewClicked(view);
                break;
            case R.id.open_left_btn:
            case R.id.land_screen_btn:
                // Back to the portrait MainActivity below this screen.
                finish();
                break;
            case R.id.speak_search_btn:
                searchPanel.speak();
                break;
            case R.id.favorities_btn:
                // The two radio buttons choose which saved list the panel shows.
                searchPanel.showFavorite();
                break;
            case R.id.history_btn:
                searchPanel.showHistory();
                break;
            case R.id.land_location_btn:
                // No map and no navigation tab on this screen, so there is nothing to move.
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result goes to the panel with its request code, whatever made the request.
        searchPanel.onActivityResult(requestCode, resultCode, data);
    }
}
