/*
 * Counts the shared level clock down by one tick period and repaints the game; Game schedules it
 * at that same period.
 */
package minoVik;

import java.util.TimerTask;

class ClockTickTask extends TimerTask {

	private final Game game;

	ClockTickTask(Game game) {
		this.game = game;
	}

	public void run() {
		Game.sfStatus.timeLeft -= Constants.BCG_UPDATE_TIME;
		game.repaint();
	}
}
