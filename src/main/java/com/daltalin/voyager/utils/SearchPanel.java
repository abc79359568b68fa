package com.daltalin.voyager.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.daltalin.voyager.activity.NewMainActivity;
import com.daltalin.voyager.bean.MapSearchResultItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The place search shared by MapSearchActivity and the two landscape screens: the text of
 * search_btn is looked up with Geocoder into the result list, the history and favourite lists come
 * from their stores, and a chosen place becomes NewMainActivity's search_result_*.
 */
public class SearchPanel {

    /**
     * Request code of the voice input; the activity hands its onActivityResult on to the panel.
     */
    public static final int REQUEST_SPEAK = 300;

    private Activity activity;
    private EditText searchBtn;
    private ListView listviewResult;
    private ListView listviewHistory;
    private ListView listviewFavorite;
    /**
     * true: a chosen place finishes the activity (MapSearchActivity); false: the lists are hidden
     * and the place stays in search_btn (landscape screens).
     */
    private boolean finishOnChoose;
    private Geocoder geocoder;
    /**
     * Each list keeps the order of its shown rows, so a row's position indexes it. The lists are
     * cleared and refilled, never replaced, because the click listeners hold them.
     */
    private List<MapSearchResultItem> results = new ArrayList<>();
    private List<MapSearchResultItem> history = new ArrayList<>();
    private List<MapSearchResultItem> favorites = new ArrayList<>();

