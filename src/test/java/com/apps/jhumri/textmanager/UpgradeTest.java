/*
 * Tests for the upgrade paths in the settings list: a free upgrade, a failed purchase and a paid
 * purchase, plus the rate and share entries. Each test reaches settings through
 * PasswordTest.openSettings, then compares the list's entries and the ad banner's visibility. It
 * opens settings a second time to check what was kept, alongside FileListing's static flags.
 * Purchase results come from the IabHelper in FileListing.mHelper, which answers unpaid unless
 * setPaidForTest(true) was called.
 */
package com.apps.jhumri.textmanager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class UpgradeTest extends AppTest {
    /**
     * Entries when nothing is bought; the free upgrade only renames the third entry to "Upgrade".
     */
    static final List<String> NOTHING_BOUGHT = Arrays.asList("Password", "Backup/Restore", "Upgrade free/paid", "Rate App", "Share App", "About");
    static final List<String> FREE_UPGRADE = Arrays.asList("Password", "Backup/Restore", "Upgrade", "Rate App", "Share App", "About");

    static List<String> list(settings settings) {
        return items((ListView) settings.findViewById(R.id.sList));
    }

    /**
     * Returns a View visibility constant such as View.GONE or View.VISIBLE.
     */
    static int banner(settings settings) {
        return settings.findViewById(R.id.adView).getVisibility();
    }

    @Test
    public void aFreeUpgradeChangesTheListIsKeptAndShowsTheBanner() {
        settings settings = PasswordTest.openSettings();
        assertEquals(NOTHING_BOUGHT, list(settings));
        tap(settings, R.id.sList, "Upgrade free/paid");
        // The negative button takes the free upgrade, while the positive one starts a purchase, as
        // the next test shows.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Successfully Upgraded", ShadowToast.getTextOfLatestToast());
        assertEquals(FREE_UPGRADE, list(settings));
        // The screen that ran the upgrade keeps its banner GONE; a freshly opened settings screen
        // shows it VISIBLE.
        assertEquals(View.GONE, banner(settings));
        settings again = PasswordTest.openSettings();
        assertTrue(FileListing.isFreePremium);
        assertEquals(FREE_UPGRADE, list(again));
        assertEquals(View.VISIBLE, banner(again));
    }

    @Test
    public void anUnpaidPurchaseChangesNothing() {
        settings settings = PasswordTest.openSettings();
        tap(settings, R.id.sList, "Upgrade free/paid");
        // The helper answers unpaid by default, so the list and the purchased flag stay unchanged.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Purchase Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(NOTHING_BOUGHT, list(settings));
        assertFalse(FileListing.purchased);
        tap(settings, R.id.sList, "Upgrade free/paid");
        press(DialogInterface.BUTTON_NEGATIVE);
        // Clears earlier toasts so the next check sees only the toast from tapping "Upgrade".
        ShadowToast.reset();
        // After a free upgrade, the "Upgrade" entry itself tries a purchase, which fails too,
        // keeping the free list and isPremium false.
        tap(settings, R.id.sList, "Upgrade");
        assertEquals("Purchase Failed", ShadowToast.getTextOfLatestToast());
        assertEquals(FREE_UPGRADE, list(PasswordTest.openSettings()));
        assertFalse(FileListing.isPremium);
    }

    @Test
    public void aPaidAnswerListsBackupAndRestoreApartAndShowsNoBanner() {
        settings settings = PasswordTest.openSettings();
        // Makes the helper's purchase answer paid.
        FileListing.mHelper.setPaidForTest(true);
        tap(settings, R.id.sList, "Upgrade free/paid");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Successfully Purchased", ShadowToast.getTextOfLatestToast());
        // A paid upgrade splits "Backup/Restore" into two entries and drops the upgrade entry.
        List<String> paid = Arrays.asList("Password", "Backup", "Restore", "Rate App", "Share App", "About");
        assertEquals(paid, list(settings));
        settings again = PasswordTest.openSettings();
        assertTrue(FileListing.isPremium);
        assertEquals(paid, list(again));
        assertEquals(View.GONE, banner(again));
    }

    @Test
    public void rateAndShareSendTheStoreAddress() {
        // Rate must open this package's store page and share must send the same address as text.
        String store = "https://play.google.com/store/apps/details?id=com.apps.jhumri.textmanager";
        settings settings = PasswordTest.openSettings();
        tap(settings, R.id.sList, "Rate App");
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(store), rate.getData());
        tap(settings, R.id.sList, "Share App");
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
