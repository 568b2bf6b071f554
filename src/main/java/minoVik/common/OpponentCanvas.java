/*
 * Shows the opponent choice screen: a 1x2 grid of DrawingUnit portraits, a left/right cursor, and
 * FIRE to start a game against the selected opponent. The static drawingUnits array is shared, so
 * portraits are built once and reused until FIRE nulls it; the next constructor then rebuilds it.
 */
package minoVik.common;

import minoVik.Constants;
import minoVik.Game;
import minoVik.Starter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class OpponentCanvas extends Canvas implements Constants {
	Starter starter;
	private int selectedRow = 0;
	private int selectedColumn = 0;
	public static DrawingUnit[][] drawingUnits = new DrawingUnit[1][2];
	Font nameFont = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public OpponentCanvas(Starter starter) {
		this.starter = starter;
		if (drawingUnits == null){
			drawingUnits = new DrawingUnit[1][2]; // released when a game is started
		}
		for (int row = 0; row < 1; row++) {
			for (int column = 0; column < 2; column++) {
				// d is the opponent index, 0 or 1, and picks both the name and the image, e.g. d=1
				// gives "/20.png". Cell centers sit at one and three quarters of the screen width.
				int d = column + row * 2;
				if (drawingUnits[row][column] == null){
				drawingUnits[row][column] = new DrawingUnit(Constants.opponents[d],
						"/" + (d + 1) + "0.png", (2 * column + 1)
								* Game.screen_WIDTH / 4, (2 * row + 1)
								* Game.screen_HEIGHT / 4 -2, starter);
				}
			}
		}
	}


	public void paint(Graphics g) {
		g.setColor(0x404040);
		g.fillRect(0, 0, Game.screen_WIDTH, Game.screen_HEIGHT);
		g.setFont(Font.getFont(Font.FACE_MONOSPACE,
				Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0xffffff);
		g
				.drawString(starter.LD.translate("Select Opponent"),
						Game.screen_WIDTH / 2, 115,
						Graphics.HCENTER | Graphics.BASELINE);
		for (int row = 0; row < 1; row++) {
			for (int column = 0; column < 2; column++) {
				boolean selected = (selectedRow == row)
						&& (selectedColumn == column);
				drawingUnits[row][column].paintUnit(g, selected, row);
			}
		}
	}

	protected void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) {


			case LEFT:
				// The cursor stays within columns 0 and 1; pressing past an edge does nothing.
				if (selectedColumn == 0)
					break;
				selectedColumn--;
				break;
			case RIGHT:
				if (selectedColumn == 2 - 1)
					break;
				selectedColumn++;
				break;

			case FIRE:
				try {
					drawingUnits = null;
					// Uses the same column + row * 2 formula as the constructor, so the index
					// matches the portrait shown.
					starter.newGame(new SFStatus(selectedRow * 2
							+ selectedColumn));
				
				
					Runtime.getRuntime().gc();
					
					
					
				} catch (Exception e) {
					System.out.println("hrerer " + e);
				}
				break;
		}
		repaint();
	}
}
