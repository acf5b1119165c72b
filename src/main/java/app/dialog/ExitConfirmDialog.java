/*
 * Asks for confirmation before leaving the app from the home activity. The yes button sends the
 * task to the back and then ends the process, and the no button only closes the dialog. The dialog
 * keeps the home activity it was built with so that the yes path can reach it.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.blokkir.Anasayfa;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class ExitConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Held for the yes path; when it is null, yes does nothing and the dialog stays open.
	 */
	public Anasayfa homeActivity;
	public TextView iconText;
	public TextView messageText;
	public Button yesButton;
	public Button noButton;
	
	public ExitConfirmDialog(Anasayfa activity) { 
		super(activity); 
		this.homeActivity = activity;
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialogcikis);
		// The window background comes from the color resource transparan rather than the default
		// dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));

		iconText = (TextView) findViewById(R.id.txtIkon);
		messageText = (TextView) findViewById(R.id.txtYazi);
		yesButton = (Button) findViewById(R.id.btnEvet);
		noButton = (Button) findViewById(R.id.btnHayir);

		iconText.setTypeface(SplashScreen.typefaceSolid);
		messageText.setTypeface(SplashScreen.typefaceForced);
		yesButton.setTypeface(SplashScreen.typefaceForced);
		noButton.setTypeface(SplashScreen.typefaceForced);
		
		yesButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnEvet: 
				if (homeActivity != null) {
					// Moving the task to the back first hides the screen before the process is
					// killed and the VM exits.
					homeActivity.moveTaskToBack(true);
					android.os.Process.killProcess(android.os.Process.myPid());
		            System.exit(0);
		            break;
				} else {
					break;
				}
			case R.id.btnHayir:
				dismiss();
				break;
		}
	}
}
