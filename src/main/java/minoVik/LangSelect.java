/*
 * Shows an exclusive list of language names from languages.txt and, on confirmation, switches the
 * language. It stores the code in the shared LangData, saves it through LangSettings, reloads the
 * translations and refreshes the menu commands before returning to the previous screen.
 */
package minoVik;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class LangSelect extends List implements CommandListener,
		Constants {

	String[] LangLabel;
	byte numLangs = 1;
	Starter starter;
	MenuCanvas menu;
	private Displayable prev;

	public LangSelect(Displayable prevDis, Starter m, MenuCanvas mc) {
		super("Language", List.EXCLUSIVE);

		prev = prevDis;
		starter = m;
		menu = mc;
		// Labels have the form name,code; the list shows the part before the comma.
		LangLabel = new String[8];

		this.readLangLabels();
		for (byte i = 0; i < numLangs; i++) {

			this.append(
					(LangLabel[i].substring(0, LangLabel[i].indexOf(','))),
					null);
		}

		// The first language is preselected.
		this.setSelectedIndex(0, true);

		Command okCommand = new Command("", Command.SCREEN, 0);
		Command backCommand = new Command("BACK", Command.BACK, 2);
		this.addCommand(okCommand);
		this.addCommand(backCommand);
		this.setCommandListener(this);

	}

	public void commandAction(Command command, Displayable displayable) {
		// Back returns without changes; any other command, including the unlabeled one, applies
		// the choice.
		if (command.getCommandType() == Command.BACK) {
			Starter.setDisplayable(prev);
			return;
		}
		try {
			String temp = LangLabel[this.getSelectedIndex()];

			System.out.println(this.getSelectedIndex() + "  "
					+ temp.substring(temp.indexOf(',') + 1, temp.length()));
			// The code after the comma becomes LD.lang, which readDirectory needs before it builds
			// the file name.
			starter.LD.lang = temp.substring(temp.indexOf(',') + 1,
					temp.length());

			LangSettings.saveSettings(temp.substring(temp.indexOf(',') + 1,
					temp.length()));
			starter.LD.readDirectory();
			menu.lang = starter.LD.lang;
			menu.addCMDs();

		} catch (Exception e) {
			System.out.println("djhsadsadksad");
			e.printStackTrace();
		}
		// Reached both after success and after a printed exception.
		Starter.setDisplayable(prev);

	}

	/**
	 * Uses the same byte-wise '~' parsing as LangData.readLangLabels, filling this list's own
	 * label array.
	 */
	public void readLangLabels() {
		try {
			int k = 0;
			InputStream DataFile = this.getClass()
					.getResourceAsStream("/languages.txt");

			String text = "";

			byte[] data = new byte[1];
			while (DataFile.read(data) != -1) {
				if (new String(data).equals("~")) {
					LangLabel[k] = text;
					text = "";
					k++;
					numLangs = (byte) k;
				} else {
					text += new String(data);
				}
			}
			DataFile.close();
			DataFile = null;

		} catch (IOException ioe) {

			ioe.printStackTrace();
			System.out.println("hererer" + ioe);
		}
	}

}
