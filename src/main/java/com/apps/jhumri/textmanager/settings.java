/*
 * Settings screen that lists options by label and handles each tap by matching the label text:
 * password entry or setup, backup and restore, upgrade choices, rating, sharing and About. Which
 * options show depends on the FileListing purchase flags. The adapter and list are also kept in
 * static fields so the static purchase dialog can rebuild the list after an upgrade. Password data
 * is loaded from FileClass when Password is tapped and kept in static fields that the password
 * screen reads through ques and getAns.
 */
package com.apps.jhumri.textmanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class settings extends AppCompatActivity {
    /**
     * Filled from FileClass.getSetting each time Password is tapped; the password dialog's watcher
     * compares typed text with it.
     */
    private static String savedPassword;
    private static Boolean hasPassword=false;
    /**
     * Security question of the stored password; the password screen compares the chosen question
     * with it, and setAns and getAns act only for this question.
     */
    public static String ques;
    private static String ans;
    private ListView listView;
    private ArrayAdapter adapter ;
    /**
     * Last dialog built by dialogPass, kept static so the text watcher can dismiss it once the
     * right password is typed.
     */
    static Dialog dialog;
    private String categoryOfListing;
    private String subCategoryOfListing;
    /**
     * True only while an upgrade is started from this list, so the purchase dialog rebuilds the
     * list just in that case and then clears the flag.
     */
    private static boolean PurchaseCurrentlyPressed =false;
    /**
     * Backup or Restore choice from the dialog spinner; an empty value makes Continue do nothing.
     */
    private static String backupOrRestore;
    public static boolean performPurchase=false;
    public static boolean purchased=false;
    public static AdRequest adRequest;
    public static AdView mAdView;
    /**
     * Set when this screen launches password for the setPassword extra; onRestart clears it and
     * closes this screen on return.
     */
    public static boolean setPassword=false;
    /**
     * Static copies of the list and adapter so the static purchase method can rebuild the list.
     */
    private static ArrayAdapter sAdapter;
    private static ListView slistView;

    /**
     * Changes the answer only when the question is the current one and passwordCode equals a fixed
     * code string; otherwise the call is ignored.
     */
    protected static void setAns(String question,String answer,String passwordCode){
        if (question.equals(ques) && passwordCode.equals("L1@o@5!8(3$2l")){
            ans=answer;
        }
    }
    /**
     * Returns the stored answer only for the current question; any other question gets "Junk".
     */
    public static String getAns(String question){
        return (question.equals(ques))?ans:"Junk";

    }
    /**
     * Loads a banner only for a purchased, non-premium user with FileListing.shouldLoadAd set;
     * unpurchased and premium users get none.
     */
    private void loadAd(){
        if(FileListing.purchased){
            if(!FileListing.isPremium){
                if (FileListing.shouldLoadAd){
                    mAdView = (AdView) findViewById(R.id.adView);
                    adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The theme must be set before setContentView inflates the layout; case 0 and any other
        // value keep the default theme.
        switch (FileListing.themeWhat){
            case 0:{

            }
            break;
            case 1:{
                setTheme(R.style.AppTheme_one);
            }
            break;
            case 2:{
                setTheme(R.style.AppTheme_two);
            }
            break;
            case 3:{
                setTheme(R.style.AppTheme_three);
            }
            break;
        }
        setContentView(R.layout.settings);
        loadAd();
        setTitle("Settings");
        // Snapshots the current category and subcategory so onBackPressed can restore them.
        saveFileListing(1);
        adapter = new ArrayAdapter<String>(this, R.layout.lister_layout);
        sAdapter=adapter;
        listView = (ListView) findViewById(R.id.sList);
        slistView=listView;
        settingItemConfigure(adapter,listView);
        final Context context=getApplicationContext();
        final settings settingsActivity=this;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (adapter.getItem(position).toString().equals("Password")) {
                  savedPassword="";
                    Intent passwordData=FileClass.getSetting(context,"GetPassword");
                    hasPassword = passwordData.getBooleanExtra("hasPassword", false);
                    savedPassword = passwordData.getStringExtra("Password");
                    ques = passwordData.getStringExtra("Ques");
                    ans = passwordData.getStringExtra("Ans");
                    // With a stored password, a dialog opens and every edit is compared with the
                    // saved value, so typing the exact password unlocks without a button. With no
                    // stored password, the password screen opens with action "new", which gives
                    // the set-password form.
                    if (hasPassword && !savedPassword.equals("")) {
                        dialogPass(settingsActivity).addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {


                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                if (s.toString().equals(savedPassword)){
                                    Intent setPass=new Intent(getBaseContext(),password.class);
                                    setPass.setAction("none");
                                    dialog.dismiss();
                                    startActivity(setPass);
                                }

                            }
                        });
                    }else {
                        Intent setPass=new Intent(getBaseContext(),password.class);
                        setPass.setAction("new");
                        startActivity(setPass);
                    }
                }else if(adapter.getItem(position).toString().equals("Backup/Restore")){
                    // backupDialogPass shows the dialog and returns its view; this spinner
                    // listener records each selection for the Continue button to read.
                    Spinner sp=(Spinner)backupDialogPass().findViewById(R.id.spinner);
                    sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            backupOrRestore =sp.getSelectedItem().toString();
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }else if (adapter.getItem(position).toString().equals("Backup")){
                    // Separate Backup and Restore entries show only when purchased and premium,
                    // and they skip the dialog.
                    backupOrRestore="Backup";
                    performBackupOrRestore(1);
                }else if(adapter.getItem(position).toString().equals("Restore")){
                    backupOrRestore="Restore";
                    performBackupOrRestore(2);
                } else if(adapter.getItem(position).toString().equals("About"))
                {
                    Intent about=new Intent(getApplicationContext(),About.class);
                    startActivity(about);

                }else if (adapter.getItem(position).toString().equals("Upgrade free/paid")){
                    PurchaseCurrentlyPressed=true;
                    purchase(context,settingsActivity);
                }else if (adapter.getItem(position).toString().equals("Upgrade")){
                    // Upgrade shows only for free-premium users and goes straight to the purchase
                    // order without the free/paid choice.
                    PurchaseCurrentlyPressed=true;
                    performPurchase=true;
                    new FileListing("PurchaseOrder",null,settingsActivity,getApplicationContext());
                }else if (adapter.getItem(position).toString().equals("Rate App")){
                    String url = "https://play.google.com/store/apps/details?id=com.apps.jhumri.textmanager";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }else if (adapter.getItem(position).toString().equals("Share App")){
                    String link = "https://play.google.com/store/apps/details?id=com.apps.jhumri.textmanager";
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, link);
                    startActivity(shareIntent);
                }
            }
        });
        // When opened with the setPassword extra, the password screen starts at once, and
        // setPassword makes onRestart close this screen when the user comes back.
        Intent act=getIntent();
        if (act.getBooleanExtra("setPassword",false)){
            Intent setPass=new Intent(this.getBaseContext(),password.class);
            setPass.setAction("setPassword");
            this.startActivity(setPass);
            setPassword=true;
        }
    }
    /**
     * Rebuilds the option list from the purchase flags, clearing the adapter first so repeated
     * calls don't duplicate entries. Not purchased, or purchased without premium or free premium,
     * gives Backup/Restore and Upgrade free/paid. Free premium gives Backup/Restore and Upgrade,
     * and premium gives Backup and Restore. Example: purchased, not premium, free premium gives
     * Password, Backup/Restore, Upgrade, Rate App, Share App, About.
     */
    private static void settingItemConfigure(ArrayAdapter adapter,ListView listView){
        ArrayList<String> settingItems=new ArrayList<>();
        settingItems.add("Password");
        if (!FileListing.purchased){
            settingItems.add("Backup/Restore");
            settingItems.add("Upgrade free/paid");
        }else if (!FileListing.isPremium){
            if (FileListing.isFreePremium){
                settingItems.add("Backup/Restore");
                settingItems.add("Upgrade");
            }else {
                settingItems.add("Backup/Restore");
                settingItems.add("Upgrade free/paid");
            }
        }else {
            settingItems.add("Backup");
            settingItems.add("Restore");
        }
        settingItems.add("Rate App");
        settingItems.add("Share App");
        settingItems.add("About");
        adapter.clear();
        adapter.addAll(settingItems);
        listView.setAdapter(adapter);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to FileListing.mHelper first; only when it returns false does the activity's
        // own handling run.
        if (!FileListing.mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Static so any activity can offer the upgrade choice. Both buttons rebuild the settings list
     * only when PurchaseCurrentlyPressed is set, through the static adapter and list. Exceptions
     * from the rebuild are printed and ignored.
     */
    public static void purchase(final Context context, final Activity activity){

        // Build the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Upgrade Free Premium");
        builder.setMessage("Free Upgrade will display the FullScreen Ads.\nPurchase will remove all the Ads displayed on app.");
        builder.setPositiveButton("Purchase", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                performPurchase=true;
                new FileListing("PurchaseOrder",null,activity,context);
                if(PurchaseCurrentlyPressed){
                    try{
                        settingItemConfigure(sAdapter,slistView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    PurchaseCurrentlyPressed=false;
                }
            }
        });
        builder.setNegativeButton("Free Upgrade", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // A free upgrade marks purchased and free premium but not premium, so a rebuilt
                // list shows Upgrade in place of Upgrade free/paid.
                FileClass.setPurchase(2);
                Toast.makeText(context,"Successfully Upgraded",Toast.LENGTH_SHORT).show();
                FileListing.isFreePremium=true;
                FileListing.purchased=true;
                FileListing.isPremium=false;
                if(PurchaseCurrentlyPressed){
                    try{
                        settingItemConfigure(sAdapter,slistView);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    PurchaseCurrentlyPressed=false;
                }

            }
        });

        // Show the alert
        builder.show();
    }
    @Override
    protected void onRestart() {
        // Points the static references back at this instance's list, since a password screen
        // opened from here replaced them in settings.onCreate.
        sAdapter=adapter;
        slistView=listView;
        super.onRestart();
        // After returning from the setPassword flow this screen closes too; the flag is cleared
        // first so this happens once.
        if (setPassword){
            setPassword=false;
            super.finish();
        }
    }
    @Override
    public void onBackPressed() {
        // Restores the category and subcategory saved on creation and drops any pending purchase
        // flag before leaving.
        saveFileListing(0);
        performPurchase=false;
        super.onBackPressed();
    }
    /**
     * Builds and shows the Backup/Restore dialog and returns its inflated view so the caller can
     * attach a spinner listener. backupOrRestore is emptied here, so Continue does nothing until
     * the spinner reports a selection.
     */
    private View backupDialogPass(){

        LayoutInflater factory = getLayoutInflater();

        final View textEntryView = factory.inflate(R.layout.spinnerlayout, null);
        final AlertDialog.Builder back=new AlertDialog.Builder(this);
        back.setView(textEntryView);
        backupOrRestore ="";
        back.setTitle("Backup/Restore");
        back.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (getSpinnerText()){
                    case "Backup":{
                        performBackupOrRestore(1);
                    }
                    break;
                    case "Restore":{
                        performBackupOrRestore(2);
                    }
                }
            }
        });
        Dialog backDialog=back.create();
        backDialog.show();
        return textEntryView;
    }
    /**
     * 1 snapshots FileListing.category and subcategory into this instance, and 0 writes them back;
     * other values do nothing.
     */
    private void saveFileListing(int withcon) {
        switch (withcon){
            case 0:{
                FileListing.category=categoryOfListing;
                FileListing.subcategory=subCategoryOfListing;
            }
            break;
            case 1:{
                categoryOfListing=FileListing.category;
                subCategoryOfListing=FileListing.subcategory;
            }
            break;
        }

    }
    private String getSpinnerText(){
        return backupOrRestore;
    }
    /**
     * 1 opens BackupOrRestore with action "backup" and 2 with "restore"; any other value starts it
     * with no action.
     */
    private void performBackupOrRestore(int with){
        Intent backupOrRestoreIntent=new Intent(getApplicationContext(),BackupOrRestore.class);
        switch (with){
            case 1:{
                backupOrRestoreIntent.setAction("backup");
            }
            break;
            case 2:{
                backupOrRestoreIntent.setAction("restore");
            }
            break;
        }

        startActivity(backupOrRestoreIntent);
    }
    /**
     * Shows the password prompt and returns its text field for the caller to watch, storing the
     * dialog in the static dialog field so the caller can dismiss it. Reset Password opens the
     * password screen with action "Reset", and an exception from starting it is swallowed. The
     * field's background follows FileListing.themeWhat, with white highlighting added for theme 3;
     * other theme values leave it unchanged.
     */
    static EditText dialogPass(final Activity activity){
            LayoutInflater factory = activity.getLayoutInflater();

            final View textEntryView = factory.inflate(R.layout.password, null);
            final AlertDialog.Builder pass=new AlertDialog.Builder(activity);
            pass.setTitle("Password");
            pass.setView(textEntryView);
            pass.setPositiveButton("Reset Password", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent reset=new Intent(activity,password.class);
                    reset.setAction("Reset");
                    dialog.dismiss();
                    try {
                        activity.startActivity(reset);
                    }catch (Exception e){
                    }
                }
            });

            dialog=pass.create();
            dialog.show();
        EditText pas=(EditText)textEntryView.findViewById(R.id.passwordType);
        pas.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        switch (FileListing.themeWhat){
            case 0:{
                pas.setBackgroundColor(activity.getResources().getColor(R.color.colorPrimary));
            }
            break;
            case 1:{
                pas.setBackgroundColor(activity.getResources().getColor(R.color.color1));
            }
            break;
            case 2:{
                pas.setBackgroundColor(activity.getResources().getColor(R.color.color2));
            }
            break;
            case 3:{
                pas.setBackgroundColor(activity.getResources().getColor(R.color.color3));
                pas.setHighlightColor(Color.WHITE);
            }
            break;
        }
        return pas;
    }
}
