/*
 * Sends the registration e-mail, username and password to the SOAP service in the background. On
 * success it opens a VerificationCodeDialog built from the service's reply. doInBackground returns
 * the reply text, or null on a transport, parse or cast failure. onPostExecute treats null and
 * "Basarisiz" as failure and passes any other text, together with the e-mail, to the dialog.
 */
package app.task;

import android.os.AsyncTask;
import android.widget.Toast;

import app.dialog.VerificationCodeDialog;
import izm.yazilim.blokkir.Kayit;
import izm.yazilim.blokkir.R;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 *  Kullanıcı kaydı için email gönderme işlemini yapar.
 */

public class SendEmailRegistrationTask extends AsyncTask<Void, Void, String> {
    public Kayit activity;
    public String email;
    public String username;
    public String password;


    public SendEmailRegistrationTask(Kayit activity, String email, String username, String password)
    {
        this.activity = activity;
        this.email = email;
        this.username = username;
        this.password = password;
    }
    @Override
    public String doInBackground(Void... params)
    {
        SoapObject soapRequest = new SoapObject("http://game-service.example/TetrisWs/", "SendEmailKayit");
        soapRequest.addProperty("ePosta", email);
        soapRequest.addProperty("kullaniciAdi", username);
        soapRequest.addProperty("sifre", password);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(120);
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = soapRequest;

        HttpTransportSE transportSE = new HttpTransportSE("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.debug = true;

        try {
            // Transport and XML errors are printed and yield null, which onPostExecute reports as
            // a failed operation.
            transportSE.call("http://game-service.example/TetrisWs/SendEmailKayit", soapEnvelope);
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
    public void onPostExecute(String list) {

        // A null activity skips all feedback. Otherwise exactly one toast is shown, plus the
        // dialog on success.
        if(activity != null) {
            if (list != null && !list.equals("Basarisiz")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.kodGeldi), Toast.LENGTH_SHORT).show();
                // The raw reply text is handed to the dialog together with the e-mail the request
                // was made for.
                VerificationCodeDialog verificationDialog = new VerificationCodeDialog(activity, list, email);
                verificationDialog.show();
            }
            else {
                Toast.makeText(activity, activity.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
