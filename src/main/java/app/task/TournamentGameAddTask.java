package app.task;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;
import izm.yazilim.blokkir.Turnuva;
import izm.yazilim.blokkir.TurnuvaTetris;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class TournamentGameAddTask extends AsyncTask<Void, Void, String> {

    public int points;
    public TurnuvaTetris activity;

    public TournamentGameAddTask(TurnuvaTetris activity, int points) {
        this.activity = activity;
        this.points = points;
    }

    @Override
    public String doInBackground(Void... params) {

        m.a.e.h_2 soapRequest = new m.a.e.h_2("http://game-service.example/TetrisWs/", "TurnuvaOyunuEkle");
        soapRequest.i("uyeId", SplashScreen.gameMode);
        soapRequest.i("puan", points);
        soapRequest.i("turnuvaId", TournamentLoadTask.tournaments.get(0).tournamentId);

        m.a.e.j_2 soapEnvelope = new m.a.e.j_2(120);
        soapEnvelope.m_3 = true;
        soapEnvelope.b = soapRequest;

        m.a.f.a_2 transportSE = new m.a.f.a_2("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.d = true;

        try {
            transportSE.a("http://game-service.example/TetrisWs/" + "TurnuvaOyunuEkle", soapEnvelope);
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

        if (sonuc == null || sonuc.equals("Basarisiz")) {
            Toast.makeText(activity, activity.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
        }

        Intent intent = new Intent(activity, Turnuva.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
