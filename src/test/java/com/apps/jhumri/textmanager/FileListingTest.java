/*
 * Drives the launcher screen: adding categories and subcategories, the password lock, showing a
 * subcategory's text, Back navigation, the Reminder menu's guard and the theme cycle. add types a
 * name and presses Add, and list returns the main ListView.
 */
package com.apps.jhumri.textmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;

public class FileListingTest extends AppTest {

    static void add(FileListing listing, String name) {
        type(listing, R.id.name, name);
        click(listing, R.id.add);
    }

    static ListView list(FileListing listing) {
        return (ListView) listing.findViewById(R.id.list);
    }

    @Test
    public void withNoPasswordTheListShows() {
        FileListing listing = start(FileListing.class);
        add(listing, "Work");
        assertNull(dialog());
        // A second start reads the folders back from disk, which shows that Add wrote a real
        // folder.
        assertEquals(Collections.singletonList("Work"), items(list(start(FileListing.class))));
    }

    @Test
    public void theLockStaysOnAWrongTextAndOpensOnTheRightOne() {
        add(start(FileListing.class), "Work");
        // The password is written directly through FileClass, so the next start reads it and
        // locks.
        FileClass.setSetting(RuntimeEnvironment.getApplication(), "SetPassword", "1234", "Q", "A");
        FileListing listing = start(FileListing.class);
        assertTrue(dialog().isShowing());
        assertEquals(0, list(listing).getCount());
        EditText typed = (EditText) dialog().findViewById(R.id.passwordType);
        typed.setText("123");
        // Back leaves the dialog up because it is not cancelable, and the list stays empty while
        // locked.
        dialog().onBackPressed();
        assertTrue(dialog().isShowing());
        assertEquals(0, list(listing).getCount());
        // The text watcher fires on setText, so the full password closes the dialog without any
        // button press.
        typed.setText("1234");
        assertFalse(dialog().isShowing());
        assertEquals(Collections.singletonList("Work"), items(list(listing)));
    }

    @Test
    public void subcategoryShowsItsTextWithoutTheMarkerLineAndBackClosesIt() throws Exception {
        FileListing listing = start(FileListing.class);
        add(listing, "Work");
        add(listing, "Home");
        // The list is in sorted order, not in the order the items were added.
        assertEquals(Arrays.asList("Home", "Work"), items(list(listing)));
        tap(listing, R.id.list, "Work");
        assertEquals("Work", FileListing.category);
        add(listing, "Plans");
        FileWriter writer = new FileWriter(new File(listing.getFilesDir(), "Categories/Work/Plans"));
        // The first line starts with the marker and holds the config; only the lines after it are
        // shown.
        writer.write(marker() + "size=3\nbuy milk\ncall Ann");
        writer.close();
        tap(listing, R.id.list, "Plans");
        assertEquals("buy milk\ncall Ann", text(listing, R.id.text));
        listing.onBackPressed();
        assertNull(FileListing.subcategory);
        // With no subcategory the view is set to null text, which reads back as empty.
        assertEquals("", text(listing, R.id.text));
        listing.onBackPressed();
        assertEquals(Arrays.asList("Home", "Work"), items(list(listing)));
        listing.onBackPressed();
        // At the top level, Back falls through to the activity's default handling, which finishes
        // it.
        assertTrue(listing.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefused() {
        FileListing listing = start(FileListing.class);
        // Spaces trim to an empty name, so nothing is created.
        add(listing, "  ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(listing).getCount());
    }

    @Test
    public void reminderOpensForTheOpenPairOnly() {
        FileListing listing = start(FileListing.class);
        menu(listing, "Reminder");
        // With no subcategory open, the guard shows a toast and starts nothing.
        assertEquals("Open a subcategory first", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(listing).getNextStartedActivity());
        add(listing, "Work");
        tap(listing, R.id.list, "Work");
        add(listing, "Plans");
        add(listing, "Trips");
        tap(listing, R.id.list, "Plans");
        menu(listing, "Reminder");
        Reminder reminder = next(listing, Reminder.class);
        check(reminder, R.id.frmSub, true);
        // seekbar saves the reminder. Reopening for the same pair shows it checked, while the
        // other subcategory, Trips, gets a fresh one.
        click(reminder, R.id.seekbar);
        menu(listing, "Reminder");
        assertTrue(checked(next(listing, Reminder.class), R.id.frmSub));
        tap(listing, R.id.list, "Trips");
        menu(listing, "Reminder");
        assertFalse(checked(next(listing, Reminder.class), R.id.frmSub));
    }

    @Test
    public void themeMovesToTheNextIsKeptAndHelpAppliesIt() {
        FileListing listing = start(FileListing.class);
        menu(listing, "Theme");
        // Starting from 0, one press moves the theme to 1.
        assertEquals(1, FileListing.themeWhat);
        // Clearing the static value shows that the restart reads the saved theme from the file,
        // not from memory.
        FileListing.themeWhat = 0;
        FileListing restarted = start(FileListing.class);
        assertEquals(1, FileListing.themeWhat);
        menu(restarted, "Help");
        Help help = next(restarted, Help.class);
        TypedValue primary = new TypedValue();
        help.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // Under theme 1, Help resolves colorPrimary to color1.
        assertEquals(help.getResources().getColor(R.color.color1), primary.data);
    }
}
