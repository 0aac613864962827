/*
 * Covers work spread across the app: the Help text, the timing of the service's notification,
 * TextFilter's split of the marker line from the text, and a reminder's full save, reload and
 * delete cycle with its sound picker. Each Reminder screen is opened after Reminder.makeCatSubCat
 * is given a category and subcategory.
 */
package com.apps.jhumri.textmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

public class FirstCommitJobsTest extends AppTest {

    @Test
    public void helpShowsTheHelpText() {
        FileListing listing = start(FileListing.class);
        menu(listing, "Help");
        Help help = next(listing, Help.class);
        assertEquals(help.getString(R.string.helpcontent), text(help, R.id.txthelp));
    }

    @Test
    public void serviceNotifiesAMinuteAfterReminderAwakeAndCancelsOnDestroy() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creates the service and starts it with the ReminderAwake action, flags 0 and start id 1;
        // a toast shows at once.
        ServiceController<TMService> service = Robolectric.buildService(TMService.class, new Intent("ReminderAwake")).create().startCommand(0, 1);
        assertEquals("Watching Now 10 9.. 1", ShadowToast.getTextOfLatestToast());
        // idleFor moves the looper clock forward. There is nothing at 59 seconds and one
        // notification by 61, so it is posted at about one minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, shadowOf(manager).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Cat & SubCat", shadowOf(notification).getContentTitle());
        // Tapping the notification opens the launcher.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(FileListing.class.getName(), open.getComponent().getClassName());
        service.destroy();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void getConfigandDataSplitsTheMarkerLineFromTheText() throws Exception {
        String marker = marker();
        // The cases: marker line plus text gives both parts; a marker line alone gives null text;
        // no marker gives null config; an empty file gives both null.
        assertArrayEquals(new String[]{"font=2", "first\nsecond"}, read(marker + "font=2\nfirst\nsecond"));
        assertArrayEquals(new String[]{"font=2", null}, read(marker + "font=2"));
        assertArrayEquals(new String[]{null, "first\nsecond"}, read("first\nsecond"));
        assertArrayEquals(new String[]{null, "first"}, read("first"));
        assertArrayEquals(new String[]{null, null}, read(""));
    }

    private static String[] read(String content) throws IOException {
        // Each case writes and reads its own fresh temporary file.
        File file = File.createTempFile("text", ".txt");
        FileWriter writer = new FileWriter(file);
        writer.write(content);
        writer.close();
        return TextFilter.getConfigandData(RuntimeEnvironment.getApplication(), file);
    }

    @Test
    public void reminderSavesShowsAgainAndIsDeleted() {
        Reminder.makeCatSubCat("HelloThereReminder", "Work", "Plans");
        Reminder reminder = start(Reminder.class);
        String today = text(reminder, R.id.ListerLayout);
        click(reminder, R.id.ListerLayout);
        ((DatePickerDialog) dialog()).updateDate(2030, 0, 5);
        press(DialogInterface.BUTTON_POSITIVE);
        click(reminder, R.id.toolbar);
        ((TimePickerDialog) dialog()).updateTime(7, 30);
        press(DialogInterface.BUTTON_POSITIVE);
        click(reminder, R.id.fab);
        click(reminder, R.id.btnCreate);
        // btnCreate opens the ringtone picker with the ringtone type and no silent entry.
        // receiveResult returns a chosen URI, and that ringtone's title becomes the button text.
        Intent picker = shadowOf(reminder).getNextStartedActivity();
        assertEquals(RingtoneManager.TYPE_RINGTONE, picker.getIntExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, -1));
        assertFalse(picker.getBooleanExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true));
        Uri picked = Uri.parse("content://media/internal/audio/media/7");
        shadowOf(reminder).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        String title = RingtoneManager.getRingtone(reminder, picked).getTitle(reminder);
        assertEquals(title, text(reminder, R.id.btnCreate));
        check(reminder, R.id.listSubView, false);
        assertTrue(checked(reminder, R.id.adderLayout));
        check(reminder, R.id.frmSub, true);
        check(reminder, R.id.txtRenam, true);
        // Each seekbar click saves, and the second click saves again after topSubLayout is also
        // checked.
        click(reminder, R.id.seekbar);
        check(reminder, R.id.topSubLayout, true);
        click(reminder, R.id.seekbar);
        assertEquals("Reminder Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(ReminderDataInterFace.ID, ReminderDataInterFace.columnsRepeat[0]);
        // Saving starts the service with the ReminderAwake action.
        assertEquals("ReminderAwake", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        Reminder again = start(Reminder.class);
        assertEquals("2030/1/5", text(again, R.id.ListerLayout));
        assertEquals("7 : 30", text(again, R.id.toolbar));
        assertEquals(title, text(again, R.id.btnCreate));
        assertTrue(checked(again, R.id.fab));
        assertFalse(checked(again, R.id.listSubView));
        assertTrue(checked(again, R.id.adderLayout));
        assertEquals(View.VISIBLE, again.findViewById(R.id.txtSubCat).getVisibility());
        boolean[] days = new boolean[7];
        // Seven check views read in order into one array.
        int[] dayIds = {R.id.popWindowLayout, R.id.txtRenam, R.id.btnRenam, R.id.textEditorLayout, R.id.topbar, R.id.topSubLayout, R.id.yoFile};
        for (int i = 0; i < 7; i++) {
            days[i] = checked(again, dayIds[i]);
        }
        // Only txtRenam and topSubLayout, the two checked before saving, come back checked.
        assertArrayEquals(new boolean[]{false, true, false, false, false, true, false}, days);

        click(again, R.id.imageMenu);
        SQLiteDatabase db = new ReminderDataInterFace(again).getReadableDatabase();
        // Deleting removes the reminder's rows from both tables, so their counts add up to zero.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "ReminderBasic") + DatabaseUtils.queryNumEntries(db, "Reminder_Repeat"));
        Reminder deleted = start(Reminder.class);
        // A screen opened after deletion shows a new reminder's defaults: today's date, and frmSub
        // unchecked.
        assertEquals(today, text(deleted, R.id.ListerLayout));
        assertTrue(checked(deleted, R.id.listView));
        assertTrue(checked(deleted, R.id.listSubView));
        assertFalse(checked(deleted, R.id.frmSub));
        assertEquals(View.GONE, deleted.findViewById(R.id.txtSubCat).getVisibility());
        // Saved again on the screen where it was deleted: a new reminder.
        click(again, R.id.seekbar);
        // The old screen still holds 2030/1/5, and saving it writes that date back.
        assertEquals("2030/1/5", text(start(Reminder.class), R.id.ListerLayout));
    }

    @Test
    public void soundTypeGoesBackToTheDefaultOfANewReminder() {
        Reminder.makeCatSubCat("HelloThereReminder", "Work", "Plans");
        Reminder reminder = start(Reminder.class);
        String notification = text(reminder, R.id.btnCreate);
        // Switching to another sound type and back again restores the default sound title that a
        // new reminder shows.
        click(reminder, R.id.subListerLayout);
        click(reminder, R.id.listView);
        assertEquals(notification, text(reminder, R.id.btnCreate));
        click(reminder, R.id.seekbar);
        assertEquals("Reminder Saved", ShadowToast.getTextOfLatestToast());
    }
}
