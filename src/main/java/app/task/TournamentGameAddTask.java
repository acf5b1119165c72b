/*
 * Submits the user's tournament score to the SOAP service and then returns to the Turnuva screen.
 * The tournament id comes from the first entry of TournamentLoadTask.tournaments, so that static
 * list must have been filled by an earlier load. A toast reports failure, but the navigation
 * happens whatever the reply is.
 */
package app.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;
import izm.yazilim.blokkir.Turnuva;
import izm.yazilim.blokkir.TurnuvaTetris;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TournamentGameAddTask extends AsyncTask<Void, Void, String> {

    public int points;
    public TurnuvaTetris activity;

    public TournamentGameAddTask(TurnuvaTetris activity, int points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public String doInBackground(Void... params) {

        SoapObject soapRequest = new SoapObject("http://game-service.example/TetrisWs/", "TurnuvaOyunuEkle");
        soapRequest.addProperty("uyeId", SplashScreen.userId);
        soapRequest.addProperty("puan", points);
        // Requires a non-null, non-empty tournament list. Index 0 is the entry that
        // TournamentLoadTask shows when exactly one tournament is loaded.
        soapRequest.addProperty("turnuvaId", TournamentLoadTask.tournaments.get(0).tournamentId);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(120);
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = soapRequest;

        HttpTransportSE transportSE = new HttpTransportSE("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.debug = true;

        try {
            // Transport errors give "Basarisiz" and a non-primitive reply gives null;
            // onPostExecute treats both as failure.
            transportSE.call("http://game-service.example/TetrisWs/" + "TurnuvaOyunuEkle", soapEnvelope);
        } catch (XmlPullParserException
                | IOException e) {
            e.printStackTrace();
            return "Basarisiz";
        }

        SoapPrimitive soapResponse;

        try {
            soapResponse = (SoapPrimitive) soapEnvelope.getResponse();
        } catch (Exception e) {
            return null;
        }

        return soapResponse.value;

    }

    @Override
    public void onPostExecute(String sonuc) {

        if (sonuc == null || sonuc.equals("Basarisiz")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
        }

        // CLEAR_TOP returns to an existing Turnuva instance and closes the screens above it.
        Intent intent = new Intent(activity, Turnuva.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
