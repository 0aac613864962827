/*
 * Displays the app's help text on its own screen, themed to match the choice stored in
 * FileListing.themeWhat.
 */
package com.apps.jhumri.textmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class Help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the inflated views pick it up; any value
        // other than 1 to 3 keeps the default theme.
        switch(FileListing.themeWhat)
            {
                case 1: setTheme(R.style.AppTheme_one);
                    break;
                case 2: setTheme(R.style.AppTheme_two);
                    break;
                case 3: setTheme(R.style.AppTheme_three);
                    break;
            }

        setContentView(R.layout.activity_help);

        String txt = getResources().getString(R.string.helpcontent);

        TextView txtHelp = (TextView) findViewById(R.id.txthelp);
        txtHelp.setText(txt);
    }

}
