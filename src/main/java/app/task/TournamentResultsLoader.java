/*
 * Fetches one tournament's ranking from a SOAP service and shows it in a list. A progress dialog
 * goes up before the call. The background step sends the id of the first loaded tournament and
 * parses the JSON array in the reply into entries numbered from 1. The UI step then fills the list
 * through ResultAdapter or shows a failure toast. The list and adapter are static, so the last
 * loader's result stays reachable from other code.
 */
package app.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.ListView;
import android.widget.Toast;

import app.list.ResultAdapter;
import app.model.LeaderboardEntry;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;
import izm.yazilim.blokkir.TurnuvaSonuclari;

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

public class TournamentResultsLoader extends AsyncTask<Void, Void, ArrayList<LeaderboardEntry>> {

	public TurnuvaSonuclari activity;
	public ProgressDialog progressDialog;
	public ListView listView;
	
	public LeaderboardEntry record;
	/**
	 * Static, and reset to null by every constructor; onPostExecute reads this field rather than
	 * its argument.
	 */
	public static ArrayList<LeaderboardEntry> leaderboard;
	public static ResultAdapter adapter;
	
	@Override
	public void onPreExecute () { 
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity); 
		progressDialog.setMessage("Sıralama alınıyor...");
		progressDialog.setIndeterminate(true);
		// Not cancelable, so the user waits until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	public TournamentResultsLoader(TurnuvaSonuclari activity, ListView listView) { 
		super();
		this.activity = activity;
		this.leaderboard = null;
		this.listView = listView;
	}
	
	public ArrayList<LeaderboardEntry> doInBackground(Void... params) {
		final String NAMESPACE = SplashScreen.baseUrl;
    	final String URL = SplashScreen.serviceUrl;
    	final String OPERATION_NAME = "TurnuvaSonuclari";
    	 
        SoapObject request = new SoapObject(NAMESPACE, OPERATION_NAME);
        // Requires TournamentLoadTask.tournaments to be loaded and non-empty; only the first
        // entry's id is sent.
        request.addProperty("turnuvaId", TournamentLoadTask.tournaments.get(0).tournamentId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.dotNet = true;
		envelope.bodyOut = request;
		HttpTransportSE transport = new HttpTransportSE(URL);
		transport.debug = true;
		String response = null;
		try {
			// The SOAP action is the namespace followed directly by the operation name.
			transport.call(NAMESPACE + OPERATION_NAME, envelope);
			SoapPrimitive result;
			try {
				result = (SoapPrimitive) envelope.getResponse();
			} catch (Exception e) {
				// no readable response: give up without a list
				return null;
			}
			response = result.value;
			
			JSONArray getirArray = new JSONArray(response);
			leaderboard = new ArrayList<LeaderboardEntry>();

			for (int i = 0; i < getirArray.length(); i++) {
				record = new LeaderboardEntry();
				JSONObject getirResponse = getirArray.getJSONObject(i);

				record.memberName = getirResponse.getString("uyeAdi");
				record.avatarId = getirResponse.getInt("uyeAvatar");
				record.points = getirResponse.getInt("uyePuan");
				// Positions follow the reply's order: the third JSON object gets position 3.
				record.position = i+1;
				leaderboard.add(record);
			}
		} catch (XmlPullParserException | IOException | JSONException e) { 
			e.printStackTrace(); 
			// A failure midway drops any rows already parsed, so the list is all or nothing.
			leaderboard = null;
		}
		return leaderboard;
	}
	
	public void onPostExecute (ArrayList<LeaderboardEntry> result) { 
		// Once the activity is finishing, the whole UI step is skipped.
		if (!activity.isFinishing()) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (leaderboard != null) {
				adapter = new ResultAdapter(activity, leaderboard);
				listView.setAdapter(adapter);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.txtIslemBasarisiz), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
