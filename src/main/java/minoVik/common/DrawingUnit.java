/*
 * Holds one opponent portrait loaded from an image resource, its display name and a center
 * position, and paints them. OpponentCanvas builds these and calls paintUnit for each cell on
 * every repaint. The name goes through starter.LD.translate before drawing, and a white frame
 * marks the selected cell.
 */
package minoVik.common;

import minoVik.Starter;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class DrawingUnit {  // An opponent picture with its name, drawn on the opponent selection screen
	Starter starter;
	public Image opponentImage = null;
	String name;
	String nameoffile;
	int x;
	int y;
	Font font = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public DrawingUnit(String name, String file, int x, int y, Starter starter) {
		this.starter = starter;
		this.name = name;
		this.nameoffile = file;
		this.x = x;
		this.y = y;
		// A failed load only prints the trace and leaves opponentImage null.
		try {
			if (opponentImage == null){
				opponentImage = Image.createImage(file);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Row 1 draws the whole image centered at (x, y-2). Any other row draws through a clip 22 wide
	 * at x-11, with the image's left edge placed at x-11, so only its leftmost 22 pixels show.
	 */
	protected void paintUnit(Graphics g, boolean selected, int row) {
		if (opponentImage!=null&&row==1){
			g.drawImage(opponentImage, x, y + 3-5, Graphics.VCENTER | Graphics.HCENTER);
			g.setFont(font);
			g.setColor(0xffffff);
			g.drawString(starter.LD.translate(name), x + 5, y + 40, Graphics.HCENTER | Graphics.BASELINE);
			if (selected) {
				g.setColor(0xffffff);
				g.drawRect(x - 15, y - 20, 35, 75);
			}
		}
		else{
			
		g.setClip(x - 11, y - 23 + 6, 22, 46);
		g.drawImage(opponentImage, x+opponentImage.getWidth()/2 - 11, y + 6, Graphics.VCENTER | Graphics.HCENTER);
		// Resets the clip to a fixed 128x128 area so later drawing is not confined to this cell.
		g.setClip(0, 0, 128, 128);
		g.setFont(font);
		g.setColor(0xffffff);
		g.drawString(starter.LD.translate(name), x + 5, y + 40, Graphics.HCENTER | Graphics.BASELINE);
		if (selected) {
			g.setColor(0xffffff);
			g.drawRect(x - 15, y - 20, 35, 75);
		}
		}
	
	}
	
	}
