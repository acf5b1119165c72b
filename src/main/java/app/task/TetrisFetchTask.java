/*
 * Buys a market item for the current user through the SOAP service. On success it updates the
 * shared point total, the user's selected item and the market list view. Both methods read
 * Market.tetrisList at the stored position, so the list must still hold that index when the task
 * runs and when it finishes. The Context argument is accepted but not stored.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;

import izm.yazilim.blokkir.Market;
import izm.yazilim.blokkir.SplashScreen;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TetrisFetchTask extends AsyncTask<Void, Void, String> {

    public int position;

    public TetrisFetchTask(Context context, int position) {
        this.position = position;
    }

    @Override
    public String doInBackground(Void... params) {

        SoapObject soapRequest = new SoapObject("http://game-service.example/TetrisWs/", "TetrisAl");
        soapRequest.addProperty("uyeId", SplashScreen.userId);
        soapRequest.addProperty("tetrisId", Market.tetrisList.get(position).id);
        soapRequest.addProperty("puan", Market.tetrisList.get(position).price);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(120);
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = soapRequest;

        HttpTransportSE transportSE = new HttpTransportSE("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.debug = true;

        try {
            transportSE.call("http://game-service.example/TetrisWs/TetrisAl", soapEnvelope);
        } catch (XmlPullParserException
                | IOException e) {
            e.printStackTrace();
            // Transport failures return "Basarisiz" while a bad reply returns null; onPostExecute
            // ignores both in the same way.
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

        // Comparing from the literal side keeps a null result from throwing. For an item priced
        // 300 and a total of 1000 points, the user is left with 700.
        if("Basarili".equals(sonuc))
        {
            SplashScreen.userPoints -= Market.tetrisList.get(position).price;
            SplashScreen.userTetris = Market.tetrisList.get(position).id;
            Market.tetrisAdapter.notifyDataSetChanged();
        }
    }
}
