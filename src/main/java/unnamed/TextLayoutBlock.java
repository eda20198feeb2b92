/*
 * Represents one laid-out line of rich text: the span from startOffset to endOffset of a shared
 * string, plus its starting style, indent, width, alignment and vertical metrics. The layout sets
 * these through the setters. paintLine or paintLineHighlighted then walks the element vector from
 * runIndex, drawing each text segment between elements in the current font and colour. Each
 * element is applied to a copy of the starting style, so painting never changes the stored
 * attributes. Type 9 elements draw a bullet, and types 13 and 14 jump to the next tab stop.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A run of text with associated drawing attributes.
 */
final class TextLayoutBlock
{
	/**
	 * The style in force at startOffset. Its offset is kept equal to startOffset by setStartOffset
	 * and setAttributes.
	 */
	private StyleState attributes;
	private int startOffset;
	private int endOffset;
	private int indent;
	private int width;
	private int extraSpace;
	private int lineSpacing;
	// The origin of the run
	public int originX;
	public int originY;
	private byte alignment;
	/**
	 * The largest value passed to updateMaxBaseline. The baseline formula subtracts it to line up
	 * segments in different fonts.
	 */
	private int maxBaseline;
	/**
	 * The first element in the shared vector that may fall inside this line, so painting does not
	 * rescan earlier elements.
	 */
	private int runIndex;

	public TextLayoutBlock(int width, int indent)
	{
		attributes = new StyleState();
		startOffset = 0;
		endOffset = 0;
		this.indent = indent;
		this.width = width;
		extraSpace = 0;
		lineSpacing = 0;
		originX = 0;
		originY = 0;
		// Alignment 1, like any value other than 2 or 3, leaves the line at its indent.
		alignment = 1;
		runIndex = 0;
	}

	public final void setStartOffset(int offset)
	{
		startOffset = offset;
		attributes.setOffset(startOffset);
	}

	public final void setEndOffset(int offset)
	{
		endOffset = offset;
	}

	public final void updateMaxBaseline(int baseline)
	{
		if (baseline > maxBaseline)
			maxBaseline = baseline;
	}

	public final int getStartOffset()
	{
		return startOffset;
	}

	public final int getEndOffset()
	{
		return endOffset;
	}

	/**
	 * Copying overwrites the offset as well, so the offset is set back to this line's start
	 * afterwards.
	 */
	public final void setAttributes(StyleState state)
	{
		state.copyStateTo(attributes);
		attributes.setOffset(startOffset);
	}

	public final StyleState getAttributes()
	{
		return attributes;
	}

	public final void setLineSpacing(int spacing)
	{
		lineSpacing = spacing;
	}

	public final int getLineSpacing()
	{
		return lineSpacing;
	}

	public final void setExtraSpace(int extraSpace)
	{
		this.extraSpace = extraSpace;
	}

	public final int getExtraSpace()
	{
		return extraSpace;
	}

	public final boolean isEmpty()
	{
		return startOffset >= endOffset;
	}

	public final void setAlignment(byte alignment)
	{
		this.alignment = alignment;
	}

	public final void setRunIndex(int index)
	{
		this.runIndex = index;
	}

