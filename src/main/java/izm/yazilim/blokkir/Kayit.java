/*
 * Validates the editEposta, editKullaniciAdi and editSifre inputs. onCreate wires four buttons to
 * onClick, and its btnKayit branch checks the inputs, then checks connectivity. If online, it
 * shows a loading dialog and starts RegistrationCheckTask from a short-lived thread, passing the
 * editEposta and editKullaniciAdi text and that dialog. submitRegistration repeats the
 * connectivity check and runs SendEmailRegistrationTask with all three inputs. Connectivity
 * results go into SplashScreen's static fields, which other screens share. btnSozlesme opens a
 * full-screen text dialog, and btnGeri or the back key starts Giris.
 */
package izm.yazilim.blokkir;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import app.dialog.NoInternetDialog;
import androidx.appcompat.app.AppCompatActivity;
import app.task.RegistrationCheckTask;
import app.task.SendEmailRegistrationTask;

import com.bumptech.glide.Glide;

public class Kayit extends AppCompatActivity implements View.OnClickListener
{
    /**
     * The view fields below are looked up only in onCreate's else branch, so they stay null when
     * onCreate redirects to SplashScreen.
     */
    public EditText editKullaniciAdi, editSifre, editEposta;
    public Button btnKayit, btnParagraflaKayit, btnGeri, btnSozlesme;
    public TextView txtVeya, txtAppName;
    /**
     * Each holds the dialog built last: showLoadingDialog and the btnSozlesme branch create a new
     * Dialog on every call and overwrite the field instead of reusing one.
     */
    public Dialog sozlesmeDialog, loadingDialog;
    public View v, vloading;
    public ImageView imgGif;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kayit);

        // A null SplashScreen.typefaceCourier makes onCreate start SplashScreen with CLEAR_TOP and
        // NEW_TASK and skip all view setup, so no click listener is attached on this screen.
        if(SplashScreen.typefaceCourier == null)
        {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else
        {
            SplashScreen.applyWindowStyle(this);
            // Keeps the soft keyboard hidden when the screen opens, although the first views are
            // text inputs.
            getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            editKullaniciAdi = (EditText) findViewById(R.id.editKullaniciAdi);
            editSifre = (EditText) findViewById(R.id.editSifre);
            editEposta = (EditText) findViewById(R.id.editEposta);
            txtVeya = (TextView) findViewById(R.id.txtVeya);
            btnKayit = (Button) findViewById(R.id.btnKayit);
            btnParagraflaKayit = (Button) findViewById(R.id.btnParagraflaKayit);
            btnGeri = (Button) findViewById(R.id.btnGeri);
            txtAppName = (TextView) findViewById(R.id.txtAppName);
            btnSozlesme = (Button) findViewById(R.id.btnSozlesme);

            //set type face
            editKullaniciAdi.setTypeface(SplashScreen.typefaceForced);
            editSifre.setTypeface(SplashScreen.typefaceForced);
            editEposta.setTypeface(SplashScreen.typefaceForced);
            txtVeya.setTypeface(SplashScreen.typefaceForced);
            btnKayit.setTypeface(SplashScreen.typefaceForced);
            btnParagraflaKayit.setTypeface(SplashScreen.typefaceForced);
            btnGeri.setTypeface(SplashScreen.typefaceForced);
            txtAppName.setTypeface(SplashScreen.typefaceForced);
            btnSozlesme.setTypeface(SplashScreen.typefaceForced);

            //set click event
            btnKayit.setOnClickListener(this);
            btnParagraflaKayit.setOnClickListener(this);
            btnGeri.setOnClickListener(this);
            btnSozlesme.setOnClickListener(this);
        }
    }

    /**
     * Does not call super, so the back key does not finish this activity; Giris is started
     * instead, and CLEAR_TOP closes any activities above an existing Giris in the task.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, Giris.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View btn)
    {
        switch(btn.getId())
        {
            case R.id.btnGeri:
            {
                onBackPressed();
                break;
            }

            case R.id.btnKayit:
            {
                // The checks run in order and only the first failure shows a toast: an empty or
                // all-space editEposta, then a trimmed editKullaniciAdi, then a trimmed editSifre
                // shorter than 3 characters; for example " ab " trims to "ab", length 2, and is
                // rejected, while "abc" passes.
                if(editEposta.getText().toString().trim().equals(""))
                {
                    Toast.makeText(this, getResources().getString(R.string.ePostaBos), Toast.LENGTH_SHORT).show();
                }
                else if(editKullaniciAdi.getText().toString().trim().length() < 3)
                {
                    Toast.makeText(this, getResources().getString(R.string.kullaniciAdiBos), Toast.LENGTH_SHORT).show();
                }
                else if(editSifre.getText().toString().trim().length() < 3)
                {
                    Toast.makeText(this, getResources().getString(R.string.sifreBos), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    //check if internect is not exist
                    SplashScreen.connectivityManager = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE);
                    SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
                    // A network that is still connecting counts as online and a null active
                    // network counts as offline; the result also overwrites SplashScreen.isOnline,
                    // which other screens read.
                    SplashScreen.isOnline = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();
                    if(!SplashScreen.isOnline)
                    {
                        new NoInternetDialog(this).show();
                    }
                    else
                    {
                        // Runs on the UI thread before the thread is created, so loadingDialog
                        // already holds this new dialog when the thread hands it to the task.
                        showLoadingDialog();
                        Thread clickThread = new Thread()
                        {
                            public void run()
                            {
                                // The task is built in finally, so it is still submitted if the
                                // 100 ms sleep is interrupted; the two inputs are read on this
                                // background thread at that moment, untrimmed, and editSifre is
                                // not passed.
                                try
                                {
                                    sleep (100);
                                }
                                catch (InterruptedException e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    //submit request
                                    new RegistrationCheckTask(Kayit.this,
                                                                editEposta.getText().toString(),
                                                                editKullaniciAdi.getText().toString(),
                                                                loadingDialog).execute();
                                }
                            }
                        };
                        clickThread.start();
                    }
                }
                break;
            }

            case R.id.btnSozlesme:
            {
                //show conditions of service
                v = View.inflate(Kayit.this, R.layout.dialogsozlesme, null);
                // Every press builds a new dialog and overwrites sozlesmeDialog; the close
                // listener reads the field when clicked, so it dismisses the newest dialog.
                sozlesmeDialog = new Dialog(Kayit.this, R.style.MyAlertDialogStyle);
                sozlesmeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sozlesmeDialog.setContentView(v);
                // FLAG_FULLSCREEN hides the status bar while the dialog is on screen.
                sozlesmeDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                TextView btnKapat = (TextView) sozlesmeDialog.findViewById(R.id.btnKapat);
                TextView txtSozlesme = (TextView) sozlesmeDialog.findViewById(R.id.txtSozlesme);

                //set type face
                txtSozlesme.setTypeface(SplashScreen.typefaceCourier);
                btnKapat.setTypeface(SplashScreen.typefaceSolid);

                btnKapat.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View btnKapat)
                    {
                        sozlesmeDialog.dismiss();
                    }
                });
                sozlesmeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
                sozlesmeDialog.show();
                break;
            }
        }
    }

    /**
     * Repeats the online check from onClick and, if online, passes all three inputs untrimmed to
     * SendEmailRegistrationTask; it does not repeat the field-length checks, and nothing in this
     * class calls it.
     */
    public void submitRegistration()
    {
        //check if internect is not exist
        SplashScreen.connectivityManager = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE);
        SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
        SplashScreen.isOnline = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();
        if(!SplashScreen.isOnline)
        {
            new NoInternetDialog(this).show();
        }
        else
        {
            //send
            new SendEmailRegistrationTask(this,
                    editEposta.getText().toString(),
                    editKullaniciAdi.getText().toString(),
                    editSifre.getText().toString()).execute();
        }
    }

    /**
     * Each call inflates dialogloading into a new untitled full-screen dialog and replaces
     * loadingDialog. Glide loads the loading drawable into imgGif with the application context, so
     * the load follows the app's lifecycle, not this activity's.
     */
    public final void showLoadingDialog()
    {
        //show loading dialog
        vloading = View.inflate(Kayit.this, R.layout.dialogloading, null);
        loadingDialog = new Dialog(Kayit.this, R.style.MyAlertDialogStyle);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(vloading);
        loadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        imgGif = (ImageView) loadingDialog.findViewById(R.id.imgGif);
        Glide.with(getApplicationContext()).load(R.drawable.loading).into(imgGif);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.beyaz)));
        loadingDialog.show();
    }
}
