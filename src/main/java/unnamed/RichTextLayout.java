/*
 * Accumulates appended text plus a Vector of formatting records, breaks them into TextLayoutBlock
 * lines, and paints the lines that fit a viewport. Builder calls such as appendText, the style
 * methods and the begin/end methods stamp each new record with the shared offset, which only
 * appendText advances. Most of them call flushRun first, so a pending RunRecord lands ahead of
 * them. layOut walks the records in order and cuts the text between record offsets into lines by
 * font width; getTextHeight and paint run it whenever layoutValid is false. navigate and the
 * private search helpers move a highlight between span-start records (type 7) that are on screen,
 * and they scroll topBlock.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Collects styled text and layout records, breaks them into lines and paints
 * the visible lines into a viewport.
 */
public final class RichTextLayout {

	/**
	 * All appended text, concatenated; null until the first appendText or after clear. Record
	 * offsets index into this string.
	 */
	private String text;
	/**
	 * Laid-out lines (TextLayoutBlock) in top-to-bottom order. layOut fills it, and clear and
	 * setViewport empty it.
	 */
	private Vector blocks;
	/**
	 * Formatting records (BaseRecord) in the order they were added. Their offsets never decrease,
	 * because offset only grows until clear empties this Vector, and findElementIndex relies on
	 * that order.
	 */
	private Vector elements;
	/**
	 * Every builder call sets this false and layOut sets it true. scrollUp, scrollDown and the
	 * search helpers ignore blocks while it is false.
	 */
	private boolean layoutValid;
	/**
	 * True from the moment flushRun adds a RunRecord until endRun, setRunKind or setRunBounds adds
	 * a SixKind record. While it is true, flushRun adds nothing.
	 */
	private boolean runOpen;
	/**
	 * listOpen and quoteOpen make repeated begin calls and unmatched end calls add nothing;
	 * flushRun clears both when it opens a new run.
	 */
	private boolean listOpen;
	private boolean quoteOpen;
	/**
	 * Index in blocks of the line drawn at the top of the viewport.
	 */
	private int topBlock;
	/**
	 * True while a span is being built, between addString and endSpan. After layout it is true
	 * while navigate has a span selected.
	 */
	private boolean searchActive;
	/**
	 * Text offset of the span start: addString sets it while building, and the search helpers set
	 * it to the found record's offset.
	 */
	private int searchStart;
	/**
	 * Index in elements of the selected type-7 record; notifySelected and the highlighted paint
	 * read it.
	 */
	private int searchIndex;
	/**
	 * First and last line indices that paint draws highlighted, set by applySearchMatch.
	 */
	private int highlightFirst;
	private int highlightLast;
	/**
	 * Offset the next search moves away from: the last match start, or the visible start or end
	 * after a move that found nothing.
	 */
	private int searchOffset;
	/**
	 * 0 after a DOWN move and 1 after an UP move; navigate uses it to choose between searchOffset
	 * and the visible edge as the search origin.
	 */
	private byte searchDirection;
	/**
	 * Receives the selected text in notifySelected; may stay null.
	 */
	private TextListener listener;

	//fields used for viewport.
	private int viewX;
	/**
	 * Viewport position and size in pixels. viewWidth bounds line width in layOut, and viewHeight
	 * bounds painting, scrolling and paging.
	 */
	private int viewY;
	private int viewWidth;
	private int viewHeight;

	/**
	 * These objects hold only the pixel height of the proportional plain system font at each size;
	 * fontFor hands out these shared instances.
	 */
	private TextFont defaultFont;
	private TextFont smallFont;
	private TextFont largeFont;

	/**
	 * Number of characters appended so far; each new record takes this as its offset.
	 */
	private int offset = 0;

	/**
	 * Style record held back so that a following style change can merge into it. It always has the
	 * current offset, since appendText both advances offset and moves this record into elements.
	 */
	private BaseRecord current;

	/**
	 * RunRecord being configured by setRunKind or setRunBounds, or null. flushRun adds it, or a
	 * fresh one, to elements.
	 */
	private RunRecord run;

	/**
	 * Characters after which layOut may break a line: space, newline, tab and no-break space.
	 */
	private static final char[] WHITESPACE = new char[] { ' ', '\n', '\t', '\u00a0' };

	/**
	 * Tab-stop spacing in pixels, used by layOut to round the used line width up to a multiple.
	 */
	public int tabWidth;

