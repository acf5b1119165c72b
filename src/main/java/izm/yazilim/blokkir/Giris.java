/*
 * Login screen. onCreate uses the same typeface guard as the other screens, then applies fonts and
 * registers this activity as the click handler for five buttons; paragraphLoginButton and the
 * labels get fonts but no listener. The login button checks connectivity: when offline it shows
 * NoInternetDialog and stops. When online it shows a full-screen loading dialog with an animated
 * image, waits 100 ms on a new thread, and then creates and executes a LoginTask with the typed
 * credentials and that dialog. The other buttons open the register screen or the main menu, or
 * show a username or password recovery dialog.
 */
package izm.yazilim.blokkir;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.NoInternetDialog;
import app.dialog.UsernameRequestDialog;
import app.dialog.PasswordResetDialog;

import app.task.LoginTask;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class Giris extends AppCompatActivity implements View.OnClickListener {

    public EditText usernameField;
    public EditText passwordField;
    public Button loginButton;
    public Button registerButton;
    public Button forgotPasswordButton;
    public Button forgotUsernameButton;
    public TextView appNameText;

    /**
     * Built anew on each login attempt and handed to LoginTask together with this activity.
     */
    public View loadingView;
    public Dialog loadingDialog;
    public ImageView loadingGif;

    public TextView orText;
    public TextView orLabel;
    public Button paragraphLoginButton;
    public Button guestButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.giris);

        if(SplashScreen.typefaceCourier == null) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            SplashScreen.applyWindowStyle(this);
            // Keeps the soft keyboard hidden when the screen opens, until a field is tapped.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            usernameField = (EditText) findViewById(R.id.editKullaniciAdi);
            passwordField = (EditText) findViewById(R.id.editSifre);
            loginButton = (Button) findViewById(R.id.btnGiris);
            registerButton = (Button) findViewById(R.id.btnKayit);
            forgotPasswordButton = (Button) findViewById(R.id.btnSifremiUnuttum);
            forgotUsernameButton = (Button) findViewById(R.id.btnKullaniciAdiUnuttum);
            appNameText = (TextView) findViewById(R.id.txtAppName);
            orText = (TextView) findViewById(R.id.txtVeya);
            orLabel = (TextView) findViewById(R.id.txtVeya2);
            paragraphLoginButton = (Button) findViewById(R.id.btnParagraflaGiris);
            guestButton = (Button) findViewById(R.id.btnMisafir);

            usernameField.setTypeface(SplashScreen.typefaceForced);
            passwordField.setTypeface(SplashScreen.typefaceForced);
            loginButton.setTypeface(SplashScreen.typefaceForced);
            registerButton.setTypeface(SplashScreen.typefaceForced);
            forgotPasswordButton.setTypeface(SplashScreen.typefaceForced);
            forgotUsernameButton.setTypeface(SplashScreen.typefaceForced);
            paragraphLoginButton.setTypeface(SplashScreen.typefaceForced);
            guestButton.setTypeface(SplashScreen.typefaceForced);
            orText.setTypeface(SplashScreen.typefaceForced);
            orLabel.setTypeface(SplashScreen.typefaceForced);

            // OR-ing in the underline flag keeps the paint flags already set on the button.
            forgotPasswordButton.setPaintFlags(forgotPasswordButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            forgotUsernameButton.setPaintFlags(forgotUsernameButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            appNameText.setTypeface(SplashScreen.typefaceForced);

            loginButton.setOnClickListener(this);
            registerButton.setOnClickListener(this);
            guestButton.setOnClickListener(this);
            forgotPasswordButton.setOnClickListener(this);
            forgotUsernameButton.setOnClickListener(this);
        }
    }

    /**
     * Back does not return to an earlier screen. It moves the task to the background and ends the
     * process.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId())  {
            case R.id.btnGiris:
                // Only isOnline is refreshed here. SplashScreen.connected is left unchanged,
                // unlike in Anasayfa.
                SplashScreen.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                SplashScreen.isOnline = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();
                if(!SplashScreen.isOnline) {
                    NoInternetDialog noInternetDialog = new NoInternetDialog(Giris.this);
                    noInternetDialog.show();
                    // This break leaves the whole switch, so no loading dialog or LoginTask is
                    // created while offline.
                    break;
                }
                loadingView = View.inflate(Giris.this, R.layout.dialogloading, null);
                loadingDialog = new Dialog(Giris.this, R.style.MyAlertDialogStyle);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(loadingView);
                loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                loadingGif = (ImageView) loadingDialog.findViewById(R.id.imgGif);
                // Glide loads the animated loading drawable into the dialog's image view, using
                // the application context.
                Glide.with(getApplicationContext()).load(R.drawable.loading).into(loadingGif);

                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
                loadingDialog.show();
                // The sleep runs off the main thread. Because the task is created in finally,
                // login still proceeds even if the sleep is interrupted.
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        finally {
                            // The field text is read on this background thread at run time. The
                            // literal 0 is passed through to LoginTask as is.
                            LoginTask loginTask = new LoginTask(Giris.this, usernameField.getText().toString(), passwordField.getText().toString(), 0, loadingDialog);
                            loginTask.execute();
                        }
                    }
                };
                thread.start();
                break;
            case R.id.btnKayit:
                // Registration opens Kayit with the same CLEAR_TOP and NEW_TASK flags used for the
                // other navigations.
                intent = new Intent(this, Kayit.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btnMisafir:
                // Guest play goes straight to the main menu, with loggedIn left as it is.
                intent = new Intent(this, Anasayfa.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.btnKullaniciAdiUnuttum:
                // Both recovery dialogs take this activity as their context and handle their own
                // input once shown.
                UsernameRequestDialog usernameRequestDialog = new UsernameRequestDialog(Giris.this);
                usernameRequestDialog.show();
                break;
            case R.id.btnSifremiUnuttum:
                PasswordResetDialog passwordResetDialog = new PasswordResetDialog(Giris.this);
                passwordResetDialog.show();
                break;
        }
    }
}
