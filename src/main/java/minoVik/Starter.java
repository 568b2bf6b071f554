package minoVik;

import minoVik.common.SFStatus;
import minoVik.common.SFStatuses;
import minoVik.common.Scores;
import minoVik.common.SoundItem;
import minoVik.common.Storage;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Starter extends MIDlet implements Constants {
	//	statics
	public static Display display = null;
	//extra
	public static Scores scores = new Scores();
	public  LangData LD;
	//private
	private static MenuCanvas menu;

	//default
	SplashScreen 	splashScreen;
	private Game    game=null;

	/*****
	 * C O N S T R S U C T O R 
	 ********************************************************************************/
	public Starter() {
		try {
			LD = new LangData();
			String settings = LangSettings.getSettings();
			if ( (settings==null) ){//get default lang from props
				String locale =System.getProperty("microedition.locale");
				if (locale==null) {
					locale =getAppProperty("x-default-locale");
					if (locale==null) {
						if(LD.LangLabel[0]!=null){
							String lang_data=	LD.LangLabel[0];
							LD.lang=lang_data.substring(lang_data.indexOf(',')+1, lang_data.length());
							}else System.out.println( "No Lang found");
						}else LD.lang=locale.substring(0,2);
				}else{LD.lang=locale.substring(0,2);
				try{
	    		InputStream is= this.getClass().getResourceAsStream("/texts."+LD.lang+".txt");
	    		DataInputStream dis=new DataInputStream(is);
				byte[] data =new byte[1000];
				dis.read(data);}catch (Exception e11) { //problem interface texts
					locale =getAppProperty("x-default-locale");
					if (locale==null) {
						if(LD.LangLabel[0]!=null){
							String lang_data=	LD.LangLabel[0];
							LD.lang=lang_data.substring(lang_data.indexOf(',')+1, lang_data.length());
							}else System.out.println( "No Lang found");
						}else LD.lang=locale.substring(0,2);

				
				}
				}
				LangSettings.saveSettings(LD.lang);
				}
			else {
			LD.lang=settings;
			try{
				InputStream is = this.getClass().getResourceAsStream("/texts."+LD.lang+".txt");
				DataInputStream dis=new DataInputStream(is);
				byte[] data =new byte[1000];
				dis.read(data);}catch (Exception e1) { //problem interface texts
				if(LD.LangLabel[0]!=null){
					String lang_data=	LD.LangLabel[0];
					LD.lang=lang_data.substring(lang_data.indexOf(',')+1, lang_data.length());
					}else System.out.println( "No Lang found");
				}

			}
			try {LD.readDirectory();
			} catch (Exception e1) { //multiple languages
				System.out.println(" rewr "+e1);;}
		}catch (Exception e) {//outer try
			System.out.println(" ewuihr982480234 "+e);
		}
				////	scores
		//check first app launch to initialise score object
		try {
			RecordStore prefs = RecordStore.openRecordStore(STORAGE_NAME, false);
			prefs.getRecord(SOUND_RECORD_ID);
			prefs.closeRecordStore();
		} catch (RecordStoreException rse) {
			//files dont exist! BUILD THEM
			try {Storage.store(Starter.scores, SCORES_RECORD_ID);
				 Storage.store(new SFStatuses(), STATUSES_RECORD_ID);
				 Storage.store(new SoundItem(true),SOUND_RECORD_ID);
				 //score items
				 Starter.scores.addDefaultScores();
			     
				 
			}//try
			catch (Exception ee) {ee.printStackTrace();
				}//catch
		}//catch
		//	 Load settings
		try{
		Storage.restore(Starter.scores,SCORES_RECORD_ID);
		SoundItem sound = new SoundItem(true);
		Storage.restore(sound,SOUND_RECORD_ID);
		Game.soundOn=sound.soundOn;
		}
		catch (Exception ee) {ee.printStackTrace();
			}//catch
		//menu canvas
		menu = new MenuCanvas(this);
		
	}//constructor
	
	/*****P A U S E  A P P    C O N S T R*****************************************************/
	public void pauseApp() {if (game != null) { game.gamePaused();}}

	/******D E S T R O Y  A P P   C O N S T R*************************************************/
	public void destroyApp(boolean unconditional) {if (game != null) {game.stop();}}

	
	/******STATRT  A P P   C O N S TR*************************************************************/
	/**start
	 * the app - bring up selected choice
	 */
	public void startApp() {
		if (display == null) display = Display.getDisplay(this);
				
		Displayable displayable = display.getCurrent();
		if (displayable == null) {
			splashScreen = new SplashScreen(this);
			display.setCurrent(splashScreen);
		    splashScreen.start();
		} else {//second time transition
			display.setCurrent(displayable);
			if ((game != null) && (displayable == game)){
				game.resume();}
		}
		System.gc();
	}//startApp

	/*************************************************************************************/
	/**
	 * utilities to set displayable
	 */
	public static void setDisplayable(Displayable current) {
		display.setCurrent(current);
	}
   /**
	* Second utilities on the alert
	*/
	public static void setDisplayable(Alert alert, Displayable current) {
		display.setCurrent(alert, current);
	}

	/**
	 * show the next screen after the splash
	 * @param next
	 ****************************************************************************************/
	void splashScreenDone(Displayable next){
		display.setCurrent(next);
	}


	/*****NEW  G A M E   C O N S TR***********************************************************/
	public void newGame(SFStatus gs) {
		 try{
		 System.gc();
			if (game==null)game = new Game(this);
			game.startGame(gs);
		 }catch (Exception e) { System.out.println("starter "+e);}
		 
	}//newGame
	
	
	/*************************************************************************************/	
	/**quit the app */
	public void exitMidlet() {
		destroyApp(true);
		notifyDestroyed();
	}

	/**show the menu canvas
	 * @param g the game
	 */
	public static void showMenu(Game g) {
		menu.setGame(g);
		menu.repaint();
		display.setCurrent(menu);
	}
		
	
	/*************************************************************************************/
/*************************************************************************************/

}//Starter
