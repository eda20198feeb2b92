/*
 * Turns a dictionary entry into formatted text on a MainCanvas. show converts the bytes with
 * document.toText, then alternates two methods: findEscape emits plain text up to the next '$'
 * while handling newlines, punctuation and characters \200 to \237, and parseDollar looks up the
 * symbol after '$' and changes alignment, margins, color and other screen state. position,
 * previousTag, inQuote, skipNext and lineStarted are shared by these methods and reset at the
 * start of show. After the first tag, each tag's effects are applied as a difference from
 * previousTag. commandAction handles the back command and the canvas's own command.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class TextScreenController implements CommandListener
	{	
	protected DictionaryMidlet host;
	protected Dictionary document;
	private MainCanvas screen;
	private LinkFollower menu;
	/**
	 * null means no tag yet in this entry, so the next tag is applied in full rather than as a
	 * change.
	 */
	private Metadata previousTag;
	private Command backCommand;
	/**
	 * Set by a stride-4 tag and cleared when another nonzero stride closes the quote; skipNext
	 * makes the next emitted text replace rather than append.
	 */
	private boolean inQuote;
	private boolean skipNext;
	
    public TextScreenController(DictionaryMidlet host, Dictionary document)
    	{
        screen = null;
		this.host = host;
		this.document = document;
		previousTag = null;
		inQuote = false;
		backCommand = new Command(Resources.getString(1001), Command.BACK, 1);	
		menu = new LinkFollower(this);
	    }

	/**
	 * The screen must already exist, as show or showError make it; otherwise setTitle is called on
	 * null.
	 */
	public final void setDocument(Dictionary document)
		{
		this.document = document;
		if(document != null)
				((Displayable) screen).setTitle(this.document.getTitle());
				}

	public final Displayable getScreen()		// returns value of screen
		{
        return (Displayable) screen;
	    	}
	
	public final void commandAction(Command c, Displayable d)
		{
        // Back clears and repaints the page, then returns to the host's screen; the canvas's own
        // command resets it.
        if(c == backCommand)
			{
            if(screen != null)
				{
                screen.clear();
				screen.repaint();
				}

            host.showScreen();
	    	    }
	    else
		if(c == screen.getCommand())
				screen.reset();
		}
	
	/**
	 * "$$" appends one literal '$'; show then moves position two past p, so both characters are
	 * consumed. Unknown or flagged symbols change nothing, and previousTag stays as it was.
	 */
	private void parseDollar(String s, int p)
		{
		if(s.charAt(p) != '$')
			return;
		
		if(s.charAt(p + 1) == '$')
			{
			String s1 = s.substring(p + 1, p + 2);
			
			screen.appendText(s1);
			return;
			}
		
		Metadata metadata;
		
		if((metadata = document.findSymbol(s.charAt(p + 1))) == null)
			return;
		
		if(metadata.isFlagged())
			return;
		
		if(previousTag == null)
			{
			applyAlignment(metadata);
			applyMargins(metadata);
			applyTag(metadata);
			if(!metadata.isReadOnly())
				{
				if(metadata.getLength() != 0)
					{
					// Once text has started on the line, a tag with nonzero length and positive
					// height gets confirm then back; otherwise only heights above 15 call back.
					if(lineStarted && metadata.getHeight() > 0)
						{
						screen.confirm();
						screen.back();
						}
					else if(metadata.getHeight() > 15)
						screen.back();
					}
				}
			previousTag = metadata;
			return;
			}
		
		// A read-only tag ends the current line and is applied in full, like a first tag, with
		// lineStarted cleared.
		if(metadata.isReadOnly())
			{
			screen.confirm();
			applyAlignment(metadata);
			applyMargins(metadata);
			applyTag(metadata);
			lineStarted = false;
			}
		else
			{
			applyAttributes(metadata);
			Metadata metadata2 = metadata;
			// Index 0 means no style; after a previous tag with index 0 the new style is applied
			// whole, otherwise only the differences are issued.
			if(metadata2.getIndex() != 0)
				if(previousTag == null)
					applyStyle(metadata2);
				else if(previousTag.getIndex() == 0)
					applyStyle(metadata2);
				else
					{
					if(metadata2.getPosition() != 0)
						{
						int k, l;
						// k and l start equal, so select is issued when the previous tag carries no
						// position or the timestamps differ.
						k = l = (int)metadata2.getTimestamp();
						if(previousTag.getPosition() != 0)
							l = (int)previousTag.getTimestamp();
						if(l != k || previousTag.getPosition() == 0)
							screen.select(ColorPalette.toRgb(k));
						}
					
					// Limit 4 acts as 2 and 3 together: pageUp/pageDown go with 2 and
					// scrollUp/scrollDown with 3, and a switch only ends the part leaving and
					// starts the part arriving. E.g. 2 to 3 gives pageDown then scrollUp, 4 to 2
					// only scrollDown.
					int fromLimit =  previousTag.getLimit();
					int toLimit = metadata2.getLimit();
					
					switch (fromLimit)
						{
						case 2:
							if (toLimit != 2 && toLimit != 4)
								screen.pageDown();
							if (toLimit == 3 || toLimit == 4)
								screen.scrollUp();
							break;
		
						case 3:
							if (toLimit != 3 && toLimit != 4)
								screen.scrollDown();
							if(toLimit == 2 || toLimit == 4)
								screen.pageUp();
							break;
		
						case 4:
							if(toLimit != 4)
								{
								if(toLimit != 2)
									screen.pageDown();
								if (toLimit != 3)
									screen.scrollDown();
								}
							break;
							
						default:
							switch (toLimit)
								{
								case 2:
									screen.pageUp();
									break;
									
								case 3:
									screen.scrollUp();
									break;
									
								case 4:
									screen.scrollUp();
									screen.pageUp();
									break;
									}
	
							break;
						}
	
					// The previous total's effect is undone first (selectPrevious after 6,
					// moveLast after 7 or 9), then the new one applied. setIndex(12) restores the
					// index after 1, 3 or 4; moves between 3 and 4 keep the shared 20, and moves
					// between 7 and 9 skip moveFirst.
					if(metadata2.getTotal() != previousTag.getTotal())
						if(metadata2.getTotal() == 5)
							{
							if(previousTag.getTotal() == 6)
								screen.selectPrevious();
							if(previousTag.getTotal() == 9 || previousTag.getTotal() == 7)
								screen.moveLast();
							screen.hideDialog();
							screen.showMenu();
							if(previousTag.getTotal() == 3 || previousTag.getTotal() == 1 || previousTag.getTotal() == 4)
								screen.setIndex(12);
							} 
						else if(metadata2.getTotal() == 7)
							{
							if(previousTag.getTotal() == 6)
								screen.selectPrevious();
							if(previousTag.getTotal() != 9)
								screen.moveFirst();
							screen.hideDialog();
							screen.hideMenu();
							if(previousTag.getTotal() == 3 || previousTag.getTotal() == 1 || previousTag.getTotal() == 4)
								screen.setIndex(12);
							} 
						else if(metadata2.getTotal() == 6)
							{
							if(previousTag.getTotal() == 9 || previousTag.getTotal() == 7)
								screen.moveLast();
							screen.selectNext();
							screen.hideMenu();
							screen.hideDialog();
							if(previousTag.getTotal() == 3 || previousTag.getTotal() == 1 || previousTag.getTotal() == 4)
								screen.setIndex(12);
							} 
						else if(metadata2.getTotal() == 9)
							{
							if(previousTag.getTotal() == 6)
								screen.selectPrevious();
							if(previousTag.getTotal() != 7)
								screen.moveFirst();
							screen.hideDialog();
							screen.showMenu();
							if(previousTag.getTotal() == 3 || previousTag.getTotal() == 1 || previousTag.getTotal() == 4)
								screen.setIndex(12);
							} 
						else if(metadata2.getTotal() == 8)
							{
							if(previousTag.getTotal() == 6)
								screen.selectPrevious();
							if(previousTag.getTotal() == 9 || previousTag.getTotal() == 7)
								screen.moveLast();
							screen.hideMenu();
							screen.showDialog();
							screen.setIndex(12);
							} 
						else
							{
							if(previousTag.getTotal() == 6)
								screen.selectPrevious();
							if(previousTag.getTotal() == 9 || previousTag.getTotal() == 7)
								screen.moveLast();
							screen.hideDialog();
							screen.hideMenu();
							if(metadata2.getTotal() == 1)
								screen.setIndex(9);
							else if(metadata2.getTotal() == 3)
								{
								if(previousTag.getTotal() != 4)
									screen.setIndex(20);
								} 
							else if(metadata2.getTotal() == 4)
								{
								if(previousTag.getTotal() != 3)
									screen.setIndex(20);
								} 
							else if(previousTag.getTotal() == 3 || previousTag.getTotal() == 1 || previousTag.getTotal() == 4)
								screen.setIndex(12);
							}
					}
			if(metadata.getLength() != 0)
				if(lineStarted && metadata.getHeight() > 0)
					{
					screen.confirm();
					screen.back();
					} 
				else if(metadata.getHeight() > 15)
					screen.back();
			}
		previousTag = metadata;
		}

	/**
	 * Applies a tag from a plain state: color when position is nonzero, then the limit (4 runs
	 * scrollUp and pageUp), then the total. Total 1 sets index 9, totals 3 and 4 set 20, and every
	 * other total ends with setIndex(12).
	 */
	private void applyStyle(Metadata tag)
		{
		if(tag.getIndex() == 0)
			return;
		
		int contentIdx;
		
		if(tag.getPosition() != 0)
			{
			contentIdx = (int)tag.getTimestamp();
			int k = ColorPalette.toRgb(contentIdx);
			
			screen.select(k);
			}		
				
		switch (tag.getLimit())
			{
				case 4:
					screen.scrollUp();
					// fall through
				case 2:
					screen.pageUp();
					break;
	
				case 3:
					screen.scrollUp();
					break;
					}
	
		if(tag.getTotal() == 5)
			{
			screen.hideDialog();
			screen.showMenu();
			} 
		else if(tag.getTotal() == 7)
			{
			screen.moveFirst();
			screen.hideMenu();
			screen.hideDialog();
			} 
		else if(tag.getTotal() == 6)
			{
			screen.hideMenu();
			screen.hideDialog();
			screen.selectNext();
			} 
		else if(tag.getTotal() == 9)
			{
			screen.hideDialog();
			screen.moveFirst();
			screen.showMenu();
			} 
		else if(tag.getTotal() == 8)
			{
			screen.hideMenu();
			screen.hideDialog();
			screen.showDialog();
			} 
		else
			{
			screen.hideMenu();
			screen.hideDialog();
			if(tag.getTotal() == 1)
				{
				screen.setIndex(9);
				return;
				}
			if(tag.getTotal() == 3)
				{
				screen.setIndex(20);
				return;
				}
			if(tag.getTotal() == 4)
				{
				screen.setIndex(20);
				return;
				}
			}
		screen.setIndex(12);
		}
	
	/**
	 * Stride 6 inside a quote only sets skipNext; 0 does nothing more; 4 opens a quote with an
	 * empty item; any other value closes an open quote through screen.open. skipNext is cleared in
	 * all but the first case.
	 */
	private void applyAttributes(Metadata metadata)
		{
		short k = 0;
		
		k = metadata.getStride();
		if(inQuote && k == 6)
			{
			skipNext = true;
			return;
			}
		skipNext = false;
		if(k == 0)
			return;
		if(k != 4)
			{
			if(inQuote)
				{
				screen.open();
				inQuote = false;
				}
			return;
			} 
		else
			{
			inQuote = true;
			String s = new String();
			
			screen.addItem(s, k);
	    	    }
		}

	private void applyTag(Metadata tag)
		{
		applyAttributes(tag);
		applyStyle(tag);
		}
	
	/**
	 * Counts 1 and 4 select mode 1, 3 mode 2, 2 mode 3; any other count leaves the mode unchanged.
	 */
	private void applyAlignment(Metadata tag)
		{
		switch (tag.getCount())
			{
			case 1:
			case 4:
				screen.setMode((byte) 1);
				break;
	
			case 3: // '\003'
				screen.setMode((byte) 2);
				break;
	
			case 2: // '\002'
				screen.setMode((byte) 3);
				break;
	    		}
		}

	/**
	 * A nonzero offset takes width as the left value; a nonzero size sets the third value to depth
	 * minus it. Example: width 10, depth 50 gives setRegion(10, 0, 40); with only size set, depth
	 * 50 gives (0, 0, 50). With neither set the region is untouched.
	 */
	private void applyMargins(Metadata metadata)
		{
		short i = 0;
		int docint = 0;
		boolean flag = false;
		
		if(metadata.getOffset() != 0)
			{
			i = metadata.getWidth();
			flag = true;
	    	    }
		
	    if(metadata.getSize() != 0)
			{
			docint = metadata.getDepth() - i;
			flag = true;
	    	    }
		
		if(flag)
				screen.setRegion(i, 0, docint);
	    	}

	private boolean lineStarted;
	private int position;

	/**
	 * Returns the index of the next '$' at or after position, or -1 at the end. Text before each
	 * handled character is emitted and position moved past it, so the caller emits only what
	 * follows.
	 */
	private int findEscape(String s)
		{
		int l = position;
		int i1 = s.length();

		for(; l < i1; l++)
			{
			char c = s.charAt(l);

			if('$' == c)
				return l;

			if('\n' == c)
			    {
				if(l > position)
					emitText(s.substring(position, l));

				screen.confirm();
				position = l + 1;
			    }
			
			// For document type 2 inside a quote, '.', ';' and ',' close the item and are emitted,
			// and each following space is emitted on its own; the first other character starts a
			// new empty item with the previous tag's stride.
			if(document.getType() == 2 && inQuote && ('.' == c || ';' == c || ',' == c))
				{
				String str2 = new   String();
				
				if(l > position)
					emitText(s.substring(position, l));

				screen.open();
				emitText(s.substring(l, l + 1));
				position = l + 1;
				while(++l < i1)
					{
					c = s.charAt(l);
					
					if(c == ' ')
						{
						emitText(s.substring(position, l + 1));
						position = l + 1;
						}
					else
						{
						short k = previousTag.getStride();

						screen.addItem(str2, k);
						
						if('$' == c)
							return l;

						// The for loop's l++ comes back to this character, so a newline or mark
						// here gets its own checks.
						c = s.charAt(--l);
						break;
						}
					}
		    	    }
			
			// Each character from \200 to \237 flushes pending text and is replaced by what its
			// branch emits, a space when no branch matches; \225 instead calls close and emits
			// nothing.
			if(c >= '\200' && c <= '\237')
				{
				if('\225' == c)
					{
					if(l > position)
						emitText(s.substring(position, l));

					screen.close();
					position = l + 1;
					} 
				else
				    if('\233' == c)
						{
					    if(l > position)
							emitText(s.substring(position, l));

						emitText(">");
						position = l + 1;
		    	        } 
					else
					    if('\213' == c)
							{
							if(l > position)
								emitText(s.substring(position, l));

							emitText("<");
							position = l + 1;
			    	        } 
						else
						    if('\221' == c || '\222' == c || '\202' == c)
								{
								if(l > position)
									emitText(s.substring(position, l));
								emitText("'");
								position = l + 1;
				    	        } 
							else
							    if('\223' == c || '\224' == c || '\204' == c)
									{
									if(l > position)
										emitText(s.substring(position, l));

									emitText("\"");
									position = l + 1;
					    	        } 
								else
									{
									if(l > position)
										emitText(s.substring(position, l));

									emitText(" ");
									position = l + 1;
					    	        }
				    }
		    }

		return -1;
	    }

	/**
	 * When the text starts with \227, every \227 in it becomes '-'. After a tag, skipNext makes
	 * the text replace via setText, and a tag with nonzero checksum that is not compressed drops
	 * it. lineStarted is set only on appends.
	 */
	private void emitText(String s)
		{
		if(s != null && s.length() > 0 && s.charAt(0) == '\227')
			s = s.replace('\227', '-');
	
		if(previousTag == null)
			{
			lineStarted = true;
			screen.appendText(s);
		    } 
		else
			{
			if(skipNext)
				{
				screen.setText(s);
				skipNext = false;
			    } 
			else
				{
				if(previousTag.getChecksum() != 0 && !previousTag.isCompressed())
					return;
	
				lineStarted = true;
				screen.appendText(s);
			    }
		    }
	    }

	// Pokazuje przekazane dane w formacie dokumentu
	public final void show(byte data[])
		{
	    // Reset so nothing from the previous entry carries into findEscape and parseDollar.
	    lineStarted = false;
	    position = 0;
		previousTag = null;
	    inQuote = false;
		
		if(screen != null)
			{
			// The screen's monitor is held while it is cleared and while the whole entry is parsed
			// into it.
			synchronized(screen)
				{
				screen.clear();
			    }
		    }
		else
			{
			screen = new MainCanvas();
			((Displayable) screen).addCommand(backCommand);
			screen.setCommandListener(this);
			screen.setModel(menu);
		    }
		
		synchronized(screen)
			{
			String text = document.toText(data);
			int index = findEscape(text);
			
			while(true)
				{
				if(index == -1)
					{
					// The rest of the text after the last '$' is emitted, and previousTag is
					// cleared so no tag state outlives this entry.
					emitText(text.substring(position));
					previousTag = null;
					break;
					}
				if(index > position)
					emitText(text.substring(position, index));

				parseDollar(text, index);
				// Skips the '$' and its symbol character; findEscape resumes from here.
				position = index + 2;
				index = findEscape(text);
				}
			}
		host.showDisplayable(screen);
		System.gc();
		}

	// Wymusza przerysowanie zawartości wyświetlacza.
	public final void refresh()
		{
		if(screen == null)
			return;

		screen.repaint();
		// serviceRepaints blocks until pending repaint requests are handled, so the page is drawn
		// before refresh returns.
		screen.serviceRepaints();
		}

	/**
	 * Builds a fixed error page on a new or cleared canvas: two confirms, string 2051, "'A'"
	 * between scrollUp and scrollDown, string 2052, a final confirm. Unlike show, it neither
	 * resets parse state nor holds the screen's monitor.
	 */
	public final void showError()
		{
		if(screen != null)
			{
			screen.clear();
		} 
		else
			{
			screen = new MainCanvas();
			((Displayable) screen).addCommand(backCommand);
			screen.setCommandListener(this);
			screen.setModel(menu);
	    	    }
		screen.confirm();
		screen.confirm();
		screen.appendText(Resources.getString(2051));
		screen.scrollUp();
		screen.appendText("'A'");
		screen.scrollDown();
		screen.appendText(Resources.getString(2052));
		screen.confirm();
	    	host.showDisplayable(screen);
		System.gc();
		}
	}
