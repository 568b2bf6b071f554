package minoVik;

import static org.junit.Assert.fail;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: the MIDlet in MicroEmulator's headless phone, in this JVM,
 * driven as the phone does, through its event thread.
 */
public final class Phone {
	public static Starter midlet;

	/** Starts the MIDlet (the phone too, the first time) and waits for its splash screen. */
	public static SplashScreen start() {
		if (midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", "minoVik.Starter" });
		} else {
			// a new start on a phone begins with fresh statics
			Starter.display = null;
			LangSettings.settingsHaveBeenInit = false;
			LangSettings.settings = null;
			((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		}
		midlet = (Starter) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> Starter.display != null && current() instanceof SplashScreen);
		return (SplashScreen) current();
	}

	/** Ends the running MIDlet through its EXIT command and starts it again, past its splash screen. */
	public static void restart() {
		MenuCanvas menu = toMenu();
		run(() -> access().commandAction(menu.quitCommand, menu));
		toMenu();
	}

	/** Brings the MIDlet to its main menu with no game in progress. */
	public static MenuCanvas toMenu() {
		if (midlet == null || MIDletBridge.getCurrentMIDlet() != midlet) {
			SplashScreen splash = start();
			run(() -> splash.dismiss());
		}
		// a game on screen pauses when the menu replaces it: the second call drops it
		run(() -> Starter.showMenu(null));
		run(() -> Starter.showMenu(null));
		return (MenuCanvas) current();
	}

	/** START, the opponent chosen with RIGHT as often as its index, FIRE; then holds the opponent still. */
	public static Game fight(int opponent) {
		toMenu();
		command("START");
		Canvas choice = (Canvas) current();
		for (int i = 0; i < opponent; i++) key(choice.getKeyCode(Canvas.RIGHT));
		key(choice.getKeyCode(Canvas.FIRE));
		Game game = (Game) current();
		game.opponent.stop();
		pause(600); // its last action ends
		return game;
	}

	/** Key 0 in a fight: waits for the paused game's menu. */
	public static MenuCanvas pauseByKey() {
		key('0');
		waitFor(() -> current() instanceof MenuCanvas);
		return (MenuCanvas) current();
	}

	public static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static Displayable current() {
		return Starter.display.getCurrent();
	}

	public static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
	}

	/** Runs the task on the phone's event thread and waits until it and the screen changes that it started are done. */
	public static void run(Runnable task) {
		for (int i = 0; i < 4 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			CountDownLatch done = new CountDownLatch(1);
			final Runnable step = i == 0 ? task : () -> {};
			Starter.display.callSerially(() -> {
				try {
					step.run();
				} finally {
					done.countDown();
				}
			});
			try {
				if (!done.await(5, TimeUnit.SECONDS)) fail("the event thread did not answer");
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** A key press and release on the current screen. */
	public static void key(int keyCode) {
		run(() -> {
			access().keyPressed(keyCode);
			access().keyReleased(keyCode);
		});
	}

	/** The current screen's command with that label, as the player picks it. */
	public static void command(String label) {
		Displayable screen = current();
		Command command = find(screen, label);
		if (command == null) fail("no command " + label + " on " + screen);
		run(() -> access().commandAction(command, screen));
	}

	public static Command find(Displayable screen, String label) {
		try {
			Method commands = Displayable.class.getDeclaredMethod("getCommands");
			commands.setAccessible(true);
			Vector list = (Vector) commands.invoke(screen);
			for (int i = 0; i < list.size(); i++) {
				Command c = (Command) list.elementAt(i);
				if (c.getLabel().equals(label)) return c;
			}
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out waiting");
			pause(10);
		}
	}
}
