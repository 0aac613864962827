/*
 * Browses a two-level tree. With category null it lists the category folders; with a category set
 * it lists that folder's files; with a subcategory also set, that file's text appears below the
 * list. The selection lives in static fields, so a recreated activity and other screens see the
 * same choice. onCreate loads the theme, purchase state and password through FileClass. onResume
 * then either fills the list or raises the lock dialog that settings builds, and only typing the
 * matching password sets unlocked and fills the list. The second constructor acts only on the
 * static fields.
 */
package com.apps.jhumri.textmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.jhumri.textmanager.util.IabHelper;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * The launcher: categories are folders and subcategories text files under one folder of the app's
 * files dir. It loads the saved theme, purchase state and password, and keeps the state that the
 * other screens read.
 */
public class FileListing extends AppCompatActivity {
    /**
     * Theme number 0 to 3. Other screens such as About read it before their setContentView.
     */
    public static int themeWhat;
    /**
     * null while categories are listed; set to the folder name when a category is tapped.
     */
    public static String category;
    /**
     * File name of the open subcategory inside category; null when none is open.
     */
    public static String subcategory;
    /**
     * Derived from the stored purchase number. purchased is set for 1 or 2, isPremium only for 1
     * and isFreePremium only for 2.
     */
    public static boolean purchased;
    public static boolean isPremium;
    public static boolean isFreePremium;
    public static boolean shouldLoadAd = true;
    /**
     * Replaced in every onCreate. The PurchaseOrder command uses it, so onCreate must have run
     * first.
     */
    public static IabHelper mHelper;
    /**
     * Copy of the saved password that the lock compares against. UpdatePassword changes only this
     * copy, not the file.
     */
    private static String password = "";
    private static boolean hasPassword;
    /**
     * Static so that a recreated screen (a theme change) stays open; a new start locks again.
     */
    private static boolean unlocked;
    private ArrayAdapter<String> adapter;
    private TextView textView;

    public FileListing() {
    }

