/*
 * A high-score table kept as a Vector of ScoreEntry from highest to lowest, capped at
 * HIGH_SCORES_MAX. It is written to the SCORES_RECORD_ID record after every change. The score it
 * ranks comes from Game.sfStatus.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Scores extends Vector implements Constants, DataItem {
	public Scores() {
	}

	/**
	 * Returns the insert position: the first entry with a lower score, or size() if there is none.
	 * For example, entries 1900, 1700, 1500 and a score of 1700 give 2, which places the new score
	 * after the equal one. A score of zero or below gives -1.
	 */
	public int evaluateScore() {
		if (Game.sfStatus.score <= 0) return -1;
		int i = 0;
		int cnt = size();
		while (i < cnt) { // equal scores keep the older entry first
			ScoreEntry entry = (ScoreEntry)elementAt(i);
			if (entry.score < Game.sfStatus.score) {
				return i;
			}
			i++;
		}
		return i;
	}

	public int addHighScore() {
		int i = evaluateScore();
		// A position at or past the cap means the score does not qualify and nothing is stored.
		if (i >= HIGH_SCORES_MAX) return -1;

		ScoreEntry entry = new ScoreEntry();
		entry.score = Game.sfStatus.score;
		entry.name = Game.sfStatus.name;
		insertElementAt(entry, i);

		int cnt = size();
		// Drops the entries that the insert pushed past the cap off the end.
		while (cnt > HIGH_SCORES_MAX) {
			cnt--;
			removeElementAt(cnt);
		}
		try {
		    Storage.store(this, SCORES_RECORD_ID);
		} catch (Exception exc) {
		    exc.printStackTrace();
		}
		return i;
	}

	public void addDefaultScores() {
         System.err.println("addDefaultScores");
		// The defaults fall by 200 from 1900, giving a descending table.
		int score = 1900;
		for (int i = 0; i < HIGH_SCORES_MAX; i++) {
			addElement(new ScoreEntry("Player", score));
			score -= 200;
		}
		try {
		    Storage.store(this, SCORES_RECORD_ID);
             System.err.println("stored");
		} catch (Exception exc) {
			exc.printStackTrace();
		}
	}

	public void writeBytes(DataOutputStream os) throws IOException {
		int cnt = size();
		os.writeInt(cnt);
		for (int i = 0; i < cnt; i++) {
			ScoreEntry score  = (ScoreEntry)elementAt(i);
			score.writeBytes(os);
		}
	}

	public void readBytes(DataInputStream is) throws IOException {
		int cnt = is.readInt();
		removeAllElements();
		for (int i = 0; i < cnt; i++) {
			ScoreEntry score = new ScoreEntry();
			score.readBytes(is);
			addElement(score);
		}
	}
}
