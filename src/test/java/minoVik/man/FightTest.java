/*
 * Tests a fight from choosing the opponent to game over: reach of hits and kicks, dodges, cleanup
 * of move timers, level changes, pause and resume, and the high score entry. Keys go through
 * Phone, and the fighter's moves are handled on its own thread, so the tests wait on visible state
 * changes before asserting. Game.sfStatus is static and shared, which is why tests set its fields
 * directly and reset static values such as MovableMan.fire after use.
 */
package minoVik.man;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import minoVik.Game;
import minoVik.MenuCanvas;
import minoVik.Phone;
import minoVik.Starter;
import minoVik.common.NameForm;
import minoVik.common.OpponentCanvas;
import minoVik.common.SFStatus;
import minoVik.common.ScoreEntry;
import minoVik.common.Scores;
import minoVik.common.Storage;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class FightTest {

	/** A strike or kick key, handled by the fighter's thread, ready at once. */
	static void hit(Game game, int keyCode) {
		// Zeroing lastKickTime also serves as the signal: the wait ends once the fighter's thread
		// has handled the key and set it again, so assertions after hit see the result.
		game.fighter.lastKickTime = 0;
		Phone.key(keyCode);
		Phone.waitFor(() -> game.fighter.lastKickTime != 0);
	}

	/**
	 * Renders into an off-screen image to run the paint code without a display; any canvas other
	 * than Game or OpponentCanvas fails the cast.
	 */
	static void paint(Canvas screen) {
		Image image = Image.createImage(screen.getWidth(), screen.getHeight());
		if (screen instanceof Game) ((Game) screen).paint(image.getGraphics());
		else ((OpponentCanvas) screen).paint(image.getGraphics());
	}

	@Test
	public void newGameStartsLevelOneAgainstTheChosenOpponent() {
		Phone.toMenu();
		Phone.command("START");
		OpponentCanvas choice = (OpponentCanvas) Phone.current();
		paint(choice);
		Phone.key(choice.getKeyCode(Canvas.LEFT));
		Phone.key(choice.getKeyCode(Canvas.RIGHT));
		Phone.key(choice.getKeyCode(Canvas.RIGHT));
		// The assertions below show that this left, right, right sequence ends on opponent 1
		// before FIRE picks it.
		Phone.key(choice.getKeyCode(Canvas.FIRE));

		Game game = (Game) Phone.current();
		SFStatus status = Game.sfStatus;
		assertEquals(1, status.opponentType);
		assertEquals(1, status.level);
		// The clock starts at 120000 ms and may have run down by under two seconds.
		assertTrue(status.timeLeft > 118000 && status.timeLeft <= 120000);
		assertEquals(10, status.fighter_life);
		assertEquals(10, status.opponent_life);
		assertFalse(game.gameOver);
		paint(game);
		// Painting once with fire set covers the firing branch; it is reset because the field is
		// static and would leak into other tests.
		MovableMan.fire = 1;
		paint(game);
		MovableMan.fire = 0;
	}

	@Test
	public void hitsInReachCountAndTheClockRuns() {
		Game game = Phone.fight(0);
		SFStatus status = Game.sfStatus;
		hit(game, '5'); // out of reach
		assertEquals(0, status.score);
		assertEquals(10, status.opponent_life);

		// Thirty pixels left of the opponent is within reach of FIRE: 100 points and one life off.
		game.fighter.x = game.opponent.x - 30;
		hit(game, game.getKeyCode(Canvas.FIRE));
		assertEquals(100, status.score);
		assertEquals(9, status.opponent_life);

		game.fighter.x = game.opponent.x - 30;
		// '9' misses at 30 pixels but lands at 20, adding another 100 and taking a second life.
		hit(game, '9'); // strike reach is out of kick reach
		assertEquals(9, status.opponent_life);
		game.fighter.x = game.opponent.x - 20;
		hit(game, '9');
		assertEquals(200, status.score);
		assertEquals(8, status.opponent_life);

		// An opponent hit (action 6) costs the fighter a life and 10 points, 200 to 190; from 5
		// the score stops at 0 instead of going to -5.
		game.opponent.performAction(6);
		assertEquals(190, status.score);
		assertEquals(9, status.fighter_life);
		status.score = 5;
		game.opponent.performAction(6);
		assertEquals(0, status.score);
		assertEquals(8, status.fighter_life);
		assertTrue(status.timeLeft < 119000);
	}

	@Test
	public void dodgesCountForNobody() {
		Game game = Phone.fight(0);
		// Jumping against a kick and crouching against a jump-ahead are dodges: calcResult returns
		// false and no life is lost.
		game.fighter.state = Game.A_JUMP;
		game.opponent.state = Game.A_KICK;
		assertFalse(game.calcResult(game.opponent));
		game.fighter.state = Game.A_CROUCH;
		game.opponent.state = Game.A_JUMP_AHEAD;
		assertFalse(game.calcResult(game.fighter));
		assertEquals(10, Game.sfStatus.fighter_life);
		assertEquals(10, Game.sfStatus.opponent_life);
	}

	@Test
	public void crouchJumpAndHitEndTheirTimers() {
		Game game = Phone.fight(0);
		// Timer threads are counted before the moves, and the count must not have grown once the
		// hit, crouch and jump have finished.
		int timers = timerThreads();
		game.fighter.x = game.opponent.x - 30;
		hit(game, game.getKeyCode(Canvas.FIRE));
		// fire back at 0 marks the end of the hit, so the crouch key is not sent during it.
		Phone.waitFor(() -> MovableMan.fire == 0);
		Phone.key('8');
		Phone.waitFor(() -> game.fighter.state == Game.S_CROUCH);
		Phone.waitFor(() -> game.fighter.state == 0);
		Phone.key('2');
		Phone.waitFor(() -> game.fighter.state == Game.S_JUMP);
		Phone.waitFor(() -> game.fighter.state == 0);
		Phone.pause(100);
		assertTrue(timerThreads() <= timers);
	}

	/**
	 * Counts live threads with the "Timer-" prefix that java.util.Timer gives its threads by
	 * default.
	 */
	static int timerThreads() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Timer-")) count++;
		}
		return count;
	}

	@Test
	public void theLastLifeWinsTheRoundThenTheNextLevelBegins() {
		Game game = Phone.fight(1);
		SFStatus status = Game.sfStatus;
		// With one life left, the next hit in reach ends the round.
		status.opponent_life = 1;
		game.fighter.x = game.opponent.x - 30;
		hit(game, '5');
		assertTrue(game.waitingForEndOfLevel);

		// The first key after the round moves to level 2: background 2, 12 opponent lives instead
		// of 10, and a full clock.
		Phone.key('1');
		assertSame(game, Phone.current());
		assertTrue(game.waitingForBeginOfNewLevel);
		assertEquals(2, status.level);
		assertEquals(2, status.bkgNumber);
		assertEquals(12, status.opponent_life);
		assertEquals(120000, status.timeLeft);
		paint(game);

		// A second key starts the level, after which the clock runs again.
		Phone.key('1');
		assertSame(game, Phone.current());
		assertFalse(game.gameOver);
		Phone.waitFor(() -> status.timeLeft < 120000);

		// the tenth level's last life ends the game
		game.opponent.stop();
		// The opponent is stopped so its own moves cannot change lives before the level-10 checks.
		Phone.pause(600);
		status.level = 10;
		status.opponent_life = 1;
		game.fighter.x = game.opponent.x - 30;
		// On level 10 the last life ends the whole game instead of the level, and the name form
		// for the score table follows.
		hit(game, '5');
		assertTrue(game.gameOver);
		assertFalse(game.waitingForEndOfLevel);
		Phone.waitFor(() -> Phone.current() instanceof NameForm);
		Phone.command("Cancel");
	}

	@Test
	public void pauseShowsTheMenuAndResumeGoesOn() throws Exception {
		Game game = Phone.fight(0);
		SFStatus status = Game.sfStatus;
		status.score = 300;
		MenuCanvas menu = Phone.pauseByKey();
		assertPaused(game);
		int timeLeft = status.timeLeft;
		Phone.pause(300);
		// While paused the clock must not move at all over 300 ms.
		assertEquals(timeLeft, status.timeLeft);

		// the soft key's command comes on the AWT thread, the game's showNotify on the phone's event thread
		EventQueue.invokeAndWait(() -> Phone.access().commandAction(Phone.find(menu, "RESUME"), menu));
		Phone.run(() -> {});
		assertSame(game, Phone.current());
		assertSame(status, Game.sfStatus);
		assertEquals(300, status.score);
		assertEquals(1, status.level);
		// Up to one second of clock may be lost across the resume.
		assertTrue(status.timeLeft > timeLeft - 1000);
		int resumedAt = status.timeLeft;
		long start = System.currentTimeMillis();
		Phone.pause(2000);
		int ran = resumedAt - status.timeLeft;
		// Over two seconds the clock must run, but no faster than real time plus 200 ms slack.
		assertTrue("the clock ran " + ran + " ms", ran > 0 && ran <= System.currentTimeMillis() - start + 200);

		// A pause from the system must lead to the same paused menu as the pause key.
		Phone.run(() -> MIDletBridge.getMIDletAccess(Phone.midlet).pauseApp());
		assertPaused(game);
	}

	/**
	 * Paused means the menu is shown with RESUME and STORE GAME, and the game is not over.
	 */
	static void assertPaused(Game game) {
		MenuCanvas menu = (MenuCanvas) Phone.current();
		assertFalse(game.gameOver);
		assertNotNull(Phone.find(menu, "RESUME"));
		assertNotNull(Phone.find(menu, "STORE GAME"));
	}

	@Test
	public void gameOverByTheClockOrTheLastLife() throws Exception {
		Starter.scores.removeAllElements();
		// The default table runs from 1900 down to 100, so 50 stays out of it and no name is
		// asked.
		Starter.scores.addDefaultScores();
		Game game = Phone.fight(0);
		Game.sfStatus.score = 50; // below the table
		Phone.pauseByKey();
		// With 100 ms left, the clock runs out soon after the resume, ending on a menu without
		// RESUME.
		Game.sfStatus.timeLeft = 100;
		Phone.command("RESUME");
		Phone.waitFor(() -> game.gameOver && Phone.current() instanceof MenuCanvas);
		assertNull(Phone.find(Phone.current(), "RESUME"));

		Game next = Phone.fight(0);
		// 150 minus the 10 for the opponent's hit gives 140, which beats the lowest default of
		// 100.
		Game.sfStatus.score = 150;
		Game.sfStatus.fighter_life = 1;
		next.opponent.performAction(6);
		assertTrue(next.gameOver);
		Phone.waitFor(() -> Phone.current() instanceof NameForm);
		((TextField) ((Form) Phone.current()).get(1)).setString("Ann");
		Phone.command("OK");
		assertTrue(Phone.current() instanceof MenuCanvas);

		Scores stored = new Scores();
		Storage.restore(stored, 1);
		// Both the in-memory table and record 1 must hold Ann's 140 in tenth place, with 300 (the
		// default at index 8) above it and the old 100 dropped.
		for (Scores scores : new Scores[] { Starter.scores, stored }) {
			assertEquals(10, scores.size());
			ScoreEntry entry = (ScoreEntry) scores.elementAt(9);
			assertEquals("Ann", entry.name);
			assertEquals(140, entry.score);
			assertEquals(300, ((ScoreEntry) scores.elementAt(8)).score);
		}
	}
}
