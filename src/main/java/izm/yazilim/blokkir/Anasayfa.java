/*
 * Main menu screen. When shared typefaces are missing it redirects to SplashScreen; otherwise
 * onCreate points every button at one click handler. onClick refreshes the connectivity flags kept
 * as static fields on SplashScreen. It then switches on the clicked view's id to either build an
 * Intent, show a toast or open a dialog. A single tail block starts any Intent it built. Items in
 * the slide-in menu dialog use this same handler, so menu choices return through onClick. Session
 * values such as loggedIn and userPoints also live on SplashScreen: this screen reads them and
 * clears them on logout.
 */
package izm.yazilim.blokkir;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.ExitConfirmDialog;

import androidx.appcompat.app.AppCompatActivity;

public class Anasayfa extends AppCompatActivity implements View.OnClickListener {

    public TextView menuButton;
    public TextView playButton;
    public TextView marketButton;
    public TextView tournamentButton;
    public TextView tasksButton;
    public TextView pointsText;
    public View menuView;
    /**
     * Rebuilt on each menu-button press. Logout dismisses it, which works because the logout item
     * only exists inside this dialog.
     */
    public Dialog menuDialog;
    public TextView profileText;
    public TextView loginText;
    public TextView aboutText;
    public TextView howToPlayText;
    public TextView logoutText;
    public TextView contractText;
    public View contractView;
    /**
     * Rebuilt each time the contract item is chosen. The close button's listener dismisses
     * whatever dialog this field holds when it is clicked.
     */
    public Dialog contractDialog;

