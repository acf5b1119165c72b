package app.task;

import android.os.AsyncTask;
import android.widget.Toast;

import app.dialog.VerificationCodeDialog;
import izm.yazilim.blokkir.Kayit;
import izm.yazilim.blokkir.R;

import java.io.IOException;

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
        m.a.e.h_2 soapRequest = new m.a.e.h_2("http://game-service.example/TetrisWs/", "SendEmailKayit");
        soapRequest.i("ePosta", email);
        soapRequest.i("kullaniciAdi", username);
        soapRequest.i("sifre", password);

        m.a.e.j_2 soapEnvelope = new m.a.e.j_2(120);
        soapEnvelope.m_3 = true;
        soapEnvelope.b = soapRequest;

        m.a.f.a_2 transportSE = new m.a.f.a_2("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.d = true;

        try {
            transportSE.a("http://game-service.example/TetrisWs/SendEmailKayit", soapEnvelope);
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

        return soapResponse.d;
    }

    @Override
    public void onPostExecute(String list) {

        if(activity != null) {
            if (list != null && !list.equals("Basarisiz")) {
                Toast.makeText(activity, activity.getResources().getString(R.string.kodGeldi), Toast.LENGTH_SHORT).show();
                VerificationCodeDialog verificationDialog = new VerificationCodeDialog(activity, list, email);
                verificationDialog.show();
            }
            else {
                Toast.makeText(activity, activity.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
            }
        }

    }
}
