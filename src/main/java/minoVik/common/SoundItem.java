/*
 * Wraps the sound on/off flag as a single boolean so Storage can save and restore it under the
 * sound record.
 */
package minoVik.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class SoundItem implements DataItem {
	public boolean soundOn;
	public SoundItem(boolean soundOn) {
		this.soundOn = soundOn;
	}
	public void writeBytes(DataOutputStream os) throws IOException {
		os.writeBoolean(soundOn);
	}

	public void readBytes(DataInputStream is) throws IOException {
		soundOn = is.readBoolean();
	}
}