	/**
	 * Creates an empty layout.
	 */
	public RichTextLayout() {
		// The Vectors start empty and layout is marked stale, so the first paint or getTextHeight
		// runs layOut.
		this.text = null;
		current = null;
		this.blocks = new Vector();
		this.elements = new Vector();
		this.layoutValid = false;
		this.runOpen = false;

		this.topBlock = 0;
		this.searchActive = false;
		this.searchStart = 0;
		this.searchIndex = 0;
		this.highlightFirst = 0;
		this.highlightLast = 0;
		this.searchDirection = 0;

		this.listener = null;

		this.listOpen = false;
		this.quoteOpen = false;

		// initialise TextFont members
		this.smallFont = new TextFont();
		this.defaultFont = new TextFont();
		this.largeFont = new TextFont();
		// Only the height of each system font is copied, so the three TextFont objects differ only
		// in height.
		this.smallFont.setHeight(Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_SMALL).getHeight());
		this.defaultFont.setHeight(Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_MEDIUM).getHeight());
		this.largeFont.setHeight(Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_LARGE).getHeight());

		this.tabWidth = 5;
		// The 5 assigned just above is overwritten: tabWidth ends up as the pixel width of "MMMM"
		// in the medium proportional font.
		this.tabWidth = Font.getFont(Font.FACE_PROPORTIONAL,
				Font.STYLE_PLAIN, Font.SIZE_MEDIUM).stringWidth("MMMM");
	}

	/**
	 * returns true if search is active
	 * @return
	 */
	public final boolean isSpanSelected() {
		return this.searchActive;
	}

	/**
	 * Returns an instance of the TextFont class that corresponds to the given
	 * font size.
	 */
	public final TextFont fontFor(final int size) {
		TextFont result;
		// Any value other than the three Font size constants falls back to the medium instance.
		switch (size) {
		case Font.SIZE_SMALL:
			result = this.smallFont;
			break;
		case Font.SIZE_MEDIUM:
			result = this.defaultFont;
			break;
		case Font.SIZE_LARGE:
			result = this.largeFont;
			break;
		default:
			result = this.defaultFont;
			break;
		}
		return result;
	}

	/**
	 * Creates a new instance of the TextFont class to use the indicated font
	 * size.
	 */
	public final static TextFont createFont(final int size) {
		TextFont result;
		// Unlike fontFor, this builds a new object on every call, with a FontFactory instance
		// serving as the TextFont. Only the height of the proportional plain font at that size is
		// stored in it.
		result = new FontFactory();
		final Font font = Font.getFont(Font.FACE_PROPORTIONAL,
                Font.STYLE_PLAIN,
                size);
		result.setHeight(font.getHeight());
		return result;
	}

	/**
	 * setListener
	 * @param listener
	 */
	public final void setListener(final TextListener listener) {
		this.listener = listener;
	}

	/**
	 * Removes all text, records and lines.
	 */
	public final void clear() {
		// Offsets start from 0 again once the records are gone. The viewport, fonts, listener,
		// tabWidth and the run, list and quote flags are not touched here.
		this.offset = 0;
		this.text = null;
		current = null;
		this.elements.removeAllElements();
		this.blocks.removeAllElements();
		this.layoutValid = false;
		this.topBlock = 0;
		this.searchActive = false;
	}

	/**
	 * Appends text at the current offset.
	 * @param value
	 */
	public final void appendText(final String value) {
		// The pending run and the held style record go into elements before the text grows, so
		// they carry the offset where this text begins.
		this.layoutValid = false;
		this.flushRun();
		if (this.current != null) {
			this.elements.addElement(current); // copy contents of current to
			// elements and set to null.
			this.current = null;
		}
		// if prev text exists, add new text to end of prev text
		if (this.text != null) {
			// The string is rebuilt on every call, and offset then moves past the new characters;
			// for example, appending "ab" and then "cde" leaves offset at 5.
			this.text = new String(this.text+value);
		} else {
			this.text = new String(value);
		}
		this.offset += value.length();
	}

	/**
	 * Switches the given style flags on, merging with a pending style-on record.
	 * @param style
	 */
	private void pushStyleOn(final byte style) {
		// If the held record is a style-on record (type 1), its flags are ORed in and the held
		// record is replaced rather than added. So startStyleA then startStyleB with no text
		// between yields one record with flags 1|2 = 3. Any other held record is moved into
		// elements first.
		byte newStyle = style;
		this.layoutValid = false;
		this.flushRun();
		if (this.current != null) {
			if (this.current.getType() != 1) {
				this.elements.addElement(current);
			}
			else {
				StyleRecord as = (StyleRecord) this.current;
				newStyle |= as.getFlags();
			}
		}
		this.current = new StyleRecord(this.offset, newStyle);
	}

	/**
	 * Switches the given style flags off, merging with a pending style-off record.
	 * @param style
	 */
	private void pushStyleOff(final byte style) {
		// Mirror of pushStyleOn for style-off records (type 4). endStyleA then endStyleB with no
		// text between yields one off-record with flags 3.
		byte newStyle = style;
		this.layoutValid = false;
		this.flushRun();
		if (this.current != null) {
			if (this.current.getType() != 4) {
				this.elements.addElement(current);
			}
			else {
				StyleOffRecord us = (StyleOffRecord) this.current;
				newStyle |= us.getFlags();
			}
		}
		this.current = new StyleOffRecord(this.offset, newStyle);
	}

	/**
	 * Style bits: A is 1, B is 2, C is 8 and D is 16. Each end call adds or merges a style-off
	 * record carrying the same bit.
	 */
	public final void startStyleA() {
		pushStyleOn((byte) 1);
	}

	public final void endStyleA() {
		pushStyleOff((byte) 1);
	}

	public final void startStyleB() {
		this.pushStyleOn((byte) 2);
	}

	public final void endStyleB() {
		this.pushStyleOff((byte) 2);
	}

	/**
	 * Switches style flag 8 on and flag 16 off.
	 */
	public final void startStyleC() {
		// Unlike pushStyleOn, merging into a held on-record also clears bit 16, so C and D never
		// share one on-record. For example, held flags 16|1 = 17 become (8|17) & ~16 = 9. A held
		// record of another type is stored unchanged.
		this.layoutValid = false;
		this.flushRun();
		byte style = 8;
		if (this.current != null) {
			if (this.current.getType() != 1) {
				this.elements.addElement(current);
			}
			else {
				StyleRecord as = (StyleRecord) this.current;
				style = (byte) (style | as.getFlags());
				style = (byte) (style & ~0x10);
			}
		}
		this.current = new StyleRecord(this.offset, style);
	}

	public final void endStyleC() {
		this.pushStyleOff((byte) 8);
	}

	/**
	 * Switches style flag 16 on and flag 8 off.
	 */
	public final void startStyleD() {
		// Mirror of startStyleC: a merged on-record loses bit 8. For example, held flags 8|2 = 10
		// become (16|10) & ~8 = 18.
		this.layoutValid = false;
		this.flushRun();
		byte style = 16;
		if (this.current != null) {
			if (this.current.getType() != 1) {
				this.elements.addElement(current);
			}
			else {
				StyleRecord as = (StyleRecord) current;
				style = (byte) (style | as.getFlags());
				style = (byte) (style & ~8);
			}
		}
		current = new StyleRecord(this.offset, style);
	}

	public final void endStyleD() {
		this.pushStyleOff((byte) 16);
	}

	private void startRun() {
		// The new RunRecord takes the current offset; its kind and bounds are set afterwards
		// through run.
		run = new RunRecord(offset);
	}

	/**
	 * flush the run, 
	 */
	private void flushRun() {
		// Returns at once while a run is open, so the many record calls inside one run add a
		// single RunRecord. Otherwise it adds the configured run, or a fresh one at the current
		// offset, and resets list and quote nesting for the new run.
		if (this.runOpen) {
			return;
		}
		this.layoutValid = false;
		if (this.run == null) {
			startRun();
		}
		this.elements.addElement(this.run);
		this.runOpen = true;
		this.run = null;
		this.listOpen = false;
		this.quoteOpen = false;
	}

	/**
	 * Sets the kind of the next run.
	 * @param kind
	 */
	public final void setRunKind(final byte kind) {
		// If a run is open and no new one is being configured, a SixKind record closes the open
		// run first, so the next flushRun opens a new run that carries this kind.
		if (this.run == null) {
			if (this.runOpen) {
				SixKind lp = new SixKind(this.offset);
				this.elements.addElement(lp);
				this.runOpen = false;
			}
			this.startRun();
		}
		this.run.setKind(kind);
	}

	/**
	 * Sets the bounds of the next run.
	 * @param c
	 * @param d
	 * @param e
	 */
	public final void setRunBounds(final int c, final int d, final int e) {
		// Same closing rule as setRunKind. The three values are stored through setStart, setEnd
		// and setLimit of the pending RunRecord, which layOut later reads as margins and squish
		// indent.
		if (this.run == null) {
			if (runOpen) {
				SixKind lp = new SixKind(this.offset);
				this.elements.addElement(lp);
				this.runOpen = false;
			}
			this.startRun();
		}
		this.run.setStart(c);
		this.run.setEnd(d);
		this.run.setLimit(e);
	}

	/**
	 * Closes the current run.
	 */
	public final void endRun() {
		// flushRun first makes sure a run is open, adding one if needed, so the SixKind record
		// always follows a RunRecord.
		this.layoutValid = false;
		this.flushRun();
		SixKind lp = new SixKind(this.offset);
		this.elements.addElement(lp);
		this.runOpen = false;
	}

	/**
	 * returns true if char matches array of WHITESPACE chars
	 * @param c
	 * @return
	 */
	private static boolean isWhitespace(final char c) {
		// Linear scan over the four WHITESPACE characters.
		for (int i = 0; i < WHITESPACE.length; i++) {
			if (c == WHITESPACE[i]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets the area the text is painted into.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 */
	public final void setViewport(final int x, final int y, final int width, final int height) {
		// The new width and height take effect in the next layOut, which starts from an empty
		// blocks Vector.
		this.viewX = x;
		this.viewY = y;
		this.viewWidth = width;
		this.viewHeight = height;
		// Lines are discarded and the top line reset; layout is rebuilt from the records on the
		// next paint.
		blocks.removeAllElements();
		layoutValid = false;
		topBlock = 0;
	}

	/**
	 * @param param
	 */
	public final void addCounter(final int param) {
		// Like the other single-record calls below, this goes straight into elements after any
		// pending run; it does not move the held style record.
		this.layoutValid = false;
		this.flushRun();
		ColorValue li = new ColorValue(this.offset, param);
		this.elements.addElement(li);
	}

	public final void addLineEnd() {
		this.layoutValid = false;
		this.flushRun();
		LineEndMarker cp = new LineEndMarker(this.offset);
		this.elements.addElement(cp);
	}

	/**
	 * Adds a tab stop that also becomes the indent of the following lines.
	 */
	public final void pushIndent() {
		// CodeTag record at the current offset; layOut handles types 13 and 14 as tab stops.
		this.layoutValid = false;
		this.flushRun();
		this.elements.addElement(new CodeTag(this.offset));
	}

	/**
	 * @param param
	 */
	public final void addIndex(final int param) {
		this.layoutValid = false;
		this.flushRun();
		FontSizeValue fv = new FontSizeValue(this.offset, param);
		elements.addElement(fv);
	}

	/**
	 * Opens a selectable span at the current offset.
	 * @param strOne
	 * @param param
	 */
	public final void addString(final String strOne, final int param) {
		// A span still open is closed first, so spans never nest. searchStart records where this
		// span's text begins so that endSpan can tell whether any text was added.
		if (this.searchActive) {
			this.endSpan();
		}
		this.layoutValid = false;
		this.flushRun();
		StringValue fp = new StringValue(this.offset, strOne, param);
		this.elements.addElement(fp);
		this.searchActive = true;
		this.searchStart = this.offset;
	}

	/**
	 * end selection span
	 */
	public final void endSpan() {
		// flushRun runs even when no span is open, so this call can still add a RunRecord.
		this.layoutValid = false;
		this.flushRun();
		if (!this.searchActive) {
			return;
		}
		this.searchActive = false;
		if (this.offset == this.searchStart) {// if the span holds no text
			for (int i = this.elements.size() - 1; i >= 0; i--) {//remove the span start record
				BaseRecord ts = (BaseRecord) this.elements.elementAt(i);
				// Type 7 is the span start; the newest one is removed, so an empty span leaves no
				// span records behind.
				if (ts.getType() == 7) {
					this.elements.removeElementAt(i);
					return;
				}
			}
			return;
		}
		// A span that holds text is closed by an EightKind record at the current offset.
		this.searchStart = 0;
		final EightKind bf = new EightKind(this.offset);
		this.elements.addElement(bf);
	}

	/**
	 * begin block
	 */
	public final void beginBlock() {
		this.layoutValid = false;
		this.flushRun();
		NullValue df = new NullValue(this.offset);
		this.elements.addElement(df);
	}

	/**
	 * begin list
	 */
	public final void beginList() {
		this.layoutValid = false;
		this.flushRun();
		// Nested beginList calls within one run add nothing; listOpen is cleared when flushRun
		// opens a new run.
		if (this.listOpen) {
			return;
		}
		ListStartMarker sp = new ListStartMarker(this.offset);
		this.elements.addElement(sp);
		this.listOpen = true;
	}

	/**
	 * end list
	 */
	public final void endList() {
		this.layoutValid = false;
		this.flushRun();
		// Without an open list no end record is added.
		if (!this.listOpen) {
			return;
		}
		ListEndMarker ep = new ListEndMarker(this.offset);
		this.elements.addElement(ep);
		this.listOpen = false;
	}

	/**
	 * begin quote
	 */
	public final void beginQuote() {
		this.layoutValid = false;
		this.flushRun();
		// Same nesting rule as lists, using quoteOpen.
		if (this.quoteOpen) {
			return;
		}
		QuoteStartMarker dp = new QuoteStartMarker(this.offset);
		this.elements.addElement(dp);
		this.quoteOpen = true;
	}

	/**
	 * end quote
	 */
	public final void endQuote() {
		this.layoutValid = false;
		this.flushRun();
		// A FlagValue record closes the quote only if one is open.
		if (!this.quoteOpen) {
			return;
		}
		FlagValue tp = new FlagValue(this.offset);
		this.elements.addElement(tp);
		this.quoteOpen = false;
	}

	/**
	 * Lays the text out if needed and returns its height, top margin included.
	 */
	public final int getTextHeight() {
		// The height is the last line's bottom plus a 5-pixel margin: a last line at originY 40
		// with spacing 12 gives 57. An empty layout gives 0, with no margin.
		if (!this.layoutValid) {
			layOut();
		}
		if (this.blocks.size() <= 0) {
			return 0;
		}
		final TextLayoutBlock last = (TextLayoutBlock) this.blocks.lastElement();
		return last.originY + last.getLineSpacing() + 5;
	}

	public final int getHeight() {
		return this.viewHeight;
	}

	/**
	 * Scrolls one line up.
	 */
	private void scrollUp() {
		if (! this.layoutValid) {
			return;
		}
		if (this.topBlock <= 0) {
			return;
		}
		this.topBlock--;
	}

	/**
	 * Scrolls one line down if the text reaches past the viewport.
	 */
	private void scrollDown() {
		// Moves down only while the text reaches past the viewport. For example, with viewHeight
		// 100 and the top line at originY 0, a line at originY 90 with spacing 12 ends at 102 ≥
		// 95, so topBlock increases; if every line ends below 95, nothing moves.
		if (! this.layoutValid) {
			return;
		}
		final int blockCount = this.blocks.size();
		if (this.topBlock > (blockCount - 1)) {
			return;
		}
		final TextLayoutBlock first = (TextLayoutBlock) this.blocks.elementAt(this.topBlock);
		boolean found = false;
		for (int i = this.topBlock, size = this.blocks.size(), initialY = first.originY; i < size; i++) {
			final TextLayoutBlock block = (TextLayoutBlock) this.blocks.elementAt(i);
			if ((block.originY + block.getLineSpacing()) - initialY >= this.viewHeight - 5) {
				found = true;
				break;
			}
		}
		if (found) {
			this.topBlock++;
		}
	}

	/**
	 * Binary search for the first record at the given text offset.
	 * @param paramOffset
	 * @return
	 */
	private int findElementIndex(final int paramOffset) {
		// Relies on record offsets never decreasing. On a hit, it walks back so that several
		// records at one offset resolve to the first of them. On a miss, it returns the last index
		// probed: for offsets 0, 3, 7, 9 and target 5, the probes go 1, 2, 1 and the result is 1
		// (offset 3). An empty list gives 0.
		int result; // the calculated result to be returned.
		if ( this.elements.size() <= 0) {
			result = 0;
		} else {
			int bottom = 0; // the lowest index still searched
			int top = this.elements.size() - 1;// the highest index still searched
			BaseRecord bottomElement = null;
			BaseRecord topElement = null;
			int thisIndex;
			int midpoint;
			do {
				midpoint = (top - bottom) / 2;
				thisIndex = bottom + midpoint;
				topElement = (BaseRecord) this.elements.elementAt(thisIndex);
				if (topElement.index < paramOffset) {
					bottom = thisIndex;
				} else if (topElement.index > paramOffset) {
					top = thisIndex;
				} else {
					// found: walk back to the first record with this offset.
					result = thisIndex;
					for (int i = thisIndex; i >= 0; --i) {
						bottomElement = (BaseRecord) this.elements.elementAt(i);
						if ((bottomElement.index) != paramOffset) {        
							break;
						}
						result = i;
					}
					return result;
				}
			} while (midpoint > 0);
			result = thisIndex;
		}
		return result;
	}

	/**
	 * Binary search for the line that contains the given text offset.
	 * @param paramOffset
	 * @return
	 */
	private int findBlockIndex(final int paramOffset) { 
		int result; 
		if (blocks.size() <= 0) {
			result = 0;
		} else {
			int bottom = 0; // the lowest index still searched
			int top = this.blocks.size()-1; // the highest index still searched
			TextLayoutBlock topBlock = null;
			int thisIndex;    // Binary search index
			int midpoint;
			for (;;) {
				if ((top - bottom) <= 1) {
					topBlock = (TextLayoutBlock) this.blocks.elementAt(top);
					result = top;
					if (topBlock.getStartOffset() > paramOffset) { 
						result = bottom;
					}
					break;
				}
				midpoint = ((top - bottom) + 1) / 2;
				thisIndex = bottom + midpoint;
				topBlock = (TextLayoutBlock) this.blocks.elementAt(thisIndex);
				if (topBlock.getStartOffset() > paramOffset) { 
					// the line starts after the offset
					top = thisIndex;
				} else if (topBlock.getEndOffset() >= paramOffset) { 
					// the line contains the offset
					result = thisIndex;
					break;
				} else { 
					// the line ends before the offset
					bottom = thisIndex;
				}
				if (midpoint > 0) { 
					continue;
				}
				result = thisIndex;
				break;
			}
		}
		return result;
	}

	/**
	 * Finds the next span start on screen after the search offset.
	 * @param paramInt
	 */
	private void searchForward(final int paramInt) { 
		// Clears the selection, then scans records from paramInt (clamped to 0) and stops at the
		// first span start (type 7) whose offset is beyond searchOffset. The scan is bounded by
		// the end offset of the last line that fits the viewport, or by the last record's offset
		// when layout is stale.
		searchActive = false;
		searchStart = 0;
		if (paramInt >= elements.size()) {
			return;
		}
		int queryInt = paramInt;
		if (queryInt < 0) {
			queryInt = 0;
		}
		BaseRecord baseRecord = (BaseRecord) elements.lastElement();
		int i1 = baseRecord.index;
		int j = 0;
		int k = blocks.size(); 
		if (layoutValid && (k > 0)) { 
			TextLayoutBlock block = (TextLayoutBlock) blocks.elementAt(topBlock);
			j = block.originY;
			int m = topBlock;
			// Lines count as visible while their bottom lies within viewHeight of the top line's
			// originY.
			while ((m < k)
					&& ((block = (TextLayoutBlock) blocks.elementAt(m))
							.originY + block.getLineSpacing()) - j <= viewHeight){
				i1 = block.getEndOffset();
				++m;
			}
		}
		int n = queryInt;
		int size = elements.size();
		while ((n < size)
				&& ((baseRecord = (BaseRecord) elements.elementAt(n)).index <= i1)){
			if ((baseRecord.getType() == 7) 
					&& (searchOffset < baseRecord.index)) {
				searchActive = true;
				searchStart = baseRecord.index;
				searchIndex = n;
				return;
			}
			++n;
		}
	}

	/**
	 * Finds the previous span start on screen before the search offset.
	 * @param paramInt
	 */
	private void searchBackward(final int paramInt) { 
		// Scans records downward from paramInt while their offset is at or after the top line's
		// start, and takes the first span start before searchOffset. An index of 0 or less yields
		// no match; with a stale layout the lower bound is offset 0.
		searchActive = false;
		searchStart = 0;
		if (paramInt >= elements.size()) {
			return;
		}
		if (paramInt <= 0) {
			return;
		}
		TextLayoutBlock block = null;
		int i1 = 0;
		int j = blocks.size(); 
		if (layoutValid && (j > 0)) { 
			block = (TextLayoutBlock) blocks.elementAt(topBlock);
			i1 = block.getStartOffset();
		}
		BaseRecord baseRecord = null;
		int m = paramInt;
		// An index at or above the size of elements has already returned above, so elementAt stays
		// in range here.
		while ((m >= 0)
				&& ((baseRecord = (BaseRecord) elements.elementAt(m)).index >= i1)){
			if ((baseRecord.getType() == 7)
					&& (searchOffset > baseRecord.index)) {
				searchActive = true;
				searchStart = baseRecord.index;
				searchIndex = m;
				return;
			}
			--m;
		}
	}

	/**
	 * @return the end offset of the last fully visible line
	 */
	private int visibleEnd() {
		// Measured from the top line's originY: lines are counted while their bottom stays within
		// viewHeight. The result is 0 when layout is stale or there are no lines.
		int i = 0; // the end offset of the current block.
		int j = blocks.size(); // size of blocks Vector.
		if (layoutValid && (j > 0)) { // if any blocks exist...
			TextLayoutBlock block = (TextLayoutBlock) blocks.elementAt(topBlock);
			final int blockOrigin = block.originY;
			for (int k = topBlock; (k < j)
			&& ((block = (TextLayoutBlock) blocks.elementAt(k)).originY
					+ block.getLineSpacing() - blockOrigin) <= viewHeight; k++) {
				i = block.getEndOffset();
			}
		}
		return i;
	}

	/**
	 * @return the start offset of the top line
	 */
	private int visibleStart() {
		int i = 0;
		int j = blocks.size();
		if (layoutValid && (j > 0)) {
			final TextLayoutBlock block = (TextLayoutBlock) blocks.elementAt(topBlock);
			i = block.getStartOffset();
		}
		return i;
	}

	/**
	 * Highlights the found span and scrolls it into view.
	 * @return
	 */
	private boolean applySearchMatch() {
		// Finds the start line of the span (thisIndex) and the line of the first type-8 record
		// after it (midpoint); the span start offset is used when no type-8 record follows. If the
		// end line lies before the start line, the selection is dropped.
		if (!searchActive) {
			return false;
		}
		int thisIndex = findBlockIndex(searchStart);
		int midpoint;
		int top = searchStart;
		int last = elements.size();
		BaseRecord record = null;
		for (int i = searchIndex; i < last; i++) {
			record = (BaseRecord) elements.elementAt(i);
			if (record.getType() == 8) {
				top = record.index;
				break;
			}
		}
		if ((midpoint = findBlockIndex(top)) < thisIndex) {
			searchActive = false;
			return false;
		}
		// i1 becomes the first line whose top is at least viewHeight below the top line, or the
		// last line if none is.
		int i1 = (last = blocks.size()) - 1;
		TextLayoutBlock block = (TextLayoutBlock) blocks.elementAt(topBlock);
		int initialY = block.originY;
		for (int i = topBlock; i < last; i++) {
			block = (TextLayoutBlock) blocks.elementAt(i);
			if ((i == midpoint) && (block.getStartOffset() == top) && (midpoint > thisIndex)) {
				midpoint--;
			}
			if (block.originY - initialY >= viewHeight) {
				i1 = i;
				break;
			}
		}
		if (midpoint < topBlock) {
			topBlock = thisIndex;
		} else if (thisIndex > i1) {
			topBlock += midpoint - i1;
			if (thisIndex < topBlock) {
				topBlock = thisIndex;
			}
		}
		// searchOffset takes the match start, so the next navigate search moves past this span.
		highlightFirst = thisIndex;
		highlightLast = midpoint;
		searchOffset = searchStart;
		return true;
	}

	/**
	 * Sets the value of the last open span.
	 * @param textOne
	 */
	public final void updateSpanText(final String textOne) {
		// Walks back from the newest record. The first type-7 record found gets the value, but
		// reaching a span end record first stops without a change, so only a span still being
		// built is updated.
		if (elements.size() <= 0) {
			return;
		}
		BaseRecord element = null;
		boolean found = false;
		for (int i = elements.size() - 1; i >= 0; i--) {
			element = (BaseRecord) elements.elementAt(i);
			switch (element.getType()) {
			case 7: {
				final StringValue td = (StringValue) element;
				td.setValue(textOne);
				found = true;
				break;
			}
			case 8:
				found = true;
				break;
			} 
			if (found) {
				break;
			}
		}
	}

	/**
	 * Lays the text out if needed and paints the lines that fit into the
	 * viewport, starting at the top line.
	 */
	public final void paint(final Graphics canvas) {

		// Layout is rebuilt here when stale, so paint always draws current lines.
		if (!this.layoutValid) {
			layOut();
		}

		// number of laid out lines
		final int length2 = blocks.size();

		// With no lines, nothing is drawn, not even the white fill.
		if (length2 <= 0) {
			return;
		}

		// clear the viewport in white
		canvas.setColor(0xFFFFFF);

		// Save the values to be altered.
		final int clipx = canvas.getClipX(); // x value of clipping.
		final int clipy = canvas.getClipY(); // y value of clipping.
		final int clipwidth = canvas.getClipWidth(); // width value of clipping.
		final int clipheight = canvas.getClipHeight(); // height value of 
														// clipping.

		canvas.clipRect(this.viewX, this.viewY, this.viewWidth,
				this.viewHeight);
		// clipRect intersects with the caller's clip; the viewport is then filled white under the
		// lines.
		canvas.fillRect(this.viewX, this.viewY, this.viewWidth, 
				this.viewHeight);

		TextLayoutBlock block = (TextLayoutBlock) blocks.elementAt(this.topBlock);

		// y of the top line is viewY plus the margin.
		int lineY = (this.viewY + 5) 
		- block.originY;

		// lineY is the same for every line: viewY plus the 5-pixel margin minus the top line's
		// originY. For example, viewY 20 and top originY 300 give -275. Lines are drawn until one
		// starts viewHeight - 5 or more below the top line.
		if (!searchActive) {
			for (int i = topBlock; i < length2; i++) {
				block = (TextLayoutBlock) blocks.elementAt(i);

				// stop at the first line below the viewport
				if (block.originY - ((TextLayoutBlock) blocks.elementAt(this.topBlock)).originY >= 
					this.viewHeight - 5) {
					break;
				}

				block.paintLine(this, canvas, viewX, lineY, text, elements);
			}
		} else {
			for (int i = topBlock; i < length2; i++) {
				block = (TextLayoutBlock) blocks.elementAt(i);

				if (block.originY - ((TextLayoutBlock) blocks.elementAt(this.topBlock)).originY >= 
					this.viewHeight - 5) {
					break;
				}

				// lines of the found span are painted highlighted
				if (i < this.highlightFirst || i > this.highlightLast) {
					block.paintLine(this, canvas, viewX, lineY, text, elements);
				} else {
					block.paintLineHighlighted(this, canvas, viewX, lineY, 
							text, elements, searchIndex);
				}
			}
		}
		// Restores the clip saved above so the caller's later drawing is not limited to the
		// viewport.
		canvas.setClip(clipx, clipy, clipwidth, clipheight);
	}

	/**
	 * Passes the value of the found span to the listener.
	 */
	public final void notifySelected() {
		// Does nothing without a listener, without an active selection, or when the record at
		// searchIndex is not a span start.
		final TextListener handler = listener;
		if (handler == null) {
			return; // nothing to do
		}
		if (!this.searchActive) {
			return; // nothing to do
		}
		final BaseRecord element = (BaseRecord) elements.elementAt(searchIndex);
		if (element.getType() != 7) {
			return; // nothing to do
		}
		final StringValue expect = (StringValue) element;
		final String selected;
		if ( expect == null ) {
			selected = null;
		} else if ((expect.getValue()).length() <= 0) {
			final int thisIndex  = expect.index;
			// The search for the span end starts just after the first record at the span's offset.
			int nextIndex = this.findElementIndex(thisIndex) + 1;
			int indexOfVector     = this.elements.size();
			int nextIndexOffset = thisIndex;
			// without a value the span's text runs up to the next span end record.
			for (int i = nextIndex; i < indexOfVector; i++) {
				final BaseRecord next = (BaseRecord) this.elements.elementAt(i);
				if (next.getType() == 8) {
					nextIndexOffset = next.index;
					break;
				}
			}
			// With no span end after it, start and end are equal and the reported text is empty.
			selected = text.substring(thisIndex, nextIndexOffset);
		} else {
			selected = new String(expect.getValue());
		}
		handler.setSelected(selected);
	}

	/**
	 * Handles a game action: moves between spans, pages or selects.
	 * @param action
	 */
	public final void navigate(final int action) {
		// UP and DOWN move the selection between on-screen span starts and scroll one line when
		// none is found. FIRE reports the selection, and LEFT and RIGHT page the top line. Nothing
		// here runs layOut, so with a stale layout the helpers see no lines.
		int i1;
		int newSearchIndex;
		int start;
		switch (action) {
		case Canvas.UP:
			// After applySearchMatch, searchOffset equals searchStart, so with a selection UP
			// continues backward from the record before the match; a match at index 0 ends the
			// selection.
			if ((searchActive) && ((searchDirection == 0) || 
					(searchOffset >= searchStart))) { 
				if (searchIndex == 0) { 
					searchActive = false;
				} else {
					searchBackward(searchIndex - 1); 
				}
			} else {
				// Without a selection, the backward search starts at the record near the end of
				// the visible text, or near searchOffset if the last move was UP and stopped
				// higher.
				newSearchIndex = visibleEnd(); 
				if ((searchDirection == 1) &&
						(searchOffset < newSearchIndex)) { 
					newSearchIndex = searchOffset; 
				}
				while (true) { 
					i1 = findElementIndex(newSearchIndex);
					searchBackward(i1);
					break;
				}
			} 
			// A miss resets searchOffset to the top line's start and scrolls up one line; a hit
			// highlights the span and scrolls it into view.
			searchDirection = 1;
			if (!searchActive) {
				searchOffset = visibleStart();
				scrollUp();
			}
			else {
				applySearchMatch();
			}
			break;
		case Canvas.DOWN:
			// With a selection, the forward search resumes at the record after the match, and
			// running past the last record ends the selection.
			if (searchActive) {
				newSearchIndex = searchIndex + 1;
				if (newSearchIndex >= elements.size()) {
					searchActive = false;
				} else {
					searchForward(newSearchIndex);
				}
			} else {
				// Without a selection, the forward search starts near the top line's start, or
				// near searchOffset if the last move was DOWN and stopped further on.
				newSearchIndex = visibleStart();
				if ((searchDirection == 0)
						&& (searchOffset > newSearchIndex)) { 
					newSearchIndex = searchOffset; 
				}
				while (true) {
					start = findElementIndex(newSearchIndex);
					searchForward(start);
					break;
				}
			}
			searchDirection = 0;
			// A miss sets searchOffset to the visible end and scrolls down one line.
			if (!searchActive) {
				searchOffset = visibleEnd();
				scrollDown();
			} else {
				applySearchMatch();
			}
			break;
		case Canvas.FIRE:
			notifySelected();
			break;
		case Canvas.LEFT:
			// page up
			if (layoutValid && (topBlock >= 0) && (topBlock < blocks.size())) {
				final TextLayoutBlock block = (TextLayoutBlock) blocks.elementAt(topBlock);
				final int topY = block.originY;
				boolean found = false;
				for (int i = topBlock; i >= 0; i--) {
					final int distance = topY
					- ((TextLayoutBlock) blocks.elementAt(i)).originY;
					if (distance > viewHeight - 5) {
						found = true;
						break;
					}
					topBlock = i;
				}
				if (!found) {
					topBlock = 0;
				}
			}
			break;
		case Canvas.RIGHT:
			// page down
			if ((layoutValid) && (topBlock <= blocks.size() - 1)) {
				final TextLayoutBlock block1 = 
					(TextLayoutBlock) blocks.elementAt(topBlock);
				start = blocks.size();
				final int initialY = block1.originY;
				for (int i = topBlock; (i < start)
				&& ((TextLayoutBlock) blocks.elementAt(i)).originY
				- initialY <= viewHeight - 5; i++) {
					topBlock = i;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Scrolls one line for UP and DOWN.
	 * @param action
	 */
	public final void scroll(final int action) {
		// Plain one-line scroll that leaves the selection state untouched.
		switch (action) {
		case Canvas.UP:
			scrollUp();
			break;
		case Canvas.DOWN:
			scrollDown();
			break;
		default:
			break;
		}
	}

	/**
	 * Breaks the records into lines.
	 */
	private void layOut() {
		// An open span or run is closed first so that its closing record exists before the walk.
		// Those calls mark layout stale, which is why layoutValid is set true only after them.
		if (this.searchActive) {
			endSpan();
		}
		if (this.runOpen) {
			endRun();
		}
		if (this.elements.size() <= 0) {
			layoutValid = true;
		}
		else {
            layoutValid = true;
			// tab collects the style records applied so far and supplies the current font and font
			// choice for each line.
			StyleState tab = new StyleState();
			// Margins, squish indent and kind come from the latest RunRecord; indent comes from
			// type-14 tab stops, and firstLine decides whether squishIndent applies.
			int leftMargin = 0;
			int rightMargin = 0;
			int squishIndent = 0;
			byte kind = 1;
			TextLayoutBlock pendingBlock = null;
			int lineWidth = viewWidth;
			int lastOffset = 0;
			int indent = 0;
			int yPositionCounter = 0;
			int count = this.elements.size();
            boolean firstLine = true;
            // segmentWidth holds the pixel width of the text fitted in the current pass of the
            // fill loop.
            Cursor segmentWidth = new Cursor(0);
			// drop the last line and continue after the line before it, which is open again and
			// goes back into blocks when it closes
			if (this.blocks.size() > 0) {
				this.blocks.removeElementAt(this.blocks.size() - 1);
				if (this.blocks.size() > 0) {
					pendingBlock = (TextLayoutBlock) this.blocks.lastElement();
					this.blocks.removeElementAt(this.blocks.size() - 1);
					// Resuming keeps all earlier lines. lastOffset restarts at the reopened line's
					// end, its style state is copied into tab, and y continues below it.
					lastOffset = pendingBlock.getEndOffset();
					pendingBlock.getAttributes().copyStateTo(tab);
					tab.setOffset(lastOffset);
					yPositionCounter = pendingBlock.originY + pendingBlock.getLineSpacing();
				}
			}
			TextFont lt = null;
			for (int j = 0; j < count; j++) {
				// set when the text before this record still has to be laid out
				boolean needsText = false;
				BaseRecord record = (BaseRecord) this.elements.elementAt(j);
				// records before the resumed offset are already laid out
				if (record.index < lastOffset) {
					continue;
				}
				switch (record.getType()) {
				// A new run resets the indent and style state and closes any pending line at the
				// run's offset.
				case 5: {
					RunRecord runRecord = (RunRecord) record;
					leftMargin = runRecord.getLeftMargin();
					rightMargin = runRecord.getRightMargin();
					squishIndent = runRecord.getSquishIndent();
					kind = runRecord.getKind();
					indent = 0;
					tab.reset();
					tab.setOffset(record.index);
					if (pendingBlock != null) {
						pendingBlock.setEndOffset(record.index);
						this.blocks.addElement(pendingBlock);
						pendingBlock = null;
					}
					break;
				}
				// When the text before the record is already laid out, it closes the pending line.
				// If none is pending, for example after two of these in a row, it adds an empty
				// line of the current font's height. The next line then counts as a first line
				// again.
				case 6: {
					if (lastOffset >= record.index) {
						if (pendingBlock != null) {
							pendingBlock.setEndOffset(record.index);
							this.blocks.addElement(pendingBlock);
							pendingBlock = null;
						} else {
							int g = leftMargin;
							if (firstLine) {
								g = squishIndent + leftMargin;
							}
							TextLayoutBlock emptyBlock = new TextLayoutBlock(this.viewWidth, g);
							Font s = tab.getCurrentFont();
							int y = s.getHeight();
							emptyBlock.updateMaxBaseline(y - s.getBaselinePosition());
							emptyBlock.setLineSpacing(y);
							emptyBlock.originX = indent;
							emptyBlock.originY = yPositionCounter;
							yPositionCounter += emptyBlock.getLineSpacing();
							emptyBlock.setAttributes(tab);
							emptyBlock.setStartOffset(record.index);
							emptyBlock.setEndOffset(record.index);
							emptyBlock.setAlignment(kind);
							emptyBlock.setExtraSpace(0);
							emptyBlock.setRunIndex(j);
							this.blocks.addElement(emptyBlock);
							pendingBlock = null;
						}
						firstLine = true;
						break;
					}
					needsText = true;
					break;
				}
				// Takes font-height pixels of width in the line. If the used width plus that
				// height exceeds the available width, the line is closed and a new line starts at
				// this offset with that width already used.
				case 9: {
					if (lastOffset >= record.index) {
						if (pendingBlock != null) {
							int available = lineWidth - leftMargin - rightMargin;
							if (firstLine) {
								available -= squishIndent;
							}
							Font s = tab.getCurrentFont();
							int y = s.getHeight();
							// Line spacing grows to the tallest font seen, and yPositionCounter
							// grows by the same difference so that following lines move down.
							if (pendingBlock.getLineSpacing() < y) {
								yPositionCounter += y - pendingBlock.getLineSpacing();
								pendingBlock.setLineSpacing(y);
							}
							int maxHeight = pendingBlock.getExtraSpace() + y;
							if (maxHeight > available) {
								pendingBlock.setEndOffset(record.index);
								this.blocks.addElement(pendingBlock);
								pendingBlock = null;
							} else {
								pendingBlock.setExtraSpace(maxHeight);
							}
						}
						if (pendingBlock == null) {
							int g = leftMargin;
							if (firstLine) {
								g = squishIndent + leftMargin;
							}
							pendingBlock = new TextLayoutBlock(this.viewWidth, g);
							Font s = tab.getCurrentFont();
							int y = s.getHeight();
							pendingBlock.updateMaxBaseline(y - s.getBaselinePosition());
							pendingBlock.setLineSpacing(y);
							pendingBlock.originX = indent;
							pendingBlock.originY = yPositionCounter;
							yPositionCounter += pendingBlock.getLineSpacing();
							pendingBlock.setAttributes(tab);
							pendingBlock.setStartOffset(record.index);
							pendingBlock.setEndOffset(record.index);
							pendingBlock.setAlignment(kind);
							pendingBlock.setExtraSpace(y);
							pendingBlock.setRunIndex(j);
						}
						break;
					}
					needsText = true;
					break;
				}
				// Closes the pending line, but unlike type 6 it adds no empty line and does not
				// reset firstLine.
				case 10: {
					if (lastOffset >= record.index) {
						if (pendingBlock != null) {
							pendingBlock.setEndOffset(record.index);
							this.blocks.addElement(pendingBlock);
							pendingBlock = null;
						}
						break;
					}
					needsText = true;
					break;
				}
				// Tab stops apply only when the record sits exactly at lastOffset. The used width
				// rounds up to the next multiple of tabWidth, capped at the available width; with
				// tabWidth 40, used 50 becomes 80 and used 80 becomes 120. Type 14 also makes that
				// position the indent of following lines, and a fresh line starts with tabWidth
				// used.
				case 13:
				case 14: {
					if (lastOffset == record.index) {
						if (pendingBlock != null) {
							int available = lineWidth - leftMargin - rightMargin;
							if (firstLine) {
								available -= squishIndent;
							}
							// advance to the next tab stop
							int max = (pendingBlock.getExtraSpace() + tabWidth)
							/ tabWidth * tabWidth;
							if (max > available) {
								max = available;
							} else if (record.getType() == 14) {
								indent = max;
							}
							pendingBlock.setExtraSpace(max);
							break;
						}
						int g = leftMargin;
						if (firstLine) {
							g = squishIndent + leftMargin;
						}
						pendingBlock = new TextLayoutBlock(this.viewWidth, g);
						Font s = tab.getCurrentFont();
						int y = s.getHeight();
						pendingBlock.updateMaxBaseline(y - s.getBaselinePosition());
						pendingBlock.setLineSpacing(y);
						pendingBlock.originX = indent;
						pendingBlock.originY = yPositionCounter;
						yPositionCounter += pendingBlock.getLineSpacing();
						pendingBlock.setAttributes(tab);
						pendingBlock.setStartOffset(record.index);
						pendingBlock.setEndOffset(record.index);
						pendingBlock.setAlignment(kind);
						pendingBlock.setExtraSpace(tabWidth);
						pendingBlock.setRunIndex(j);
						if (record.getType() == 14) {
							indent = tabWidth;
						}
						break;
					}
					needsText = true;
					break;
				}
				// Style and other records at the current offset only update tab.
				default:
					if (lastOffset == record.index) {
						tab.addElement(record);
						break;
					}
					needsText = true;
					break;
				}
				// The text between lastOffset and this record is laid out first, then the record
				// is applied.
				if (needsText) {
					// With viewWidth 240, margins of 10 each and indent 40, available is 180; a
					// first line also subtracts squishIndent.
					int available = lineWidth - leftMargin - rightMargin - indent;
					if (firstLine) {
						available -= squishIndent;
					}
					Font font = tab.getCurrentFont();
					int y;
					// Line height comes from the system Font unless tab selects a TextFont, which
					// is either a shared fontFor instance or a new createFont object.
					if (!tab.usesTextFont()) {
						y = font.getHeight();
					} else {
						if (tab.usesCachedFont()) {
							lt = this.fontFor(tab.getFontSize());
						} else {
							lt = createFont(tab.getFontSize());
						}
						y = lt.getHeight();
					}
					// An existing line subtracts its used width from available and may grow its
					// spacing; otherwise a new line starts at lastOffset, and only that line can
					// take squishIndent.
					if (pendingBlock != null) {
						available -= pendingBlock.getExtraSpace();
						if (pendingBlock.getLineSpacing() < y) {
							yPositionCounter += y - pendingBlock.getLineSpacing();
							pendingBlock.setLineSpacing(y);
						}
					} else {
						if (firstLine) {
							pendingBlock = new TextLayoutBlock(this.viewWidth,
									leftMargin + squishIndent);
							firstLine = false;
						} else {
							pendingBlock = new TextLayoutBlock(this.viewWidth,
									leftMargin);
						}
						pendingBlock.setRunIndex(j);
						pendingBlock.setLineSpacing(y);
						pendingBlock.setAlignment(kind);
						pendingBlock.originX = indent;
						pendingBlock.originY = yPositionCounter;
						yPositionCounter += pendingBlock.getLineSpacing();
						pendingBlock.setAttributes(tab);
						pendingBlock.setStartOffset(lastOffset);
					}
					if (!tab.usesTextFont()) {
						pendingBlock.updateMaxBaseline(y
								- font.getBaselinePosition());
					} else {
						pendingBlock.updateMaxBaseline(y - lt.getBaseline());
					}
					int extraSpace;
					// fill lines with the text up to this record
					do {
						// Each pass fits as much of the remaining segment as the width allows into
						// the pending line, then either stops or starts a continuation line at
						// lastOffset.
						String segmentText = text.substring(lastOffset, record.index);
						segmentWidth.value = 0;
						int length = segmentText.length();
						int q = 0;
						int lastFit = 0;
						int fitCount;
						// On a line that already holds content, text breaks only after whitespace.
						// For "ab cd" where only "ab " fits, fitCount is 3 and "cd" moves on. When
						// nothing fits, fitCount is 0 and the whole segment moves to a new line.
						if (!pendingBlock.isEmpty()) {
							// break only at whitespace
							if (!tab.usesTextFont()) {
								while (true) {
									// Widths are measured from the segment start through each
									// whitespace character, so trailing spaces count toward the
									// line width.
									if (q >= length || isWhitespace(segmentText.charAt(q))) {
										if (q == length) {
											int fullWidth = font.stringWidth(segmentText);
											if (fullWidth <= available) {
												segmentWidth.value = fullWidth;
											}
											fitCount = fullWidth > available ? lastFit : length;
											break;
										}
										int partWidth = font.substringWidth(segmentText, 0, q + 1);
										if (available < partWidth) {
											fitCount = lastFit;
											break;
										}
										q++;
										lastFit = q;
										segmentWidth.value = partWidth;
										if (q >= length) {
											fitCount = lastFit;
											break;
										}
									} else {
										q++;
									}
								}
							} else {
								// Same break search as above, measured with the TextFont widths.
								while (true) {
									if (q >= length || isWhitespace(segmentText.charAt(q))) {
										if (q == length) {
											int fullWidth = lt.stringWidth(segmentText);
											if (fullWidth <= available) {
												segmentWidth.value = fullWidth;
											}
											fitCount = fullWidth > available ? lastFit : length;
											break;
										}
										int partWidth = lt.substringWidth(segmentText, 0, q + 1);
										if (available < partWidth) {
											fitCount = lastFit;
											break;
										}
										q++;
										lastFit = q;
										segmentWidth.value = partWidth;
										if (q >= length) {
											fitCount = lastFit;
											break;
										}
									} else {
										q++;
									}
								}
							}
						} else {
							// empty line: a word that does not fit is cut
							if (!tab.usesTextFont()) {
								while (true) {
									if (q >= length || isWhitespace(segmentText.charAt(q))) {
										int partWidth;
										if (q == length) {
											partWidth = font.stringWidth(segmentText);
										} else {
											partWidth = font.substringWidth(segmentText, 0, q + 1);
										}
										if (available < partWidth) {
											// When even the first word is too wide, q steps back
											// until the first q+1 characters fit, and fitCount
											// becomes q.
											if (lastFit == 0) {
												fitCount = 0;
												do {
													q--;
													int cutWidth = font.substringWidth(segmentText, 0, q + 1);
													if (cutWidth <= available) {
														segmentWidth.value = cutWidth;
														fitCount = q;
														break;
													}
												} while (q > 0);
											} else {
												fitCount = lastFit;
											}
											break;
										}
										// q is not stepped past the segment end, so the check just
										// below ends the loop.
										if (q < length) {
											q++;
										}
										lastFit = q;
										segmentWidth.value = partWidth;
										if (q >= length) {
											fitCount = lastFit;
											break;
										}
									} else {
										q++;
									}
								}
							} else {
								while (true) {
									if (q >= length || isWhitespace(segmentText.charAt(q))) {
										int partWidth;
										if (q == length) {
											partWidth = lt.stringWidth(segmentText);
										} else {
											partWidth = lt.substringWidth(segmentText, 0, q + 1);
										}
										if (available < partWidth) {
											if (lastFit == 0) {
												fitCount = 0;
												do {
													q--;
													int cutWidth = lt.substringWidth(segmentText, 0, q + 1);
													if (cutWidth <= available) {
														segmentWidth.value = cutWidth;
														fitCount = q;
														break;
													}
												} while (q > 0);
											} else {
												fitCount = lastFit;
											}
											break;
										}
										if (q < length) {
											q++;
										}
										lastFit = q;
										segmentWidth.value = partWidth;
										if (q >= length) {
											fitCount = lastFit;
											break;
										}
									} else {
										q++;
									}
								}
							}
							// At least one character always goes onto an empty line, so the loop
							// advances even when no character fits.
							if (fitCount == 0) {
								fitCount = 1;
							}
						}
						// The used width grows by the fitted text, and the line now ends at the
						// new lastOffset.
						extraSpace = pendingBlock.getExtraSpace()
						+ segmentWidth.value;
						pendingBlock.setExtraSpace(extraSpace);
						lastOffset += fitCount;
						pendingBlock.setEndOffset(lastOffset);
						// The pass is done when the segment is consumed; otherwise the line is
						// stored and a continuation line begins.
						if (lastOffset == record.index) {
							break;
						}
						// the rest goes on a new line
						this.blocks.addElement(pendingBlock);
						// Continuation lines never use squishIndent and start with no used width.
						available = lineWidth - leftMargin - rightMargin - indent;
						firstLine = false;
						pendingBlock = new TextLayoutBlock(this.viewWidth,
								leftMargin);
						if (!tab.usesTextFont()) {
							pendingBlock.updateMaxBaseline(y
									- font.getBaselinePosition());
						} else {
							pendingBlock.updateMaxBaseline(y - lt.getBaseline());
						}
						pendingBlock.setRunIndex(j);
						pendingBlock.setLineSpacing(y);
						pendingBlock.originX = indent;
						pendingBlock.originY = yPositionCounter;
						yPositionCounter += pendingBlock.getLineSpacing();
						pendingBlock.setAttributes(tab);
						pendingBlock.setStartOffset(lastOffset);
						pendingBlock.setAlignment(kind);
					} while (lastOffset <= record.index);
					// now apply the record itself
					if (record.getType() == 6) {
						if (pendingBlock != null) {
							this.blocks.addElement(pendingBlock);
							pendingBlock = null;
						}
						firstLine = true;
					} else if (record.getType() == 10) {
						if (pendingBlock != null) {
							this.blocks.addElement(pendingBlock);
							pendingBlock = null;
						}
					} else if (record.getType() == 9) {
						if (pendingBlock != null) {
							if (available - extraSpace < y) {
								pendingBlock.setEndOffset(record.index);
								this.blocks.addElement(pendingBlock);
								pendingBlock = null;
							} else {
								pendingBlock.setExtraSpace(pendingBlock
										.getExtraSpace()
										+ y);
							}
						}
						if (pendingBlock == null) {
							pendingBlock = new TextLayoutBlock(this.viewWidth,
									leftMargin);
							if (!tab.usesTextFont()) {
								pendingBlock.updateMaxBaseline(y
										- font.getBaselinePosition());
							} else {
								pendingBlock.updateMaxBaseline(y - lt.getBaseline());
							}
							pendingBlock.setLineSpacing(y);
							pendingBlock.originX = indent;
							pendingBlock.originY = yPositionCounter;
							yPositionCounter += pendingBlock.getLineSpacing();
							pendingBlock.setAttributes(tab);
							pendingBlock.setStartOffset(record.index);
							pendingBlock.setEndOffset(record.index);
							pendingBlock.setAlignment(kind);
							pendingBlock.setExtraSpace(y);
							pendingBlock.setRunIndex(j);
						}
					} else if ((record.getType() != 13)
							&& (record.getType() != 14)) {
						tab.addElement(record);
					} else if (pendingBlock != null) {
						// A tab after text rounds the used width up to the next multiple of
						// tabWidth. If that passes the available width, the line is filled to the
						// available width and closed; otherwise type 14 also sets the indent.
						int maxHeight = (extraSpace + tabWidth)
						/ tabWidth * tabWidth;
						if (maxHeight > available) {
							pendingBlock.setExtraSpace(available);
							pendingBlock.setEndOffset(record.index);
							this.blocks.addElement(pendingBlock);
							pendingBlock = null;
						} else {
							pendingBlock.setExtraSpace(maxHeight);
							if (record.getType() == 14) {
								indent = maxHeight;
							}
						}
					}
				}
			}
			// Layout ends with no selection, searchOffset 0 and direction DOWN, so the next
			// navigate search starts from the visible text.
			this.searchActive = false;
			this.searchStart = 0;
			this.searchOffset = 0;
			this.searchDirection = 0;
		}
	}
}
