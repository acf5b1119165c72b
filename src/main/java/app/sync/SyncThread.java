package app.sync;

import app.task.RegisterTask;
import izm.yazilim.blokkir.Kayit;

/**
 * Starts the registration after a 100 ms pause, as Kayit's own threads start their tasks.
 */
public class SyncThread extends Thread {

	public Kayit activity;

	public SyncThread(Kayit activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			new RegisterTask(activity,
					activity.editEposta.getText().toString(),
					activity.editKullaniciAdi.getText().toString(),
					activity.editSifre.getText().toString(),
					activity.loadingDialog).execute();
		}
	}
}
