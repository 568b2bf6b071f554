/*
 * Tests the MIDlet's first launch and its exit. The first test wipes the "SFdb" store and the
 * in-memory table, checks that storing twice to record 1 replaces the value, then runs the splash
 * task at once and expects the start menu and ten default scores, both in memory and in record 1.
 * The second test checks that EXIT ends the running MIDlet.
 */
package minoVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import minoVik.common.ScoreEntry;
import minoVik.common.Scores;
import minoVik.common.SoundItem;
import minoVik.common.Storage;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void firstStartShowsSplashThenMenuWithDefaultScores() throws Exception {
		Phone.toMenu();
		Phone.command("EXIT");
		// Deleting the store and emptying Starter.scores forces the start below to build the
		// default table.
		RecordStore.deleteRecordStore("SFdb");
		Starter.scores.removeAllElements();
		Storage.store(new SoundItem(false), 1);
		Storage.store(new SoundItem(true), 1); // overwrites the first
		SoundItem sound = new SoundItem(false);
		// The restore reads back the second value, so a store to an existing record replaces it
		// rather than adding one.
		Storage.restore(sound, 1);
		assertTrue(sound.soundOn);

		SplashScreen splash = Phone.start();
		assertNotNull(SplashScreen.flash);
		Phone.run(new SplashTimerTask(splash)); // the splash timer's task, run now
		MenuCanvas menu = (MenuCanvas) Phone.current();
		assertEquals("START", menu.newGameCommand.getLabel());
		assertNotNull(Phone.find(menu, "HIGH SCORES"));
		// No game is running, so no resume command is offered.
		assertEquals(null, Phone.find(menu, "RESUME"));

		Scores stored = new Scores();
		// The defaults must also have been written to record 1, not only kept in Starter.scores.
		Storage.restore(stored, 1);
		assertEquals(10, stored.size());
		assertEquals(10, Starter.scores.size());
		for (int i = 0; i < 10; i++) {
			ScoreEntry entry = (ScoreEntry) Starter.scores.elementAt(i);
			assertEquals("Player", entry.name);
			// Defaults fall by 200 from the top: i = 0 gives 1900, i = 9 gives 100.
			assertEquals(1900 - 200 * i, entry.score);
		}
	}

	@Test
	public void exitEndsTheMidlet() {
		Phone.toMenu();
		Starter running = Phone.midlet;
		Phone.command("EXIT");
		// After EXIT the bridge no longer reports the MIDlet this test started.
		assertNotSame(running, MIDletBridge.getCurrentMIDlet());
	}
}
