/*
 * Screen for setting a new password with a security question, or for resetting it by answering
 * that question. A "Reset" action hides both password fields and makes OK check the chosen
 * question against settings.ques and the answer against settings.getAns. A correct pair reopens
 * this screen with action "none", where OK runs the set-password checks instead.
 * FileListing.category is copied at creation and written back in onStop.
 */
package com.apps.jhumri.textmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

/**
 * Because this extends settings, super.onCreate runs the whole settings setup (theme, ad, option
 * list, static adapter references) before the layout here replaces it.
 */
public class password extends settings{
        private static String filelistingcat;
        private static EditText password1;
        private static EditText password2;
        private static Spinner securityQues;
        private static EditText securityAns;
        private static Button Ok;
        private static Boolean validated;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_password);
            setTitle("Password");
            Intent intent=getIntent();
            filelistingcat=FileListing.category;
            validated=false;
            password1=(EditText)findViewById(R.id.password);
            password2=(EditText)findViewById(R.id.repassword);
            securityAns=(EditText)findViewById(R.id.securityAnswer);
            securityQues=(Spinner)findViewById(R.id.security);
            Ok=(Button)findViewById(R.id.lockUnlockOk);
            // Any action other than "Reset", including "new", "none" and "setPassword", gets the
            // set-password listener.
            if (intent.getAction().equals("Reset")){
                password1.setVisibility(View.GONE);
                password2.setVisibility(View.GONE);
                Ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both checks use the question that settings loaded when Password was
                        // tapped, and getAns returns "Junk" for any other question.
                        if (securityQues.getSelectedItem().toString().equals(ques)){
                            if (securityAns.getText().toString().equals(settings.getAns(ques))){
                                Intent back=new Intent(getBaseContext(),password.class);
                                back.setAction("none");
                                startActivity(back);
                                finish();
                            }else {
                                Toast.makeText(getApplicationContext(),"Wrong Security Answer",Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            Toast.makeText(getApplicationContext(),"Invalid Security Question",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }else {
                okListner();
            }
            // With the setPassword extra, this screen hands over to a fresh instance with action
            // "none" and closes itself.
            if (intent.getBooleanExtra("setPassword",false)){
                Intent setPass=new Intent(this.getBaseContext(),password.class);
                setPass.setAction("none");
                startActivity(setPass);
                this.finish();
            }
        }
        /**
         * Checks run in order and stop at the first failure: empty password, empty re-entry, empty
         * answer, then mismatch. Only matching entries reach savePassword.
         */
        private void okListner() {
            Ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (password1.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please enter the Password", Toast.LENGTH_SHORT).show();
                    } else if (password2.getText().toString().equals("")) {
                        Toast.makeText(getApplicationContext(), "Please Reenter the Password", Toast.LENGTH_SHORT).show();
                    }else if (securityAns.getText().toString().equals("")){
                        Toast.makeText(getApplicationContext(), "Security answer is required for recovering password", Toast.LENGTH_SHORT).show();
                    } else if (password1.getText().toString().equals(password2.getText().toString())) {
                        if (savePassword(password1.getText().toString(),securityQues.getSelectedItem().toString(),securityAns.getText().toString())){
                            // Runs only when savePassword reports success; otherwise the screen
                            // stays open with no message.
                            new FileListing("setHasPassword", password1.getText().toString(), null,null);
                            finish();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Password didn't match,Please enter password again", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        /**
         * Hands the new password to FileListing with "UpdatePassword", then stores password,
         * question and answer through FileClass.setSetting, whose boolean result decides whether
         * the screen closes.
         */
        private boolean savePassword(String newPassword,String ques,String ans){
            new FileListing("UpdatePassword",newPassword,null,getApplicationContext());
            return FileClass.setSetting(getApplicationContext(),"SetPassword",newPassword,ques,ans);
        }
    @Override
    protected void onStop() {
        FileListing.category=filelistingcat;
        super.onStop();
    }
}
