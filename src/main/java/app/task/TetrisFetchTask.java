package app.task;

import android.content.Context;
import android.os.AsyncTask;

import izm.yazilim.blokkir.Market;
import izm.yazilim.blokkir.SplashScreen;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class TetrisFetchTask extends AsyncTask<Void, Void, String> {

    public int position;

    public TetrisFetchTask(Context context, int position) {
        this.position = position;
    }

    @Override
    public String doInBackground(Void... params) {

        m.a.e.h_2 soapRequest = new m.a.e.h_2("http://game-service.example/TetrisWs/", "TetrisAl");
        soapRequest.i("uyeId", SplashScreen.gameMode);
        soapRequest.i("tetrisId", Market.tetrisList.get(position).id);
        soapRequest.i("puan", Market.tetrisList.get(position).price);

        m.a.e.j_2 soapEnvelope = new m.a.e.j_2(120);
        soapEnvelope.m_3 = true;
        soapEnvelope.b = soapRequest;

        m.a.f.a_2 transportSE = new m.a.f.a_2("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.d = true;

        try {
            transportSE.a("http://game-service.example/TetrisWs/TetrisAl", soapEnvelope);
        } catch (XmlPullParserException
                | IOException e) {
            e.printStackTrace();
            return "Basarisiz";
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
    public void onPostExecute(String sonuc) {

        if("Basarili".equals(sonuc))
        {
            SplashScreen.levelFive -= Market.tetrisList.get(position).price;
            SplashScreen.levelFour = Market.tetrisList.get(position).id;
            Market.tetrisAdapter.notifyDataSetChanged();
        }
    }
}
