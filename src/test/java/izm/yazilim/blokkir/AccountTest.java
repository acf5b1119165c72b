/*
 * Drives the login, guest, registration, recovery and terms screens against the server that
 * GameServerCase starts. It checks the screen opened, the dialog or toast shown, the static
 * SplashScreen fields, the "Tetris" preferences and the server's member list. logIn and register
 * only fill the fields and click, so each test waits for the outcome itself.
 */
package izm.yazilim.blokkir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.LoginInfoDialog;
import app.dialog.MessageDialog;
import app.dialog.NoInternetDialog;
import app.dialog.PasswordResetDialog;
import app.dialog.UsernameRequestDialog;
import app.dialog.VerificationCodeDialog;

/** Log in, guest, forgotten user name and password, registration, terms. */
public class AccountTest extends GameServerCase {

    @Before
    public void startAsGuest() {
        // Empty stored credentials, and waiting for the splash screen's next screen, mean each
        // test begins with no member stored.
        launch("", "");
    }

    /**
     * Returns right after the click, so the caller waits for the result with nextScreen, dialog or
     * awaitToast.
     */
    private Giris logIn(String userName, String password) {
        Giris giris = open(Giris.class);
        giris.usernameField.setText(userName);
        giris.passwordField.setText(password);
        giris.loginButton.performClick();
        return giris;
    }

    private Kayit register(String email, String userName, String password) {
        Kayit kayit = open(Kayit.class);
        kayit.editEposta.setText(email);
        kayit.editKullaniciAdi.setText(userName);
        kayit.editSifre.setText(password);
        kayit.btnKayit.performClick();
        return kayit;
    }

    @Test
    public void memberLogsIn() {
        Giris giris = logIn("zeynep", "zeynep123");
        // A good login opens Anasayfa, marks the session logged in, copies the member's points and
        // stores the user name and id in the preferences.
        assertScreen(Anasayfa.class, nextScreen(giris));
        assertTrue(SplashScreen.loggedIn);
        assertEquals(900, SplashScreen.userPoints);
        assertEquals("zeynep", prefs().getString("uyeKullaniciAdi", ""));
        assertEquals(3, prefs().getInt("uyeId", 0));
    }

    @Test
    public void wrongPasswordIsRefused() {
        logIn("zeynep", "yanlis");
        // Refused credentials show MessageDialog with its type 2 text.
        assertEquals(string(R.string.hataliGiris), dialog(MessageDialog.class).messageText.getText().toString());
        assertFalse(SplashScreen.loggedIn);
    }

