/*
 * About screen that shows static text in the shared typefaces. When those typefaces are missing it
 * redirects to SplashScreen instead. The on-screen back button and the system back key take the
 * same path: both start Anasayfa.
 */
package izm.yazilim.blokkir;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Hakkimizda extends AppCompatActivity implements View.OnClickListener {

    public TextView backButton;
    public TextView bodyText;
    public TextView titleText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hakkimizda);
        // A null typefaceCourier redirects to SplashScreen and skips view setup, leaving the
        // fields null.
        if(SplashScreen.typefaceCourier == null) {
            Intent intent = new Intent(getApplicationContext(), SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        else {
            SplashScreen.applyWindowStyle(this);

            backButton = (TextView) findViewById(R.id.btnGeri);
            bodyText = (TextView) findViewById(R.id.txtMetin);
            titleText = (TextView) findViewById(R.id.txtTitle);

            backButton.setTypeface(SplashScreen.typefaceSolid);
            bodyText.setTypeface(SplashScreen.typefaceCourier);
            titleText.setTypeface(SplashScreen.typefaceForced);

            backButton.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts Anasayfa with CLEAR_TOP rather than finishing, so an Anasayfa instance
        // already in the task has the screens above it cleared.
        Intent intent = new Intent(getApplicationContext(), Anasayfa.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Delegating to onBackPressed keeps the button and the back key on the same
            // navigation.
            case R.id.btnGeri:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
