package app.dialog;

import android.os.Bundle;

import izm.yazilim.blokkir.Giris;
import izm.yazilim.blokkir.Kayit;
import izm.yazilim.blokkir.R;
import izm.yazilim.blokkir.SplashScreen;

/**
 * LoginInfoDialog with the message of its type. 0: the e-mail or user name is taken, 2: wrong user
 * name or password, 3: maintenance.
 */
public class MessageDialog extends LoginInfoDialog {

	public int type;

	public MessageDialog(Kayit activity, int type) {
		super(activity);
		this.type = type;
	}

	public MessageDialog(Giris activity, int type) {
		super(activity);
		this.type = type;
	}

	public MessageDialog(SplashScreen activity, int type) {
		super(activity);
		this.type = type;
	}

	@Override
	public void onCreate (Bundle status) {
		super.onCreate(status);
		if (type == 0) {
			messageText.setText(R.string.uyeVar);
		} else if (type == 2) {
			messageText.setText(R.string.hataliGiris);
		} else if (type == 3) {
			messageText.setText(R.string.bakimCalismasi);
		}
	}
}
