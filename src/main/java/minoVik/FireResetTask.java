/*
 * One-shot task that cancels its own timer, clears the shared hit flag and repaints after a hit.
 */
package minoVik;

import minoVik.man.MovableMan;

import java.util.Timer;
import java.util.TimerTask;

class FireResetTask extends TimerTask {

	private final Game game;
	private final Timer timer;

	FireResetTask(Game game, Timer timer) {
		this.game = game;
		this.timer = timer;
	}

	public final void run() {
		timer.cancel();
		MovableMan.fire = 0;
		game.repaint();
	}
}
