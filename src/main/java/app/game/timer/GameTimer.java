package app.game.timer;

import android.os.CountDownTimer;

import izm.yazilim.blokkir.TurnuvaTetris;

/**
 * Tournament clock: each tick shows the time left; at the end a running game stops and draw() sends
 * the score.
 */
public class GameTimer extends CountDownTimer {

	public TurnuvaTetris activity;

	public GameTimer(TurnuvaTetris activity, long totalMs, long tickMs) {
		super(totalMs, tickMs);
		this.activity = activity;
	}

	@Override
	public void onTick(long msLeft) {
		long seconds = Math.round(msLeft / 1000.0);
		activity.txtSure.setText(String.format("%d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onFinish() {
		activity.txtSure.setText("0:00");
		if (activity.calisiyor) {
			activity.calisiyor = false;
			activity.draw();
		}
	}
}
