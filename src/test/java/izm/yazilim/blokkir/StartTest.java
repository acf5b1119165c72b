package izm.yazilim.blokkir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.NoInternetDialog;

public class StartTest extends GameServerCase {

    @Test
    public void offlineStartShowsNoInternetDialog() {
        goOffline();
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoInternetDialog);
    }

    @Test
    public void storedMemberStartsLoggedIn() {
        assertEquals(Anasayfa.class.getName(), launch("ayse", "ayse123").getComponent().getClassName());
        assertTrue(SplashScreen.firstRun);
        assertEquals(250, SplashScreen.levelFive);
    }
}
