/*
 * Buys and selects an avatar through a SOAP call, then updates the shared user state on the UI
 * thread. doInBackground sends the user id with the id and price of the Market.avatarList item at
 * position and returns the service's reply text. onPostExecute acts only on the reply Basarili, so
 * Market.avatarList must still hold the same item at that position when the task finishes.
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

public class AvatarTask extends AsyncTask<Void, Void, String> {

    public int position;

    @Override
    protected String doInBackground(Void... params) {

        String SOAP_ACTION = "http://soap-service.example/TetrisWs/AvatarAl";

        String OPERATION_NAME = "AvatarAl";

        SoapObject request = new SoapObject("http://soap-service.example/TetrisWs/", OPERATION_NAME);

        request.addProperty("uyeId", SplashScreen.userId);
        request.addProperty("avatarId", Market.avatarList.get(position).id);
        request.addProperty("puan", Market.avatarList.get(position).price);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);

        envelope.dotNet = true;
        envelope.bodyOut = request;

        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://soap-service.example/TetrisWs/Service1.asmx");
        androidHttpTransport.debug = true;

        try {

            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapPrimitive resultString;

            try {

                // A reply that is not a SoapPrimitive, or any failure while reading it, makes the
                // task return null, which onPostExecute ignores.
                resultString = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                return null;
            }

            return resultString.value;

        } catch (XmlPullParserException xmlParserException) {
            xmlParserException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        // Reached only after an XML parse or I/O failure in the call.
        return "Basarisiz";
    }

    @Override
    protected void onPostExecute(String message) {

        if ("Basarili".equals(message)) {

            // Deducts the price locally; for example 500 points and a price of 150 leave 350. The
            // adapter refresh that follows moves the selected marker to the new avatar.
            SplashScreen.userPoints = SplashScreen.userPoints - Market.avatarList.get(position).price;
            SplashScreen.userAvatar = Market.avatarList.get(position).id;
            Market.avatarAdapter.notifyDataSetChanged();

        }
    }

    //Constructor
    public AvatarTask(Context context, int position) {
        this.position = position;
    }
}
