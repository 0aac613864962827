/*
 * Shows the app's name and installed version name, using the theme number that FileListing keeps
 * in a static field.
 */
package com.apps.jhumri.textmanager;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class About extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // themeWhat is set in FileListing.onCreate, and any number but 1 to 3 keeps the manifest
        // theme. setTheme has to run before setContentView so the layout inflates with that theme.
        switch (FileListing.themeWhat) {
            case 1: setTheme(R.style.AppTheme_one);
                break;
            case 2: setTheme(R.style.AppTheme_two);
                break;
            case 3: setTheme(R.style.AppTheme_three);
                break;
        }
        setContentView(R.layout.activity_about);
        setTitle("About");
        // Stays empty if the package lookup fails, so the text then ends in "Version " with
        // nothing after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.about)).setText(getString(R.string.app_name) + "\nVersion " + version);
    }
}