	public final void paintLine(RichTextLayout textView, Graphics g, int xPos, int yPos, String string, Vector elements)
	{
		// Works on a copy, so the elements applied while drawing leave the stored attributes
		// unchanged for the next repaint.
		StyleState state = new StyleState();
		attributes.copyStateTo(state);

		Font font = null;
		int color = -1;

		int position = startOffset;
		int xLeft = originX + xPos + indent;
		int yTop = originY + yPos;

		// Alignment 2 centres the line and 3 right-aligns it within the width. For example, with
		// width 200 and extraSpace 140, the shift is 30 for centring and 60 for right alignment.
		switch (alignment)
		{
			case 2:
				xLeft += (width - extraSpace) / 2;
				break;
			case 3:
				xLeft += width - extraSpace;
				break;
			default:
				break;
		}

		int elementIndex = runIndex;
		int elementCount = elements.size();
		BaseRecord element = null;
		int baseline = 0;
		TextFont customFont = null;
		int index;
		do
		{
			// Uses a system Font unless the style selects a TextFont, which comes from the
			// layout's cache or is created anew.
			boolean systemFont = !(state.usesTextFont());
			if (systemFont)
				font = state.getCurrentFont();
			else
			{
				if (state.usesCachedFont())
					customFont = textView.fontFor(state.getFontSize());
				else
					customFont = RichTextLayout.createFont(state.getFontSize());
			} 

			color = state.getColor();

			// Finds the next element inside the line and ends the segment at its offset. An
			// element at or before the current position is applied at once. An element past the
			// line end, or no element at all, makes the segment run to endOffset.
			if (elementCount != 0)
			{
				index = endOffset;
				for (int f = elementIndex; f < elementCount; f++)
				{
					element = (BaseRecord) elements.elementAt(f);
					if ((element.index >= startOffset) && (element.index < endOffset))
					{
						index = element.index;
						elementIndex = f + 1;
						if (index <= position)
							state.addElement(element);
						break;
					} 
					else if (element.index >= endOffset)
					{
						element = null;
						break;
					} 
				} 
			}
			else
			{
				index = endOffset;
			} 

			if (index > position)
			{
				g.setColor(color);

				int height;
				int descent;
				if (systemFont)
				{
					height = font.getHeight();
					descent = height - font.getBaselinePosition();
				}
				else
				{
					height = customFont.getHeight();
					descent = height - customFont.getBaseline();
				}
				// Gives the top y for drawing with a TOP anchor. For example, with lineSpacing 20,
				// height 16, descent 3 and maxBaseline 4, the text starts at yTop+3.
				baseline = yTop + lineSpacing - height - (maxBaseline - descent);
				// Raised text moves up by half a height and lowered text moves down by half, 8 pixels for
				// height 16.
				if (state.isRaised())
					baseline -= height / 2;
				else
					if (state.isLowered())
						baseline += height / 2;
				if (systemFont)
				{
					g.setFont(font);

					String theString = string.substring(position, index);
					// Non-breaking spaces are drawn as plain spaces, while the width is still
					// measured on the original string.
					g.drawString(theString.replace('\u00A0', ' '), xLeft, baseline, Graphics.LEFT | Graphics.TOP);

					xLeft += font.substringWidth(string, position, index - position);
				}
				else
				{
					customFont.drawText(g, xLeft, baseline, string, position, index - position);
					xLeft += customFont.substringWidth(string, position, index - position);
				}
				position = index;

				// The element is applied only after its preceding segment is drawn, so it affects
				// just the text that follows.
				if (element != null)
					state.addElement(element);
			} 
			if (element != null)
			{
				// A bullet is a filled circle half the font height wide, inset by a quarter
				// height, and it advances x by a full height. At height 16, that is an 8-pixel
				// circle drawn 4 pixels in, with an advance of 16.
				if (element.getType() == 9)
				{
					// bullet
					g.setColor(color);

					int height;
					int descent;
					if (systemFont)
					{
						height = font.getHeight();
						descent = height - font.getBaselinePosition();
					}
					else
					{
						height = customFont.getHeight();
						descent = height - customFont.getBaseline();
					}
					int bulletSize = height / 2;

					baseline = yTop + (lineSpacing - (maxBaseline - descent) - bulletSize) / 2;
					g.fillArc(xLeft + height / 4, baseline, bulletSize, bulletSize, 0, 360);
					xLeft += height;
				}
				else
					if ((element.getType() == 13) || (element.getType() == 14))
					{
						// advance to the next tab stop
						int xStart = xLeft - xPos;
						// Moves to the next multiple of tabWidth measured from xPos, always moving
						// forward. With tabWidth 20, x=25 goes to 40 and x=40 goes to 60.
						int tabIndex = (xStart + textView.tabWidth) / textView.tabWidth;
						xStart = tabIndex * textView.tabWidth;
						xLeft = xStart + xPos;
					}
			} 
		}
		while (index < endOffset);
	}

