/*
 * Loads the signed-in user's tournament from the SOAP service and fills the Turnuva screen with
 * it. The constructor clears the static tournaments list, and onPreExecute shows a blocking
 * progress dialog. doInBackground parses the JSON reply into TournamentInfo objects held in that
 * static list. onPostExecute dismisses the dialog and sets the buttons and text according to the
 * tournament's status. TournamentGameAddTask reads the same static list after this task has filled
 * it.
 */
package app.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;
import izm.yazilim.blokkir.Turnuva;
import app.model.TournamentInfo;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class TournamentLoadTask extends AsyncTask<Void, Void, ArrayList<TournamentInfo>> {

    /**
     * Because this field is static, it outlives the task and is shared with other classes; it
     * stays null until a reply is parsed.
     */
    public static ArrayList<TournamentInfo> tournaments;
    public TournamentInfo currentTournament;

    public ProgressDialog progressDialog;
    public Turnuva tournamentActivity;

    public TournamentLoadTask(Turnuva tournamentActivity) {
        this.tournamentActivity = tournamentActivity;
        // Resetting here means a failed load leaves the list null instead of keeping results from
        // an earlier task.
        tournaments = null;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(tournamentActivity);
        progressDialog.setMessage("Turnuva y\u00fckleniyor...");
        progressDialog.setIndeterminate(true);
        // A non-cancelable dialog stops the user from acting until onPostExecute dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public ArrayList<TournamentInfo> doInBackground(Void... params) {

        SoapObject soapRequest = new SoapObject("http://game-service.example/TetrisWs/", "Turnuva");
        soapRequest.addProperty("uyeId", SplashScreen.userId);

        SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(120);
        soapEnvelope.dotNet = true;
        soapEnvelope.bodyOut = soapRequest;

        HttpTransportSE transportSE = new HttpTransportSE("http://game-service.example/TetrisWs/Service1.asmx");
        transportSE.debug = true;

        try {
            transportSE.call("http://game-service.example/TetrisWs/Turnuva", soapEnvelope);
        } catch (XmlPullParserException
                | IOException e) {
            e.printStackTrace();
            // This returns the static list, which the constructor left null unless another load
            // has set it since.
            return tournaments;
        }

        SoapPrimitive soapResponse;

        try {
            soapResponse = (SoapPrimitive) soapEnvelope.getResponse();
        } catch (Exception e) {
            return null;
        }

        try {
            JSONArray jsonArray = new JSONArray(soapResponse.value);
            // The list is created only after the reply parses as a JSON array. If a later field
            // fails, the entries already added are kept.
            tournaments = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                currentTournament = new TournamentInfo();

                JSONObject jsonChildObject = jsonArray.getJSONObject(i);

                // Each array element must carry all six keys. A missing or mistyped key throws
                // JSONException and ends the loop.
                currentTournament.tournamentId = jsonChildObject.getInt("turnuvaId");
                currentTournament.prize = jsonChildObject.getInt("turnuvaOdul");
                currentTournament.startDate = jsonChildObject.getString("turnuvaBasTarih");
                currentTournament.endDate = jsonChildObject.getString("turnuvaBitTarih");
                currentTournament.status = jsonChildObject.getInt("turnuvaDurumu");
                currentTournament.memberPoints = jsonChildObject.getString("turnuvaUyePuan");

                tournaments.add(currentTournament);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return tournaments;
    }

    @Override
    public void onPostExecute(ArrayList<TournamentInfo> tournaments) {

        // When the activity is finishing, the method returns before the progress dialog is
        // dismissed.
        if (tournamentActivity.isFinishing())
            return;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // This reads the static field, not the parameter of the same name, so it sees whatever
        // list was last stored there.
        if(TournamentLoadTask.this.tournaments != null){

            // The screen is set up only when exactly one tournament came back. Zero or several
            // entries leave it unchanged apart from the closed dialog.
            if(TournamentLoadTask.this.tournaments.size() == 1) {
                tournamentActivity.currentTournament = TournamentLoadTask.this.tournaments.get(0);
                int status = tournamentActivity.currentTournament.status;

                // Turnuva durumuna gore ekrani ayarla
                if (status == 1) {
                    // Status 1 turns the play button into the ranking button and hides the
                    // separate ranking button.
                    tournamentActivity.rankingButton.setVisibility(View.GONE);
                    tournamentActivity.playButton.setText(tournamentActivity.getResources().getString(R.string.btnSiralama));
                    tournamentActivity.playButton.setEnabled(true);
                    tournamentActivity.infoText.setText("Son yap\u0131lan turnuvan\u0131n sonu\u00e7lar\u0131n\u0131 g\u00f6rmek i\u00e7in butona t\u0131kla.");
                } else if (status == 2) {
                    // Status 2 hides both buttons and shows the start date, end date and prize.
                    tournamentActivity.playButton.setVisibility(View.INVISIBLE);
                    tournamentActivity.rankingButton.setVisibility(View.GONE);
                    tournamentActivity.infoText.setText("Bir sonraki turnuvam\u0131z\n\n"
                            + tournamentActivity.currentTournament.startDate
                            + "\n\n"
                            + tournamentActivity.currentTournament.endDate
                            + "\n\naras\u0131nda yap\u0131lacakt\u0131r.\n\nTurnuvan\u0131n \u00f6d\u00fcl\u00fc\n\n"
                            + tournamentActivity.currentTournament.prize
                            + " puan olacakt\u0131r.");
                } else if (status == 3) {
                    // Status 3 enables playing and ranking and shows the end date, the prize and
                    // the member's current points. Other status values change nothing.
                    tournamentActivity.playButton.setText("Oyna");
                    tournamentActivity.rankingButton.setVisibility(View.VISIBLE);
                    tournamentActivity.playButton.setEnabled(true);
                    tournamentActivity.infoText.setText("Turnuvam\u0131z\n\n"
                            + tournamentActivity.currentTournament.endDate
                            + "\n\ntarihine kadar a\u00e7\u0131kt\u0131r.\n\nTurnuvan\u0131n \u00f6d\u00fcl\u00fc\n\n"
                            + tournamentActivity.currentTournament.prize
                            + " puand\u0131r.\n\nSu anki puan\u0131n : "
                            + tournamentActivity.currentTournament.memberPoints);
                }
            }
        }
    }
}
