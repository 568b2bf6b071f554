/*
 * Ends the game once the level's remaining time has elapsed.
 */
package minoVik;

import java.util.TimerTask;

class GameOverTask extends TimerTask {

	private final Game game;

	GameOverTask(Game game) {
		this.game = game;
	}

	public void run() {
		game.gameOver();

	}
}
