/*
 * Runs one fight on a canvas. startGame resets both men and starts a level; startLevel loads the
 * background and opponent sprites, places both men and resumes play; resumeGame starts a Timer
 * whose tasks tick sfStatus.timeLeft down and end the game when it runs out. Hits reported through
 * checkResult are judged in calcResult, which changes lives and score in the shared static
 * sfStatus and may end the level or the game. Key presses either advance the between-level prompts
 * or go to the fighter's event queue. paint reads sfStatus and both men's positions each frame,
 * scrolling the background to keep their midpoint centred.
 */
package minoVik;

import minoVik.common.NameForm;
import minoVik.common.SFStatus;
import minoVik.common.Utils;
import minoVik.man.Fighter;
import minoVik.man.MovableMan;
import minoVik.man.Opponent;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Game extends Canvas implements Constants {
	Starter starter;
	public static final String WINNER = "You are Winner";
	public static final String GAME_OVER = "Game Over";
	public static boolean soundOn = true;
	public static int screen_WIDTH;
	public static int screen_HEIGHT;
	/**
	 * Shared with the timer tasks and other classes; holds level, score, lives, time left and
	 * background number, and is replaced on each startGame.
	 */
	public static SFStatus sfStatus;
	public Fighter fighter;
	public Opponent opponent;
	private Font nameFont;
	private Font pauseFont;
	
	public static int bottomline;
	public static int start_position;
	private Timer timer;
	
	public Image currentBkg;
	
	
	public static Image  toppanel;
	public static Image  cloud;
	public static Image ri;
	public static Image vi;
	
	/**
	 * Starts true so resumeGame starts no clock before startLevel clears it; checkResult ignores
	 * hits while it is set.
	 */
	public boolean gameOver = true;
	/**
	 * Set when the opponent's life reaches zero below the last level; the next key press starts
	 * the following level.
	 */
	public boolean waitingForEndOfLevel = false;
	/**
	 * Set while the Level prompt is shown; resumeGame keeps the clock and opponent stopped until a
	 * key clears it.
	 */
	public boolean waitingForBeginOfNewLevel = false;
	public static int currentBkg_X;
	public static int bkg_H;
	public static int bkg_width;
	int counting=0;
	/**
	 * Lets keyRepeated forward only one press per held key; keyReleased clears it.
	 */
	boolean pressed=false;

	
	
	public Game(Starter m) {
	
		
		starter=m;
		
		// Floor at 95 percent of screen height, e.g. 197 on a 208-pixel screen; screen_HEIGHT is
		// static and must be set before a Game is built.
		bottomline = BOTTOM_LINE * screen_HEIGHT / 100;


		pauseFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		nameFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);


		fighter = new Fighter(this);
		opponent = new Opponent(this);
	}

	public void startGame(SFStatus s) {
		// Dropping the cached sprites makes setBackground load the images for the new status's
		// opponent type.
		Opponent.opponentImages = null;
		
		fighter.init();
		opponent.init();
		sfStatus = s;
		startLevel(sfStatus.level);
	}

	protected void startLevel(int level) {

		System.out.println("Game : Start Level 1 "+Runtime.getRuntime().freeMemory());
		setBackground();// image background;


		sfStatus.level = level;
		// Both men start start_position in from the edges of the centred screen window: background
		// 500 wide, screen 176 and start_position 50 give fighter 212 and opponent 288.
		sfStatus.fighter_x = bkg_width / 2 - screen_WIDTH / 2 + start_position;
		sfStatus.opponent_x = bkg_width / 2 + screen_WIDTH / 2 - start_position;
		fighter.x = sfStatus.fighter_x;
		opponent.x = sfStatus.opponent_x;
		fighter.y = opponent.y = bottomline;
		fighter.state = S_STEP1;
		gameOver = false;
		Starter.setDisplayable(this);
		// Starts the clock and opponent unless the new-level prompt is up, in which case the next
		// key press does it.
		resumeGame();

	}

	public synchronized void startClock(int time) {

		// A cancelled Timer cannot be reused, so any running one is cancelled and a fresh one
		// made; this keeps a single clock.
		if (timer != null) {

			timer.cancel();
		}
		timer = new Timer();

		System.gc();

		TimerTask gameOverTask = new GameOverTask(this);

		TimerTask clockTask = new ClockTickTask(this);

		// Game over fires once the remaining time has passed, while the tick task runs every
		// BCG_UPDATE_TIME ms from now and counts timeLeft down in step.
		timer.schedule(gameOverTask, time);

		timer.schedule(clockTask, 0, BCG_UPDATE_TIME);

	}

	public void paint(Graphics g) {

		// The scroll offset is recomputed each frame from the men's current positions.
		calcScreenPosition();

		g.setClip(0, 0, screen_WIDTH, screen_HEIGHT);

		// ** header info **//
		int curY = 27;
		// curY tracks the next free row: 27 pixels of header, then the optional line, then the
		// background height.
		paintHeader(g, curY);

		if (sfStatus.bkgNumber == 1) {
			// made a line
			g.setColor(55, 24, 5);
			g.drawLine(0, curY, screen_WIDTH, curY);
			curY++;
		}
		
		if (sfStatus.bkgNumber == 2) {
			// fill background
			g.setColor(0x99ccff);
			g.fillRect(0, curY, screen_WIDTH, curY + 60);
		}

		// ** background image **//
		try {

			if (currentBkg != null) {

				// A negative x scrolls the wide background so that currentBkg_X is the column
				// shown at the left edge.
				g.drawImage(currentBkg, -currentBkg_X, curY,
						Graphics.LEFT | Graphics.TOP);
				curY += bkg_H;

			}
		} catch (Exception e) {
			System.out.println("backg " + e);
		}
		g.setColor(0xffffff);
		g.drawString(new Integer(sfStatus.score).toString(), screen_WIDTH / 2,
				36, Graphics.BOTTOM | Graphics.HCENTER);

		// The footer fills everything below the background.
		paintFooter(g, curY);

		try {
			paintFighters(g);

		} catch (Exception e) {
			System.out.println("fighter " + e);
		}

		if (waitingForEndOfLevel) {
			g.setFont(pauseFont);
			g.setStrokeStyle(Graphics.DOTTED);
			g.setColor(166, 107, 70);
			// The prompt box is centred on the play area above the footer, since curY now ends
			// below the background.
			g.fillRect(screen_WIDTH / 2 - 70, curY / 2 - 30, 140, 45);
			g.setColor(0xffffff);
			g.drawString("You won round " + sfStatus.level + "",
					screen_WIDTH / 2, curY / 2 - 10, Graphics.BOTTOM
							| Graphics.HCENTER);
			g.drawString("Press any key", screen_WIDTH / 2, curY / 2 + 10,
					Graphics.BOTTOM | Graphics.HCENTER);
		}

		if (waitingForBeginOfNewLevel) {
			g.setFont(pauseFont);
			g.setStrokeStyle(Graphics.DOTTED);
			g.setColor(166, 107, 70);
			g.fillRect(screen_WIDTH / 2 - 70, curY / 2 - 30, 140, 45);
			g.setColor(0xffffff);
			g.drawString("Level " + sfStatus.level + "", screen_WIDTH / 2,
					curY / 2 - 10, Graphics.BOTTOM | Graphics.HCENTER);
			g.drawString("Press any key", screen_WIDTH / 2, curY / 2 + 10,
					Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	protected void paintHeader(Graphics g, int curY) {

		// ** header panel **//
		g.setColor(166, 107, 70);
		g.fillRect(0, 0, screen_WIDTH, curY);
		
		g.drawImage(toppanel, screen_WIDTH/ 2, 1,Graphics.TOP | Graphics.HCENTER);

		int height = 0;
		int left = 39;
		
		g.setFont(nameFont);

		g.setColor(0xffffff);

		g.drawString("You", screen_WIDTH / 2 - (left), 10 + height,
				Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(Constants.opponents[sfStatus.opponentType], screen_WIDTH
				/ 2 + (left), 10 + height, Graphics.BASELINE | Graphics.HCENTER);

		// timeLeft is in milliseconds: 75500 gives minutes 1 and seconds 15, shown as 1.15; 65000
		// shows 1.05 through the zero padding.
		int minutes = sfStatus.timeLeft / 60000;
		int seconds = (sfStatus.timeLeft - minutes * 60000) / 1000;
		String ssec = new Integer(seconds).toString();
		if (seconds < 10) {
			ssec = "0" + ssec;
		}
		g.setColor(0x000000);
		g.drawString(minutes + "." + ssec, screen_WIDTH / 2, 10 + height + 3,
				Graphics.BASELINE | Graphics.HCENTER);

		// paint life

		int dx = 4;
		int fighterHeartsGap = 10;
		// One heart per life point, 4 pixels apart, extending left from 10 pixels left of centre;
		// 10 lives put the farthest heart at centre minus 50.
		for (int i = sfStatus.fighter_life; i > 0; i--) {
			//herts line
			g.drawImage(ri, screen_WIDTH / 2 - i * dx - (fighterHeartsGap), 10 + height+6,Graphics.TOP | Graphics.HCENTER);
			
		}
		int opponentHeartsGap = 14;
		for (int i = 0; i < sfStatus.opponent_life; i++) {
			int maxOppLife = SFStatus.getMax_opponent_life(sfStatus.level);
			// Scales the opponent's hearts into ten slots of the level's maximum life: with a
			// maximum of 20, hearts 0 and 1 share slot 0, so more life does not widen the row.
			int k = i * 10 / maxOppLife;

			//herts line
			g.drawImage(vi, screen_WIDTH / 2 + k*dx + (opponentHeartsGap), 10 + height+6,Graphics.TOP | Graphics.HCENTER);
		}
	}

	protected void paintFooter(Graphics g, int curY) {

		// ** footer **//

		if (sfStatus.bkgNumber == 1) {
			g.setColor(0x404040);
		} else {
			if (sfStatus.bkgNumber == 2) {
				g.setColor(0xa4a5b1);
			} else {
				if (sfStatus.bkgNumber == 3) {
					g.setColor(0x768D91);
				} else {
					g.setColor(0x747A80);
				}
			}
		}

		g.fillRect(0, curY, screen_WIDTH, screen_HEIGHT - curY);
	}

	protected void paintFighters(Graphics g) {

		// distance is positive when the fighter is right of the opponent; the flag passed to each
		// draw call swaps with that.
		boolean opponentFirst = (distance() > 0);
		fighter.draw(g, opponentFirst ? 1 : 0);
		opponent.draw(g, opponentFirst ? 0 : 1);

	}

	protected void calcScreenPosition() {

		// Centres the men's midpoint and clamps to both ends of the background: with screen 176
		// and background 500, midpoint 100 gives offset 12, midpoint 40 gives 0 and midpoint 450
		// gives 324.
		if ((opponent.x + fighter.x) / 2 < screen_WIDTH / 2) {
			currentBkg_X = 0;

		} else {
			if (bkg_width - (opponent.x + fighter.x) / 2 < screen_WIDTH / 2) {
				currentBkg_X = bkg_width - screen_WIDTH;
			} else {
				currentBkg_X = (opponent.x + fighter.x) / 2 - screen_WIDTH / 2;
			}

		}
	}

	public int distance() {

		// Signed: positive when the fighter is right of the opponent.
		return fighter.x - opponent.x;
	}

	/**
	 * Called with the man who attacks. A scored hit sets the shared fire flag to 1 for the fighter
	 * or -1 for the opponent, and FireResetTask clears it after FIRE_DELAY ms.
	 */
	public boolean checkResult(MovableMan fig) {
		if (gameOver) {
			return false;
		}
		boolean success = calcResult(fig);
		if (success) {
			
			MovableMan.fire = (fig == fighter ? 1 : -1);
			repaint();
			
			// Each hit gets its own Timer, which the reset task cancels once it has run.
			Timer fireRTimer= new Timer();
			FireResetTask fireRTask = new FireResetTask(this, fireRTimer);
			fireRTimer.schedule(fireRTask, Constants.FIRE_DELAY);
			
		}
		return success;
	}

	/**
	 * Decides whether an attack lands. Certain state pairs block it outright; a fighter strike or
	 * kick must be closer than STRIKE_DISTANCE (40) or KICK_DISTANCE (25) in x, and any other
	 * fighter state counts as a hit. The opponent's attack lands unless one of two more pairs
	 * blocks it. A hit is applied before true is returned.
	 */
	public boolean calcResult(MovableMan fig) {
		// localy save states unde thread synchronization
		int fstate = fighter.state;
		int ostate = opponent.state;

		// compute
		if ((ostate == A_KICK && fstate == A_JUMP)
				|| (ostate == A_JUMP_AHEAD && fstate == A_CROUCH)
				|| (ostate == A_JUMP_AHEAD && fstate == A_CROUCH)) {

			return false;
		} else {
			if (fig == fighter) {
				// long value compare
				if (fstate == S_STRIKE || fstate == S_CROUCH_HAND_STRIKE) {
					if (!isStrikeDistance()) {
						return false;
					}
				}
				if (fstate == S_KICK || fstate == S_JUMP_KICK) {
					if (!isKickDistance()) {
						return false;
					}
				}
				fighterSuccess();
			} else {
				if ((ostate == A_JUMP_AHEAD && fstate == A_HAND_STRIKE)
						|| (ostate == A_KICK && fstate == S_JUMP_KICK)) {

					return false;
				}
				opponentSuccess();
			}
		}

		return true;
	}

	private void fighterSuccess() {
		// Knocks the opponent back and scores 100. The last life point ends the round with a
		// prompt before level 10, or ends the game on it.
		opponent.jumpoff(1);
		sfStatus.score += Constants.SCORE_PER_STRIKE;

		sfStatus.opponent_life--;
		
		if (Game.soundOn) {
			AlertType.ERROR.playSound(Starter.display);
		}
		if (sfStatus.opponent_life == 0) {
			gameOver = true;
			// Stops the clock and opponent before the prompt, so time does not run while it waits.
			interruptGame();
			if (Game.soundOn) {
				AlertType.CONFIRMATION.playSound(Starter.display);
			}
			if (sfStatus.level < Constants.LEVEL_AMOUNT) {
				waitingForEndOfLevel = true;
				repaint();
			} else {
				gameOver();
			}
		} else {
			repaint();
		}

	}

	private void opponentSuccess() {
		fighter.jumpoff(-1);
		// Losing a life costs 10 points, clamped at zero.
		sfStatus.score -= Constants.SCORE_PER_OPP_STRIKE;
		if (sfStatus.score < 0) {

			sfStatus.score = 0;
		}
		sfStatus.fighter_life--;
		
		if (Game.soundOn) {
			AlertType.ERROR.playSound(Starter.display);
		}

		if (sfStatus.fighter_life == 0) {
			if (Game.soundOn) {
				AlertType.WARNING.playSound(Starter.display);
			}
			gameOver();
		} else {
			repaint();
		}

	}

	/**
	 * Reached from a lost last life, from winning the final level, or from GameOverTask when time
	 * runs out.
	 */
	final void gameOver() {
		gameOver = true;
		System.gc();
		interruptGame();

		// evaluateScore gives the place the score would take; places 0 to 9 ask for a name, and
		// any other result, including a negative one, returns to the menu.
		int placeNumber=Starter.scores.evaluateScore();

		if (placeNumber>=0&&placeNumber<HIGH_SCORES_MAX){
			Starter.setDisplayable(new NameForm(starter.LD.translate("New high score"),starter.LD.translate("Enter Your Name"))
			);
		} else {
			Starter.showMenu(this);
		}
		
		// Released so the next level reloads its images; the opponent sprites are cleared the same
		// way below.
		currentBkg = null;

		try {

			Opponent.opponentImages = null;
		} catch (Exception e) {
			System.out.println("oppo " + e);
		}

	}

	/**
	 * Loads /bg<N>.png for sfStatus.bkgNumber, wrapping numbers above 3 back to 1 and retrying
	 * with 1 when loading fails, then derives the scroll bounds and start offset from the image
	 * size and loads the opponent sprites.
	 */
	private void setBackground() {

		boolean flag = true;

		// retries with the first background until an image loads
		while (flag) {

			try {

				currentBkg = null;
				if(sfStatus.bkgNumber > 3){
					sfStatus.bkgNumber = 1;
				}
				currentBkg = Image.createImage("/bg" + sfStatus.bkgNumber + ".png");

			} catch (Exception e) {
				sfStatus.bkgNumber = 1;
				continue;

			}

			flag = false;
		}

		System.gc();

		bkg_H = currentBkg.getHeight();

		bkg_width = currentBkg.getWidth();

		// The start offset is 10 percent of the background width, e.g. 50 for a 500-wide image.
		start_position = START_POSITION * bkg_width / 100;

		int type = sfStatus.opponentType;

		boolean loading = true;

		while (loading) {

			try {
				// Opponent sprites are cached statically and loaded only when cleared: type 0
				// reads /10.png, type 1 reads /20.png. A failed load is printed and leaves the
				// cache null.
				if (Opponent.opponentImages == null) {
					
					Opponent.opponentImages = Utils.loadImage("/"+(type + 1) + "0.png");

				}

			} catch (Exception e) {
				
				System.out.println("opponent " + e);
				

			}

			loading = false;

		}
		System.gc();

	}

	public void keyRepeated(int keyCode) {
		// Turns the first repeat of a held key into one extra press; later repeats are ignored
		// until keyReleased.
		if(!pressed){
			keyPressed(keyCode);
			pressed=true;
		}
	}

	public void gamePaused() {

		this.interruptGame();
		Starter.showMenu(this);
	}

	public void resumeGame() {

		this.repaint();
		// Discards keys queued while play was stopped.
		this.fighter.keyStack.removeAllElements();
		System.gc();
		// The clock and opponent run only during live play; the level prompt defers them to the
		// next key press.
		if (!this.gameOver && !this.waitingForBeginOfNewLevel) {
			this.startClock(sfStatus.timeLeft);
			if (opponent != null) {
				opponent.start();
			}
		}
	}

	/**
	 * Stops play: clears queued keys, cancels the clock timer so that neither a tick nor game over
	 * fires, and stops the opponent. It shares the lock with startClock.
	 */
	public synchronized void interruptGame() {
		
		this.repaint();
		this.fighter.keyStack.removeAllElements();
		
		if(this.timer != null){
			this.timer.cancel();
			this.timer = null;
		}
		
		
		
		if (this.opponent != null) {
			this.opponent.stop();
		}
		System.gc();
	}

	public boolean isStrikeDistance() {
		return Math.abs(distance()) < Constants.STRIKE_DISTANCE;
	}

	public boolean isKickDistance() {
		return Math.abs(distance()) < Constants.KICK_DISTANCE;
	}

	protected void keyPressed(int key) {
				
		// Keys are ignored unless this canvas is on screen.
		if(Starter.display.getCurrent() == this){

			if (this.waitingForEndOfLevel) {
				this.waitingForEndOfLevel = false;
				this.waitingForBeginOfNewLevel = true;
				// The win prompt's key resets level state, moves to the next background and starts
				// level+1 with the Level prompt up, so the clock waits for one more key.
				sfStatus.resetLevel();
				sfStatus.bkgNumber++;

		
				this.startLevel(sfStatus.level + 1);
			} else {
				if (this.waitingForBeginOfNewLevel) {
					this.waitingForBeginOfNewLevel = false;
					this.resumeGame();
				} else {
					this.fighter.putEvent(key);
				}
			}
		}
		
	}

	public MIDlet getStarter() {
		
		return starter;
	}

	public void resume() {
		
		resumeGame();
		
	}

	public void stop() {
		interruptGame();
		
	}

	public void closePressed() {
		
		
	}

	public void keyReleased(int keyCode) {
		
		pressed=false;
	}

	/**
	 * Each time the canvas appears, play resumes, subject to resumeGame's checks.
	 */
	protected void showNotify() {
		
		resumeGame();
	}

	protected void hideNotify() {
		// Pauses to the menu when another screen replaces the game, except for the high-score
		// NameForm shown by gameOver.
		if (!(Starter.display.getCurrent() instanceof NameForm) && Starter.display.getCurrent() != this) {
			gamePaused();
		}
	}

}
