/*
 * Saves and loads DataItem objects as byte records in the STORAGE_NAME record store. store
 * serializes the item into a byte array and writes it to the given record id, creating the store
 * if needed. restore opens an existing store, reads the record and lets the item parse it. Both
 * methods pass exceptions to their callers, which catch them.
 */
package minoVik.common;

import minoVik.Constants;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Storage implements Constants {

    public static int store(DataItem item, int index) throws Exception {
        RecordStore record = null;
        ByteArrayOutputStream baos = null;
        DataOutputStream os = null;
        int recordIdReturned;
        record = RecordStore.openRecordStore(STORAGE_NAME, true);
        baos = new ByteArrayOutputStream();
        os = new DataOutputStream(baos);
        item.writeBytes(os);
        recordIdReturned = putRecord(record, index, baos.toByteArray());
        baos.close();
        os.close();
        record.closeRecordStore();
        return recordIdReturned;
    }

    public static void restore(DataItem item, int index) throws Exception {
        RecordStore record = null;
        ByteArrayInputStream bais = null;
        DataInputStream is = null;
        byte[] data = null;

        // false means a missing store raises an exception instead of being created; callers treat
        // that as "nothing saved yet".
        record = RecordStore.openRecordStore(STORAGE_NAME, false);
        data = record.getRecord(index);

        bais = new ByteArrayInputStream(data);
        is = new DataInputStream(bais);

        item.readBytes(is);
        bais.close();
        is.close();
        record.closeRecordStore();

    }
    /* Adds a new record when the given one is the next to come, otherwise overwrites the given one */
    private static int putRecord(RecordStore record, int index, byte[] data) throws RecordStoreException {
        // New record ids are handed out in sequence, so a fixed id can only be created when it is
        // the next one due; otherwise that record must already exist for setRecord to succeed.
        if (record.getNextRecordID() == index) {
            return record.addRecord(data, 0, data.length);
        } else {
            record.setRecord(index, data, 0, data.length);
            return index;
        }
    }
}
