/*
 * Sends a username request for an e-mail address to the SOAP service in the background and reports
 * the result with a toast on the UI thread. doInBackground returns the reply text, or null if the
 * call fails or the reply is not a primitive value. onPostExecute shows the failure string for
 * null or "Basarisiz", and the kullaniciaditalebiyanit string resource for anything else.
 */
package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.blokkir.R;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class UsernameRequestTask extends AsyncTask<Void, Void, String> {

    public String email;
    public Context context;

    public UsernameRequestTask(Context context, String email)
    {
        this.context = context;
        this.email = email;
    }
    @Override
    public String doInBackground(Void... params)
    {
        SoapObject soapRequest = new SoapObject("http://game-service.example/TetrisWs/", "KullaniciAdiTalebi");
        soapRequest.addProperty("ePosta", email);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(120);
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = soapRequest;

        HttpTransportSE transportSE = new HttpTransportSE("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.debug = true;

        try {
            // The SOAP action is built from the namespace and the same method name used in the
            // request object.
            transportSE.call("http://game-service.example/TetrisWs/" + "KullaniciAdiTalebi", soapEnvelope);
        } catch (XmlPullParserException
                | IOException e) {
            e.printStackTrace();
            return null;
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
    public void onPostExecute(String list)
    {
        Toast toast;

        // Any reply other than null or the exact literal "Basarisiz" is shown as a success,
        // whatever its content.
        if(list == null || list.equals("Basarisiz"))
            toast = Toast.makeText(context, context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT);
        else
            toast = Toast.makeText(context, context.getResources().getString(R.string.kullaniciaditalebiyanit), Toast.LENGTH_SHORT);

        toast.show();

    }
}
