/*
 * Tests for the main menu, run on the emulated phone through the Phone helper: storing and loading
 * games, the high score table, the sound setting, and the help and about screens. All tests share
 * one running MIDlet and its static state (Game.sfStatus, Starter.scores, Game.soundOn, store 2),
 * so each test first sets whatever it later reads.
 */
package minoVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import minoVik.common.SFStatus;
import minoVik.common.SFStatuses;
import minoVik.common.Storage;

import org.junit.Test;

public class MenuTest {

	/**
	 * Reads the StringItem at that index on the current screen, which must be a Form.
	 */
	static String text(int item) {
		return ((StringItem) ((Form) Phone.current()).get(item)).getText();
	}

	/**
	 * Reads back what is kept in store 2, the store these tests write with Storage.store, so a
	 * check sees what Save wrote and not what is in memory.
	 */
	static SFStatuses stored() throws Exception {
		SFStatuses statuses = new SFStatuses();
		Storage.restore(statuses, 2);
		return statuses;
	}

	/**
	 * Fights opponent 0, pauses with key 0 and picks STORE GAME, returning the name field, item 0
	 * of the form shown.
	 */
	static TextField storeGame() {
		Phone.fight(0);
		Phone.pauseByKey();
		Phone.command("STORE GAME");
		return (TextField) ((Form) Phone.current()).get(0);
	}

	@Test
	public void storeGameKeepsThePausedGameUnderAFreeName() throws Exception {
		// An empty store means no game is saved, and the menu with no game in progress has no
		// STORE GAME.
		Storage.store(new SFStatuses(), 2);
		assertEquals(null, Phone.find(Phone.toMenu(), "STORE GAME"));
		TextField name = storeGame();
		assertEquals("Bruce", name.getString());
		// This is set after the form opens yet is stored as 400, so Save takes the status when it
		// is pressed.
		Game.sfStatus.score = 400;
		// A blank name brings up an alert and writes nothing.
		name.setString(" ");
		Phone.command("Save");
		assertEquals("The name is not valid", ((Alert) Phone.current()).getString());
		assertEquals(0, stored().size());
		Phone.command("OK");

		name.setString("Bruce");
		Phone.command("Save");
		assertTrue(Phone.current() instanceof MenuCanvas);
		SFStatuses statuses = stored();
		assertEquals(1, statuses.size());
		SFStatus status = (SFStatus) statuses.elementAt(0);
		assertEquals("Bruce", status.name);
		assertEquals(400, status.score);

		// With "Bruce" taken, the proposed name becomes "Bruce (1)"; Cancel leaves one entry
		// stored.
		assertEquals("Bruce (1)", storeGame().getString());
		Phone.command("Cancel");
		assertEquals(1, stored().size());
	}

	@Test
	public void loadGoesOnWithTheChosenGame() throws Exception {
		SFStatuses statuses = new SFStatuses();
		SFStatus status = new SFStatus(1);
		status.name = "Saved";
		status.level = 3;
		status.bkgNumber = 3;
		status.score = 700;
		status.fighter_life = 4;
		status.opponent_life = 5;
		status.timeLeft = 50000;
		// Entry 0 is a default status, so the chosen game is the second of the two listed.
		statuses.addElement(new SFStatus(0));
		statuses.addElement(status);
		Storage.store(statuses, 2);

		Phone.toMenu();
		Phone.command("LOAD");
		Phone.command("BACK");
		assertTrue(Phone.current() instanceof MenuCanvas);
		Phone.command("LOAD");
		List list = (List) Phone.current();
		assertEquals(2, list.size());
		assertEquals("Saved", list.getString(1));
		// A selection change, like a key press, must run on the event thread.
		Phone.run(() -> list.setSelectedIndex(1, true));
		Phone.command("Start");

		Game game = (Game) Phone.current();
		SFStatus loaded = Game.sfStatus;
		assertFalse(game.gameOver);
		assertEquals(1, loaded.opponentType);
		assertEquals(3, loaded.level);
		assertEquals(700, loaded.score);
		assertEquals(4, loaded.fighter_life);
		assertEquals(5, loaded.opponent_life);
		// The clock runs once play resumes, so up to 2000 ms may pass (50000 down to 48000).
		assertTrue(loaded.timeLeft <= 50000 && loaded.timeLeft > 48000);
	}

	@Test
	public void highScoresListTheTableBestFirst() {
		// Resets the shared table to its defaults, so the best score is 1900 and the tenth is 100.
		Starter.scores.removeAllElements();
		Starter.scores.addDefaultScores();
		Phone.toMenu();
		Phone.command("HIGH SCORES");
		assertEquals("HIGH SCORES", Phone.current().getTitle());
		assertEquals(10, ((Form) Phone.current()).size());
		assertEquals("1.Player  1900\n", text(0));
		assertEquals("10.Player  100\n", text(9));
		Phone.command("BACK");
		assertTrue(Phone.current() instanceof MenuCanvas);
	}

	@Test
	public void soundChoiceIsKeptForTheNextStart() {
		Phone.toMenu();
		Phone.command("SOUND");
		List list = (List) Phone.current();
		assertEquals("OFF", list.getString(1));
		Phone.run(() -> list.setSelectedIndex(1, true));
		// The list's command with an empty label applies the choice.
		Phone.command("");
		assertFalse(Game.soundOn);
		assertTrue(Phone.current() instanceof MenuCanvas);

		// Setting this to true first shows that the restart takes OFF from the kept setting and
		// not from this static.
		Game.soundOn = true;
		Phone.restart();
		assertFalse(Game.soundOn);
		Phone.command("SOUND");
		assertEquals(1, ((List) Phone.current()).getSelectedIndex());
		Phone.run(() -> ((List) Phone.current()).setSelectedIndex(0, true));
		// BACK applies the selection too, so ON is taken.
		Phone.command("BACK");
		assertTrue(Game.soundOn);
	}

	@Test
	public void helpAndAboutShowTheirTextThenTheMenu() {
		Phone.toMenu();
		Phone.command("HELP");
		assertEquals("HELP", Phone.current().getTitle());
		assertTrue(text(0).startsWith("How to play\nBeat"));
		assertTrue(text(0).endsWith("0: pause"));
		Phone.command("");
		assertTrue(Phone.current() instanceof MenuCanvas);
		Phone.command("ABOUT");
		assertTrue(text(0).startsWith("minoVik\nA fighting game"));

		// ABOUT opened from a paused game goes back to that game's menu, and RESUME brings back
		// the same Game.
		Game game = Phone.fight(0);
		Phone.pauseByKey();
		Phone.command("ABOUT");
		Phone.command("BACK");
		assertNotNull(Phone.find(Phone.current(), "RESUME"));
		Phone.command("RESUME");
		assertSame(game, Phone.current());
	}
}
