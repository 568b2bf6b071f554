package minoVik;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Manager of the language setting
 */
public class LangSettings {
	static RecordStore mySettings; //database object
	static boolean settingsHaveBeenInit = false;
	static String settings;

	/***** methods **********************************************************************************/
	private LangSettings() {}

/**
 * creates default values for Settings
 */
private static void initializeSettings()
{
	//first ever app launch on this handset
	ByteArrayOutputStream baos=new ByteArrayOutputStream();
	DataOutputStream dos=new DataOutputStream(baos);
	try{// Write to a ByteArrayOutputStream
		try {
			 dos.writeUTF("en");
			 //write default language to bytearray
             byte[] theRecord = baos.toByteArray();
             dos.close();
             mySettings.addRecord(theRecord, 0, theRecord.length);
		} catch (IOException e) {
			System.out.println(e);
			throw new RecordStoreException();
		}
	}//try
	catch (RecordStoreException rse) {
		//catch if writing fails
		closeSettings();
		System.out.println(rse);
	}
}

/**
 * always executed on app load up
 */
static void openSettings() {
	// Open the Settings database
	try {
		mySettings = RecordStore.openRecordStore("LangSettings", true);
		if (settingsHaveBeenInit) {
			return;
		}
		// Check if first time app launch -> yes -> initialise settings database
		if (mySettings.getNumRecords() == 0) {
			initializeSettings();
		} else {
			// Read the settings into memory
			byte[] rec = mySettings.getRecord(1);
			if (rec != null) {
				try {
					ByteArrayInputStream bais = new ByteArrayInputStream(rec);
					DataInputStream dis = new DataInputStream(bais);
					settings  = dis.readUTF();					
					dis.close();
					if(settings.equals("")) {settings="en";saveSettings(settings);}
				} catch (IOException ioe) {}//dont care if fails
			}
		}
		settingsHaveBeenInit = true;
	}//try 
	catch (RecordStoreException rse) {
		//hopefully this wont happen...
		System.out.println(rse);
	}
}

/**
 * always executed when exiting the app
 */

static void closeSettings() {
	// Close the settings
	if (mySettings != null) {
		try {mySettings.closeRecordStore();}
		catch (RecordStoreException rse) {}//ignore
		mySettings = null;
	}
}

/*************************************************************************************
 * Save the new Settings
 *************************************************************************************/
static void saveSettings(String lang) {
		try {
			byte[] rec;
			// Write to a ByteArrayOutputStream
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeUTF(lang);
				// Write to the record store
				rec = baos.toByteArray();
				dos.close();
			} catch (IOException e) {
				throw new RecordStoreException();
			}
			if (mySettings == null)//early startup save
			{openSettings();
			 mySettings.setRecord(1, rec, 0, rec.length);		     
			 closeSettings();
			}
			else
			mySettings.setRecord(1, rec, 0, rec.length);
		}//try
		catch (RecordStoreException rse) {}
		settings=lang;
	}//saveSettings


/*************************************************************************************
 * return the language setting
 *************************************************************************************/
static String getSettings()
{
	if (!settingsHaveBeenInit) {
		openSettings();
		closeSettings();
	}
	return settings;
}
/***** End of File **********************************************************************************/	
}
