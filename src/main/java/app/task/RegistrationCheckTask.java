/*
 * Asks the SOAP service whether an e-mail or username is already registered before a Kayit
 * registration continues. doInBackground escapes single quotes in both inputs, calls the service,
 * and reduces the reply to a one-element list holding "UyeVar", "bakimCalismasiVar" or "Basarili";
 * it returns null on any failure. If the activity is still alive, onPostExecute closes the
 * caller's loading dialog. It then shows a message dialog, shows a LoginInfoDialog for null, or
 * hands off to activity.submitRegistration().
 */
package app.task;

import android.app.Dialog;
import android.os.AsyncTask;

import app.dialog.LoginInfoDialog;
import app.dialog.MessageDialog;
import izm.yazilim.blokkir.Kayit;

import java.io.IOException;
import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class RegistrationCheckTask extends AsyncTask<Void, Void, ArrayList<String>> {
    public Kayit activity;
    public String username;
    public String email;
    public Dialog dialog;

    public RegistrationCheckTask(Kayit activity, String email, String username, Dialog dialog) {
        this.activity = activity;
        this.username = username;
        this.email = email;
        this.dialog = dialog;
    }

    @Override
    public ArrayList<String> doInBackground(Void... params) {
        String str = "UyeVar";

        SoapObject soapRequest = new SoapObject("http://game-service.example/TetrisWs/", "KayitKontrol");
        // Each single quote is prefixed with a backslash before sending, so an input like o'neil
        // is sent as o\'neil.
        soapRequest.addProperty("ePosta", email.replace("'", "\\'"));
        soapRequest.addProperty("kullaniciAdi", username.replace("'", "\\'"));

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(120);
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = soapRequest;

        HttpTransportSE transportSE = new HttpTransportSE("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.debug = true;

        try {
            transportSE.call("http://game-service.example/TetrisWs/KayitKontrol", soapEnvelope);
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

        ArrayList<String> reslist = new ArrayList<>();

        // "UyeVar" needs an exact match, while "bakimCalismasiVar" is found anywhere in the reply.
        // Every other reply, including unexpected text, is mapped to "Basarili".
        if (soapResponse.value.equals(str))
            reslist.add(str);
        else if (soapResponse.value.contains("bakimCalismasiVar"))
            reslist.add("bakimCalismasiVar");
        else
            reslist.add("Basarili");

        return reslist;
    }

    @Override
    public void onPostExecute(ArrayList<String> list) {
        // When the activity is finishing, all UI work is skipped, including dismissing the loading
        // dialog.
        if(!activity.isFinishing())
        {
            // Yuklenen dialog varsa onu kapatalim
            if (this.dialog != null) {
                this.dialog.dismiss();
            }

            Dialog bilgiDialog;

            // Eger sonuc null degilse
            if (list != null) {

                // eger kullanici bu email veya username kayitliysa
                if (list.get(0).equals("UyeVar"))
                    bilgiDialog = new MessageDialog(activity, 0);

                    // eger bakim calismasi varsa
                else if (list.get(0).equals("bakimCalismasiVar"))
                    bilgiDialog = new MessageDialog(activity, 3);
                else {
                    // Returning here means no dialog is shown; the activity continues the
                    // registration itself.
                    activity.submitRegistration();
                    return;
                }

            } else
                bilgiDialog = new LoginInfoDialog(activity);

            // Hata bilgisini dialog ile ekrana yazdir
            bilgiDialog.show();
        }

    }
}
