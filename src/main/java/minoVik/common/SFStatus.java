/*
 * Holds one game's state: opponent, level, score, both lives, time left, positions and background.
 * It serializes this as a UTF name followed by nine ints in a fixed order that readBytes must
 * mirror. The no-argument constructor calls resetLevel, while the opponent constructor keeps the
 * field initializers.
 */
package minoVik.common;

import minoVik.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class SFStatus implements Constants {
    public String name = "";
	public int opponentType = 0;
    public int level = 1;
    public int score = 0;
    public int bkgNumber = 1;
    public int fighter_life = FIGHTER_LIFE;
    public int opponent_life = OPPONENT_START_LIFE;
    public int timeLeft = LEVEL_TIME_LIMIT;
    public int fighter_x, opponent_x;

	
	public SFStatus() {
		resetLevel();
    }
 public SFStatus(int opponent) {
		// new game
		
        this.opponentType = opponent;
        
    }
	public void resetLevel() {
        timeLeft = LEVEL_TIME_LIMIT;
        fighter_life = FIGHTER_LIFE;
        // Uses level + 1, so at level 1 the opponent gets OPPONENT_START_LIFE +
        // OPPONENT_LIFE_INCREMENT.
        opponent_life = getMax_opponent_life(level + 1);
    }

	public void writeBytes(DataOutputStream os) throws IOException {
		os.writeUTF(name);
		os.writeInt(opponentType);
		os.writeInt(level);
		os.writeInt(score);
		os.writeInt(fighter_life);
		os.writeInt(opponent_life);
		os.writeInt(timeLeft);
		os.writeInt(fighter_x);
		os.writeInt(opponent_x);
		os.writeInt(bkgNumber);
	}

	public void readBytes(DataInputStream is) throws IOException {
		name = is.readUTF();
		opponentType = is.readInt();
		level = is.readInt();
		score = is.readInt();
		fighter_life = is.readInt();
		opponent_life = is.readInt();
		timeLeft = is.readInt();
		fighter_x = is.readInt();
		opponent_x = is.readInt();
		bkgNumber = is.readInt();
	}

	/**
	 * Grows linearly: level 1 gives OPPONENT_START_LIFE, and each further level adds
	 * OPPONENT_LIFE_INCREMENT.
	 */
	public static int getMax_opponent_life(int level) {
		return OPPONENT_START_LIFE + OPPONENT_LIFE_INCREMENT * (level - 1);
	}
}
