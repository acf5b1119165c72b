/*
 * Shows the tournament screen. It styles the back arrow, info text and buttons with the shared
 * fonts, rechecks connectivity, and then either shows NoInternetDialog or starts
 * TournamentLoadTask with this activity. A play tap routes by tournament status: status 1 opens
 * TurnuvaSonuclari, status 3 opens TurnuvaTetris, and any other value does nothing. The ranking
 * button always opens the results. Back leads to Anasayfa, and when the shared fonts are missing
 * the screen restarts SplashScreen instead of building itself.
 */
package izm.yazilim.blokkir;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.NoInternetDialog;
import app.model.TournamentInfo;
import app.task.TournamentLoadTask;

public class Turnuva extends AppCompatActivity implements View.OnClickListener
{

    public TextView backButton;
    public TextView infoText;
    public Button playButton;
    public Button rankingButton;
    /**
     * The play button reads its status, so it must hold a value before that button is tapped;
     * onCreate leaves it unset.
     */
    public TournamentInfo currentTournament;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.turnuva);

        // A null font means SplashScreen.onCreate has not run in this process, so the user is sent
        // through the splash; in that branch the views are never styled and no click listeners are
        // attached.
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

            backButton = (TextView) findViewById(R.id.btnGeri);
            infoText = (TextView) findViewById(R.id.txtBilgi);
            playButton = (Button) findViewById(R.id.btnOyna);
            rankingButton = (Button) findViewById(R.id.btnSiralama);

            backButton.setTypeface(SplashScreen.typefaceSolid);
            infoText.setTypeface(SplashScreen.typefaceForced);
            playButton.setTypeface(SplashScreen.typefaceForced);
            rankingButton.setTypeface(SplashScreen.typefaceForced);

            backButton.setOnClickListener(this);
            playButton.setOnClickListener(this);
            rankingButton.setOnClickListener(this);

            // Connectivity is re-read here and written into the shared SplashScreen fields, so
            // other screens see the latest state.
            SplashScreen.connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
            SplashScreen.isOnline = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();

            if(!SplashScreen.isOnline)
                new NoInternetDialog(this).show();
            else
                new TournamentLoadTask(this).execute();
        }
    }

    @Override
    public void onClick(View v)
    {
        Intent intent;

        switch(v.getId())
        {
            case R.id.btnGeri:
                onBackPressed();
                break;
            case R.id.btnOyna:
                if(currentTournament.status == 1)
                {
                    intent = new Intent(getApplicationContext(), TurnuvaSonuclari.class);
                    // CLEAR_TOP closes any activities stacked above an existing instance of the
                    // target in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                else if(currentTournament.status == 3)
                {
                    intent = new Intent(getApplicationContext(), TurnuvaTetris.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                break;
            case R.id.btnSiralama:
                intent = new Intent(getApplicationContext(), TurnuvaSonuclari.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so Back does not simply finish this screen. It always navigates to
        // Anasayfa, closing activities above an existing Anasayfa in the task.
        Intent intent = new Intent(getApplicationContext(), Anasayfa.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