    public SearchPanel(Activity activity, EditText searchBtn, ListView listviewResult,
                       ListView listviewHistory, ListView listviewFavorite, boolean finishOnChoose) {
        this.activity = activity;
        this.searchBtn = searchBtn;
        this.listviewResult = listviewResult;
        this.listviewHistory = listviewHistory;
        this.listviewFavorite = listviewFavorite;
        this.finishOnChoose = finishOnChoose;
        // Lookups use the default locale.
        geocoder = new Geocoder(activity);
        searchBtn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware enter arrives as a down and an up event; only the down one searches.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search();
                    }
                    // The up event is consumed too, so it triggers no other action.
                    return true;
                }
                return false;
            }
        });
        chooseOnClick(listviewResult, results);
        chooseOnClick(listviewHistory, history);
        chooseOnClick(listviewFavorite, favorites);
        listviewHistory.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes the row, then reloads the list so positions match the store again.
                new SearchHistorySave(activity).delete(history.get(position));
                showHistory();
                return true;
            }
        });
        listviewFavorite.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                new SearchFavoriteSave(activity).delete(favorites.get(position));
                showFavorite();
                return true;
            }
        });
        // history_btn starts checked, so the panel opens on the history list.
        showHistory();
    }

    /**
     * Looks up the text of search_btn (up to 10 places) and shows them; an empty text looks nothing up.
     */
    public void search() {
        String text = searchBtn.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        // From Android 13 the lookup answers through a listener, on another thread; the blocking
        // call is deprecated there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // At most 10 places come back.
            geocoder.getFromLocationName(text, 10, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(final List<Address> addresses) {
                    showAddresses(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    // An error shows an empty result list.
                    showAddresses(null);
                }
            });
        } else {
            List<Address> addresses = null;
            try {
                addresses = geocoder.getFromLocationName(text, 10);
            } catch (IOException e) {
                // A failed lookup also shows an empty result list.
                e.printStackTrace();
            }
            // Called from the editor action or onActivityResult, both on the main thread, so the
            // lookup blocks that thread until answered.
            showAddresses(addresses);
        }
    }

    /**
     * Shows the places found (none for null, which Geocoder answers when nothing matches) on the
     * main thread.
     */
    private void showAddresses(final List<Address> addresses) {
        // Listener answers arrive on another thread, so the list and views are only touched on the
        // main thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                results.clear();
                if (addresses != null) {
                    for (Address address : addresses) {
                        StringBuilder detail = new StringBuilder();
                        // getMaxAddressLineIndex is -1 when the address has no lines, which leaves
                        // detail empty.
                        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                            if (i > 0) {
                                detail.append(", ");
                            }
                            detail.append(address.getAddressLine(i));
                        }
                        String title = address.getFeatureName() != null ? address.getFeatureName() : address.getAddressLine(0);
                        // The place id is the coordinates as text: latitude 48.5 and longitude
                        // 2.25 give "48.5,2.25".
                        results.add(new MapSearchResultItem(title, detail.toString(),
                                address.getLatitude() + "," + address.getLongitude()));
                    }
                }
                setItems(listviewResult, results);
                showResults();
            }
        });
    }

    /**
     * Shows the result list of the last search and hides the other two.
     */
    public void showResults() {
        showOnly(listviewResult);
    }

    public void showHistory() {
        // readRows closes the cursor after reading.
        readRows(new SearchHistorySave(activity).select(), history);
        setItems(listviewHistory, history);
        showOnly(listviewHistory);
    }

    public void showFavorite() {
        readRows(new SearchFavoriteSave(activity).select(), favorites);
        setItems(listviewFavorite, favorites);
        showOnly(listviewFavorite);
    }

    public void hideLists() {
        // null matches none of the lists, so all three are hidden.
        showOnly(null);
    }

    /**
     * Asks the speech recognizer for the search text; the answer comes back to onActivityResult.
     */
    public void speak() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The answer arrives at the activity's onActivityResult, which must pass it on to this
        // panel with REQUEST_SPEAK unchanged.
        activity.startActivityForResult(intent, REQUEST_SPEAK);
    }

    /**
     * Puts the first recognized text into search_btn and searches it; other requests are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SPEAK && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> texts = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (texts != null && texts.size() > 0) {
                // The recognizer lists its most likely text first.
                searchBtn.setText(texts.get(0));
                search();
            }
        }
    }

    /**
     * Makes the place the destination and adds it to the history, where each place has one row.
     */
    private void choose(MapSearchResultItem item) {
        // NewMainActivity reads these as the destination.
        NewMainActivity.search_result_id = item.getPlace_id();
        NewMainActivity.search_result_address = item.getAddress_title();
        NewMainActivity.search_result_detail = item.getAddress_detail();
        // delete and insert each close their handle, so each gets its own store.
        new SearchHistorySave(activity).delete(item);
        // Inserted after the delete, so choosing a place already in the history leaves one row for
        // it.
        new SearchHistorySave(activity).insert(item);
        if (finishOnChoose) {
            activity.finish();
        } else {
            hideLists();
            // setText does not search. In this class, only the editor action and voice input call
            // search.
            searchBtn.setText(item.getAddress_title());
        }
    }

    private void chooseOnClick(ListView listView, final List<MapSearchResultItem> items) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setItems adds rows in list order, so position indexes items directly.
                choose(items.get(position));
            }
        });
    }

    private void showOnly(ListView shown) {
        listviewResult.setVisibility(listviewResult == shown ? View.VISIBLE : View.GONE);
        listviewHistory.setVisibility(listviewHistory == shown ? View.VISIBLE : View.GONE);
        listviewFavorite.setVisibility(listviewFavorite == shown ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces items with the store's rows and closes the cursor.
     */
    private void readRows(Cursor cursor, List<MapSearchResultItem> items) {
        // Cleared first, so a reload replaces the rows instead of adding to them.
        items.clear();
        while (cursor.moveToNext()) {
            items.add(new MapSearchResultItem(cursor.getString(cursor.getColumnIndex("address_title")),
                    cursor.getString(cursor.getColumnIndex("address_detail")),
                    cursor.getString(cursor.getColumnIndex("place_id"))));
        }
        cursor.close();
    }

    /**
     * Shows each place as two lines: title above detail.
     */
    private void setItems(ListView listView, List<MapSearchResultItem> items) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (MapSearchResultItem item : items) {
            Map<String, Object> row = new HashMap<>();
            row.put("title", item.getAddress_title());
            row.put("detail", item.getAddress_detail());
            rows.add(row);
        }
        // simple_list_item_2 has two text views, text1 and text2, filled from "title" and
        // "detail".
        listView.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2,
                new String[]{"title", "detail"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }
}
