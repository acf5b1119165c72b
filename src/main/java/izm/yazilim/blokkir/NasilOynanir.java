/*
 * Displays a fixed text screen in SplashScreen's typefaces, with a back button that returns to
 * Anasayfa.
 */
package izm.yazilim.blokkir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class NasilOynanir extends AppCompatActivity implements View.OnClickListener
{
    public TextView txtMetin, btnGeri, txtTitle;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nasiloynanir);

        // If SplashScreen.typefaceCourier is null, SplashScreen is started instead and no view
        // here is looked up or given a listener.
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
            txtMetin = (TextView) findViewById(R.id.txtMetin);
            txtTitle = (TextView) findViewById(R.id.txtTitle);

            //typeface
            btnGeri.setTypeface(SplashScreen.typefaceSolid);
            txtMetin.setTypeface(SplashScreen.typefaceCourier);
            txtTitle.setTypeface(SplashScreen.typefaceForced);

            //click events
            btnGeri.setOnClickListener(this);
        }
    }

    /**
     * Without a call to super the activity is not finished; Anasayfa is started with CLEAR_TOP,
     * which closes activities above an existing Anasayfa in the task.
     */
    @Override
    public void onBackPressed()
    {
        Intent anasayfa = new Intent(getApplicationContext(), Anasayfa.class);
        anasayfa.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        anasayfa.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(anasayfa);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == R.id.btnGeri)
        {
            onBackPressed();
        }
    }
}
