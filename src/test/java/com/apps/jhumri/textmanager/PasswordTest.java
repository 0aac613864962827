/*
 * Tests for the app-lock password flow, driven through helpers inherited from AppTest. Settings
 * opens a password screen whose form is kept only when complete and matching, and a kept password
 * makes FileListing show an unlock dialog at start. savedPassword reads the stored value back
 * through FileClass.getSetting, so each test checks what was kept and not only what the screen
 * showed. Tests that begin locked write the password with FileClass.setSetting before any activity
 * starts.
 */
package com.apps.jhumri.textmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends AppTest {

    /**
     * Reaches settings through the launcher's menu; UpgradeTest uses the same route.
     */
    static settings openSettings() {
        FileListing listing = start(FileListing.class);
        menu(listing, "Settings");
        return next(listing, settings.class);
    }

    /**
     * Submits the whole form in one step; the latest toast and whether the screen is finishing
     * show whether it was accepted.
     */
    static void fill(Activity screen, String password, String again, String answer) {
        type(screen, R.id.password, password);
        type(screen, R.id.repassword, again);
        type(screen, R.id.securityAnswer, answer);
        click(screen, R.id.lockUnlockOk);
    }

    /**
     * Reads the stored password from the "GetPassword" setting; an empty string means none has
     * been kept, as the first test checks before its valid entry.
     */
    static String savedPassword() {
        return FileClass.getSetting(RuntimeEnvironment.getApplication(), "GetPassword").getStringExtra("Password");
    }

    /**
     * The tests rely on the text alone to unlock, with no button pressed, and then check
     * dialog().isShowing() to see whether it was accepted.
     */
    static void unlock(String password) {
        ((EditText) dialog().findViewById(R.id.passwordType)).setText(password);
    }

    @Test
    public void aPasswordIsKeptOnlyWithBothEntriesMatchingAndAnAnswer() {
        settings settings = openSettings();
        tap(settings, R.id.sList, "Password");
        password screen = next(settings, password.class);
        // Each row holds password, re-entry, answer and the expected toast; each row fills one
        // more field than the last, ending with all filled but mismatched.
        String[][] refused = {
                {"", "", "", "Please enter the Password"},
                {"ab", "", "", "Please Reenter the Password"},
                {"ab", "ab", "", "Security answer is required for recovering password"},
                {"ab", "ac", "Rex", "Password didn't match,Please enter password again"}};
        for (String[] entry : refused) {
            fill(screen, entry[0], entry[1], entry[2]);
            assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        // None of the refused rows may reach storage.
        assertEquals("", savedPassword());
        fill(screen, "ab", "ab", "Rex");
        assertTrue(screen.isFinishing());
        assertEquals("ab", savedPassword());
        // A fresh launcher start must now ask for the password just saved.
        start(FileListing.class);
        assertTrue(dialog().isShowing());
    }

    @Test
    public void settingsAsksForThePasswordBeforeItIsChanged() {
        // Password "ab" with question "Q" and answer "Rex" is stored before launch, so FileListing
        // opens locked.
        FileClass.setSetting(RuntimeEnvironment.getApplication(), "SetPassword", "ab", "Q", "Rex");
        FileListing listing = start(FileListing.class);
        unlock("ab");
        menu(listing, "Settings");
        settings settings = next(listing, settings.class);
        tap(settings, R.id.sList, "Password");
        // A wrong password keeps the dialog up and starts no activity.
        unlock("zz");
        assertTrue(dialog().isShowing());
        assertNull(shadowOf(settings).getNextStartedActivity());
        unlock("ab");
        password screen = next(settings, password.class);
        // The change screen opened from settings carries the action "none".
        assertEquals("none", screen.getIntent().getAction());
        fill(screen, "cd", "cd", "Rex");
        assertEquals("cd", savedPassword());
    }

    @Test
    public void resetNeedsTheRightQuestionAndAnswerAndTheLockThenAsksForTheNewPassword() {
        // The second question of the array is stored so that setting the spinner to position 1
        // later matches it.
        String question = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.securityQuestions)[1];
        FileClass.setSetting(RuntimeEnvironment.getApplication(), "SetPassword", "ab", question, "Rex");
        ActivityController<FileListing> controller = Robolectric.buildActivity(FileListing.class).setup();
        // The positive button of the launcher's lock dialog opens the reset screen instead of
        // unlocking.
        press(DialogInterface.BUTTON_POSITIVE);
        password reset = next(controller.get(), password.class);
        // Reset asks only for question and answer; the password field is hidden.
        assertEquals(View.GONE, reset.findViewById(R.id.password).getVisibility());
        type(reset, R.id.securityAnswer, "Rex");
        click(reset, R.id.lockUnlockOk);
        // The spinner is still on a question that differs from the stored one, so even the right
        // answer is refused.
        assertEquals("Invalid Security Question", ShadowToast.getTextOfLatestToast());
        ((Spinner) reset.findViewById(R.id.security)).setSelection(1);
        type(reset, R.id.securityAnswer, "Cat");
        click(reset, R.id.lockUnlockOk);
        // Right question, wrong answer.
        assertEquals("Wrong Security Answer", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.securityAnswer, "Rex");
        click(reset, R.id.lockUnlockOk);
        // The correct pair opens a second password screen, where the new password is set.
        fill(next(reset, password.class), "new", "new", "Rex");
        assertEquals("new", savedPassword());
        // Pausing and resuming brings the lock back; the old "ab" no longer opens it, only "new"
        // does.
        controller.pause().resume();
        assertTrue(dialog().isShowing());
        unlock("ab");
        assertTrue(dialog().isShowing());
        unlock("new");
        assertFalse(dialog().isShowing());
    }
}
