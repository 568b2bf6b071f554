/*
 * Contract for objects that write themselves to a data stream and read themselves back for
 * Storage.
 */
package minoVik.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface DataItem {
	void writeBytes(DataOutputStream os) throws IOException;
	void readBytes(DataInputStream is) throws IOException;
}
