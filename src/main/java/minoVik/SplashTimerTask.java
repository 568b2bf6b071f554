package minoVik;

import java.util.TimerTask;

/**
 * timer task for the SplashScreen
 */
class SplashTimerTask extends TimerTask {
	private final SplashScreen splash;
	SplashTimerTask(SplashScreen splash) {
	this.splash=splash;
	}

	public void run() {
		if (splash.timer!=null)	splash.dismiss();
	}



} // class SplashTimerTask
