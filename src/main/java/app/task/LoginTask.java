/*
 * Logs a user in through a SOAP call and routes the app according to the reply. doInBackground
 * sends the credentials and device details, parses the JSON reply into SplashScreen's static user
 * and app-info fields, and returns a one-element list: the raw reply when it carries the
 * bakimCalismasiVar marker, "Giris" after a parsed reply, or null on any call or parse failure.
 * onPostExecute then uses whichever host screen was given and is still running, the SplashScreen
 * or the Giris activity, dismisses the progress dialog, and either shows a dialog or starts
 * Anasayfa.
 */
package app.task;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import app.dialog.LoginInfoDialog;
import app.dialog.MessageDialog;
import app.dialog.UpdateDialog;

import izm.yazilim.blokkir.Anasayfa;
import izm.yazilim.blokkir.Giris;
import izm.yazilim.blokkir.SplashScreen;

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

public class LoginTask extends AsyncTask<Void, Void, ArrayList<String>> {

    public Dialog progressDialog;
    public String username, password;
    /**
     * mode only matters when no member is found: 0 shows a message dialog, any other value
     * continues to Anasayfa with loggedIn false.
     */
    public int mode;

    /**
     * Each constructor sets only one of splash and activity; onPostExecute prefers splash if both
     * are running.
     */
    public SplashScreen splash;
    public Giris activity;

    @Override
    protected ArrayList<String> doInBackground(Void... params) {

        String SOAP_ACTION = "http://soap-service.example/TetrisWs/Giris";

        String OPERATION_NAME = "Giris";

        SoapObject request = new SoapObject("http://soap-service.example/TetrisWs/", OPERATION_NAME);

        // Each apostrophe in the username and password is sent as a backslash followed by the
        // apostrophe.
        request.addProperty("kullaniciAdi", username.replace("'", "\\'"));
        request.addProperty("sifre", password.replace("'", "\\'"));
        request.addProperty("tokenId", SplashScreen.tokenId);
        request.addProperty("isletimSistemi", 0);
        request.addProperty("marka", android.os.Build.BRAND);
        request.addProperty("model", android.os.Build.MODEL);
        request.addProperty("osSurumu", android.os.Build.VERSION.RELEASE);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);

        // Makes ksoap2 encode the request in the .NET style used by the .asmx endpoint.
        envelope.dotNet = true;
        envelope.bodyOut = request;

        HttpTransportSE androidHttpTransport = new HttpTransportSE("http://soap-service.example/TetrisWs/Service1.asmx");
        androidHttpTransport.debug = true;

