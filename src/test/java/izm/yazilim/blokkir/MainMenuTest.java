/*
 * Drives the Anasayfa home screen through its menu for three cases: a stored member, a guest with
 * empty credentials, and a member who goes offline. It checks which menu entries are visible and
 * which screen each button starts. Each test builds the screen through the private home helper,
 * which calls launch with the given credentials before opening Anasayfa. Started screens are taken
 * one at a time from the Robolectric shadow's queue, so each click is checked right after it is
 * made.
 */
package izm.yazilim.blokkir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.ExitConfirmDialog;

/** The main menu, about and how to play. */
public class MainMenuTest extends GameServerCase {

    /**
     * Calls launch before open so the screen comes up under the given credentials; empty strings
     * give the guest case used below.
     */
    private Anasayfa home(String userName, String password) {
        launch(userName, password);
        return open(Anasayfa.class);
    }

    @Test
    public void memberMenuOpensTheMemberScreens() {
        Anasayfa home = home("ayse", "ayse123");
        home.menuButton.performClick();
        assertEquals(View.GONE, home.loginText.getVisibility());
        assertEquals(View.VISIBLE, home.profileText.getVisibility());
        assertEquals(View.VISIBLE, home.logoutText.getVisibility());
        home.profileText.performClick();
        // getNextStartedActivity removes the oldest queued start, so each assertion pairs with the
        // click just before it.
        assertScreen(Profilim.class, shadowOf(home).getNextStartedActivity());
        home.marketButton.performClick();
        assertScreen(Market.class, shadowOf(home).getNextStartedActivity());
        home.tournamentButton.performClick();
        assertScreen(Turnuva.class, shadowOf(home).getNextStartedActivity());
        home.tasksButton.performClick();
        // The tasks button starts no screen; only its fixed toast text is checked.
        assertEquals("Görevler devre dışıdır.", ShadowToast.getTextOfLatestToast());

        home.contractText.performClick();
        // The contract text opens a dialog rather than a screen, so the latest shown dialog is
        // searched for the contract string resource.
        Dialog terms = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.sozlesme), ((TextView) terms.findViewById(R.id.txtSozlesme)).getText().toString());
    }

    @Test
    public void guestIsKeptOutOfTheMemberScreens() {
        Anasayfa home = home("", "");
        home.menuButton.performClick();
        assertEquals(View.VISIBLE, home.loginText.getVisibility());
        assertEquals(View.GONE, home.profileText.getVisibility());
        assertEquals(View.GONE, home.logoutText.getVisibility());
        home.marketButton.performClick();
        assertEquals(string(R.string.internetVeyaGiris), ShadowToast.getTextOfLatestToast());
        // Null proves the guest's market click started nothing beyond the toast.
        assertNull(shadowOf(home).getNextStartedActivity());
        home.loginText.performClick();
        assertScreen(Giris.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void offlineMemberKeepsOnlyLogout() {
        Anasayfa home = home("ayse", "ayse123");
        // goOffline comes after launch, so the member is still logged in but offline when the menu
        // opens.
        goOffline();
        home.menuButton.performClick();
        assertEquals(View.GONE, home.loginText.getVisibility());
        assertEquals(View.GONE, home.profileText.getVisibility());
        assertEquals(View.VISIBLE, home.logoutText.getVisibility());
        home.tournamentButton.performClick();
        // Offline, the tournament button starts nothing, even for a member.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void logoutForgetsTheMember() {
        Anasayfa home = home("ayse", "ayse123");
        home.menuButton.performClick();
        home.logoutText.performClick();
        assertEquals("Puan : 0", home.pointsText.getText().toString());
        // The "x" default shows that the credential keys are still stored, now with empty values,
        // rather than removed.
        assertEquals("", prefs().getString("uyeKullaniciAdi", "x"));
        assertEquals("", prefs().getString("uyeSifre", "x"));
        assertFalse(SplashScreen.loggedIn);
        assertFalse(home.menuDialog.isShowing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Anasayfa home = home("", "");
        // Back does not finish the screen at once. It shows an exit confirmation, and choosing no
        // must close that dialog and leave the screen running.
        home.onBackPressed();
        ExitConfirmDialog exit = dialog(ExitConfirmDialog.class);
        exit.noButton.performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aboutAndHowToPlayShowTheirTexts() {
        Anasayfa home = home("", "");
        home.menuButton.performClick();
        home.aboutText.performClick();
        assertScreen(Hakkimizda.class, shadowOf(home).getNextStartedActivity());
        home.howToPlayText.performClick();
        assertScreen(NasilOynanir.class, shadowOf(home).getNextStartedActivity());

        // After the clicks are checked, each target screen is opened on its own to read its texts
        // and to check that its back button returns to Anasayfa.
        Hakkimizda about = open(Hakkimizda.class);
        assertEquals("Hakkımızda", about.titleText.getText().toString());
        assertEquals(string(R.string.hakkimizdaMetin), about.bodyText.getText().toString());
        about.backButton.performClick();
        assertScreen(Anasayfa.class, shadowOf(about).getNextStartedActivity());

        NasilOynanir howTo = open(NasilOynanir.class);
        assertEquals("Nasıl Oynanır", howTo.txtTitle.getText().toString());
        assertEquals(string(R.string.nasilOynanirMetin), howTo.txtMetin.getText().toString());
        howTo.btnGeri.performClick();
        assertScreen(Anasayfa.class, shadowOf(howTo).getNextStartedActivity());
    }
}
