/*
 * Shows a message form with a blank screen command and BACK. Whichever command is chosen, the
 * listener returns to the menu for the stored game.
 */
package minoVik;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class AlertForm extends Form implements CommandListener {

	Command backCommand;
	Game game;
	public AlertForm(String s,   Game g) {
		super(s);
		Command infoCommand = new Command("", Command.SCREEN, 0);
		this.addCommand(infoCommand);
		backCommand = new Command("BACK", Command.BACK, 2);
		
		this.addCommand(backCommand);
		this.setCommandListener(this);
		game=g;
		
		
	}

	
	public void commandAction(Command c, Displayable d) {
	
		if (c == backCommand) {
		}
		
		Starter.showMenu(game);
	}
}
