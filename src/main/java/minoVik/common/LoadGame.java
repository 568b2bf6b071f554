/*
 * Lists saved games by name and starts the chosen one. The constructor restores SFStatuses from
 * the STATUSES_RECORD_ID record; if the restore fails, the list stays empty. updateContent then
 * appends one entry per status in stored order, so the list index equals the vector index, and
 * commandAction relies on this to pass the selected SFStatus to starter.newGame.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Starter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class LoadGame extends List implements CommandListener, Constants {
	private Command start, cancel;
	private SFStatuses statuses;
	private Displayable cancelMenu;
	Starter starter;
	public static final String START = "Start";
	public static final String CANCEL = "BACK";

	public LoadGame(Displayable cancelMenu, Starter starter, String title) {
		super(title, List.IMPLICIT);
		this.cancelMenu = cancelMenu;
		this.starter = starter;
		statuses = new SFStatuses();
		try {
			Storage.restore(statuses, STATUSES_RECORD_ID);
		} catch (Exception exc) {
			// no saved games stored yet
		}
		setCommandListener(this);
		updateContent();
	}

	private void updateContent() {
		int cnt = statuses.size();
		for (int i = 0; i < cnt; i++) {
			SFStatus status = (SFStatus) statuses.elementAt(i);
			append(status.name, null);
		}
		// Start exists only when at least one save exists. Otherwise a blank-labelled command is
		// added, start stays null, and only BACK acts.
		if (cnt != 0) {
			start = new Command(START, Command.OK, 1);
			addCommand(start);
		} else {
			Command c = new Command("", Command.SCREEN, 0);
			addCommand(c);
		}
		cancel = new Command(CANCEL, Command.BACK, 2);
		addCommand(cancel);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == cancel) {
			Starter.setDisplayable(cancelMenu);
		} else if (c == start) {
			SFStatus status = (SFStatus) statuses.elementAt(getSelectedIndex());
			starter.newGame(status);
		}
	}
}
