/*
 * An exclusive two-option list for switching sound on or off, preselected from Game.soundOn. Any
 * command, including the blank one and BACK, saves the choice: index 0 means on. The flag is
 * stored as a SoundItem and the previous screen is shown again.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Game;
import minoVik.Starter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class SoundSelect extends List implements CommandListener, Constants {
	private Displayable prev;

	public SoundSelect(Displayable prev, String title, String optionOne, String second) {
		super(title, List.EXCLUSIVE);
		this.prev = prev;
		append(optionOne, null);
		append(second, null);
		setSelectedIndex(Game.soundOn ?  0:1, true);
		addCommand(new Command("", Command.SCREEN, 0));
		addCommand(new Command("BACK", Command.BACK, 1));
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		Game.soundOn = getSelectedIndex() == 0;
		try {
			Storage.store(new SoundItem(Game.soundOn), SOUND_RECORD_ID);
		} catch (Exception exc) {
			exc.printStackTrace();
		}
		Starter.setDisplayable(prev);
	}
}
