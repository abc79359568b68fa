/*
 * Tests MapSearchActivity: typed and spoken searches answered from a preset Geocoder list, the
 * history and favourites stores with long-press deletion, and what a choice leaves in
 * NewMainActivity's static destination fields. The public static helpers act on a screen that is
 * already set up. geocoderFinds reaches into the screen's search panel, so it must follow setup.
 * search and choose call Vehicle.idle before results are read, and stored reads the stores through
 * their own select cursors. noDestination clears the statics before each test, because they carry
 * over between tests.
 */
package com.daltalin.voyager.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.daltalin.voyager.R;
import com.daltalin.voyager.bean.MapSearchResultItem;
import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.bluetooth.Vehicle;
import com.daltalin.voyager.utils.SearchFavoriteSave;
import com.daltalin.voyager.utils.SearchHistorySave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static com.daltalin.voyager.activity.OnboardingTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    public static Address place(String name, String line, double lat, double lng) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lng);
        return address;
    }

    /** What the screen's Geocoder answers (Robolectric's Geocoder shadow). */
    public static void geocoderFinds(Activity screen, Address... places) {
        // Private fields are read by reflection, so the screen must be created and its search
        // panel set up first; renaming either field breaks every caller.
        Object panel = ReflectionHelpers.getField(screen, "searchPanel");
        Geocoder geocoder = ReflectionHelpers.getField(panel, "geocoder");
        shadowOf(geocoder).setFromLocation(Arrays.asList(places));
    }

    /** Types the text and presses the keyboard's search key. */
    public static void search(Activity screen, String text) {
        EditText field = (EditText) screen.findViewById(R.id.search_btn);
        field.setText(text);
        // onEditorAction with IME_ACTION_SEARCH runs the field's editor action as the keyboard's
        // search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Vehicle.idle();
    }

    /** The rows a list shows, as "title / detail". */
    public static List<String> rows(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        List<String> rows = new ArrayList<>();
        // The null-adapter check sits in the loop condition, so a list with no adapter yields an
        // empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A fresh row is built for each position, and it must carry text1 and text2 views.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + " / "
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    public static void choose(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // The position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Vehicle.idle();
    }

    public static void longPress(Activity screen, int listId, int position) {
        ListView list = (ListView) screen.findViewById(listId);
        // The registered long-click listener is called directly; a list without one throws
        // NullPointerException.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, position);
    }

    public static List<String> stored(boolean favorites) {
        android.database.Cursor cursor = favorites ? new SearchFavoriteSave(RuntimeEnvironment.getApplication()).select()
                : new SearchHistorySave(RuntimeEnvironment.getApplication()).select();
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Columns 1 to 3 hold name, detail and id, e.g. "Louvre-Lens / Lens, France /
            // 50.431,2.804"; column 0 is skipped.
            rows.add(cursor.getString(1) + " / " + cursor.getString(2) + " / " + cursor.getString(3));
        }
        cursor.close();
        return rows;
    }

    @Before
    public void noDestination() {
        // These static fields survive between tests, so each test starts with no destination.
        NewMainActivity.search_result_id = null;
        NewMainActivity.search_result_address = null;
        NewMainActivity.search_result_detail = null;
    }

    @Test
    public void aTypedPlaceIsFoundAndChosenAsTheDestination() {
        MapSearchActivity screen = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        geocoderFinds(screen, place("Louvre", "Rue de Rivoli, Paris", 48.861, 2.336),
                place("Louvre-Lens", "Lens, France", 50.431, 2.804));
        // Whitespace-only text leaves the result list hidden.
        search(screen, "   ");
        assertEquals(View.GONE, screen.findViewById(R.id.listview_result).getVisibility());

        search(screen, "louvre");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listview_result).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listview_history).getVisibility());
        assertEquals(Arrays.asList("Louvre / Rue de Rivoli, Paris", "Louvre-Lens / Lens, France"), rows(screen, R.id.listview_result));

        // Row 1 is Louvre-Lens, and its coordinates 50.431 and 2.804 form the id.
        choose(screen, R.id.listview_result, 1);
        assertEquals("50.431,2.804", NewMainActivity.search_result_id);
        assertEquals("Louvre-Lens", NewMainActivity.search_result_address);
        assertEquals("Lens, France", NewMainActivity.search_result_detail);
        // Choosing a result also writes it to the history store.
        assertEquals(Arrays.asList("Louvre-Lens / Lens, France / 50.431,2.804"), stored(false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void historyAndFavouritesShowTheirStoresAndALongPressDeletes() {
        // One store serves several calls in turn, though each write closes its handle.
        SearchHistorySave history = new SearchHistorySave(RuntimeEnvironment.getApplication());
        history.insert(new MapSearchResultItem("Old", "2 Side St", "7.0,8.0"));
        // Inserting and then deleting Old leaves Home as the only history row.
        history.delete(new MapSearchResultItem("Old", "2 Side St", "7.0,8.0"));
        history.insert(new MapSearchResultItem("Home", "1 Main St", "1.0,2.0"));
        SearchFavoriteSave favorites = new SearchFavoriteSave(RuntimeEnvironment.getApplication());
        favorites.insert(new MapSearchResultItem("Work", "9 Dock Rd", "3.0,4.0"));
        favorites.insert(new MapSearchResultItem("Gym", "5 Park Ave", "5.0,6.0"));
        MapSearchActivity screen = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        assertEquals(Arrays.asList("Home / 1 Main St"), rows(screen, R.id.listview_history));

        click(screen.findViewById(R.id.favorities_btn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.listview_favorite).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.listview_history).getVisibility());
        assertEquals(Arrays.asList("Work / 9 Dock Rd", "Gym / 5 Park Ave"), rows(screen, R.id.listview_favorite));
        // Long-pressing row 0 removes Work from both the list and the favourites store.
        longPress(screen, R.id.listview_favorite, 0);
        assertEquals(Arrays.asList("Gym / 5 Park Ave"), rows(screen, R.id.listview_favorite));
        assertEquals(Arrays.asList("Gym / 5 Park Ave / 5.0,6.0"), stored(true));

        // A chosen favourite becomes the destination and joins the history.
        choose(screen, R.id.listview_favorite, 0);
        assertEquals("5.0,6.0", NewMainActivity.search_result_id);
        assertEquals(Arrays.asList("Home / 1 Main St / 1.0,2.0", "Gym / 5 Park Ave / 5.0,6.0"), stored(false));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(MapSearchActivity.class).setup().get();
        // History now holds Home then Gym; deleting row 0 leaves Gym.
        longPress(screen, R.id.listview_history, 0);
        assertEquals(Arrays.asList("Gym / 5 Park Ave"), rows(screen, R.id.listview_history));
        // A place chosen again keeps one history row.
        choose(screen, R.id.listview_history, 0);
        assertEquals("Gym", NewMainActivity.search_result_address);
        assertEquals(Arrays.asList("Gym / 5 Park Ave / 5.0,6.0"), stored(false));
    }

    @Test
    public void theSpeakButtonsAskForTheTextAndBackCloses() {
        // The Bluetooth service is set up before the dashboard screen.
        Robolectric.setupService(LFBluetootService.class);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        click(main.findViewById(R.id.speak_search_btn));
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The screen is built with the very intent the dashboard started, so it sees the same
        // extras as when opened from the speak button.
        MapSearchActivity screen = Robolectric.buildActivity(MapSearchActivity.class, opened).setup().get();
        // Opened by the dashboard's speak button, the screen asks for the text at once.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());

        geocoderFinds(screen, place("Big Ben", "London", 51.5, -0.12));
        // A cancelled recognition leaves the field empty.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", ((EditText) screen.findViewById(R.id.search_btn)).getText().toString());
        // The screen's own speak button asks for speech again.
        click(screen.findViewById(R.id.speak_search_btn));
        asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The recogniser's first candidate, "big ben", goes into the field and is searched.
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("big ben", "big bang")));
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, spoken);
        Vehicle.idle();
        assertEquals("big ben", ((EditText) screen.findViewById(R.id.search_btn)).getText().toString());
        assertEquals(Arrays.asList("Big Ben / London"), rows(screen, R.id.listview_result));

        // Closing without a choice leaves the destination id unset.
        click(screen.findViewById(R.id.open_left_btn));
        assertTrue(screen.isFinishing());
        assertNull(NewMainActivity.search_result_id);
    }
}
