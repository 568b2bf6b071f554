/*
 * Main menu screen: it builds translated soft-key commands through starter.LD.translate, sends
 * each chosen command to another screen via Starter.setDisplayable, and paints either the paused
 * or game-over state of the held Game or the splash logo. The held game decides which commands
 * show: setGame offers Resume and Store only while a game is running. Help and about texts are
 * read from per-language resource files on first use and cached until addCMDs clears them after a
 * language change.
 */
package minoVik;

import minoVik.common.LoadGame;
import minoVik.common.OpponentCanvas;
import minoVik.common.ScoreEntry;
import minoVik.common.SoundSelect;
import minoVik.common.StoreGameForm;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/*************************************************************************************/
/************* The Main Menu Canvas ****************************************************/
/*************************************************************************************/
public final class MenuCanvas extends Canvas implements CommandListener {
	Starter starter;
	Game game=null;
	
	public Command newGameCommand, quitCommand, helpCommand, highScoresCommand, storeCommand, 
	loadCommand, continueCommand, aboutCommand,  soundCommand, langCommand;
	
	public static boolean soundOn = true;
	String helpText, aboutText, prevlang="", lang;
	String[]	LangLabel;
	byte numLangs=1;
	OpponentCanvas enemyList;
	/*************************************************************************************/
	/***** Methods ***********************************************************************/
	/*************************************************************************************/

	public MenuCanvas(Starter MS) {
		starter = MS;
		addCMDs();
		setCommandListener(this);
	}
	
	public void addCMDs() {//after lan switch
		// On the first call no commands exist yet, so removal is skipped; on later calls, after a
		// language switch, the old commands are removed before the newly translated ones replace
		// them. Clearing the cached texts makes help and about be reread in the new language.
		if (quitCommand != null) removeMainCommands();
		helpText = aboutText = null;
		

		quitCommand 	 	= new Command(starter.LD.translate("EXIT"), Command.STOP, 10);
		continueCommand  	= new Command(starter.LD.translate("RESUME"), Command.OK, 1);
		newGameCommand   	= new Command(starter.LD.translate("START"), Command.SCREEN, 2);
		loadCommand	     	= new Command(starter.LD.translate("LOAD"), Command.SCREEN, 3);
		storeCommand     	= new Command(starter.LD.translate("STORE GAME"), Command.OK, 3);
		highScoresCommand 	= new Command(starter.LD.translate("HIGH SCORES"), Command.SCREEN, 5);
		helpCommand	     	= new Command(starter.LD.translate("HELP"), Command.SCREEN, 6);
		aboutCommand	  	= new Command(starter.LD.translate("ABOUT"), Command.SCREEN, 7);
		soundCommand	 	= new Command(starter.LD.translate("SOUND"), Command.SCREEN, 4);
		langCommand	 		= new Command(starter.LD.translate("LANGUAGE"), Command.SCREEN, 4);
		// All ten commands are added, then setGame re-applies the current game so Resume and Store
		// are removed again when no game is running.
		addMainCommands();
		setGame(game);
	}//addCMDs

	private void addMainCommands() {
		addCommand(quitCommand);
		addCommand(continueCommand);
		addCommand(newGameCommand);
		addCommand(loadCommand);
		addCommand(storeCommand);
		addCommand(highScoresCommand);
		addCommand(helpCommand);
		addCommand(aboutCommand);
		addCommand(soundCommand);
		addCommand(langCommand);
}

	private void removeMainCommands() {
		removeCommand(continueCommand);
		removeCommand(storeCommand);
		removeCommand(newGameCommand);
		removeCommand(loadCommand);
		removeCommand(highScoresCommand);
		removeCommand(helpCommand);
		removeCommand(aboutCommand);
		removeCommand(soundCommand);
		removeCommand(langCommand);
		removeCommand(quitCommand);
}

