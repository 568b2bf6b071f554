/*
 * Asks for a player name of up to 10 characters and records the high score. On OK, the trimmed
 * text is set as Game.sfStatus.name before Starter.scores.addHighScore reads it, so the entry
 * carries that name. OK and Cancel both return to the menu, but Cancel adds no score.
 */
package minoVik.common;

import minoVik.Game;
import minoVik.Starter;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class NameForm extends Form implements CommandListener {
    TextField textField;
    Command ok, cancel;

    public NameForm(String message, String prompt) {
        super("");
        append(new StringItem(message + "!\n", ""));
        textField = new TextField(prompt + ":", "", 10, TextField.ANY);
        append(textField);
        ok = new Command("OK", Command.OK, 1);
        cancel = new Command("Cancel", Command.CANCEL, 2);
        addCommand(ok);
        addCommand(cancel);
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == ok) {
            String name = textField.getString().trim();
            Game.sfStatus.name = name;
            Starter.scores.addHighScore();
            Starter.showMenu(null);
        } else {
            Starter.showMenu(null);
        }
    }
}