	/**
	 * Draws as paintLine does, plus a fixed-colour background behind highlighted segments, and
	 * shifts raised or lowered text by two thirds of a height.
	 */
	public final void paintLineHighlighted(RichTextLayout textView, Graphics g, int xPos, int yPos, String string, Vector elements, int highlightedString)
	{
		StyleState state = new StyleState();
		attributes.copyStateTo(state);

		Font font = null;
		int color = -1;
		int position = startOffset;

		int xLeft = originX + xPos + indent;
		int yTop = originY + yPos;

		switch (alignment)
		{
			case 2:
				xLeft += (width - extraSpace) / 2;
				break;
			case 3:
				xLeft += width - extraSpace;
				break;
			default:
				break;
		}

		int elementIndex = runIndex;
		int elementCount = elements.size();
		// highlightedString is an element index. The highlight runs from that element, which must
		// be type 7, to the next type 8 element.
		boolean highlighted = false;
		// A highlightedString below runIndex starts the line highlighted, unless its span already
		// ended before runIndex.
		if (highlightedString < elementIndex)
			highlighted = true;
		// Scans the elements between the highlight start and runIndex. A type 8 among them means
		// the span closed on an earlier line. For example, with highlightedString 3, runIndex 6
		// and a type 8 at index 5, the line starts unhighlighted.
		for (int f = highlightedString + 1; highlighted && (f < elementIndex); f++)
			if (((BaseRecord) elements.elementAt(f)).getType() == 8)
				highlighted = false;
		// a highlight start or end takes effect from the following segment
		boolean nextHighlighted = highlighted;
		BaseRecord element = null;
		int baseline = 0;
		TextFont customFont = null;
		int index;
		do
		{
			boolean systemFont = !(state.usesTextFont());
			if (systemFont)
				font = state.getCurrentFont();
			else
			{
				if (state.usesCachedFont())
				{
					customFont = textView.fontFor(state.getFontSize());
				}
				else
				{
					customFont = RichTextLayout.createFont(state.getFontSize());
				}
			}

			color = state.getColor();

			if (elementCount != 0)
			{
				index = endOffset;
				for (int f = elementIndex; f < elementCount; f++)
				{
					element = (BaseRecord) elements.elementAt(f);
					if ((element.index >= startOffset) && (element.index < endOffset))
					{
						index = element.index;
						elementIndex = f + 1;
						if (index <= position)
							state.addElement(element);
						// Only the type 7 element at highlightedString turns the highlight on,
						// while any type 8 turns it off.
						if (element.getType() == 7)
						{
							if (f == highlightedString)
								nextHighlighted = true;
						}
						else
							if (element.getType() == 8)
							{
								nextHighlighted = false;
							}
						break;
					} 
					else if (element.index >= endOffset)
					{
						element = null;
						break;
					} 
				} 
			}
			else
			{
				index = endOffset;
			} 

			if (index > position)
			{
				// The width is measured before drawing, because the highlight rectangle behind the
				// text needs it.
				int wStr;
				if (systemFont)
				{
					wStr = font.substringWidth(string, position, index - position);
				}
				else
				{
					wStr = customFont.substringWidth(string, position, index - position);
				}
				if (highlighted)
				{
					// The background fills the segment's width over the full lineSpacing height.
					g.setColor(0xFBF475);
					g.fillRect(xLeft, yTop, wStr, lineSpacing);
				}
				g.setColor(color);

				int height;
				int descent;
				if (systemFont)
				{
					height = font.getHeight();
					descent = height - font.getBaselinePosition();
				}
				else
				{
					height = customFont.getHeight();
					descent = height - customFont.getBaseline();
				}
				baseline = yTop + lineSpacing - height - (maxBaseline - descent);
				// Shifts by two thirds of the height rather than one half: at height 15, that is
				// 10 pixels.
				if (state.isRaised())
					baseline -= (height << 1) / 3;
				else
					if (state.isLowered())
						baseline += (height << 1) / 3;
				if (systemFont)
				{
					g.setFont(font);

					String theString = string.substring(position, index);
					g.drawString(theString.replace('\u00A0', ' '), xLeft, baseline, Graphics.LEFT | Graphics.TOP);
				}
				else
				{
					customFont.drawText(g, xLeft, baseline, string, position, index - position);
				}
				xLeft += wStr;
				position = index;

				if (element != null)
					state.addElement(element);
			}
			if (element != null)
			{
				if (element.getType() == 9)
				{
					// bullet
					g.setColor(color);

					int height;
					if (systemFont)
					{
						height = font.getHeight();
					}
					else
					{
						height = customFont.getHeight();
					}
					int bulletSize = height / 2;

					// Unlike paintLine, the bullet's y ignores the font descent.
					baseline = yTop + ((lineSpacing - maxBaseline - bulletSize) / 2);
					g.fillArc(xLeft + height / 4, baseline, bulletSize, bulletSize, 0, 360);
					xLeft += height;
				}
				else
					if ((element.getType() == 13) || (element.getType() == 14))
					{
						// advance to the next tab stop
						int xStart = xLeft - xPos;
						int tabIndex = (xStart + textView.tabWidth) / textView.tabWidth;
						xStart = tabIndex * textView.tabWidth;
						xLeft = xStart + xPos;
					}
			}
			// Applies the pending highlight change only now, so the segment just drawn keeps its
			// old state.
			highlighted = nextHighlighted;
		}
		while (index < endOffset);
	}
}
