/*
 * Saves the running game under a name the user chooses. The constructor restores the saved-game
 * list and proposes the opponent's name, adding a counter until the name is unused. OK copies both
 * positions into Game.sfStatus, appends it and writes the whole list back. Cancel drops the list
 * and returns to the menu.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Game;
import minoVik.Starter;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class StoreGameForm extends Form implements CommandListener, Constants {
	private TextField textField;
	private Command ok;
	private Command cancel;
	private SFStatuses statuses;
	private Game game;
	Starter starter;

	public StoreGameForm(Game game, Starter starter) {
		super("");
		this.game = game;
		this.starter = starter;
		final String opponent = Constants.opponents[Game.sfStatus.opponentType];
		String name = opponent;

		statuses = new SFStatuses();
		try {
			Storage.restore(statuses, STATUSES_RECORD_ID);
		} catch (Exception exc) {
			// no saved games stored yet
		}
		// find an unused name based on the opponent name

		int a = 1;
		// If the opponent name and "name (1)" are both taken, the loop tries "name (1)" then "name
		// (2)" and stops there.
		while (statuses.containsName(name))
			name = opponent + " (" + (a++) + ")";

		textField = new TextField(starter.LD.translate("Enter Game Name") + ":", name, 10, TextField.ANY);
		append(textField);
		ok = new Command("Save", Command.OK, 1);
		cancel = new Command("Cancel", Command.CANCEL, 2);
		addCommand(ok);
		addCommand(cancel);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == ok) {
			String name = textField.getString().trim();
			// An empty or all-space name shows an alert and saves nothing; a duplicate name is not
			// rejected here.
			if (name.length() == 0) {
				Starter.setDisplayable(new Alert("", starter.LD.translate("The name is not valid"), null,
						null));
				return;
			}
			Game.sfStatus.name = name;
			Game.sfStatus.fighter_x = game.fighter.x;
			Game.sfStatus.opponent_x = game.opponent.x;
			// Game.sfStatus itself is added, so the list holds a reference to the live status
			// object.
			statuses.addElement(Game.sfStatus);
			try {
				Storage.store(statuses, STATUSES_RECORD_ID);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			Starter.showMenu(null);
		} else {
			statuses = null;
			Starter.showMenu(null);
		}
	}
}
