/*
 * Shared tuning values and codes: timings, screen-percentage layout, scoring, action and sprite
 * state codes, opponent names and record-store identifiers.
 */
package minoVik;

public interface Constants {
	final int LEVEL_TIME_LIMIT = 120000;
	/**
	 * Clock tick period in ms; each tick also subtracts this amount from timeLeft.
	 */
	final int BCG_UPDATE_TIME = 100;
	/**
	 * Percent of screen height that gives the floor line.
	 */
	final int BOTTOM_LINE = 95;
	/**
	 * Percent of background width between each man's start and the edge of the centred screen
	 * window.
	 */
	final int START_POSITION = 10;
	final int LEVEL_AMOUNT = 10;
	final int SCORE_PER_STRIKE = 100;
	final int SCORE_PER_OPP_STRIKE = 10;
	final int HIGH_SCORES_MAX = 10;
	final int FIRE_DELAY = 300;
	final int KICK_TIME_DELAY = 1000;
	final int FIGHTER_LIFE = 10;
	final int OPPONENT_START_LIFE = 10;
	final int JUMP_LENGTH = 20;
	final int JUMP_HEIGHT = 25;
	final int STEP_DELAY = 250;
	final int JUMP_DELAY = 500;
	final int KICK_DELAY = 400;
	final int JUMP_OFF = 25;
	final int JUMP_OFF_DELAY = 100;
	final int ENEMY_FREQUENCY = 420;
	final int ENEMY_MOVE = 3;
	final int KICK_DISTANCE = 25;
	final int STRIKE_DISTANCE = 40;
	final int OPPONENT_LIFE_INCREMENT = 2;
	final int FIGHTER_MOVE = 6;		
	
	
	/**
	 * Codes compared with opponent.state in Game.calcResult.
	 */
	final int A_PAUSE = 0;
	final int A_STEP = 1;
	final int A_CROUCH = 2;
	final int A_JUMP = 3;
	final int A_JUMP_AHEAD = 4;
	final int A_KICK = 5;
	final int A_HAND_STRIKE = 6;
	
	final int TYPES_AMOUNT = 8;
	
	/**
	 * Codes compared with fighter.state; each level starts at S_STEP1.
	 */
	final int S_STEP1 = 0;
	final int S_STEP2 = 1;
	final int S_CROUCH = 2;
	final int S_JUMP = 3;
	final int S_STRIKE = 4;
	final int S_KICK = 5;
	final int S_CROUCH_HAND_STRIKE = 6;
	final int S_JUMP_KICK = 7;
	/**
	 * Indexed by sfStatus.opponentType for the name in the header.
	 */
	final String[] opponents = { "Bruce", "John" };
	final int SCORES_RECORD_ID = 1, STATUSES_RECORD_ID = 2,
			SOUND_RECORD_ID = 3;
	final String STORAGE_NAME = "SFdb";
}
