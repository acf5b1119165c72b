/*
 * Shows SplashScreen.userName, SplashScreen.userPoints and an avatar image picked by index from
 * SplashScreen's static data. onClick sends btnGeri to onBackPressed, which starts Anasayfa, and
 * sends btnReferans to a plain-text share chooser.
 */
package izm.yazilim.blokkir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

public class Profilim extends AppCompatActivity implements View.OnClickListener
{
    public TextView btnGeri, txtKullaniciAdi, txtPuan, txtDuelloSayisi;
    public Button btnReferans;
    public ImageView imgAvatar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profilim);

        // A null SplashScreen.typefaceCourier sends control to SplashScreen, and none of the
        // static profile data below is read.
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

            //find controls
            btnGeri = (TextView) findViewById(R.id.btnGeri);
            txtDuelloSayisi = (TextView) findViewById(R.id.txtDuelloSayisi);
            txtPuan = (TextView) findViewById(R.id.txtPuan);
            txtKullaniciAdi = (TextView) findViewById(R.id.txtKullaniciAdi);
            btnReferans = (Button) findViewById(R.id.btnReferans);
            imgAvatar = (ImageView) findViewById(R.id.imgAvatar);

            //set typeface
            btnGeri.setTypeface(SplashScreen.typefaceSolid);
            txtKullaniciAdi.setTypeface(SplashScreen.typefaceForced);
            txtPuan.setTypeface(SplashScreen.typefaceForced);
            txtDuelloSayisi.setTypeface(SplashScreen.typefaceForced);
            btnReferans.setTypeface(SplashScreen.typefaceForced);
            // These static values are read once in onCreate, so later changes show only when the
            // activity is created again; below, SplashScreen.userAvatar indexes
            // SplashScreen.avatarIds and must lie between 0 and avatarIds.length - 1, or the Glide
            // line throws.
            txtKullaniciAdi.setText(SplashScreen.userName);
            // The score shown is SplashScreen.userPoints appended to a fixed label.
            txtPuan.setText("Puanın : " + SplashScreen.userPoints);

            //set avatar
            Glide.with(getApplicationContext()).load(SplashScreen.avatarIds[SplashScreen.userAvatar]).into(imgAvatar);

            //click events
            btnGeri.setOnClickListener(this);
            btnReferans.setOnClickListener(this);
        }
    }

    /**
     * Does not call super, so the activity stays alive; Anasayfa is started with CLEAR_TOP and
     * NEW_TASK.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(getApplicationContext(), Anasayfa.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v)
    {
        int btn = v.getId();

        if(btn == R.id.btnGeri)
        {
            onBackPressed();
        }
        else if(btn == R.id.btnReferans)
        {
            //share page
            Intent pencereiseti = new Intent(Intent.ACTION_SEND);
            // The share subject is the app's package name, the text comes from paylasIcerik, and
            // paylasBaslik titles the chooser, which lists any app that accepts text/plain.
            String icerik = getResources().getString(R.string.paylasIcerik);
            String baslik = getResources().getString(R.string.paylasBaslik);
            pencereiseti.putExtra(Intent.EXTRA_SUBJECT, getPackageName());
            pencereiseti.putExtra(Intent.EXTRA_TEXT, icerik);
            pencereiseti.setType("text/plain");
            startActivity(Intent.createChooser(pencereiseti, baslik));
        }
    }
}
