/*
 * Reports a finished game's score to the SOAP service in the background and reacts to the reply on
 * the UI thread. doInBackground sends the shared user id from SplashScreen with the score and
 * returns the reply text, or null when the call or reply handling fails. onPostExecute then either
 * shows a failure toast or adds the score to the shared point total and returns to Anasayfa.
 */
package app.task;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.blokkir.Anasayfa;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class GameResultTask extends AsyncTask<Void, Void, String> {

    public int points;
    public Context context;

    public GameResultTask(Context context, int points)
    {
        this.context = context;
        this.points = points;
    }
    @Override
    public String doInBackground(Void... params) {

        SoapObject soapRequest = new SoapObject("http://game-service.example/TetrisWs/", "OyunSonuc");
        soapRequest.addProperty("uyeId", SplashScreen.userId);
        soapRequest.addProperty("puan", points);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(120);
        // dotNet makes ksoap2 serialize the request in the form an ASMX service expects.
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = soapRequest;

        HttpTransportSE transportSE = new HttpTransportSE("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.debug = true;

        try {
            transportSE.call("http://game-service.example/TetrisWs/OyunSonuc", soapEnvelope);
        } catch (XmlPullParserException
                | IOException e) {
            e.printStackTrace();
            return null;
        }

        SoapPrimitive soapResponse;

        try {
            // A reply that is not a SoapPrimitive throws on the cast and is treated like a failed
            // call.
            soapResponse = (SoapPrimitive) soapEnvelope.getResponse();
        } catch (Exception e) {
            return null;
        }

        return soapResponse.value;

    }

    @Override
    public void onPostExecute(String sonuc) {

        if(sonuc == null || sonuc.equals("Basarisiz"))
        {
            Toast toast = Toast.makeText(context, context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT);
            toast.show();
        }
        else if(sonuc.equals("Basarili"))
        {
            // The local total is raised only after the server confirms, e.g. 500 plus a score of
            // 120 gives 620. Any reply other than the two known strings changes nothing.
            SplashScreen.userPoints += points;
            Intent intent = new Intent(context, Anasayfa.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK lets the activity start from a non-Activity context, and CLEAR_TOP drops
            // screens stacked above an existing Anasayfa.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
