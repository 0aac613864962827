/*
 * Base for Robolectric tests that drive the real screens. start builds an activity and takes it
 * through setup, and next follows the intent the previous screen launched. The other helpers tap
 * list rows, click views, type text, press dialog buttons and read back text or check states.
 * Helpers that act on the UI idle the main looper afterward so that posted work is done before
 * assertions. freshApp resets the static state before each test.
 */
package com.apps.jhumri.textmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Runs the app as a user does: screens start one another, and a test starts what was asked for. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshApp() {
        // Static state lives as long as the process; each test is a fresh start.
        FileListing.category = null;
        FileListing.subcategory = null;
        // Cleared as well, because FileListing.onResume skips the lock while this dialog looks
        // shown.
        settings.dialog = null;
        // A phone has its sounds; Robolectric's media player knows none until told.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * setup runs create, start and resume, so onResume's list or lock is already in place when
     * this returns.
     */
    static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the screen that {@code from} asked for last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the queue, so each call to next needs its
        // own launch.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds a fresh menu through onCreateOptionsMenu and selects an item by title. The test fails
     * if no title matches.
     */
    static void menu(Activity activity, String title) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().equals(title)) {
                activity.onOptionsItemSelected(menu.getItem(i));
                return;
            }
        }
        fail("no menu item " + title);
    }

    static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    /**
     * Finds the row by its text rather than its position, so tests do not depend on the list's
     * sorting. The position is also passed as the id.
     */
    static void tap(Activity activity, int listId, String item) {
        ListView list = (ListView) activity.findViewById(listId);
        int position = items(list).indexOf(item);
        if (position < 0) {
            fail("no item " + item + " in " + items(list));
        }
        list.performItemClick(null, position, position);
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Robolectric's most recently shown dialog. It is null if none has been shown, and it stays
     * the latest even after being dismissed.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    static void check(Activity activity, int id, boolean checked) {
        ((CompoundButton) activity.findViewById(id)).setChecked(checked);
    }

    static boolean checked(Activity activity, int id) {
        return ((CompoundButton) activity.findViewById(id)).isChecked();
    }

    /** The marker that starts a text file's config line. */
    static String marker() throws Exception {
        // Read by reflection, so test files start with the same marker the app looks for.
        Field field = TextFilter.class.getDeclaredField("randomStringOld");
        field.setAccessible(true);
        return (String) field.get(null);
    }

    static void idle() {
        // Runs everything queued on the main looper now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