    /**
     * Runs one command chosen by code against the static state. Unknown codes do nothing, and
     * activity and context are used only by PurchaseOrder.
     */
    public FileListing(String code, String value, Activity activity, final Context context) {
        switch (code) {
            case "UpdatePassword":
                password = value;
                break;
            case "setHasPassword":
                hasPassword = true;
                break;
            case "PurchaseOrder":
                // A successful purchase sets the three flags just as onCreate would derive them
                // from purchase 1. It stores 1 through FileClass.setPurchase, which writes with
                // the context FileClass last read settings with.
                mHelper.launchPurchaseFlow(activity, "premium", 10001, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(boolean paid, String sku) {
                        if (paid) {
                            purchased = true;
                            isPremium = true;
                            isFreePremium = false;
                            FileClass.setPurchase(1);
                            Toast.makeText(context, "Successfully Purchased", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "Purchase Failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read and applied before setContentView so that the layout inflates with the saved theme.
        themeWhat = FileClass.getSetting(this, "GetTheme").getIntExtra("Theme", 0);
        switch (themeWhat) {
            case 1: setTheme(R.style.AppTheme_one);
                break;
            case 2: setTheme(R.style.AppTheme_two);
                break;
            case 3: setTheme(R.style.AppTheme_three);
                break;
        }
        setContentView(R.layout.activity_file_listing);
        int purchase = FileClass.getSetting(this, "GetPurchase").getIntExtra("Purchase", 0);
        // For example, a stored 2 gives purchased true, isPremium false and isFreePremium true,
        // while 0 or a missing value clears all three.
        purchased = purchase != 0;
        isPremium = purchase == 1;
        isFreePremium = purchase == 2;
        Intent saved = FileClass.getSetting(this, "GetPassword");
        hasPassword = saved.getBooleanExtra("hasPassword", false);
        password = saved.getStringExtra("Password");
        // Without a password, unlocked starts true and onResume goes straight to the list. A
        // recreated screen skips this line and keeps its state.
        if (savedInstanceState == null) {
            unlocked = !hasPassword;
        }
        mHelper = new IabHelper(this);

        textView = (TextView) findViewById(R.id.text);
        adapter = new ArrayAdapter<String>(this, R.layout.lister_layout);
        ListView listView = (ListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first tap picks a category. Later taps pick a subcategory, and the list
                // keeps showing the category's files with the chosen file's text below.
                if (category == null) {
                    category = adapter.getItem(position);
                } else {
                    subcategory = adapter.getItem(position);
                }
                showList();
            }
        });
        findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText name = (EditText) findViewById(R.id.name);
                // The name is trimmed, so a name of only spaces counts as empty and is refused
                // before any file call.
                String typed = name.getText().toString().trim();
                if (typed.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter a name", Toast.LENGTH_SHORT).show();
                    return;
                }
                File file = new File(folder(), typed);
                try {
                    // At the top level Add makes a folder, and inside a category it makes an empty
                    // file. Both calls return false when the name already exists, which is
                    // reported as "Already exists".
                    if (category == null ? file.mkdirs() : file.createNewFile()) {
                        name.setText("");
                        showList();
                    } else {
                        Toast.makeText(getApplicationContext(), "Already exists", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Problem Adding\n" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (unlocked) {
            showList();
        } else if (settings.dialog == null || !settings.dialog.isShowing()) {
            lock();
        }
    }

    /**
     * Asks for the password until the typed text equals it; "Reset Password" leads to the
     * security question, and the lock asks again when this screen shows after it.
     */
    private void lock() {
        // Passes the saved question and answer to settings before dialogPass builds the dialog.
        Intent saved = FileClass.getSetting(this, "GetPassword");
        settings.ques = saved.getStringExtra("Ques");
        settings.setAns(settings.ques, saved.getStringExtra("Ans"), "L1@o@5!8(3$2l");
        settings.dialogPass(this).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Checked after every edit, so the dialog closes as soon as the text matches, with
                // no button needed. A wrong text leaves it open.
                if (s.toString().equals(password)) {
                    unlocked = true;
                    settings.dialog.dismiss();
                    showList();
                }
            }
        });
        // Not cancelable, so Back cannot dismiss the lock.
        settings.dialog.setCancelable(false);
    }

    /**
     * The folder that Add writes into and the list shows: the categories, or the open category's
     * subcategories.
     */
    private File folder() {
        File categories = new File(getFilesDir(), "Categories");
        return category == null ? categories : new File(categories, category);
    }

    private void showList() {
        File folder = folder();
        // Creates the Categories folder on first run; otherwise list would return null and the
        // sort would fail.
        folder.mkdirs();
        String[] names = folder.list();
        // Sorted in String order, so uppercase names come before lowercase ones.
        Arrays.sort(names);
        adapter.clear();
        adapter.addAll(names);
        // Element 1 of getConfigandData is the text after the marker line, or null. null empties
        // the view when no subcategory is open.
        textView.setText(subcategory == null ? null : TextFilter.getConfigandData(this, new File(folder, subcategory))[1]);
    }

    @Override
    public void onBackPressed() {
        // Back climbs one level per press: subcategory, then category, and then the screen itself
        // closes.
        if (subcategory != null) {
            subcategory = null;
            showList();
        } else if (category != null) {
            category = null;
            showList();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Reminder");
        menu.add("Settings");
        menu.add("Help");
        menu.add("Theme");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getTitle().toString()) {
            case "Reminder":
                // A reminder belongs to one category and subcategory pair, so both must be chosen.
                // makeCatSubCat hands the pair to Reminder before its screen starts.
                if (subcategory == null) {
                    Toast.makeText(getApplicationContext(), "Open a subcategory first", Toast.LENGTH_SHORT).show();
                } else {
                    Reminder.makeCatSubCat("HelloThereReminder", category, subcategory);
                    startActivity(new Intent(this, Reminder.class));
                }
                break;
            case "Settings":
                startActivity(new Intent(this, settings.class));
                break;
            case "Help":
                startActivity(new Intent(this, Help.class));
                break;
            case "Theme":
                // Cycles 0, 1, 2, 3, 0; for example, (3 + 1) % 4 is 0. The value is saved before
                // recreate so that onCreate reads the new number back.
                themeWhat = (themeWhat + 1) % 4;
                FileClass.setSetting(getApplicationContext(), "SetTheme", String.valueOf(themeWhat), null, null);
                recreate();
                break;
        }
        return true;
    }
}
