/*
 * Draws a fixed page of text rows from an ItemSource on a Canvas and tracks one selected row.
 * setBounds sizes the page and tells the model how many rows fit; moveSelection steps within the
 * page or, at its edges, asks the model to load the next or previous items; paint draws only when
 * the clip touches the list.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ScrollableList {
	public ScrollableList(ItemSource model, Canvas canvas) {
		this.canvas = canvas;
		this.model = model;
		font = Font.getDefaultFont();
		rowsPerPage = 4;
		x = 0;
		y = 0;
		boundsWidth = 0;
		boundsHeight = 0;
	}
	
	public final void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		boundsWidth = width;
		boundsHeight = height;
		// Example: height 100 with a 14-pixel font gives rows of 16 pixels and 6 rows per page; a
		// height below one row still gets one row.
		rowsPerPage = this.boundsHeight / getRowHeight();
		if (rowsPerPage <= 0) rowsPerPage = 1;
		model.setRowCount(rowsPerPage);
		int pageHeight = rowsPerPage * getRowHeight();
	}
	
	private int getRowHeight()
	{
		return font.getHeight() + 2;
	}
	
	public final String getCurrentLabel() {
		return model.getItem(selectedRow);
	}
	
	public final int getRowCount() {
		return model.getRow(selectedRow);
	}
	
	public final int getScrollOffset() {
		return model.getColumn(selectedRow);
	}
	
	public final void moveSelection(int direction) {
		if (direction == Canvas.DOWN) {
			// At the page edge the selection stays put and the model shifts its items instead.
			if (selectedRow + 1 == rowsPerPage) {
				model.loadNext();
			} else {
				selectedRow++;
			}
		} else if (direction == Canvas.UP) {
			if (selectedRow == 0) {
				model.loadPrevious();
			} else {
				selectedRow--;
			}
		}
		repaint();
	}
	
	private void repaint() {
		canvas.repaint(x, y, boundsWidth, boundsHeight);
	}
	
	public final void selectAt(int px, int py) {
		// The model maps the point to a row and the result is used without a range check.
		selectedRow = model.findIndex(px, py);
		repaint();
	}

	public final void paint(Graphics g) { 
		if (boundsHeight <= 0 || boundsWidth <= 0) return;
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		if (clipX + clipW < x || x + boundsWidth < clipX || clipY + clipH < y || y + boundsHeight < clipY)
			return;
		int rowHeight = getRowHeight();
		int i;
		for (i = 0; i < rowsPerPage; ++i) {
			String label = model.getItem(i);
			if (label == null) continue;
			// The selected row is highlighted, and the others alternate between light grey and
			// white by index.
			if (i == selectedRow) g.setColor(206, 207, 255);
			else if (i % 2 == 0) g.setColor(239, 239, 239);
			else g.setColor(255, 255, 255);
			g.fillRect(x, y + rowHeight * i, boundsWidth, rowHeight);
			g.setColor(0, 0, 0);
			Font font = g.getFont();
			// Centres the text vertically in its row and gives the baseline for the
			// bottom-anchored draw.
			int y0 = y + rowHeight * i + (rowHeight - font.getHeight()) / 2 + font.getBaselinePosition();
			int x0 = x + 2;
			if (font.stringWidth(label) > boundsWidth - 2) {
				// shorten the label until it fits with an ellipsis
				String outLabel;
				int max = label.length();
				int width;
				// Trial prefixes shrink one character at a time; if even one character plus the
				// ellipsis is too wide, the full label is drawn instead.
				do {
					String sub = label.substring(0, max);
					outLabel = new StringBuffer(String.valueOf(sub)).append("...").toString();
					width = font.stringWidth(outLabel);
				} while (--max > 0 && width > boundsWidth - 4);
				if (width > boundsWidth - 4) g.drawString(label, x0, y0, Graphics.LEFT | Graphics.BOTTOM);
				else g.drawString(outLabel, x0, y0, Graphics.LEFT | Graphics.BOTTOM);
			} else {
				g.drawString(label, x0, y0, Graphics.LEFT | Graphics.BOTTOM);
			}
		}
		g.setColor(255, 255, 255);
		// After the loop i equals rowsPerPage, so this clears the leftover strip below the last
		// row, for example 100 - 6 * 16 = 4 pixels.
		g.fillRect(x, y + rowHeight * i, boundsWidth, boundsHeight - rowsPerPage * rowHeight);
	}
	
	private ItemSource model;
	private Font font;
	private int selectedRow;
	private int x;
	private int y;
	private int boundsWidth;
	private int boundsHeight;
	private int rowsPerPage;
	private Canvas canvas;
}
