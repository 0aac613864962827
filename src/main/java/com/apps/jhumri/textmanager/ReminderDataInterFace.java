/*
 * Defines and opens the SQLite database that stores reminders, building each table's CREATE
 * statement by joining string constants. Reminder_Map holds one row per reminder with an
 * autoincrement ReminderId. ReminderBasic and Reminder_Repeat rows point at it by ReminderId and
 * are deleted with it through ON DELETE CASCADE, which only takes effect because onOpen turns
 * foreign keys on. Once activateColumns has run, the static column arrays give each table's column
 * names in order.
 */
package com.apps.jhumri.textmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class ReminderDataInterFace extends SQLiteOpenHelper
{
    protected static final String DATABASE_NAME = "TextManagerDBTest9";
    protected static final int DATABASE_VERSION = 2;

    /**
     * The day keys are also the column names of Reminder_Repeat, so they must stay distinct;
     * Tuesday and Thursday, and Sunday and Saturday, differ only by the extra letter.
     */
    protected static final String FRIDAY ="F";
    protected static final String THURSDAY ="TH";
    protected static final String WEDNESDAY="W";
    protected static final String TUESDAY ="T";
    protected static final String MONDAY ="M";
    protected static final String SUNDAY = "S";
    protected static final String  SATURDAY = "SA";

    protected static final String REPEAT ="Repeat";
    protected static final String SPACE = " ";
    protected  static final String TEXT = "TEXT";
    protected static final String COMA = ",";
    protected static final String CREATE_TABLE = "CREATE TABLE";
    protected static final String OB ="(";
    protected static final String CB = ");";
    protected static final String INTEGER = "INTEGER";

    protected static final String REMINDER_MAP ="Reminder_Map";
    protected static final String CAT = "Cat";
    protected static final String SCAT ="Scat";
    protected static final String ID = "ReminderId";
    protected static final String REMINDER_MAP_CREATE =
            CREATE_TABLE+SPACE+REMINDER_MAP+SPACE+OB+SPACE+
                    ID+SPACE+INTEGER+SPACE+"PRIMARY KEY"+SPACE+"AUTOINCREMENT"+COMA+
                    CAT+SPACE+TEXT+"NULL"+COMA+
                    SCAT+SPACE+TEXT+SPACE+"NULL"
                    +CB;

    protected static final String REMINDER_BASIC ="ReminderBasic";
    protected  static final String DATE="Date";
    protected static final String TIME = "Time";
    protected static final String SRC = "Src";
    protected static final String NRA = "NRA";
    protected static final String VS = "VS";
    /**
     * Expands to FOREIGN KEY (ReminderId) REFERENCES Reminder_Map(ReminderId) ON DELETE CASCADE
     * and is appended as the last clause of both child tables.
     */
    protected static final String DELETE_CASCADE = "FOREIGN KEY"+SPACE+OB+ID+")"+SPACE+"REFERENCES"+SPACE+REMINDER_MAP+OB+ID+")"+SPACE+"ON DELETE"+SPACE+"CASCADE";
    protected static final String REMINDER_BASIC_CREATE =
            CREATE_TABLE+SPACE+REMINDER_BASIC+SPACE+OB+SPACE+
                    ID+SPACE+INTEGER+COMA+
                    DATE+SPACE+TEXT+SPACE+"NULL"+COMA+
                    TIME+SPACE+TEXT+SPACE+"NULL"+COMA+
                    SRC+SPACE+TEXT+SPACE+"NULL"+COMA+
                    NRA+SPACE+INTEGER+COMA+
                    VS+SPACE+INTEGER+COMA+
                    REPEAT+SPACE+INTEGER+COMA+
                    DELETE_CASCADE+CB;

    protected static final String FOREIGN_KEYS_ON = "PRAGMA foreign_keys = ON";

    protected static final String REMINDER_REPEAT = "Reminder_Repeat";
    /**
     * With the day keys above, this expands to CREATE TABLE Reminder_Repeat (ReminderId INTEGER,S
     * INTEGER,M INTEGER, ... ,SA INTEGER,FOREIGN KEY ...), giving one integer column per weekday.
     */
    protected static final String REMINDER_REPEAT_CREATE =
            CREATE_TABLE+SPACE+REMINDER_REPEAT+SPACE+OB+
                    ID+SPACE+INTEGER+COMA+
                    SUNDAY+SPACE+INTEGER+COMA+
                    MONDAY+SPACE+INTEGER+COMA+
                    TUESDAY+SPACE+INTEGER+COMA+
                    WEDNESDAY+SPACE+INTEGER+COMA+
                    THURSDAY+SPACE+INTEGER+COMA+
                    FRIDAY+SPACE+INTEGER+COMA+
                    SATURDAY+SPACE+INTEGER+COMA+
                    DELETE_CASCADE+CB;

    /**
     * These arrays stay null until activateColumns runs; because they are static, one call serves
     * every instance.
     */
    protected static String[] columnsBasic ;
    protected static String[] columnsRepeat;
    protected static String[] columnsMap;
    private static Context context;

    /**
     * Each array lists its table's columns in the same order as the matching CREATE statement, so
     * index 0 is always ReminderId.
     */
    protected void activateColumns()
    {
        columnsMap= new String[3];
        columnsMap[0] =ID;
        columnsMap[1] = CAT;
        columnsMap[2] = SCAT;

        columnsBasic = new String[7];
        columnsBasic[0] = ID;
        columnsBasic[1] =DATE;
        columnsBasic[2] = TIME;
        columnsBasic[3] = SRC;
        columnsBasic[4] = NRA;
        columnsBasic[5] = VS;
        columnsBasic[6] = REPEAT;

        columnsRepeat = new String[8];
        columnsRepeat[0] = ID;
        columnsRepeat[1] = SUNDAY;
        columnsRepeat[2] = MONDAY;
        columnsRepeat[3] = TUESDAY;
        columnsRepeat[4] = WEDNESDAY;
        columnsRepeat[5] = THURSDAY;
        columnsRepeat[6] = FRIDAY;
        columnsRepeat[7] = SATURDAY;
    }

    /**
     * SQLiteOpenHelper opens the file lazily, so onCreate and onOpen run on the first
     * getReadableDatabase or getWritableDatabase call, not here.
     */
    ReminderDataInterFace(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the database file does not exist yet. Each statement has its own try, so
        // if one table fails, the next is still attempted, and the error is shown as a toast
        // instead of being thrown. The parent table is created first.
        try
        {
            db.execSQL(REMINDER_MAP_CREATE);
        }
        catch (Exception e)
        {
            Toast.makeText(context, "During table Create MAP" + e.toString(), Toast.LENGTH_LONG).show();
        }
        try
        {
            db.execSQL(REMINDER_BASIC_CREATE);
        }
        catch (Exception e)
        {
            Toast.makeText(context, "During table Create MAP" + e.toString(), Toast.LENGTH_LONG).show();
        }
        try
        {
            db.execSQL(REMINDER_REPEAT_CREATE);
        }
        catch (Exception e)
        {
            Toast.makeText(context, "Take Screen Shot", Toast.LENGTH_LONG).show();
            Toast.makeText(context, "During table Create MAP" + e.toString(), Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Foreign keys are off on every new connection, so the cascade needs this on each open.
     */
    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        db.execSQL(FOREIGN_KEYS_ON);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

}
