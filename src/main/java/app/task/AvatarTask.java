package app.task;

import android.content.Context;
import android.os.AsyncTask;

import izm.yazilim.blokkir.Market;
import izm.yazilim.blokkir.SplashScreen;

import java.io.IOException;

import m.a.e.h_2;
import m.a.e.i_2;
import m.a.e.j_2;
import m.a.f.a_2;

import org.xmlpull.v1.XmlPullParserException;

public class AvatarTask extends AsyncTask<Void, Void, String> {

    public int position;

    @Override
    protected String doInBackground(Void... params) {

        String SOAP_ACTION = "http://soap-service.example/TetrisWs/AvatarAl";

        String OPERATION_NAME = "AvatarAl";

        h_2 request = new h_2("http://soap-service.example/TetrisWs/", OPERATION_NAME);

        request.i("uyeId", SplashScreen.gameMode);
        request.i("avatarId", Market.avatarList.get(position).id);
        request.i("puan", Market.avatarList.get(position).price);

        j_2 envelope = new j_2(120);

        envelope.m_3 = true;
        envelope.b = request;

        a_2 androidHttpTransport = new a_2("http://soap-service.example/TetrisWs/Service1.asmx");
        androidHttpTransport.d = true;

        try {

            androidHttpTransport.a(SOAP_ACTION, envelope);

            i_2 resultString;

            try {

                resultString = (i_2) envelope.g();

            } catch (Exception e) {
                return null;
            }

            return resultString.d;

        } catch (XmlPullParserException xmlParserException) {
            xmlParserException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        return "Basarisiz";
    }

    @Override
    protected void onPostExecute(String message) {

        if ("Basarili".equals(message)) {

            SplashScreen.levelFive = SplashScreen.levelFive - Market.avatarList.get(position).price;
            SplashScreen.levelThree = Market.avatarList.get(position).id;
            Market.avatarAdapter.notifyDataSetChanged();

        }
    }

    //Constructor
    public AvatarTask(Context context, int position) {
        this.position = position;
    }
}
