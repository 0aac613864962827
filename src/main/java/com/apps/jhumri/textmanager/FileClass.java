package com.apps.jhumri.textmanager;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Keeps the password with its security question and answer, the purchase state and the theme in
 * one small file of the app's files dir, beside the folder of the text.
 */
public class FileClass {
    /**
     * The file is stored in Properties format (key=value lines) at the root of the files dir,
     * beside the "Categories" folder.
     */
    private static final String SETTINGS_FILE = "settings.properties";
    /**
     * Static, so setPurchase writes through whichever context was passed in most recently.
     */
    private static Context context;

    /**
     * Also records the context for setPurchase. A missing or unreadable file gives empty settings,
     * so every getter falls back to its default.
     */
    private static Properties readSettings(Context context) {
        FileClass.context = context;
        Properties settings = new Properties();
        File file = new File(context.getFilesDir(), SETTINGS_FILE);
        if (file.exists()) {
            try {
                FileInputStream in = new FileInputStream(file);
                settings.load(in);
                in.close();
            } catch (IOException e) {
            }
        }
        return settings;
    }

    /**
     * This is a read-modify-write, so keys not named here keep their stored values. keysAndValues
     * alternates key and value: an odd count throws ArrayIndexOutOfBoundsException. A null value
     * throws NullPointerException, as Properties rejects nulls.
     */
    private static boolean writeSetting(Context context, String... keysAndValues) {
        Properties settings = readSettings(context);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), SETTINGS_FILE));
            settings.store(out, null);
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * "GetPassword" gives hasPassword, Password, Ques and Ans; "GetPurchase" gives Purchase (0 none,
     * 1 purchased, 2 free upgrade); "GetTheme" gives Theme (0 to 3).
     */
    protected static Intent getSetting(Context context, String code) {
        Properties settings = readSettings(context);
        Intent data = new Intent();
        switch (code) {
            case "GetPassword":
                String password = settings.getProperty("Password", "");
                // An empty stored password means none is set.
                data.putExtra("hasPassword", !password.equals(""));
                data.putExtra("Password", password);
                data.putExtra("Ques", settings.getProperty("Ques", ""));
                data.putExtra("Ans", settings.getProperty("Ans", ""));
                break;
            case "GetPurchase":
                // Integer.parseInt throws NumberFormatException if the stored value is not an
                // integer.
                data.putExtra("Purchase", Integer.parseInt(settings.getProperty("Purchase", "0")));
                break;
            case "GetTheme":
                data.putExtra("Theme", Integer.parseInt(settings.getProperty("Theme", "0")));
                break;
        }
        return data;
    }

    /**
     * "SetPassword" keeps value as the password with ques and ans; "SetTheme" keeps value as the
     * theme. Returns true once written.
     */
    protected static boolean setSetting(Context context, String code, String value, String ques, String ans) {
        switch (code) {
            case "SetPassword":
                return writeSetting(context, "Password", value, "Ques", ques, "Ans", ans);
            case "SetTheme":
                return writeSetting(context, "Theme", value);
        }
        // An unknown code writes nothing and returns false.
        return false;
    }

    /**
     * Relies on an earlier settings call having set the context; FileListing.onCreate makes three
     * such calls.
     */
    protected static void setPurchase(int purchase) {
        writeSetting(context, "Purchase", String.valueOf(purchase));
    }
}
