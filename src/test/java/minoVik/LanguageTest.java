/*
 * Tests that choosing a language in the menu relabels the game's commands and help at once, and
 * that the choice survives a restart. choose opens the list through langCommand, selects an index
 * and confirms. help opens the help form, reads its text and goes back, so callers are on the menu
 * again. The second test deletes the "LangSettings" store and fakes a German locale to check that
 * the first start's language is the one the next start reads.
 */
package minoVik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LanguageTest {

	/**
	 * Index 0 gives the English labels and 1 the German ones, as the test below shows; the
	 * "Deutsch" check makes sure the shown list is the language list before anything is selected.
	 */
	static void choose(int language) {
		Phone.command(((MenuCanvas) Phone.current()).langCommand.getLabel());
		List list = (List) Phone.current();
		assertEquals("Deutsch", list.getString(1));
		Phone.run(() -> list.setSelectedIndex(language, true));
		// The choice is confirmed by the command whose label the test gives as the empty string.
		Phone.command("");
	}

	static String help() {
		Phone.command(((MenuCanvas) Phone.current()).helpCommand.getLabel());
		// The help text is the first item of the form; going BACK afterwards leaves the menu
		// current for the next command.
		String text = ((StringItem) ((Form) Phone.current()).get(0)).getText();
		Phone.command("BACK");
		return text;
	}

	@Test
	public void deutschTurnsTheGameGermanNowAndAtTheNextStart() {
		MenuCanvas menu = Phone.toMenu();
		choose(1);
		assertTrue(Phone.current() instanceof MenuCanvas);
		assertNotNull(Phone.find(menu, "LADEN"));
		assertNull(Phone.find(menu, "LOAD"));
		// No game has been paused yet, so the menu has no resume command in either language.
		assertNull(Phone.find(menu, "WEITER"));
		Phone.command("SPRACHE");
		Phone.command("BACK"); // cancels: German stays
		assertNotNull(Phone.find(menu, "LADEN"));
		assertTrue(help().startsWith("So wird gespielt\nBesiege"));
		Phone.command("TON");
		assertEquals("Ton", Phone.current().getTitle());
		Phone.command("BACK");

		// After the restart the labels must still be German, which shows the choice was stored and
		// not only held in memory.
		Phone.restart();
		menu = (MenuCanvas) Phone.current();
		assertNotNull(Phone.find(menu, "LADEN"));
		assertEquals("HILFE", menu.helpCommand.getLabel());

		// A paused fight adds WEITER, so switching back to English must also relabel the pause
		// commands, and resuming must still return to the game.
		Phone.fight(0);
		Phone.pauseByKey();
		assertNotNull(Phone.find(menu, "WEITER"));
		choose(0);
		assertNotNull(Phone.find(menu, "LOAD"));
		assertNotNull(Phone.find(menu, "RESUME"));
		assertNotNull(Phone.find(menu, "STORE GAME"));
		assertNull(Phone.find(menu, "LADEN"));
		assertTrue(help().startsWith("How to play\n"));
		Phone.command("RESUME");
		assertTrue(Phone.current() instanceof Game);
	}

	@Test
	public void theFirstStartShowsTheLanguageThatTheNextStartReads() throws Exception {
		MenuCanvas menu = Phone.toMenu();
		Phone.run(() -> Phone.access().commandAction(menu.quitCommand, menu));
		// With the stored setting deleted, the start has only the locale to go by.
		RecordStore.deleteRecordStore("LangSettings");
		System.setProperty("microedition.locale", "de-DE"); // a German phone
		try {
			String first = Phone.toMenu().helpCommand.getLabel();
			Phone.restart();
			assertEquals(first, ((MenuCanvas) Phone.current()).helpCommand.getLabel());
		} finally {
			// Cleared so later tests do not start on a German phone.
			System.clearProperty("microedition.locale");
		}
	}
}
