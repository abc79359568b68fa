/*
 * Runs the landscape screen. onCreate inflates the layout, registers the activity with
 * MyApplication, binds the views, hands the search box and the three lists to a SearchPanel, and
 * then shows the dashboard. Each click on a bound button does one of three things: it finishes the
 * activity, passes the action to the panel, or switches tabs through selectFragment.
 * selectFragment hides the current fragment and adds or shows the chosen one in
 * fragment_container. The camera tab opens once the CAMERA permission is granted, either directly
 * or through the answer to request code 100.
 */
package com.daltalin.voyager.landui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.SearchPanel;

/**
 * Landscape NewMainActivity: the dashboard, navigation and camera tabs beside the place search.
 * Started when NewMainActivity turns landscape; finishing it returns to NewMainActivity.
 */
public class MainLandActivity extends AppCompatActivity {

    /**
     * Created once and reused; the index (0 dashboard, 1 navigation, 2 camera) is the value passed
     * to selectFragment, as in NewMainActivity.
     */
    private Fragment[] fragments = new Fragment[]{new LandDashFragment(), new LandNavigationFragment(), new LandCameraFragment()};
    /**
     * Index of the fragment on screen. It stays -1 until the first selectFragment, so that call
     * has nothing to hide and is never skipped as already shown.
     */
    private int mIndex = -1;
    /**
     * Built in onCreate after binding, because it needs the bound views. The voice, favourite and
     * history buttons all go through it.
     */
    private SearchPanel searchPanel;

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
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.land_screen_btn)
    ImageView landScreenBtn;
    @BindView(R.id.land_location_btn)
    ImageView landLocationBtn;
    @BindView(R.id.listview_result)
    ListView listviewResult;
    @BindView(R.id.listview_favorite)
    SwipeMenuListView listview_favorite;
    @BindView(R.id.listview_history)
    SwipeMenuListView listview_history;
    @BindView(R.id.dashboard_bottom_btn)
    RadioButton dashboardBottomBtn;
    @BindView(R.id.navigation_bottom_btn)
    RadioButton navigationBottomBtn;
    @BindView(R.id.camera_bottom_btn)
    RadioButton cameraBottomBtn;
    @BindView(R.id.main_bottom_rg)
    RadioGroup mainBottomRg;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_land);
        MyApplication.addActivity(this);
        // Binding must come before the SearchPanel below, which takes the bound views; before this
        // call they are null.
        ButterKnife.bind(this);
        searchPanel = new SearchPanel(this, searchBtn, listviewResult, listview_history, listview_favorite, false);
        // Starts on the dashboard. mIndex is still -1 here, so fragments[0] is added and nothing
        // is hidden.
        selectFragment(0);
    }

    @OnClick({R.id.open_left_btn, R.id.speak_search_btn, R.id.favorities_btn, R.id.history_btn,
            R.id.land_screen_btn, R.id.land_location_btn,
            R.id.dashboard_bottom_btn, R.id.navigation_bottom_btn, R.id.camera_bottom_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_left_btn:
            case R.id.land_screen_btn:
                // Back to the portrait NewMainActivity below this screen.
                finish();
                break;
            case R.id.speak_search_btn:
                searchPanel.speak();
                break;
            case R.id.favorities_btn:
                searchPanel.showFavorite();
                break;
            case R.id.history_btn:
                searchPanel.showHistory();
                break;
            case R.id.land_location_btn:
                // There is no map here; the location button goes to the navigation tab.
                navigationBottomBtn.setChecked(true);
                selectFragment(1);
                break;
            case R.id.dashboard_bottom_btn:
                selectFragment(0);
                break;
            case R.id.navigation_bottom_btn:
                selectFragment(1);
                break;
            case R.id.camera_bottom_btn:
                // 判断是否开启系统权限
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 matches the check in onRequestPermissionsResult. Until
                    // permission is granted, the previous fragment stays in the container.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 100);
                } else {
                    selectFragment(2);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted CAMERA answer to request 100 switches tabs. A denial, or empty arrays
        // from an interrupted request, leaves the current tab.
        if (requestCode == 100 && permissions.length > 0 && grantResults.length > 0
                && permissions[0].equals(android.Manifest.permission.CAMERA)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            selectFragment(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the recognizer's answer to SearchPanel.REQUEST_SPEAK fills the search box
        // and runs the search.
        searchPanel.onActivityResult(requestCode, resultCode, data);
    }

    //切换fragment
    public void selectFragment(int index) {
        // For example, going from dashboard to camera hides fragments[0], adds fragments[2] the
        // first time, and sets mIndex to 2. Returning to 0 later hides 2 and shows 0.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Selecting the tab already on screen commits nothing, for example pressing dashboard
        // while mIndex is 0.
        if (mIndex != index) {
            if (mIndex >= 0) {
                ft.hide(fragments[mIndex]);
            }
            // Added on first use only, after that just shown, so its state is kept.
            if (!fragments[index].isAdded()) {
                ft.add(R.id.fragment_container, fragments[index]);
            } else {
                ft.show(fragments[index]);
            }
            // commit schedules the transaction rather than running it at once. mIndex is updated
            // immediately, so a second call made before the transaction runs already sees the new
            // index.
            ft.commit();
            mIndex = index;
        }
    }
}
