package app.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.blokkir.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class PasswordRequestTask extends AsyncTask<Void, Void, String> {

    public String email;
    public String username;
    public Context context;

    public PasswordRequestTask(Context context, String email, String username)
    {
        this.context = context;
        this.email = email;
        this.username = username;
    }
    @Override
    public String doInBackground(Void... params)
    {
        m.a.e.h_2 soapRequest = new m.a.e.h_2("http://game-service.example/TetrisWs/", "SifreTalebi");
        soapRequest.i("ePosta", email);
        soapRequest.i("kullaniciAdi", username);

        m.a.e.j_2 soapEnvelope = new m.a.e.j_2(120);
        soapEnvelope.m_3 = true;
        soapEnvelope.b = soapRequest;

        m.a.f.a_2 transportSE = new m.a.f.a_2("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.d = true;

        try {
            transportSE.a("http://game-service.example/TetrisWs/SifreTalebi", soapEnvelope);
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
    public void onPostExecute(String list)
    {
        Toast toast;

        if(list == null || list.equals("Basarisiz"))
            toast = Toast.makeText(context, context.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT);
        else
            toast = Toast.makeText(context, context.getResources().getString(R.string.sifretalebiyanit), Toast.LENGTH_SHORT);

        toast.show();

    }
}
