/*
 * Tests backup, restore and the About screen by going through the settings list as a user would.
 * backupOrRestore picks position 0 or 1 in the dialog's spinner, confirms, and checks that the
 * BackupOrRestore it launched finishes at once.
 */
package com.apps.jhumri.textmanager;

import static org.junit.Assert.*;

import android.content.DialogInterface;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

public class BackupAboutTest extends AppTest {

    /** Settings' Backup/Restore: the spinner's choice, then Continue. */
    static void backupOrRestore(int choice) {
        settings settings = PasswordTest.openSettings();
        tap(settings, R.id.sList, "Backup/Restore");
        ((Spinner) dialog().findViewById(R.id.spinner)).setSelection(choice);
        idle();
        press(DialogInterface.BUTTON_POSITIVE);
        // Starting BackupOrRestore with the intent settings built runs the whole copy in onCreate,
        // before it finishes.
        assertTrue(next(settings, BackupOrRestore.class).isFinishing());
    }

    @Test
    public void restoreBringsBackASubcategoryAndAReminderDeletedSinceTheBackup() {
        // The backup is taken once a subcategory and a reminder for it exist. Both are then
        // removed, and restore must bring both back because it copies over the live files without
        // clearing them.
        FileListing listing = start(FileListing.class);
        FileListingTest.add(listing, "Work");
        tap(listing, R.id.list, "Work");
        FileListingTest.add(listing, "Plans");
        tap(listing, R.id.list, "Plans");
        menu(listing, "Reminder");
        Reminder reminder = next(listing, Reminder.class);
        check(reminder, R.id.frmSub, true);
        click(reminder, R.id.seekbar);
        backupOrRestore(0);
        assertEquals("Backup Successful", ShadowToast.getTextOfLatestToast());

        File plans = new File(listing.getFilesDir(), "Categories/Work/Plans");
        assertTrue(plans.delete());
        // imageMenu on a new Reminder screen deletes the saved reminder, and a later screen shows
        // frmSub unchecked.
        click(start(Reminder.class), R.id.imageMenu);
        assertFalse(checked(start(Reminder.class), R.id.frmSub));

        backupOrRestore(1);
        assertEquals("Restore Successful", ShadowToast.getTextOfLatestToast());
        assertTrue(plans.exists());
        assertTrue(checked(start(Reminder.class), R.id.frmSub));
    }

    @Test
    public void restoreWithoutABackupSaysSoAndChangesNothing() {
        FileListingTest.add(start(FileListing.class), "Work");
        // A fresh test has no Backup folder, so restore stops before copying and the category list
        // stays as it was.
        backupOrRestore(1);
        assertEquals("No backup found", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("Work"), items(FileListingTest.list(start(FileListing.class))));
    }

    @Test
    public void aboutShowsTheNameAndVersion() {
        settings settings = PasswordTest.openSettings();
        tap(settings, R.id.sList, "About");
        About about = next(settings, About.class);
        // About joins app_name and versionName with a newline.
        assertEquals("Text Manager\nVersion 1.0", text(about, R.id.about));
        assertEquals("About", about.getTitle().toString());
    }
}
