/*
 * Shows a fixed notice with a single button that closes it. The message comes from a string
 * resource set in code, and the three constructors let only the Kayit, Giris and SplashScreen
 * activities open it.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.blokkir.Giris;
import izm.yazilim.blokkir.Kayit;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class LoginInfoDialog extends Dialog implements android.view.View.OnClickListener {

	public TextView messageText;
	public Button okButton;
	
	/**
	 * Each constructor only passes its activity on as the dialog's context; none of them keeps a
	 * reference.
	 */
	public LoginInfoDialog(Kayit activity) { 
		super(activity);
	}
	
	public LoginInfoDialog(Giris activity) { 
		super(activity);
	}
	
	public LoginInfoDialog(SplashScreen activity) { 
		super(activity);
	}
	
	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialoggirisbilgisi);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		messageText = (TextView) findViewById(R.id.txtYazi);
		okButton = (Button) findViewById(R.id.btnTamam);

		// Set in code, so any text the layout gives txtYazi is replaced by the girisUyarisi
		// string.
		messageText.setText(getContext().getResources().getString(R.string.girisUyarisi));
		messageText.setTypeface(SplashScreen.typefaceForced);
		okButton.setTypeface(SplashScreen.typefaceForced);
		
		okButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTamam:
				// Dismissing is the only action; nothing else follows from the button.
				dismiss();
				break;
		}
	}
}