	public void setGame(Game g) {
		game=g;
		// A game that exists but has ended counts as no game here, so a finished game offers
		// neither Resume nor Store.
		if ((game != null)&&(!game.gameOver)) {
			//Game in progress.
			addCommand(continueCommand);
			addCommand(storeCommand);
		} else {
			//Unpause option not available
			removeCommand(continueCommand);
			removeCommand(storeCommand);
		}
	}

	protected void paint(Graphics g) {
		int screenWidth = getWidth();
		int screenHeight = getHeight();
		if (game !=null){
			g.setColor(64,64,64);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setColor(0xffffff);				
			// Game over shows two centred lines, 10 pixels above and below the middle, the second
			// holding the final score from Game.sfStatus.
			if (game.gameOver) {
				g.drawString(starter.LD.translate("Game Over"), screenWidth/2, screenHeight/2-10, Graphics.BASELINE|Graphics.HCENTER);
				g.drawString(
						starter.LD.translate("Score")+ ": "+(new Integer(Game.sfStatus.score)).toString(),
						screenWidth/2,  screenHeight/2+10, Graphics.BASELINE|Graphics.HCENTER);
			} else g.drawString(starter.LD.translate("Game Paused"),screenWidth/2, screenHeight/2, Graphics.BASELINE|Graphics.HCENTER);}
		
		else//draw logo only when in menu mode
			try {
				// Without a game the logo is drawn; a SplashScreen is created on demand because
				// its constructor loads the static flash image. Any exception here is swallowed so
				// painting never fails.
				if (starter.splashScreen!=null) {
					SplashScreen.flashLogo = true;
					g.drawImage(SplashScreen.flash, screenWidth/2, screenHeight/2, Graphics.VCENTER|Graphics.HCENTER);
					}
				else {
					starter.splashScreen = new SplashScreen(starter);
					SplashScreen.flashLogo = true;
					g.drawImage(SplashScreen.flash, screenWidth/2, screenHeight/2,Graphics.VCENTER|Graphics.HCENTER);
					}
				
		} catch (Exception ex) {}
	}//paint
	

