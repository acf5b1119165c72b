/*
 * Ends a game round by asking about the round's points; the back key and outside touches do
 * nothing. On creation it checks connectivity and login: when either is missing it turns into a
 * single-button notice, and otherwise it parses the points text. The buttons close the dialog and
 * hand control back to the Tetris activity through finishGame or onBackPressed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;
import izm.yazilim.blokkir.Tetris;

public class PointsDialog extends Dialog implements android.view.View.OnClickListener {
	
	public Tetris game;
	public String pointsText;
	/**
	 * Stays 0 in the offline or logged-out case, because parsing is skipped there.
	 */
	public int pointsValue;
	/**
	 * 0 when online and logged in, 1 otherwise; it decides what the yes button does.
	 */
	public int connectionState;
	public TextView messageText;
	public Button yesButton;
	public Button noButton;
	
	public PointsDialog(Tetris activity, String points) { 
		super(activity); 
		game = activity;
		pointsText = points;
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialogpuan);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

		setCanceledOnTouchOutside(false);
		messageText = (TextView) findViewById(R.id.txtYazi);
		yesButton = (Button) findViewById(R.id.btnEvet);
		noButton = (Button) findViewById(R.id.btnHayir);

		messageText.setTypeface(SplashScreen.typefaceForced);
		yesButton.setTypeface(SplashScreen.typefaceForced);
		noButton.setTypeface(SplashScreen.typefaceForced);
		
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		
		SplashScreen.connectivityManager = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
		SplashScreen.isOnline = (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting());
		
		if (!SplashScreen.isOnline || !SplashScreen.loggedIn) {
			messageText.setText(getContext().getResources().getString(R.string.internetsiz));
			yesButton.setText(getContext().getResources().getString(R.string.btnTamam));
			noButton.setVisibility(View.GONE);
			connectionState = 1;
		} else {
			connectionState = 0;
			// Throws NumberFormatException if the text is not a plain integer, so the caller must
			// pass digits such as "120".
			pointsValue = Integer.parseInt(pointsText);
		}
	}
	
	@Override
	public void onBackPressed() { }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnHayir:
				dismiss();
				
				// Example: online with points "120", No calls finishGame(0); with points "0" it
				// only backs out of the game.
				if (pointsValue > 0) {
					game.finishGame(0);
				} else {
					game.onBackPressed();
				}
				break;
			case R.id.btnEvet:
				dismiss();
				
				if (connectionState == 0) {
					game.finishGame(1);
				} else {
					game.onBackPressed();
				}
				break;
		}
	}
}
