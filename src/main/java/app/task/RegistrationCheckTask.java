package app.task;

import android.app.Dialog;
import android.os.AsyncTask;

import app.dialog.LoginInfoDialog;
import app.dialog.MessageDialog;
import izm.yazilim.blokkir.Kayit;

import java.io.IOException;
import java.util.ArrayList;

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

        m.a.e.h_2 soapRequest = new m.a.e.h_2("http://game-service.example/TetrisWs/", "KayitKontrol");
        soapRequest.i("ePosta", email.replace("'", "\\'"));
        soapRequest.i("kullaniciAdi", username.replace("'", "\\'"));

        m.a.e.j_2 soapEnvelope = new m.a.e.j_2(120);
        soapEnvelope.m_3 = true;
        soapEnvelope.b = soapRequest;

        m.a.f.a_2 transportSE = new m.a.f.a_2("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.d = true;

        try {
            transportSE.a("http://game-service.example/TetrisWs/KayitKontrol", soapEnvelope);
        } catch (XmlPullParserException
                | IOException e) {
            e.printStackTrace();
            return null;
        }

        m.a.e.i_2 soapResponse;

        try {
            soapResponse = (m.a.e.i_2) soapEnvelope.g();
        } catch (Exception e) {
            return null;
        }

        ArrayList<String> reslist = new ArrayList<>();

        if (soapResponse.d.equals(str))
            reslist.add(str);
        else if (soapResponse.d.contains("bakimCalismasiVar"))
            reslist.add("bakimCalismasiVar");
        else
            reslist.add("Basarili");

        return reslist;
    }

    @Override
    public void onPostExecute(ArrayList<String> list) {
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
