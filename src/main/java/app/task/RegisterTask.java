/*
 * Registers a new account through a SOAP call and, on success, logs the user in and opens
 * Anasayfa. doInBackground sends the email, username, password and device details, stores the new
 * member id and app info from the JSON reply in SplashScreen's static fields, and returns a
 * one-element list: the bakimCalismasiVar marker alone, "Kayit" after a parsed reply, or null on
 * any failure. onPostExecute runs only while the Kayit activity is not finishing, dismisses the
 * progress dialog and picks one outcome by checking failure, maintenance, version and member id in
 * that order.
 */
package app.task;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;

import app.dialog.LoginInfoDialog;
import app.dialog.MessageDialog;
import app.dialog.UpdateDialog;

import izm.yazilim.blokkir.Anasayfa;
import izm.yazilim.blokkir.Kayit;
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

public class RegisterTask extends AsyncTask<Void, Void, ArrayList<String>> {

    public Kayit activity;
    public Dialog progressDialog;
    public String username, password, email;

    @Override
    protected ArrayList<String> doInBackground(Void... params) {

        String SOAP_ACTION = "http://soap-service.example/TetrisWs/Kayit";

        String OPERATION_NAME = "Kayit";

        SoapObject request = new SoapObject("http://soap-service.example/TetrisWs/", OPERATION_NAME);

        // Each apostrophe in the email, username and password is sent as a backslash followed by
        // the apostrophe.
        request.addProperty("ePosta", email.replace("'", "\\'"));
        request.addProperty("kullaniciAdi", username.replace("'", "\\'"));
        request.addProperty("sifre", password.replace("'", "\\'"));
        request.addProperty("tokenId", SplashScreen.tokenId);
        request.addProperty("isletimSistemi", 0);
        request.addProperty("marka", android.os.Build.BRAND);
        request.addProperty("model", android.os.Build.MODEL);
        request.addProperty("osSurumu", android.os.Build.VERSION.RELEASE);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);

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
                // A reply that is not a SoapPrimitive, or fails to read, gives null just like a
                // failed call.
                return null;
            }

            String message = resultString.value;

            if (message.contains("bakimCalismasiVar")) {
                ArrayList<String> list = new ArrayList<>();
                // Only the marker itself is stored, which is why onPostExecute can compare with
                // equals rather than contains.
                list.add("bakimCalismasiVar");
                return list;
            }

            // Expects a JSON array whose first object holds uyeBilgileri and bilgiler, each a JSON
            // array encoded as a string; missing fields or malformed text end in a JSONException
            // and a null result.
            JSONArray result = new JSONArray(message);

            JSONObject jsonObject = result.getJSONObject(0);

            String memberInfo = jsonObject.getString("uyeBilgileri");

            // With no member row, userId keeps its previous value; onPostExecute reads 0 as a
            // failed registration.
            if (!memberInfo.equals("")) {

                JSONArray jsonArray = new JSONArray(memberInfo);

                if (jsonArray.length() > 0) {

                    JSONObject tableRow = jsonArray.getJSONObject(0);

                    // A new account starts with avatar 0, Tetris item 0 and 0 points; only the id
                    // comes from the reply.
                    SplashScreen.userId = tableRow.getInt("uyeId");
                    SplashScreen.userName = username;
                    SplashScreen.userPassword = password;
                    SplashScreen.userAvatar = 0;
                    SplashScreen.userTetris = 0;
                    SplashScreen.userPoints = 0;
                }
            }

            String infoRows = jsonObject.getString("bilgiler");

            if (!infoRows.equals("")) {

                JSONArray jsonArray = new JSONArray(infoRows);

                if (jsonArray.length() > 0) {

                    JSONObject infoRow = jsonArray.getJSONObject(0);

                    // These values feed the maintenance and update checks in onPostExecute.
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
        list.add("Kayit");
        return list;
    }

    @Override
    protected void onPostExecute(final ArrayList<String> result) {

        // Once the activity is finishing, nothing is shown and the progress dialog is left as it
        // is.
        if (activity.isFinishing()) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (result == null) {
            new LoginInfoDialog(activity).show();
            return;
        } else if (result.get(0).equals("bakimCalismasiVar")) {

            new MessageDialog(activity, 3).show();

            return;

        } else if (SplashScreen.maintenance == 1) {

            // Maintenance and version are checked before the member id, so with maintenance 1 the
            // user sees dialog 3 even when an id came back.
            new MessageDialog(activity, 3).show();

        } else if (SplashScreen.latestVersion > 6) {

            // For example, latestVersion 7 shows this dialog even when registration produced a
            // nonzero userId, and nothing is saved.
            new UpdateDialog(activity).show();

        } else if (SplashScreen.userId == 0) {

            // userId 0 after the earlier checks pass means the reply carried no usable member, so
            // message dialog 0 is shown.
            new MessageDialog(activity, 0).show();

        } else {

            // loggedIn is set before saving, and any failure while saving is swallowed, so the
            // user reaches Anasayfa either way.
            SplashScreen.loggedIn = true;

            try {
                SplashScreen.prefsEditor.putInt("uyeId", SplashScreen.userId);
                SplashScreen.prefsEditor.putString("uyeKullaniciAdi", username);
                SplashScreen.prefsEditor.putString("uyeSifre", password);
                SplashScreen.prefsEditor.commit();
            } catch (Exception e) {
                // ignore
            }

            final Intent intent = new Intent(activity, Anasayfa.class);

            // CLEAR_TOP keeps a second Anasayfa from stacking on an existing one, as in LoginTask.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            activity.startActivity(intent);
        }
    }

    //Constructor
    public RegisterTask(Kayit newActivity, String newEmail, String newUsername, String newPassword, Dialog newProgressDialog) {
        this.activity = newActivity;
        this.username = newUsername;
        this.password = newPassword;
        this.email = newEmail;
        this.progressDialog = newProgressDialog;
    }
}
