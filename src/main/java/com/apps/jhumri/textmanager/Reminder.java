/*
 * Edits the one reminder tied to a category and subcategory pair held in static fields. On
 * creation it fills the date, time and sound widgets with the current moment and the default
 * notification sound. It then loads any saved reminder from three tables: Reminder_Map gives the
 * id for the pair; ReminderBasic gives date, time, sound uri, sound type, vibrate/sound code and
 * repeat flag; Reminder_Repeat gives seven repeat flags. The save button writes these back by
 * deleting and reinserting the rows for that id, then restarts the background service. The delete
 * button removes the map row, and sound choice goes through the system ringtone picker, whose
 * result returns in onActivityResult.
 */
package com.apps.jhumri.textmanager;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Form state is kept in instance fields shared by the listeners and the load and save methods.
 * cat, subCat, context, calendar and ringSrc are static, so they outlive any one instance of the
 * screen.
 */
public class Reminder extends AppCompatActivity {
    /**
     * Set to the application context in onCreate, and used by the ringtone title lookups and the
     * save and delete handlers.
     */
    public static Context context;
    EditText dateStorage, timeStorage;
    static String[] ringSrc = {"default", "defaultSrc"};
    static Calendar calendar;
    /**
     * The pair that identifies the reminder in Reminder_Map, set only through makeCatSubCat. If it
     * is never set, String.valueOf turns null into the text "null", and the queries then match
     * that text.
     */
    private static String cat, subCat;
    /**
     * -8 marks that no Reminder_Map id is known yet. QueryReminderData or the save sets it, and
     * the delete button puts it back to -8.
     */
    int id = -8;
    /**
     * 1 when the repeat checkbox is ticked, else 0. It is written to ReminderBasic and decides
     * whether Reminder_Repeat is read or written.
     */
    int repeat;

    /**
     * Sound type and uri as last loaded from ReminderBasic. The radio group listener goes back to
     * uriOriginal when the chosen type equals this type. With no saved row they stay 0 and the
     * default notification uri.
     */
    int notifyRingAlarmOriginal;
    Uri uriOriginal;

    private ReminderDataInterFace reminderDataInterFace;

    /**
     * dialogCount counts open picker dialogs and clickCount counts taps on the date and time
     * fields. dateAndTimeDialog opens a dialog only when they are 0 and 1, and every dialog
     * callback resets both to 0.
     */
    private int dialogCount = 0;
    private int clickCount = 0;
    /**
     * Sound type code: 0 notification, 1 ringtone, 2 alarm, taken from the listView, fab and third
     * radio buttons in that order.
     */
    int notifyRingAlarm;

    /**
     * Sound uri saved with the reminder, and passed to the picker as the existing choice.
     */
    private Uri uri;


