/*
 * Tells the user there is no connection and closes on its one button. Other dialogs here create it
 * with their context whenever their fresh connectivity check finds no network.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class NoInternetDialog extends Dialog implements android.view.View.OnClickListener {

	public TextView iconText;
	public TextView messageText;
	public Button okButton;
	
	public NoInternetDialog(Context context) { 
		super(context); 
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialoginternetyok);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

		iconText = (TextView) findViewById(R.id.txtIkon);
		messageText = (TextView) findViewById(R.id.txtYazi);
		okButton = (Button) findViewById(R.id.btnTamam);

		// The icon uses the regular typeface, while the message and button use the forced one
		// shared from SplashScreen.
		iconText.setTypeface(SplashScreen.typefaceRegular);
		messageText.setTypeface(SplashScreen.typefaceForced);
		okButton.setTypeface(SplashScreen.typefaceForced);
		
		okButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTamam:
				// Dismissing is the only action, so the user must retry the original step.
				dismiss();
				break;
		}
	}
}
