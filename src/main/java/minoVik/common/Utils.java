/*
 * Static helpers that load images, returning null on failure, and pick a random array element.
 */
package minoVik.common;

import minoVik.Constants;

import java.util.Random;

import javax.microedition.lcdui.Image;

public final class Utils implements Constants {
	
	public static Random random = new Random();

	public static Image loadImage(String name) {
		try {
			
			return Image.createImage(name);
		} catch (Exception e) {
			return null;
		}
	}
	
public static void loadManImages(Image image, int currentOpponentNum){
	
	
	loadImage("/" + currentOpponentNum + "0.png");
	
}
	public static int getRandomIntElement(int[] set) {
		int cnt = set.length;
		// nextInt can be negative, so the remainder is made non-negative; e.g. -7 % 3 = -1 gives
		// index 1.
		return set[Math.abs(random.nextInt() % cnt)];
	}
}
