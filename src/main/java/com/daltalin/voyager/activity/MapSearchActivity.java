package com.daltalin.voyager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.SearchPanel;

/**
 * Place search opened by the dashboard and navigation search bars; a chosen place becomes
 * NewMainActivity's destination and closes the screen. The extra "speak" starts with voice input.
 */
public class MapSearchActivity extends AppCompatActivity {

    @BindView(R.id.open_left_btn)
    ImageView openLeftBtn;
    @BindView(R.id.search_btn)
    EditText searchBtn;
    @BindView(R.id.speak_search_btn)
    ImageView speakSearchBtn;
    @BindView(R.id.listview_result)
    ListView listviewResult;
    @BindView(R.id.favorities_btn)
    RadioButton favorities_btn;
    @BindView(R.id.history_btn)
    RadioButton history_btn;
    @BindView(R.id.listview_favorite)
    SwipeMenuListView listview_favorite;
    @BindView(R.id.listview_history)
    SwipeMenuListView listview_history;

    private SearchPanel searchPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        MyApplication.addActivity(this);
        // Must run before the SearchPanel is built, because the panel is handed the bound views;
        // earlier it would get nulls.
        ButterKnife.bind(this);
        searchPanel = new SearchPanel(this, searchBtn, listviewResult, listview_history, listview_favorite, true);
        // Only on the first start, so a recreated screen does not ask for the voice again.
        if (savedInstanceState == null && getIntent().getBooleanExtra("speak", false)) {
            // Voice input only starts when the caller set "speak" to true; the default is false.
            searchPanel.speak();
        }
    }

    /**
     * One handler for all five views; any id not listed in the switch does nothing.
     */
    @OnClick({R.id.open_left_btn, R.id.search_btn, R.id.speak_search_btn, R.id.favorities_btn, R.id.history_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.open_left_btn:
                finish();
                break;
            case R.id.search_btn:
                // A tap on the text field brings back the results of the last search.
                searchPanel.showResults();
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
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the search panel unchanged.
        searchPanel.onActivityResult(requestCode, resultCode, data);
    }
}
