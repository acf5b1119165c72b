package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener {

	public int type;
	public TextView messageText;
	public Button okButton;

	/**
	 * type 0: the e-mail or user name is taken, 2: wrong user name or password, 3: maintenance.
	 */
	public MessageDialog(Context context, int type) {
		super(context);
		this.type = type;
	}

	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView (R.layout.dialogmesaj);
		getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.transparan)));
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		messageText = (TextView) findViewById(R.id.txtYazi);
		okButton = (Button) findViewById(R.id.btnTamam);

		if (type == 0) {
			messageText.setText(R.string.uyeVar);
		} else if (type == 2) {
			messageText.setText(R.string.hataliGiris);
		} else if (type == 3) {
			messageText.setText(R.string.bakimCalismasi);
		}
		messageText.setTypeface(SplashScreen.typefaceForced);
		okButton.setTypeface(SplashScreen.typefaceForced);

		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTamam:
				dismiss();
				break;
		}
	}
}
