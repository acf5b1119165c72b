/*
 * Stores the token from a finished Firebase instance-ID request in the static SplashScreen.tokenId
 * field when the request succeeded.
 */
package app.token.listener;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

import izm.yazilim.blokkir.SplashScreen;

/**
 * Keeps the instance token that LoginTask and RegisterTask send.
 */
public class InstanceIdListener implements OnCompleteListener<InstanceIdResult> {

	public InstanceIdListener(SplashScreen splash) {
	}

	@Override
	public void onComplete(Task<InstanceIdResult> task) {
		// A failed request leaves tokenId as it was.
		if (task.isSuccessful()) {
			SplashScreen.tokenId = task.getResult().getToken();
		}
	}
}