        try {

            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapPrimitive resultString;

            try {

                resultString = (SoapPrimitive) envelope.getResponse();

            } catch (Exception e) {
                // A reply that cannot be read as a SoapPrimitive yields null, the same result as a
                // failed call.
                return null;
            }

            String message = resultString.value;

            // The whole reply is returned so onPostExecute can find the marker with contains; no
            // JSON is parsed and no state is updated in this case.
            if (message.contains("bakimCalismasiVar")) {
                ArrayList<String> list = new ArrayList<>();
                list.add(message);
                return list;
            }

            // The reply is a JSON array whose first object holds uyeBilgileri and bilgiler, each
            // itself a JSON array encoded as a string; a missing field or malformed text throws
            // JSONException and the task returns null.
            JSONArray result = new JSONArray(message);

            JSONObject jsonObject = result.getJSONObject(0);

            String memberInfo = jsonObject.getString("uyeBilgileri");

            // An empty string or empty array leaves the user fields unchanged, and onPostExecute
            // reads userId 0 as no matching member.
            if (!memberInfo.equals("")) {

                JSONArray jsonArray = new JSONArray(memberInfo);

                if (jsonArray.length() > 0) {

                    JSONObject tableRow = jsonArray.getJSONObject(0);

                    SplashScreen.userId = tableRow.getInt("uyeId");
                    SplashScreen.userAvatar = tableRow.getInt("uyeAvatar");
                    SplashScreen.userTetris = tableRow.getInt("uyeTetris");
                    SplashScreen.userPoints = tableRow.getInt("uyePuan");
                    SplashScreen.userName = username;
                    SplashScreen.userPassword = password;
                }
            }

            String infoRows = jsonObject.getString("bilgiler");

            if (!infoRows.equals("")) {

                JSONArray jsonArray = new JSONArray(infoRows);

                if (jsonArray.length() > 0) {

                    JSONObject infoRow = jsonArray.getJSONObject(0);

                    // latestVersion and maintenance set here drive the maintenance and update
                    // checks in onPostExecute.
                    SplashScreen.latestVersion = infoRow.getInt("versiyon");
                    SplashScreen.maintenance = infoRow.getInt("bakimCalismasi");
                    SplashScreen.aboutContent = infoRow.getString("hakkimizda");
                    SplashScreen.howToPlayContent = infoRow.getString("nasilOynanir");
                }
            }

        } catch (XmlPullParserException xmlParserException) {
            xmlParserException.printStackTrace();
            return null;
        } catch (IOException ioException) {
            ioException.printStackTrace();
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        // Returned for parsed responses; call and parse errors return null
        ArrayList<String> list = new ArrayList<>();
        list.add("Giris");
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {

        // A host counts as running only if it was given and is not finishing; when neither runs,
        // nothing is shown and the progress dialog stays up.
        boolean mainActivityRunning = false, loginActivityRunning = false;

        if (splash != null) {
            if (!splash.isFinishing()) {
                mainActivityRunning = true;
            }
        }

        if (activity != null) {
            if (!activity.isFinishing()) {
                loginActivityRunning = true;
            }
        }

        // Both branches apply the same checks in the same order, and the first one that matches
        // decides the outcome.
        if (mainActivityRunning) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result == null) {
                new LoginInfoDialog(splash).show();
                return;
            } else if (result.get(0).toString().contains("bakimCalismasiVar")) {

                new MessageDialog(splash, 3).show();

            } else if (SplashScreen.maintenance == 0 && SplashScreen.userId == 0) {

                // Reached only when maintenance is 0 and userId is still 0 after the reply was
                // handled.
                if (mode == 0) {

                    new MessageDialog(splash, 2).show();

                } else {

                    SplashScreen.loggedIn = false;

                    final Intent intent = new Intent(splash, Anasayfa.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    splash.startActivity(intent);
                }

            } else if (SplashScreen.maintenance == 1) {

                // maintenance 1 is checked before the version, so during maintenance no update
                // dialog appears.
                new MessageDialog(splash, 3).show();

            } else if (SplashScreen.latestVersion > 6) {

                // For example, with maintenance 0, userId 42 and latestVersion 7, this dialog
                // shows and nothing is saved or started.
                new UpdateDialog(splash).show();

            } else {

                try {
                    // The id and credentials are written to the shared preferences; any exception
                    // here is swallowed and login still proceeds.
                    SplashScreen.prefsEditor.putInt("uyeId", SplashScreen.userId);
                    SplashScreen.prefsEditor.putString("uyeKullaniciAdi", username);
                    SplashScreen.prefsEditor.putString("uyeSifre", password);
                    SplashScreen.prefsEditor.commit();
                } catch (Exception e) {
                    // ignore
                }

                SplashScreen.loggedIn = true;

                final Intent intent = new Intent(splash, Anasayfa.class);
                // With CLEAR_TOP, if Anasayfa is already in the task, the activities above it are
                // finished instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                splash.startActivity(intent);
            }
        } else if (loginActivityRunning) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (result == null) {
                // Dialogs here are built on the Giris activity rather than the splash screen;
                // otherwise the checks mirror the branch above.
                new LoginInfoDialog(activity).show();
                return;
            } else if (result.get(0).toString().contains("bakimCalismasiVar")) {

                new MessageDialog(activity, 3).show();

                return;

            } else if (SplashScreen.maintenance == 0 && SplashScreen.userId == 0) {

                if (mode == 0) {

                    new MessageDialog(activity, 2).show();

                } else {

                    SplashScreen.loggedIn = false;

                    final Intent intent = new Intent(activity, Anasayfa.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

            } else if (SplashScreen.maintenance == 1) {

                new MessageDialog(activity, 3).show();

            } else if (SplashScreen.latestVersion > 6) {

                new UpdateDialog(activity).show();

            } else {

                try {
                    SplashScreen.prefsEditor.putInt("uyeId", SplashScreen.userId);
                    SplashScreen.prefsEditor.putString("uyeKullaniciAdi", username);
                    SplashScreen.prefsEditor.putString("uyeSifre", password);
                    SplashScreen.prefsEditor.commit();
                } catch (Exception e) {
                    // ignore
                }

                SplashScreen.loggedIn = true;

                final Intent intent = new Intent(activity, Anasayfa.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        }
    }

    //Constructor
    public LoginTask(SplashScreen newSplash, String newUsername, String newPassword, int newMode, Dialog newProgressDialog) {
        this.splash = newSplash;
        this.username = newUsername;
        this.password = newPassword;
        this.mode = newMode;
        // The splash-screen variant runs with no progress dialog, so onPostExecute has nothing to
        // dismiss for it.
        this.progressDialog = null;
    }

    //Constructor
    public LoginTask(Giris newActivity, String newUsername, String newPassword, int newMode, Dialog newProgressDialog) {
        this.activity = newActivity;
        this.username = newUsername;
        this.password = newPassword;
        this.mode = newMode;
        // The Giris variant keeps the given progress dialog, which onPostExecute dismisses once
        // the reply is handled.
        this.progressDialog = newProgressDialog;
    }
}
