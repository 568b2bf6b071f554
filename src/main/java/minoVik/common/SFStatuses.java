/*
 * A Vector of SFStatus saves stored as one record: an int count, then each status in order.
 * readBytes clears the list first, so a restore replaces the contents rather than appending.
 */
package minoVik.common;

import minoVik.Constants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public final class SFStatuses extends Vector implements Constants, DataItem {
	public SFStatuses() {}
	
	public boolean containsName(String name) {
		int cnt = size();
		for (int i = 0; i < cnt; i++) {
			SFStatus status  = (SFStatus)elementAt(i);
			// The match is exact and case-sensitive; StoreGameForm uses it to pick an unused
			// default name.
			if (status.name.equals(name)) return true;
		}
		return false;
	}
	public void writeBytes(DataOutputStream os) throws IOException {
		int cnt = size();
		os.writeInt(cnt);
		for (int i = 0; i < cnt; i++) {
			SFStatus status  = (SFStatus)elementAt(i);
			status.writeBytes(os);
		}
	}

	public void readBytes(DataInputStream is) throws IOException {
		int cnt = is.readInt();
		removeAllElements();
		for (int i = 0; i < cnt; i++) {
			SFStatus status = new SFStatus();
			status.readBytes(is);
			addElement(status);
		}
	}
}