    @Test
    public void offlineLoginShowsNoInternetDialog() {
        // Clearing the active network makes this login end in NoInternetDialog.
        goOffline();
        logIn("zeynep", "zeynep123");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoInternetDialog);
    }

    @Test
    public void guestPlays() {
        Giris giris = open(Giris.class);
        giris.guestButton.performClick();
        assertScreen(Anasayfa.class, nextScreen(giris));
    }

    @Test
    public void forgottenUserNameIsSentForAKnownEmailOnly() {
        Giris giris = open(Giris.class);
        giris.forgotUsernameButton.performClick();
        UsernameRequestDialog request = dialog(UsernameRequestDialog.class);
        request.emailField.setText("mehmet@example.com");
        request.okButton.performClick();
        awaitToast(string(R.string.kullaniciaditalebiyanit));

        // The second answer's toast text differs from the first, so awaitToast cannot pass on the
        // earlier toast.
        giris.forgotUsernameButton.performClick();
        request = dialog(UsernameRequestDialog.class);
        request.emailField.setText("kimse@example.com");
        request.okButton.performClick();
        awaitToast(string(R.string.txtIslemBasarisiz));
    }

    @Test
    public void forgottenPasswordIsSentWhenEmailAndUserNameMatch() {
        Giris giris = open(Giris.class);
        giris.forgotPasswordButton.performClick();
        PasswordResetDialog request = dialog(PasswordResetDialog.class);
        request.emailField.setText("mehmet@example.com");
        request.usernameField.setText("mehmet");
        request.okButton.performClick();
        awaitToast(string(R.string.sifretalebiyanit));

        giris.forgotPasswordButton.performClick();
        request = dialog(PasswordResetDialog.class);
        request.emailField.setText("mehmet@example.com");
        // The e-mail is known but the user name does not match it, so the request fails.
        request.usernameField.setText("ayse");
        request.okButton.performClick();
        awaitToast(string(R.string.txtIslemBasarisiz));
    }

    @Test
    public void newMemberRegistersWithTheMailedCode() throws Exception {
        Kayit kayit = register("ali@example.com", "ali", "ali123");
        VerificationCodeDialog code = dialog(VerificationCodeDialog.class);
        assertEquals(string(R.string.kodGeldi), ShadowToast.getTextOfLatestToast());
        code.codeField.setText(code.expectedCode);
        code.verifyButton.performClick();

        assertScreen(Anasayfa.class, nextScreen(kayit));
        // The server starts with three members, so the new one sits at index 3 and gets id 4.
        assertEquals("ali", server.members.get(3).getString("kullaniciAdi"));
        assertEquals(4, SplashScreen.userId);
        assertTrue(SplashScreen.loggedIn);
        assertEquals("ali", prefs().getString("uyeKullaniciAdi", ""));
    }

    @Test
    public void takenUserNameIsRefused() {
        register("yeni@example.com", "ayse", "sifre1");
        assertEquals(string(R.string.uyeVar), dialog(MessageDialog.class).messageText.getText().toString());
        // The count stays at 3, so a refused registration adds nobody.
        assertEquals(3, server.members.size());
    }

    @Test
    public void registrationRefusedOrUnansweredLogsNoOneIn() throws Exception {
        Kayit kayit = register("veli@example.com", "veli", "veli123");
        VerificationCodeDialog code = dialog(VerificationCodeDialog.class);
        // A member with the same user name is added between sending the code and verifying it, so
        // the final step is refused and no screen opens.
        server.members.add(new JSONObject().put("uyeId", 4).put("ePosta", "baska@example.com").put("kullaniciAdi", "veli")
                .put("sifre", "baska1").put("uyePuan", 0).put("uyeAvatar", 0).put("uyeTetris", 0));
        code.codeField.setText(code.expectedCode);
        code.verifyButton.performClick();
        assertEquals(string(R.string.uyeVar), dialog(MessageDialog.class).messageText.getText().toString());
        assertNull(shadowOf(kayit).getNextStartedActivity());

        kayit = register("ali@example.com", "ali", "ali123");
        code = dialog(VerificationCodeDialog.class);
        // With the server stopped, verification ends in the girisUyarisi message, nothing is
        // stored and nobody is logged in.
        server.stop();
        code.codeField.setText(code.expectedCode);
        code.verifyButton.performClick();
        assertEquals(string(R.string.girisUyarisi), dialog(LoginInfoDialog.class).messageText.getText().toString());
        assertNull(shadowOf(kayit).getNextStartedActivity());
        assertEquals("", prefs().getString("uyeKullaniciAdi", ""));
        assertFalse(SplashScreen.loggedIn);
    }

    @Test
    public void unreachableServerIsReportedAndNotTakenForAnAnswer() {
        register("ali@example.com", "ali", "ali123");
        VerificationCodeDialog code = dialog(VerificationCodeDialog.class);
        server.stop();
        // Clears the earlier kodGeldi toast so the next wait only sees a new toast.
        ShadowToast.reset();
        code.retryButton.performClick();
        awaitToast(string(R.string.txtIslemBasarisiz));
        // The failed retry opens no new dialog.
        assertEquals(code, ShadowDialog.getLatestDialog());

        Giris giris = logIn("zeynep", "zeynep123");
        assertEquals(string(R.string.girisUyarisi), dialog(LoginInfoDialog.class).messageText.getText().toString());
        assertNull(shadowOf(giris).getNextStartedActivity());

        // The previous step already left the failure toast, so without this reset awaitToast would
        // pass at once.
        ShadowToast.reset();
        giris.forgotUsernameButton.performClick();
        UsernameRequestDialog name = dialog(UsernameRequestDialog.class);
        name.emailField.setText("mehmet@example.com");
        name.okButton.performClick();
        awaitToast(string(R.string.txtIslemBasarisiz));

        ShadowToast.reset();
        giris.forgotPasswordButton.performClick();
        PasswordResetDialog password = dialog(PasswordResetDialog.class);
        password.emailField.setText("mehmet@example.com");
        password.usernameField.setText("mehmet");
        password.okButton.performClick();
        awaitToast(string(R.string.txtIslemBasarisiz));
    }

    @Test
    public void wrongCodeIsRefusedAndANewCodeCanBeAsked() {
        Kayit kayit = register("ali@example.com", "ali", "ali123");
        VerificationCodeDialog code = dialog(VerificationCodeDialog.class);
        code.codeField.setText("0");
        code.verifyButton.performClick();
        // A wrong code gives a literal toast text, not a string resource, and leaves the dialog
        // open.
        assertEquals("Hatalı giriş yaptınız.", ShadowToast.getTextOfLatestToast());
        assertTrue(code.isShowing());

        code.retryButton.performClick();
        // Waits for a different VerificationCodeDialog instance, the one opened for the new code.
        await(() -> ShadowDialog.getLatestDialog() != code && ShadowDialog.getLatestDialog() instanceof VerificationCodeDialog);
        assertNull(shadowOf(kayit).getNextStartedActivity());
        assertEquals(3, server.members.size());
    }

    @Test
    public void emptyEmailIsCheckedFirst() {
        // An e-mail of only a space counts as empty and is reported before the other fields, with
        // no dialog opened.
        register(" ", "ab", "");
        assertEquals(string(R.string.ePostaBos), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void termsOpenAndClose() {
        Kayit kayit = open(Kayit.class);
        kayit.btnSozlesme.performClick();
        Dialog terms = ShadowDialog.getLatestDialog();
        // The terms dialog shows the sozlesme text, and btnKapat closes it.
        assertEquals(string(R.string.sozlesme), ((TextView) terms.findViewById(R.id.txtSozlesme)).getText().toString());
        terms.findViewById(R.id.btnKapat).performClick();
        assertFalse(terms.isShowing());
    }
}
