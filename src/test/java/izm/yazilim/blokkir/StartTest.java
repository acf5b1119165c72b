/*
 * Checks how SplashScreen starts: a stored member or a guest reaching Anasayfa, or the
 * no-internet, maintenance and update dialogs that appear instead when the device is offline or
 * the server calls for them.
 */
package izm.yazilim.blokkir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.MessageDialog;
import app.dialog.NoInternetDialog;
import app.dialog.UpdateDialog;

/** The start. */
public class StartTest extends GameServerCase {

    @Test
    public void storedMemberStartsLoggedInWithTheInstanceToken() throws Exception {
        assertScreen(Anasayfa.class, launch("ayse", "ayse123"));
        assertTrue(SplashScreen.loggedIn);
        assertFalse(SplashScreen.tokenId.isEmpty());
        // The token the app received must also be the one saved on the member's server record.
        assertEquals(SplashScreen.tokenId, server.members.get(0).getString("tokenId"));
        Anasayfa home = open(Anasayfa.class);
        assertEquals("Puan : 250", home.pointsText.getText().toString());
    }

    @Test
    public void withoutStoredUserStartsAsGuest() {
        assertScreen(Anasayfa.class, launch("", ""));
        assertFalse(SplashScreen.loggedIn);
    }

    @Test
    public void offlineStartShowsNoInternetDialog() {
        // Going offline before setup means the splash sees no connection from its first step.
        goOffline();
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoInternetDialog);
    }

    @Test
    public void maintenanceShowsItsMessage() {
        server.maintenance = true;
        startWith("", "");
        assertEquals(string(R.string.bakimCalismasi), dialog(MessageDialog.class).messageText.getText().toString());
    }

    @Test
    public void newerServerVersionAsksMemberForUpdate() {
        server.version = 7;
        startWith("ayse", "ayse123");
        // No assertion follows; the test rests on dialog(UpdateDialog.class) finding the update
        // dialog once the server reports version 7.
        dialog(UpdateDialog.class);
    }
}
