/*
 * Collects an email and a username and sends them off as a password request. The OK button closes
 * the dialog and refreshes the shared connection status in SplashScreen. It then starts
 * PasswordRequestTask with both field values, or shows NoInternetDialog when offline. Nothing is
 * checked locally, so empty fields are passed on as empty strings.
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

import app.task.PasswordRequestTask;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class PasswordResetDialog extends Dialog implements android.view.View.OnClickListener {
	/**
	 * Read at click time, after dismiss(); dismissing hides the dialog but leaves these views and
	 * their text readable.
	 */
	public EditText emailField, usernameField;
	public Button okButton;
	public TextView infoText;
	
	public PasswordResetDialog(Context context) { 
		super(context); 
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogsifretalebi);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		okButton = (Button) findViewById(R.id.btnTamam);
		emailField = (EditText) findViewById(R.id.editEposta);
		usernameField = (EditText) findViewById(R.id.editKullaniciAdi);
		infoText = (TextView) findViewById(R.id.txtBilgi);

		emailField.setTypeface(SplashScreen.typefaceForced);
		usernameField.setTypeface(SplashScreen.typefaceForced);
		okButton.setTypeface(SplashScreen.typefaceForced);
		infoText.setTypeface(SplashScreen.typefaceForced);
		
		okButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTamam:
				// Closing first leaves only NoInternetDialog or the task's own feedback on screen.
				dismiss();

				SplashScreen.connectivityManager = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
				// Same check as the other dialogs: null network info, or a network that is neither
				// connected nor connecting, counts as offline.
				SplashScreen.isOnline = (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting());
				
				if (!SplashScreen.isOnline ) {
					NoInternetDialog dialog = new NoInternetDialog(getContext());
			       	dialog.show();
				} else {
					// The task runs with the dialog's context, and the values are not trimmed, so
					// spaces reach the request as typed.
					new PasswordRequestTask(getContext(), 
							emailField.getText().toString(), 
							usernameField.getText().toString()).execute();
				}
				break;
		}
	}
}
