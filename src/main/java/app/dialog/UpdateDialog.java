/*
 * Tells the user an update is needed and sends them to the app's store page. The button closes the
 * dialog and refreshes the shared connection status in SplashScreen. When offline it only shows a
 * toast. When online it opens the store app for this package, and falls back to a web page when no
 * app handles that link. Only the Kayit, Giris and SplashScreen activities can create it.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import izm.yazilim.blokkir.Giris;
import izm.yazilim.blokkir.Kayit;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class UpdateDialog extends Dialog implements android.view.View.OnClickListener {

	public TextView iconText;
	public TextView messageText;
	public Button updateButton;
	
	public UpdateDialog(Kayit activity) { 
		super(activity);
	}
	
	public UpdateDialog(Giris activity) { 
		super(activity);
	}
	
	public UpdateDialog(SplashScreen activity) { 
		super(activity);
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialogguncelleme);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

		iconText = (TextView) findViewById(R.id.txtIkon);
		messageText = (TextView) findViewById(R.id.txtYazi);
		updateButton = (Button) findViewById(R.id.btnGuncelle);

		// The icon uses the brands typeface; the other texts use the forced one.
		iconText.setTypeface(SplashScreen.typefaceBrands);
		messageText.setTypeface(SplashScreen.typefaceForced);
		updateButton.setTypeface(SplashScreen.typefaceForced);
		
		updateButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnGuncelle:
				// Dismissed before any check, so an offline tap leaves only the toast, and the
				// dialog must be shown again to retry.
				dismiss();
				
				SplashScreen.connectivityManager = (ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
				SplashScreen.networkInfo = SplashScreen.connectivityManager.getActiveNetworkInfo();
				SplashScreen.isOnline = (SplashScreen.networkInfo != null && SplashScreen.networkInfo.isConnectedOrConnecting());
				
				if (!SplashScreen.isOnline) {
					Toast.makeText(getContext(), getContext().getResources().getString(R.string.internetyok), Toast.LENGTH_SHORT).show();
				} else {
					// The running app's own package name builds both links, so each one points at
					// this app's listing.
					String appPackageName = getContext().getPackageName();
				    try {
				        // startActivity throws ActivityNotFoundException when nothing handles the
				        // market scheme, which selects the catch branch.
				        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				    } catch (android.content.ActivityNotFoundException anfe) {
				        // no store app installed: open the store page in a browser
				        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				    }
				}
				break;
		}
	}
}
