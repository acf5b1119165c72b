/*
 * Checks the code the user types against the one the register screen supplied and, on a match,
 * starts the sync. Retry closes the dialog and calls submitRegistration again on that screen.
 * Verify compares the trimmed input to the expected code. A miss shows a toast and keeps the
 * dialog open. A match closes it, refreshes the shared connection status, and then shows
 * NoInternetDialog or shows the loading dialog and starts SyncThread.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.sync.SyncThread;
import izm.yazilim.blokkir.Kayit;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class VerificationCodeDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Set once in the constructor; a retry goes through submitRegistration on the register screen.
	 */
	public String expectedCode;
	public Kayit registerScreen;
	public EditText codeField;
	public TextView messageText;
	public Button retryButton;
	public Button verifyButton;
	
	public VerificationCodeDialog(Kayit activity, String code, String username) { 
		super(activity);
		this.registerScreen = activity;
		this.expectedCode = code;
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialogkayitkodu);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		codeField = (EditText) findViewById(R.id.editKod);
		messageText = (TextView) findViewById(R.id.txtYazi);
		retryButton = (Button) findViewById(R.id.btnTekrar);
		verifyButton = (Button) findViewById(R.id.btnDogrula);

		codeField.setTypeface(SplashScreen.typefaceRegular);
		messageText.setTypeface(SplashScreen.typefaceForced);
		retryButton.setTypeface(SplashScreen.typefaceForced);
		verifyButton.setTypeface(SplashScreen.typefaceForced);
		
		retryButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTekrar:
				dismiss();
				registerScreen.submitRegistration();
				break;
			case R.id.btnDogrula:
				// Only surrounding spaces are ignored and case counts: " 4821 " matches "4821",
				// but "4 821" does not.
				boolean verificationDone = codeField.getText().toString().trim().equals(expectedCode);
				if (verificationDone) {
					dismiss();
					
					// Gets the service from the register activity, where the other dialogs use
					// getContext().
					SplashScreen.connectivityManager = (ConnectivityManager)registerScreen.getSystemService(Context.CONNECTIVITY_SERVICE);
					SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
					SplashScreen.isOnline = (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting());
					
					if (!SplashScreen.isOnline ) {
						NoInternetDialog dialog = new NoInternetDialog(registerScreen);
				       	dialog.show();
					} else {
						// The loading dialog goes up before the thread starts, so it is already on
						// screen while SyncThread runs.
						registerScreen.showLoadingDialog();
						new SyncThread(registerScreen).start();
					}
				} else {
					Toast.makeText(getContext(), "Hatalı giriş yaptınız.", Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}
}
