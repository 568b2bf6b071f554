/*
 * Splash screen showing a logo image: the constructor records the screen size into Game, picks the
 * image, and loads the shared game images once. start schedules a SplashTimerTask after 3 seconds,
 * and a key press dismisses early. Dismissing cancels the timer, swaps the static flash image for
 * the title picture and shows the menu.
 */
package minoVik;

import minoVik.common.Utils;
import minoVik.man.Fighter;
import minoVik.man.Opponent;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Display the logo for a short delay before the menu
 */
public final class SplashScreen extends Canvas implements Constants {
	public static Image flash= null;
	Timer timer= new Timer();
	public boolean titleOneTimeDismiss=true;
	public static boolean	flashLogo=false;
	Starter midlet;
	
	public SplashScreen(Starter sf) {
		midlet = sf;
		Game.screen_WIDTH=getWidth();
		Game.screen_HEIGHT=getHeight();
		try {
			// The static flashLogo flag picks logo.png before the menu has set it and title.png
			// afterwards; if loading fails, custom_flash.png and then title.png are tried.
			if(!flashLogo) flash= Image.createImage("/logo.png");
			else flash = Image.createImage("/title.png");
			} catch(Exception e) { 
				
				try { flash = Image.createImage("/custom_flash.png"); } 
				catch(Exception e2) {
					try {flash = Image.createImage("/title.png");}
					catch(Exception e3) {System.out.println("flash problem");
								e3.printStackTrace(); }
					}
				}
		//load the shared images only once
		if(Game.toppanel==null)loadImages();
		
		}
	  public void start() {
	  		// Any earlier timer is cancelled so restarting never leaves two pending tasks.
	  		if (timer!=null) timer.cancel();
			timer = new Timer();
			
			
					SplashTimerTask tt= new SplashTimerTask(this);
				timer.schedule(tt, 3000);
			
	 }//public void start()

	
	public void paint(Graphics g) {
		int x=Game.screen_WIDTH/2;
		// The image is centred horizontally and drawn at height minus 4/9 of it; with a height of
		// 320 that is 320 - 142 = 178.
		if (flash!=null)
			g.drawImage(flash,x, Game.screen_HEIGHT-4*Game.screen_HEIGHT/9, Graphics.VCENTER | Graphics.HCENTER);
	}//paint

	public void loadImages() {
		Game.toppanel	= Utils.loadImage("/top_panel.png");
		Game.ri 			= Utils.loadImage("/ri.png");
		Game.vi 			= Utils.loadImage("/vi.png");
		Opponent.opponentFlame 			= Utils.loadImage("/fw.png");
		Fighter.fighterFlame 			= Utils.loadImage("/ow.png");
		Fighter.fighterImages 	=Utils.loadImage("/00.png");
		}

	
	
	/**
	 * @see javax.microedition.lcdui.Canvas#keyPressed(int)
	 */
	protected void keyPressed(int keyCode) {
		
		// Only the first key press dismisses, since dismiss leaves timer null and a second call
		// would fail on it.
		if (titleOneTimeDismiss) {
			dismiss();
			titleOneTimeDismiss=false;} 
		
	}

	
	final void dismiss(){
		timer.cancel();
		timer=null;
		System.gc();
 		Image f=null;
		try { f = Image.createImage("/custom_flash.png"); } 
		catch(Exception e2) {
			try {f = Image.createImage("/title.png");}
			catch(Exception e3) {System.out.println("flash problem");
						e3.printStackTrace(); }
			}
		flash=f;
		Starter.showMenu(null);
	}

}//SplashScreen
