/*
 * Shows tournament results. It runs the same splash-state and connectivity checks as the
 * tournament screen, then either shows NoInternetDialog when offline or passes its ListView to
 * TournamentResultsLoader. The back arrow and the system Back both lead to Turnuva.
 */
package izm.yazilim.blokkir;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.NoInternetDialog;
import app.task.TournamentResultsLoader;

public class TurnuvaSonuclari extends AppCompatActivity implements View.OnClickListener
{

    public TextView backButton;
    public ListView resultsList;

    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.turnuvasonuclar);

        // A null font means SplashScreen has not run in this process, so the results screen is
        // skipped and the splash is started instead.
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
            resultsList = (ListView) findViewById(R.id.lvSonuclar);
            titleText = (TextView) findViewById(R.id.txtTitle);

            backButton.setTypeface(SplashScreen.typefaceSolid);
            titleText.setTypeface(SplashScreen.typefaceForced);

            backButton.setOnClickListener(this);

            // Overwrites the shared connectivity fields on every creation, as the tournament
            // screen does.
            SplashScreen.connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
            SplashScreen.isOnline = SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting();

            if(!SplashScreen.isOnline)
                new NoInternetDialog(this).show();
            else
                new TournamentResultsLoader(this, resultsList).execute();
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the back arrow has this listener, so the switch has a single case.
        switch(view.getId())
        {
            case R.id.btnGeri:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back always returns to Turnuva without calling super; CLEAR_TOP closes this activity if
        // a Turnuva instance sits below it in the task.
        Intent intent = new Intent(getApplicationContext(), Turnuva.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
