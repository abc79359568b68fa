/*
 * Checks the first-run flow. The vehicle picker stores the choice and opens the matching welcome
 * screen, and each welcome screen steps through its pages. On start, a welcome screen clears the
 * first-launch flag and opens the main screen for that vehicle. Views are driven by clicks, swipes
 * and the main looper, and the click helper is shared with the other activity tests.
 */
package com.daltalin.voyager.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.daltalin.voyager.R;
import com.daltalin.voyager.utils.Constants;
import com.daltalin.voyager.utils.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /** A tap as a user makes it: ButterKnife re-enables clicks from the main loop. */
    public static void click(View view) {
        // performClick returns true only when a click listener is set, so a view with no handler
        // fails the test here.
        assertTrue(view.performClick());
        // Idling runs what the click posted, so intents and toasts are in place before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next intent the activity started and returns its target class name. It throws if
     * nothing was started.
     */
    private static String next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /**
     * Confirming with no vehicle chosen only shows a toast. Tapping a vehicle stores "voyager" or
     * "h6" in the preferences straight away, before confirm.
     */
    @Test
    public void selectVehicleStoresTheChoiceAndOpensItsWelcome() {
        SelectVehicleActivity select = Robolectric.buildActivity(SelectVehicleActivity.class).setup().get();
        click(select.findViewById(R.id.confirm_btn));
        assertEquals(select.getString(R.string.select_vehicle_text), ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        click(select.findViewById(R.id.air_wheel_pro_btn));
        assertTrue(select.findViewById(R.id.air_wheel_pro_btn).isSelected());
        assertEquals("voyager", MyApplication.preferences.getString("vehicle", null));
        click(select.findViewById(R.id.confirm_btn));
        // The "voyager" choice leads to WelcomeIntroductionOneActivity, and the picker finishes.
        assertEquals(WelcomeIntroductionOneActivity.class.getName(), next(select));
        assertTrue(select.isFinishing());

        // A fresh picker, so the second choice starts with nothing selected.
        select = Robolectric.buildActivity(SelectVehicleActivity.class).setup().get();
        click(select.findViewById(R.id.dash_charge_btn));
        assertEquals("h6", MyApplication.preferences.getString("vehicle", null));
        click(select.findViewById(R.id.confirm_btn));
        assertEquals(WelcomeIntroductionActivity.class.getName(), next(select));
    }

    @Test
    public void welcomePagesStepAndStartOpensTheH6Screen() {
        // visible() attaches the window, so the pager lays out its pages as children.
        WelcomeIntroductionActivity welcome = Robolectric.buildActivity(WelcomeIntroductionActivity.class).setup().visible().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.view_pager);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.welcome_layout1).getVisibility());
        click(welcome.findViewById(R.id.welcome_next_btn));
        click(welcome.findViewById(R.id.welcome_next_btn));
        // Two clicks reach item 2. A third leaves it there, so item 2 is where stepping stops.
        assertEquals(2, pager.getCurrentItem());
        click(welcome.findViewById(R.id.welcome_next_btn));
        assertEquals(2, pager.getCurrentItem());

        // The pager may hold several pages as children in any order. The start page is the one
        // whose welcome_layout4 is visible, falling back to the last child.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.welcome_layout4).getVisibility() == View.VISIBLE) {
                page = pager.getChildAt(i);
            }
        }
        assertEquals(View.GONE, page.findViewById(R.id.welcome_layout1).getVisibility());
        click(page.findViewById(R.id.welcome_start));
        // Start writes false to the first-launch flag and opens NewMainActivity.
        assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, true));
        assertEquals(NewMainActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    /**
     * A down and an up 50 ms apart with no moves between them, so the fling is judged from the two
     * x positions alone.
     */
    private static void swipe(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void welcomeOneFlipsBySwipesAndStartOpensTheVoyagerScreen() {
        WelcomeIntroductionOneActivity welcome = Robolectric.buildActivity(WelcomeIntroductionOneActivity.class).setup().get();
        ViewFlipper flipper = (ViewFlipper) welcome.findViewById(R.id.viewFlipper);
        // A rightward swipe on the first child leaves it at 0.
        swipe(flipper, 100, 250);
        assertEquals(0, flipper.getDisplayedChild());
        // Four leftward 150 px swipes end on child 3, and the last of them does not move past it.
        for (int i = 0; i < 4; i++) {
            swipe(flipper, 300, 150);
        }
        assertEquals(3, flipper.getDisplayedChild());
        // A 50 px swipe flips nothing, while a rightward 150 px swipe goes back one child.
        swipe(flipper, 300, 250);
        assertEquals(3, flipper.getDisplayedChild());
        swipe(flipper, 100, 250);
        assertEquals(2, flipper.getDisplayedChild());

        click(welcome.findViewById(R.id.introduction_start));
        assertFalse(MyApplication.preferences.getBoolean(Constants.PREFERENCES_FIRST_LAUNCHING, true));
        // This screen's start opens MainActivity, not NewMainActivity.
        assertEquals(MainActivity.class.getName(), next(welcome));
    }
}
