/*
 * Loads localized text. The constructor reads language labels from languages.txt; after lang is
 * set, readDirectory loads /texts.<lang>.txt into key*value entries that translate looks up.
 */
package minoVik;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LangData {


	String lang;
	
	/**
	 * Entries split at '~', with room for 100.
	 */
	String[] Directory=new String[100];
	byte directoryLength;
	
	String[] LangLabel;
	byte numLangs=1;

	public LangData() {
		// Room for up to eight labels, each ending with '~' in languages.txt.
		LangLabel=new String[8];
		readLangLabels();
	}
	public void readDirectory() {
	
			
			String text="";
			int k=0;
			try
			{
				InputStream DataFile = this.getClass().getResourceAsStream("/texts."+lang+".txt");
				DataInputStream dis = new DataInputStream(DataFile);
				// Only the first 600 bytes of the text file are read, and a single read call may
				// return fewer.
				byte[] data = new byte[600];
				try{
					dis.read(data);
				}catch(Exception e){
					System.out.println("2 "+ e);
				}
				// first byte marks the encoding: 'A' for ISO8859_1, 'B' for UTF-8
				if(data[0]=='A') {
					data[0]=' ';
					text = new String( data,"ISO8859_1" );
				} else if(data[0]=='B') {
					data[0]=' ';
					text = new String( data,"UTF-8" );
				}
				data=null;
				DataFile.close();
				DataFile=null;
					// With a first byte other than A or B, text stays empty, directoryLength
					// becomes 0 and translate returns an empty string for every key.
					try {
						Directory[k]="";
						// Starts after the encoding byte; '~' opens the next entry and three '|'
						// end the text. For example, 'Akey*val~ok*OK~|||' gives two entries and
						// directoryLength 2.
						for(int r=1;r<text.length();r++) {
							if(!(text.charAt(r)=='|'&&text.charAt(r+1)=='|'&&text.charAt(r+2)=='|')){
								if(text.charAt(r)=='~') {
									k++;
									Directory[k]="";
									}
								else Directory[k]+=text.charAt(r);
								}
							else break;
							}
		
				
					} catch(Exception e) {System.out.println("1 "+ e);}
				
		
		}
		catch (IOException ioe)
		{
			
			ioe.printStackTrace();
		}
		// Counts only entries closed by '~'; text after the last '~' is not searched.
		directoryLength=(byte) k;
		}
	/**
	 * Returns the part after '*' of the first entry whose part before '*' equals txt. It returns
	 * an empty string if nothing matches or if an entry lacks '*'.
	 */
	public String translate(String txt) {
		
		try {
			for(int r=0;r<directoryLength;r++) if(txt.equals(Directory[r].substring(0,Directory[r].indexOf('*')))) return Directory[r].substring(Directory[r].indexOf('*')+1,Directory[r].length());
		} catch(Exception e) {System.out.println(directoryLength+" "+txt+" "+"herer"+ e);}
		
		return "";
	}
	
	public void readLangLabels() {
		try
		{
		int k=0;
		InputStream DataFile = this.getClass().getResourceAsStream("/languages.txt");

		String text="";
		
		byte[] data = new byte[1];
		// Reads one byte at a time and decodes each byte alone; each '~' closes a label and sets
		// numLangs to the count so far.
		while(DataFile.read(data)!=-1) {
			if(new String(data).equals("~")) {
				LangLabel[k]=text;
				text="";
				k++;
				numLangs=(byte) k;
				} else {text+=new String(data);}
			}
		DataFile.close();
		DataFile=null;

	
		}
		catch (IOException ioe)
		{
			
			ioe.printStackTrace();
			System.out.println("hererer"+ioe);
		}
	}
	
}
