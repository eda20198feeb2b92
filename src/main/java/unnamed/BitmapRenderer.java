package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Draws a 1-bit bitmap stored row by row, each row padded to whole bytes, with the most
 * significant bit leftmost.
 */
final class BitmapRenderer{
	protected int anchorX = 0;
	protected int anchorY = 0;
	protected int width = 0; 									// Width
	protected int height = 0;									// Height
	protected int baseline;										// Linia bazowa
	protected int offsetX = 0;									// Offset on the X axis
	protected byte[] bits;										// Bytes of the monochrome bitmap image
	protected int loaded;										// Flag (1 or 0) telling whether the image has been loaded

	public BitmapRenderer(){
	    baseline = 0;
	    bits = null;
	    loaded = 0;
	}

	// Draws the bitmap point by point
	public final void paint(Graphics g, int xPos, int yPos){
	    int i = 0;
		int k = 0;
		int l = 0;

		if(loaded == 0)
			return;
		if(bits == null)
			return;

		// Row width rounded up to whole bytes
		l = width;
		// Example: width 10 pads to 16, so each row is 2 bytes.
		if(width % 8 != 0)
        	l += 8 - width % 8;

		xPos += offsetX;
		// The top edge is drawn at yPos - baseline - height.
		yPos -= baseline;
		yPos -= height;

		i = l / 8;
		for (int row = 0; row < height; row++){
		    for (int col = 0; col < i; col++){
				// Only rows above the canvas top are skipped; columns are not clipped.
				if(yPos >= 0){
					k = row * i + col;
		            // Bit 128 is the leftmost pixel of the byte; each set bit is drawn as a
		            // one-pixel line.
		            if((bits[k] & 128) != 0)
						g.drawLine( xPos + (col << 3), yPos, xPos + (col << 3), yPos);
		            if((bits[k] & 64) != 0)
						g.drawLine( xPos + (col << 3) + 1, yPos, xPos + (col << 3) + 1, yPos);
		            if((bits[k] & 32) != 0)
						g.drawLine( xPos + (col << 3) + 2, yPos, xPos + (col << 3) + 2, yPos);
					if((bits[k] & 16) != 0)
						g.drawLine( xPos + (col << 3) + 3, yPos, xPos + (col << 3) + 3, yPos);
		            if((bits[k] & 8) != 0)
						g.drawLine( xPos + (col << 3) + 4, yPos, xPos + (col << 3) + 4, yPos);
		            if((bits[k] & 4) != 0)
						g.drawLine( xPos + (col << 3) + 5, yPos, xPos + (col << 3) + 5, yPos);
					if((bits[k] & 2) != 0)
						g.drawLine( xPos + (col << 3) + 6, yPos, xPos + (col << 3) + 6, yPos);
		            if((bits[k] & 1) != 0)
						g.drawLine( xPos + (col << 3) + 7, yPos, xPos + (col << 3) + 7, yPos);
		        	}
			    }
			yPos++;
		    }
	}
}
