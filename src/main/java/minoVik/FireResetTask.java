package minoVik;

import minoVik.man.MovableMan;

import java.util.TimerTask;

class FireResetTask extends TimerTask {

	private final Game game;

	FireResetTask(Game game) {
		this.game = game;
	}

	public final void run() {
		MovableMan.fire = 0;
		game.repaint();
	}
}