    /**
     * Handles both the main buttons and the menu dialog items, because onCreate and the menu case
     * both register this activity as the listener.
     */
    @Override
    public void onClick(View v) {
        // Connectivity is re-read on every click so the checks below see the current state.
        // getActiveNetworkInfo can give null, which the null check turns into offline. connected
        // is kept equal to isOnline.
        SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
        SplashScreen.isOnline = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();
        SplashScreen.connected = SplashScreen.isOnline;

        // Stays null for the cases that only toast or open a dialog, so the tail block starts
        // nothing for them.
        Intent intent = null;
        switch (v.getId())  {
            case R.id.btnOyna:
                // The toast appears when offline or when loggedIn is false, but the game screen
                // opens in every case.
                if (!SplashScreen.connected || !SplashScreen.loggedIn) {
                    Toast.makeText(this, getResources().getString(R.string.internetsiz), Toast.LENGTH_SHORT).show();
                }
                intent = new Intent(getApplicationContext(), Tetris.class);
                break;
            case R.id.btnMenu:
                // The menu is inflated fresh on each press, so the visibility changes below affect
                // only this instance. Every item starts visible again the next time.
                menuView = View.inflate(this, R.layout.dialogmenu, null);
                menuDialog = new Dialog(this, R.style.MyAlertDialogStyle);
                menuDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                menuDialog.setContentView(menuView);
                // Anchors the dialog to the leading edge, and WRAP_CONTENT sizes it to the menu
                // layout.
                menuDialog.getWindow().setGravity(Gravity.START);
                menuDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                profileText = (TextView) menuDialog.findViewById(R.id.menuProfil);
                loginText = (TextView) menuDialog.findViewById(R.id.menuGiris);
                aboutText = (TextView) menuDialog.findViewById(R.id.menuHakkimizda);
                howToPlayText = (TextView) menuDialog.findViewById(R.id.menuNasilOynanir);
                logoutText = (TextView) menuDialog.findViewById(R.id.menuCikis);
                contractText = (TextView) menuDialog.findViewById(R.id.menuSozlesme);

                profileText.setTypeface(SplashScreen.typefaceForced);
                loginText.setTypeface(SplashScreen.typefaceForced);
                aboutText.setTypeface(SplashScreen.typefaceForced);
                howToPlayText.setTypeface(SplashScreen.typefaceForced);
                logoutText.setTypeface(SplashScreen.typefaceForced);
                contractText.setTypeface(SplashScreen.typefaceForced);

                // Clicks on these items come back into this method and match the menu cases
                // further down.
                profileText.setOnClickListener(this);
                loginText.setOnClickListener(this);
                aboutText.setOnClickListener(this);
                howToPlayText.setOnClickListener(this);
                logoutText.setOnClickListener(this);
                contractText.setOnClickListener(this);

                SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                SplashScreen.isOnline = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();
                SplashScreen.connected = SplashScreen.isOnline;
                // Online with loggedIn: login is hidden. Offline with loggedIn: login and profile
                // are hidden, and logout stays. Without loggedIn: profile and logout are hidden in
                // both states.
                if(SplashScreen.isOnline) {
                    if(SplashScreen.loggedIn) {
                        loginText.setVisibility(View.GONE);
                    }
                    else {
                        profileText.setVisibility(View.GONE);
                        logoutText.setVisibility(View.GONE);
                    }
                }
                else {
                    if(SplashScreen.loggedIn) {
                        loginText.setVisibility(View.GONE);
                        profileText.setVisibility(View.GONE);
                    }
                    else {
                        profileText.setVisibility(View.GONE);
                        logoutText.setVisibility(View.GONE);
                    }
                }

                // A transparent window background lets only the menu layout show. The animation
                // style is set before show() so it applies to this showing.
                menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparan)));
                menuDialog.getWindow().getAttributes().windowAnimations = R.style.SoldanSaga;
                menuDialog.show();
                break;
            case R.id.btnMarket:
                // Market, tournament and profile open only when both loggedIn and connected are
                // true. Otherwise a shared message is shown.
                if(SplashScreen.loggedIn && SplashScreen.connected) {
                    intent = new Intent(getApplicationContext(), Market.class);
                }
                else {
                    String mesaj = getResources().getString(R.string.internetVeyaGiris);
                    Toast.makeText(Anasayfa.this, mesaj, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnTurnuva:
                if(SplashScreen.loggedIn && SplashScreen.connected) {
                    intent = new Intent(getApplicationContext(), Turnuva.class);
                }
                else {
                    String mesaj = getResources().getString(R.string.internetVeyaGiris);
                    Toast.makeText(Anasayfa.this, mesaj, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btnGorevler:
                // The tasks button never builds an Intent. It always shows this fixed text.
                String text = "Görevler devre dışıdır.";
                Toast.makeText(Anasayfa.this, text, Toast.LENGTH_SHORT).show();
                break;

            case R.id.menuProfil:
                if(SplashScreen.loggedIn && SplashScreen.connected) {
                    intent = new Intent(getApplicationContext(), Profilim.class);
                }
                else {
                    String mesaj = getResources().getString(R.string.internetVeyaGiris);
                    Toast.makeText(Anasayfa.this, mesaj, Toast.LENGTH_SHORT).show();
                }
                break;

            // The login item opens Giris without any connectivity or login check.
            case R.id.menuGiris:
                intent = new Intent(getApplicationContext(), Giris.class);
                break;

            case R.id.menuSozlesme:
                // The contract opens as a full-screen dialog on a white background and is closed
                // only through its own button.
                contractView = View.inflate(this, R.layout.dialogsozlesme, null);
                contractDialog = new Dialog(this, R.style.MyAlertDialogStyle);
                contractDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                contractDialog.setContentView(contractView);
                contractDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                TextView backButton = (TextView) contractDialog.findViewById(R.id.btnKapat);
                // This local shadows the contractText field, so the field keeps pointing at the
                // menu item while this one is the contract body.
                TextView contractText = (TextView) contractDialog.findViewById(R.id.txtSozlesme);

                contractText.setTypeface(SplashScreen.typefaceCourier);
                backButton.setTypeface(SplashScreen.typefaceSolid);

                backButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contractDialog.dismiss();
                    }
                });

                contractDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
                contractDialog.show();
                break;

            case R.id.menuHakkimizda:
                intent = new Intent(getApplicationContext(), Hakkimizda.class);
                break;

            case R.id.menuNasilOynanir:
                intent = new Intent(getApplicationContext(), NasilOynanir.class);
                break;
            // Logout clears the static session values and the stored credentials, and sets
            // loggedIn to false. apply() writes the preferences asynchronously.
            case R.id.menuCikis:
                // Resets every static session value, so the loggedIn checks on Market, Turnuva and
                // the profile item fail until a new login.
                SplashScreen.userTetris = 0;
                SplashScreen.userAvatar = 0;
                SplashScreen.userId = 0;
                SplashScreen.userName = "";
                SplashScreen.userPoints = 0;
                SplashScreen.loggedIn = false;
                SplashScreen.userPassword = "";

                // The stored username and password are overwritten with empty strings, not
                // removed.
                SplashScreen.prefsEditor.putString("uyeKullaniciAdi", "");
                SplashScreen.prefsEditor.putString("uyeSifre", "");
                SplashScreen.prefsEditor.apply();

                // pointsText was bound in onCreate's else branch and is updated here because this
                // screen stays open after logout.
                pointsText.setText("Puan : 0");

                Toast.makeText(this, "Çıkış yaptın.", Toast.LENGTH_SHORT).show();
                menuDialog.dismiss();
                break;
        }
        // Every navigation from this screen gets CLEAR_TOP and NEW_TASK, whichever case built the
        // Intent.
        if(intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * A null typefaceCourier sends the user to SplashScreen and skips all view setup, so the view
     * fields stay null on that path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anasayfa);

        if(SplashScreen.typefaceCourier == null) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            SplashScreen.applyWindowStyle(this);

            menuButton = (TextView) findViewById(R.id.btnMenu);
            pointsText = (TextView) findViewById(R.id.txtPuan);
            playButton = (TextView) findViewById(R.id.btnOyna);
            marketButton = (TextView) findViewById(R.id.btnMarket);
            tournamentButton = (TextView) findViewById(R.id.btnTurnuva);
            tasksButton = (TextView) findViewById(R.id.btnGorevler);

            // The menu button uses the solid typeface. The other labels use the forced typeface.
            menuButton.setTypeface(SplashScreen.typefaceSolid);
            pointsText.setTypeface(SplashScreen.typefaceForced);
            playButton.setTypeface(SplashScreen.typefaceForced);
            marketButton.setTypeface(SplashScreen.typefaceForced);
            tournamentButton.setTypeface(SplashScreen.typefaceForced);
            tasksButton.setTypeface(SplashScreen.typefaceForced);

            // pointsText is display only and gets no listener.
            menuButton.setOnClickListener(this);
            playButton.setOnClickListener(this);
            marketButton.setOnClickListener(this);
            tournamentButton.setOnClickListener(this);
            tasksButton.setOnClickListener(this);

            // The points label shows userPoints. Logout resets both it and this label to 0.
            pointsText.setText("Puan : " + SplashScreen.userPoints);
        }
    }

    /**
     * Back does not leave this screen directly. It shows an exit confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.show();
    }
}
