/*
 * Holds a name and score pair that can be written to and read back from a binary stream.
 */
package minoVik.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ScoreEntry implements DataItem {
	public String name = "";
	public int score;
	public ScoreEntry() {
	}
	public ScoreEntry(String name, int score) {
		this.name = name;
		this.score = score;
	}
	public void writeBytes(DataOutputStream os) throws IOException {
		os.writeUTF(name);
		os.writeInt(score);
	}

	/**
	 * Reads the fields in the same order writeBytes writes them: the UTF name first, then the
	 * four-byte score.
	 */
	public void readBytes(DataInputStream is) throws IOException {
		name = is.readUTF();
		score = is.readInt();
	}
}