    /**
     * 0 when only listSubView is ticked, 1 when only adderLayout is ticked, 2 when both are
     * ticked.
     */
    int vibrateSound;
    /**
     * Sets the static pair only when code_match equals the expected literal; any other code leaves
     * the previous values in place. It must run before this activity is created, because onCreate
     * queries with the pair.
     */
    protected static void makeCatSubCat(String code_match, String cat, String Scat) {
        if (code_match.equals("HelloThereReminder")) {
            Reminder.cat = cat;
            Reminder.subCat = Scat;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the helper created by QueryReminderData before the activity finishes.
        reminderDataInterFace.close();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        context = getApplicationContext();
        calendar = Calendar.getInstance();
        timeStorage = (EditText) findViewById(R.id.toolbar);
        dateStorage = (EditText) findViewById(R.id.ListerLayout);
        // Starts with the current time as hours and minutes without zero padding, e.g. 9:05 shows
        // as "9 : 5". The time picker writes the same format.
        timeStorage.setText(String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)) + " : " + String.valueOf((calendar.get(Calendar.MINUTE))));
        // Calendar months are 0-based, so +1 gives the usual month number, e.g. MONTH 0 is written
        // as 1.
        dateStorage.setText(String.valueOf(calendar.get(Calendar.YEAR)) + "/" + String.valueOf(calendar.get(Calendar.MONTH) + 1) + "/" + String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Type 0 is the original until a saved row says otherwise, so returning to it restores this uri.
        uriOriginal = uri;
        // Shows the title of the default sound until a saved reminder or a pick replaces it.
        Ringtone rt = RingtoneManager.getRingtone(context, uri);
        TextView title_var = (TextView) findViewById(R.id.btnCreate);
        String title = rt.getTitle(context);
        title_var.setText(title);
        // Loads any saved reminder over these defaults. It runs on this thread before any listener
        // below is attached, so its setChecked calls do not fire those listeners.
        QueryReminderData();
        // Rebuilds the type code from the radio buttons. 5 only marks "not the first button"; then
        // fab gives 1 and anything else gives 2.
        notifyRingAlarm = (((RadioButton) findViewById(R.id.listView)).isSelected() ? 0 : 5);
        if (notifyRingAlarm == 5) {
            notifyRingAlarm = (((RadioButton) findViewById(R.id.fab)).isSelected() ? 1 : 2);
        }
        // Rebuilds vibrateSound from the two boxes. With listSubView unticked it is 1; with
        // listSubView ticked it is 0, or 2 when adderLayout is ticked too.
        vibrateSound = ((CheckBox) findViewById(R.id.listSubView)).isChecked() ? 0 : 1;
        if (vibrateSound == 0) {
            vibrateSound = 0 | (((CheckBox) findViewById(R.id.adderLayout)).isChecked() ? 2 : 0);
        }
        ((CheckBox) findViewById(R.id.listSubView)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Unticking one box ticks the other, so at least one of the two stays on. The
                // value assigned after setChecked replaces whatever the other box's listener
                // wrote.
                if (!b) {
                    ((CheckBox) findViewById(R.id.adderLayout)).setChecked(true);
                    vibrateSound = 1;
                } else {
                    vibrateSound = 2;
                }
            }
        });
        ((CheckBox) findViewById(R.id.adderLayout)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Mirror of the listener above: unticking adderLayout forces listSubView on and
                // leaves code 0.
                if (!b) {
                    ((CheckBox) findViewById(R.id.listSubView)).setChecked(true);
                    vibrateSound = 0;
                } else {
                    vibrateSound = 2;
                }
            }
        });
        ((TextView) findViewById(R.id.btnCreate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the sound title opens the system picker filtered to the chosen type. The
                // pick comes back in onActivityResult under request code 33.
                int notifyRingAlarm = (((RadioButton) findViewById(R.id.listView)).isChecked() ? 0 : 5);
                if (notifyRingAlarm == 5) {
                    notifyRingAlarm = (((RadioButton) findViewById(R.id.fab)).isChecked() ? 1 : 2);
                }
                ringSrc = getRingTone(notifyRingAlarm);
            }
        });
        ((ImageButton) findViewById(R.id.txtCat)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same picker launch as tapping the sound title.
                int notifyRingAlarm = (((RadioButton) findViewById(R.id.listView)).isChecked() ? 0 : 5);
                if (notifyRingAlarm == 5) {
                    notifyRingAlarm = (((RadioButton) findViewById(R.id.fab)).isChecked() ? 1 : 2);
                }
                ringSrc = getRingTone(notifyRingAlarm);
            }
        });
        RadioGroup myGroup = (RadioGroup) findViewById(R.id.editName);
        myGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                notifyRingAlarm = (((RadioButton) findViewById(R.id.listView)).isChecked() ? 0 : 5);
                if (notifyRingAlarm == 5) {
                    notifyRingAlarm = (((RadioButton) findViewById(R.id.fab)).isChecked() ? 1 : 2);
                }
                Toast.makeText(getApplicationContext(), "OlD and New" + notifyRingAlarmOriginal + "  :" + notifyRingAlarm, Toast.LENGTH_SHORT).show();
                // Returning to the saved type restores the saved uri; any other type switches to
                // the system default sound for that type. For example, choosing fab (1) on a
                // reminder saved as 0 shows the default ringtone.
                if (notifyRingAlarmOriginal == notifyRingAlarm) {
                    uri = uriOriginal;
                } else {
                    switch (notifyRingAlarm) {
                        case 0:
                            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            break;
                        case 1:
                            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                            break;
                        case 2:
                            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                            break;
                    }
                }
                TextView title_var = (TextView) findViewById(R.id.btnCreate);
                Ringtone rt = RingtoneManager.getRingtone(context, uri);
                String title = rt.getTitle(context);
                title_var.setText(title);
            }
        });
        // Show or hide the repeat row
        ((CheckBox) findViewById(R.id.frmSub)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b) {
                    ((TableRow) findViewById(R.id.txtSubCat)).setVisibility(View.GONE);
                } else {
                    ((TableRow) findViewById(R.id.txtSubCat)).setVisibility(View.VISIBLE);
                }
            }
        });
        // Called with neither "time" nor "date" while clickCount is 0, so no dialog opens here.
        dateAndTimeDialog("timeCurrent", timeStorage);
        timeStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counting the tap is what lets dateAndTimeDialog open the picker.
                clickCount++;
                dateAndTimeDialog("time", timeStorage);
            }
        });
        dateStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getApplicationContext(), "Date Clicked", Toast.LENGTH_SHORT).show();
                clickCount++;
                dateAndTimeDialog("date", dateStorage);
            }
        });
        // If a button is missing from the layout, findViewById returns null and the
        // NullPointerException is caught, so only that button's handler is skipped.
        try {
            ((Button) findViewById(R.id.seekbar)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateReminderData(context);
                }
            });
        } catch (NullPointerException nullPointerException) {
        }

        try {
            ((Button) findViewById(R.id.imageMenu)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(context, "Open ? " + String.valueOf(reminderDataInterFace.getReadableDatabase().isOpen()), Toast.LENGTH_SHORT).show();
                    // The delete runs only when a map row id has been found. It then closes the
                    // helper, so later database use has to reopen it, and forgets the id, so a
                    // later save starts a new reminder.
                    if (id != -8) {
                        try {
                            String EntryDeleterCode = "DELETE FROM Reminder_Map WHERE ReminderId=\"" + id + "\"";
                            reminderDataInterFace.getWritableDatabase().execSQL(EntryDeleterCode);
                            reminderDataInterFace.close();
                            id = -8;
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Problem Deleting Reminder\n" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
        } catch (NullPointerException e) {
        }
    }

    /**
     * Saves the current form for the cat/subCat pair through its own helper, separate from the
     * field that QueryReminderData created. The Runnable goes through Thread.run(), which executes
     * it directly on the calling UI thread. Its toasts and view lookups therefore run on that
     * thread, and the method returns only after the save ends.
     */
    private void UpdateReminderData(Context context) {
        final ReminderDataInterFace reminderDataInterFace = new ReminderDataInterFace(context);
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {

                    SQLiteDatabase sql_w;
                    // Checks and / or creates New Cat And Scat
                    boolean newReminder = false;
                    sql_w = reminderDataInterFace.getWritableDatabase();
                    String MapCode = "INSERT INTO Reminder_Map (" +
                            ReminderDataInterFace.columnsMap[1] + "," +
                            ReminderDataInterFace.columnsMap[2] + ") Values (?,?)";
                    // Makes sure a Reminder_Map row exists for the pair. If the insert fails, the
                    // error is shown and the save goes on, so the lookup below can still find an
                    // id.
                    try {
                        sql_w.execSQL(MapCode, new Object[]{String.valueOf(cat), String.valueOf(subCat)});
                        // The database is closed after the insert and opened again before the next
                        // step.
                        sql_w.close();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "*" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                    Toast.makeText(getApplicationContext(), "ID is" + id, Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(), MapCode, Toast.LENGTH_LONG).show();
                    // Now Add The Reminder
                    sql_w = reminderDataInterFace.getWritableDatabase();
                    // newReminder is true for a new reminder. In that case there is no old
                    // ReminderBasic row to delete.
                    newReminder = id == -8;
                    // With no known id, the pair's map row supplies it from column 0. newReminder
                    // was set before this lookup, so a reminder whose id is found only now still
                    // skips the deletes below.
                    if (id == -8) {
                        String WhereSelect = "Cat=? AND Scat=?";
                        String SelectionString =
                                "Select * FROM Reminder_Map Where " + WhereSelect + " LIMIT 1";
                        try {
                            Cursor cursor = sql_w.rawQuery(SelectionString, new String[]{String.valueOf(cat), String.valueOf(subCat)});
                            Toast.makeText(getApplicationContext(), String.valueOf(cursor.getCount()) + id, Toast.LENGTH_SHORT).show();
                            if (cursor.getCount() != 0) {
                                cursor.moveToFirst();
                                id = cursor.getInt(0);
                                Toast.makeText(getApplicationContext(), "got an new  Id =" + id, Toast.LENGTH_SHORT).show();
                            }
                            cursor.close();
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "****" + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                    // Type and repeat are read again from the widgets at save time rather than
                    // taken from the fields.
                    notifyRingAlarm = (((RadioButton) findViewById(R.id.listView)).isChecked() ? 0 : 5);
                    if (notifyRingAlarm == 5) {
                        notifyRingAlarm = (((RadioButton) findViewById(R.id.fab)).isChecked() ? 1 : 2);
                    }
                    repeat = (((CheckBox) findViewById(R.id.frmSub)).isChecked()) ? 1 : 0;

                    // ReminderBasic column order: id, date text, time text, uri, type,
                    // vibrate/sound code, repeat. QueryReminderData reads the same positions 1 to
                    // 6.
                    String[] valuesBasic = new String[]{String.valueOf(id), dateStorage.getText().toString(), timeStorage.getText().toString(),
                            uri.toString(), String.valueOf(notifyRingAlarm), String.valueOf(vibrateSound), String.valueOf(repeat)};
                    // Deleting before inserting keeps one ReminderBasic row per id when an
                    // existing reminder is saved again.
                    if (!newReminder) {
                        String EntryDeleterCode;
                        //Delete Entry in Basic
                        EntryDeleterCode = "DELETE FROM ReminderBasic WHERE ReminderId=\"" + id + "\"";
                        sql_w.execSQL(EntryDeleterCode);
                    }
                    // Entering Into Basic Data
                    MapCode = ("INSERT INTO ReminderBasic Values (" +
                            valuesBasic[0] + ",\"" +
                            valuesBasic[1] + "\",\"" +
                            valuesBasic[2] + "\",\"" +
                            valuesBasic[3] + "\"," +
                            valuesBasic[4] + "," +
                            valuesBasic[5] + "," +
                            valuesBasic[6] + ")");
                    sql_w.execSQL(MapCode);
                    Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                    Toast.makeText(getApplicationContext(), MapCode, Toast.LENGTH_LONG).show();

                    //  ADD  The Repeat

                    if (repeat == 1) {
                        // Seven flags, 1 for a ticked box and 0 otherwise, in the order
                        // QueryReminderData reads back as Reminder_Repeat columns 1 to 7.
                        String[] valuesRepeat = new String[7];

                        valuesRepeat[0] = String.valueOf(((CheckBox) findViewById(R.id.popWindowLayout)).isChecked() ? 1 : 0);
                        valuesRepeat[1] = String.valueOf(((CheckBox) findViewById(R.id.txtRenam)).isChecked() ? 1 : 0);
                        valuesRepeat[2] = String.valueOf(((CheckBox) findViewById(R.id.btnRenam)).isChecked() ? 1 : 0);
                        valuesRepeat[3] = String.valueOf(((CheckBox) findViewById(R.id.textEditorLayout)).isChecked() ? 1 : 0);
                        valuesRepeat[4] = String.valueOf(((CheckBox) findViewById(R.id.topbar)).isChecked() ? 1 : 0);
                        valuesRepeat[5] = String.valueOf(((CheckBox) findViewById(R.id.topSubLayout)).isChecked() ? 1 : 0);
                        valuesRepeat[6] = String.valueOf(((CheckBox) findViewById(R.id.yoFile)).isChecked() ? 1 : 0);

                        // As with ReminderBasic, an existing reminder's old repeat row is deleted
                        // first, keeping a single Reminder_Repeat row per id.
                        if (!newReminder) {
                            String EntryDeleterCode;
                            //Delete Entry in Repeat
                            EntryDeleterCode = "DELETE FROM Reminder_Repeat WHERE ReminderId=\"" + id + "\"";
                            sql_w.execSQL(EntryDeleterCode);
                        }
                        // All eight values are quoted here, with column 0 holding the id.
                        MapCode = "INSERT INTO Reminder_Repeat Values (\"" +
                                valuesBasic[0] + "\",\"" +
                                valuesRepeat[0] + "\",\"" +
                                valuesRepeat[1] + "\",\"" +
                                valuesRepeat[2] + "\",\"" +
                                valuesRepeat[3] + "\",\"" +
                                valuesRepeat[4] + "\",\"" +
                                valuesRepeat[5] + "\",\"" +
                                valuesRepeat[6] + "\")";
                        Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();
                        Toast.makeText(getApplicationContext(), MapCode, Toast.LENGTH_LONG).show();
                        sql_w.execSQL(MapCode);
                        sql_w.close();
                    }

                } catch (Exception e) {
                    // Any failure shows the error and returns before the service restart.
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    return;
                } finally {
                    // Runs on every path, including the early return, so this save's helper is
                    // always closed.
                    reminderDataInterFace.close();
                }
                // Reached only when the save went through.
                if (Reminder.this.AllSet()) {
                    Toast.makeText(getApplicationContext(), "Reminder Saved", Toast.LENGTH_LONG).show();
                }

            }
        };
        Thread thread = new Thread(r);
        thread.run();
    }


    /**
     * Calls stopService and then startService with the same intent, carrying action
     * "ReminderAwake" and a MSG extra, so the service is asked to stop and is started again after
     * the tables change. It always returns true.
     */
    private boolean AllSet() {
        // Restart Background Service
        Intent intServ = new Intent(getApplicationContext(), TMService.class);
        intServ.putExtra("MSG", "USING Service");
        intServ.setAction("ReminderAwake");
        stopService(intServ);
        startService(intServ);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker launched by getRingTone, and only a confirmed choice; a
        // cancelled pick keeps the old uri.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            notifyRingAlarm = (((RadioButton) findViewById(R.id.listView)).isChecked() ? 0 : 5);
            if (notifyRingAlarm == 5) {
                notifyRingAlarm = (((RadioButton) findViewById(R.id.fab)).isChecked() ? 1 : 2);
            }
            // The picked uri replaces the current one, and its title is shown on the sound label.
            uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
            String title = rt.getTitle(getApplicationContext());
            ((TextView) findViewById(R.id.btnCreate)).setText(title);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the helper kept in the field, looks up the id for the pair, and fills the widgets
     * from the saved rows. Like the save, it goes through Thread.run(), so it runs on the calling
     * thread and finishes before onCreate continues.
     */
    private void QueryReminderData() {
        reminderDataInterFace = new ReminderDataInterFace(getApplicationContext());
        Runnable r = new Runnable() {
            @Override
            public void run() {
                reminderDataInterFace.activateColumns();
                SQLiteDatabase sql_r;
                sql_r = reminderDataInterFace.getReadableDatabase();
                String WhereSelect = "Cat=? AND Scat=?";
                String SelectionString =
                        "Select * FROM Reminder_Map Where " + WhereSelect + " LIMIT 1";
                try {
                    // The pair's map row supplies the id from column 0. Errors here are dropped,
                    // and id keeps its previous value.
                    Cursor cursor = sql_r.rawQuery(SelectionString, new String[]{String.valueOf(cat), String.valueOf(subCat)});
                    Toast.makeText(getApplicationContext(), String.valueOf(cursor.getCount()) + id, Toast.LENGTH_SHORT).show();

                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        id = cursor.getInt(0);
                        Toast.makeText(getApplicationContext(), "got an new  Id =" + String.valueOf(id), Toast.LENGTH_SHORT).show();
                    }
                    cursor.close();
                } catch (Exception e) {

                }
                try {
                    // If no id was found above, this query runs with -8.
                    SelectionString = "Select * from ReminderBasic WHERE ReminderId=\"" + id + "\" Limit 1";
                    Cursor cursor = sql_r.rawQuery(SelectionString, null);
                    Toast.makeText(getApplicationContext(), "Cursor has " + cursor.getCount() + "   ", Toast.LENGTH_SHORT).show();
                    // Reset so the repeat block below runs only when a saved row says repeat is
                    // on.
                    repeat = 0;
                    if (cursor.getCount() != 0) {
                        cursor.moveToFirst();
                        dateStorage.setText(cursor.getString(1));
                        timeStorage.setText(cursor.getString(2));
                        // The stored uri becomes both the current and the original value, so
                        // switching the type away and back restores it.
                        uri = Uri.parse(cursor.getString(3));
                        uriOriginal = uri;
                        Ringtone rt = RingtoneManager.getRingtone(getApplicationContext(), uri);
                        String title = rt.getTitle(getApplicationContext());
                        ((TextView) findViewById(R.id.btnCreate)).setText(title);
                        // The saved type is kept as the original as well, then drives which radio
                        // button is checked.
                        notifyRingAlarm = cursor.getInt(4);
                        notifyRingAlarmOriginal = notifyRingAlarm;
                        Toast.makeText(getApplicationContext(), "notifyringalarm " + notifyRingAlarm, Toast.LENGTH_LONG).show();
                        ((RadioButton) findViewById(R.id.listView)).setChecked(notifyRingAlarm == 0);
                        ((RadioButton) findViewById(R.id.fab)).setChecked(notifyRingAlarm == 1);
                        ((RadioButton) findViewById(R.id.subListerLayout)).setChecked(notifyRingAlarm == 2);

                        // Decodes vibrateSound into the two boxes: adderLayout is ticked for 1 or
                        // 2, and listSubView for 0 or 2. For example, 2 ticks both.
                        vibrateSound = cursor.getInt(5);
                        Toast.makeText(getApplicationContext(), "Vivrate Sound " + vibrateSound, Toast.LENGTH_LONG).show();
                        ((CheckBox) findViewById(R.id.adderLayout)).setChecked(vibrateSound == 1 || vibrateSound == 2);
                        ((CheckBox) findViewById(R.id.listSubView)).setChecked(vibrateSound == 0 || vibrateSound == 2);

                        // The saved repeat flag ticks the repeat checkbox when it is 1.
                        repeat = cursor.getInt(6);
                        ((CheckBox) findViewById(R.id.frmSub)).setChecked(repeat == 1);
                    }
                    // Shows the repeat row and loads the seven flags from Reminder_Repeat columns
                    // 1 to 7; column 0 is the id.
                    if (repeat == 1) {
                        ((TableRow) findViewById(R.id.txtSubCat)).setVisibility(View.VISIBLE);
                        SelectionString = "Select * from Reminder_Repeat WHERE ReminderId=\"" + id + "\" LIMIT 1";
                        // The basic cursor is closed before the repeat query replaces it, and the
                        // later close handles whichever cursor is current.
                        cursor.close();
                        cursor = sql_r.rawQuery(SelectionString, null);
                        if (cursor.getCount() != 0) {
                            cursor.moveToFirst();
                            ((CheckBox) findViewById(R.id.popWindowLayout)).setChecked(cursor.getInt(1) == 1);
                            ((CheckBox) findViewById(R.id.txtRenam)).setChecked(cursor.getInt(2) == 1);
                            ((CheckBox) findViewById(R.id.btnRenam)).setChecked(cursor.getInt(3) == 1);
                            ((CheckBox) findViewById(R.id.textEditorLayout)).setChecked(cursor.getInt(4) == 1);
                            ((CheckBox) findViewById(R.id.topbar)).setChecked(cursor.getInt(5) == 1);
                            ((CheckBox) findViewById(R.id.topSubLayout)).setChecked(cursor.getInt(6) == 1);
                            ((CheckBox) findViewById(R.id.yoFile)).setChecked(cursor.getInt(7) == 1);
                        }
                    }
                    cursor.close();
                    sql_r.close();
                } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        Thread thread = new Thread(r);
        thread.run();
    }

    /**
     * Launches the system ringtone picker for the given type code. When a uri exists it is passed
     * as the preselected choice. The result comes back through onActivityResult, and this method
     * returns null.
     */
    private String[] getRingTone(int notifyRingAlarm) {
        Toast.makeText(getApplicationContext(), "Vibrate and Sound value " + vibrateSound, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        if (uri != null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, uri);
            notifyRingAlarmManager(intent, notifyRingAlarm);
        } else {
            notifyRingAlarmManager(intent, notifyRingAlarm);
        }
        // A silent pick returns no uri, and a reminder needs one to save.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        startActivityForResult(intent, 33);
        return null;
    }

    private Intent notifyRingAlarmManager(Intent intent, int notifyRingAlarm) {
        Toast.makeText(getApplicationContext(), "notifyRingAlarm Value " + notifyRingAlarm, Toast.LENGTH_SHORT).show();
        // Maps type codes 0, 1 and 2 to notification, ringtone and alarm; any other value lists
        // all sound types.
        switch (notifyRingAlarm) {
            case 0:
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                break;
            case 1:
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
                break;
            case 2:
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
                break;
            default:
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
                break;
        }
        return intent;
    }

    /**
     * Opens a time or date picker for field, depending on dot, with at most one open at a time.
     * After the first tap clickCount is 1 and dialogCount becomes 1. A second tap makes clickCount
     * 2, which is clamped to 1, but dialogCount 1 blocks the dialog. Any other dot value opens
     * nothing.
     */
    private void dateAndTimeDialog(final String dot, final EditText field) {
        Calendar cal = Calendar.getInstance();
        if (clickCount > 1) {
            clickCount = 1;
        }
        if (dialogCount == 0 && clickCount == 1) {
            if (dot.equals("time")) {
                // Call TimePicker Dilog
                TimePickerDialog.OnTimeSetListener t = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hrs, int mins) {
                        // Writes the 24-hour time in the same unpadded "H : M" form as onCreate.
                        // The dialog starts at the current time, not at the field's text.
                        field.setText(hrs + " : " + mins);
                        dialogCount = 0;
                        clickCount = 0;
                    }
                };
                DialogInterface.OnDismissListener dis_listener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Set, cancel and dismiss all reset both counters, so the next tap can
                        // open a dialog again.
                        dialogCount = 0;
                        clickCount = 0;
                    }
                };
                DialogInterface.OnCancelListener can_listener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogCount = 0;
                        clickCount = 0;
                    }
                };
                TimePickerDialog tp = new TimePickerDialog(this, t, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
                tp.setOnDismissListener(dis_listener);
                tp.setOnCancelListener(can_listener);
                // Counted before show, so a tap while the dialog is up is refused.
                dialogCount++;
                tp.show();
            } else if (dot.equals("date")) {
                //Call Date Picker Dialog
                DatePickerDialog.OnDateSetListener m = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int yr, int mon, int day) {
                        // DatePicker months are 0-based, so +1 is applied, e.g. mon 11 is written
                        // as 12.
                        field.setText(yr + "/" + (mon + 1) + "/" + day);
                        dialogCount = 0;
                        clickCount = 0;
                    }
                };
                DialogInterface.OnCancelListener l = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialogCount = 0;
                        clickCount = 0;
                    }
                };
                // The date dialog starts at today's date rather than at the field's text.
                DatePickerDialog tp = new DatePickerDialog(this, m, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                DialogInterface.OnDismissListener dis_listener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        dialogCount = 0;
                        clickCount = 0;
                    }
                };
                tp.setOnDismissListener(dis_listener);
                tp.setOnCancelListener(l);
                dialogCount++;
                tp.show();
            }

        }
    }

}