	public void commandAction(Command com, Displayable dis) {
		// Exit is matched by type, so any STOP command reaching this listener ends the MIDlet.
		if (com.getCommandType() == Command.STOP) {
			starter.exitMidlet();
		} else if (com == continueCommand) {
			Starter.setDisplayable(game);
			game.resumeGame();
		}else if (com == newGameCommand) {
			enemyList = new OpponentCanvas(starter);
			Starter.setDisplayable(enemyList);
		}else if (com == helpCommand) {
			showHelp();
		} else if (com == highScoresCommand) {
			showScores();
		} else if (com == loadCommand) {
			Starter.setDisplayable(new LoadGame(this, starter, starter.LD.translate("Select game")));
		} else if (com == aboutCommand) {
			showAbout();
		} else if (com == soundCommand) {
			Starter.setDisplayable(new SoundSelect(this, 	starter.LD.translate("Sound"),
					 starter.LD.translate("ON"),  starter.LD.translate("OFF")));
		} else if (com == langCommand) {
				Starter.setDisplayable(new LangSelect(this,  starter, this));
			} else if (com == storeCommand) {
				Starter.setDisplayable(new StoreGameForm(game, starter));
			}
	}//commandAction

public void showHelp() {
	// The text is read once per language; addCMDs resets it to null.
	if (helpText==null)
		readHelp(lang);
		AlertForm frm = new AlertForm(starter.LD.translate("HELP"), game);
		frm.append(helpText);
		Starter.setDisplayable(frm);
}//showHelp

public void showAbout() {
	if (aboutText==null)
		readAbout(lang);
	
	AlertForm frm = new AlertForm(starter.LD.translate("ABOUT"), game);
	frm.append(aboutText);
	Starter.setDisplayable(frm);
}

public void showScores() {
	AlertForm frm = new AlertForm(starter.LD.translate("HIGH SCORES"), game);
	Vector s = Starter.scores;
	ScoreEntry temp;
	if (s != null) {
		for (int i=0; i < s.size(); i++) {
			temp = (ScoreEntry)s.elementAt(i);
			// Entries are numbered from 1, so a first entry with name P and score 120 becomes "1.P
			// 120".
			frm.append(""+(i+1)+"."+temp.name+"  "+temp.score+"\n");
		}
	}
	Starter.setDisplayable(frm);
}//showScores

public void readHelp(String lang) {

	// The argument is replaced by the language currently set in starter.LD, which names the
	// resource, e.g. help.en.txt for language en.
	lang=starter.LD.lang;
	InputStream is;
	// construct an InputStream from the specified resource
	// the first byte selects the encoding: 'A' = ISO8859_1, 'B' = UTF-8
	try {
    is = this.getClass().getResourceAsStream("/help."+lang+".txt");
    DataInputStream dis=new DataInputStream(is);
    // At most 500 bytes are read in one call, so longer files are cut off.
    byte[] data =new byte[500];
    try{dis.read(data);}catch (Exception e5) { 	System.out.println("2 "+e5);;}
	String helpText2="";
	// The first byte is an encoding marker; it is replaced with a space and the scan below starts
	// at index 1, so it never reaches the text. With any other marker the text stays empty.
	if (data[0] == 'A'){
		data[0] = 32;
		helpText2 = new String(data, "ISO8859_1" );
		}
	else
	if (data[0] == 'B'){
		data[0] = 32;
		helpText2 = new String(data, "UTF-8" );
		}
    is.close(); is = null;
    		helpText = "";
    try{
    	// Characters are copied one by one: '~' becomes a newline and three '|' in a row end the
    	// text, so "Bab~c|||x" yields "ab", newline, "c". An exception during the scan is printed
    	// and the text built so far is kept.
    	for (int i=1; i<helpText2.length(); i++) {
			if((( helpText2.charAt(i) =='|')&&( helpText2.charAt(i+1) =='|'))&&
			    ( helpText2.charAt(i+2)  =='|') ){ //* stop reading
			break;
		}else
	    	if( helpText2.charAt(i)  =='~'){//~ marks a line break
				helpText+="\n";
			}else
				helpText+=""+  helpText2.charAt(i);
	    }
	  } catch (Exception e22) { 	System.out.println("1 "+e22);;}
	  
    }
	    catch (IOException e) { e.printStackTrace(); }
	  }//readHelp

/**
 * Same format and parsing as readHelp, but with a 250-byte buffer and the about.<lang>.txt
 * resource, filling aboutText.
 */
public void readAbout(String lang) {

	lang=starter.LD.lang;
	InputStream is;
	// construct an InputStream from the specified resource
 	try {
    is = this.getClass().getResourceAsStream("/about."+lang+".txt");
    DataInputStream dis=new DataInputStream(is);
    byte[] data =new byte[250];
    try{dis.read(data);}catch (Exception e5) { 	System.out.println("2 "+e5);;}
	String aboutText2="";
	if (data[0] == 'A'){
		data[0] = 32;
		aboutText2 = new String(data, "ISO8859_1" );
		}
	else
	if (data[0] == 'B'){
		data[0] = 32;
		aboutText2 = new String(data, "UTF-8" );
		}
    is.close(); is = null;
    		aboutText = "";
    try{
    	for (int i=1; i<aboutText2.length(); i++) {
			if((( aboutText2.charAt(i) =='|')&&( aboutText2.charAt(i+1) =='|'))&&
			    ( aboutText2.charAt(i+2)  =='|') ){ //* stop reading
			break;
		}else
	    	if( aboutText2.charAt(i)  =='~'){//~ marks a line break
				aboutText+="\n";
			}else
				aboutText+=""+  aboutText2.charAt(i);
	    }
	  } catch (Exception e22) { 	System.out.println("1 "+e22);;}
	  
    }
	    catch (IOException e) { e.printStackTrace(); }
    }//readAbout

	
}
