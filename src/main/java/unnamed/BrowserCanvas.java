/*
 * Lists the storage roots returned by BrowserUtils, lets the user pick one with the up and down
 * keys, and stores that choice in the midlet's options. load() starts a thread whose run()
 * registers a file system listener, fetches the roots, picks a font size and builds the
 * instruction panel. paint, the key handler and the command handler then read the same fields
 * under the canvas monitor. The screen moves from STEP_SELECT, which shows only text, to
 * STEP_DIRS, which shows the drive list, either on the OK command or at once when there is at most
 * one root or when every profile resource was found. In STEP_DIRS, OK either starts a LoadThread
 * for an empty profile or calls applySelection, which writes the paths and then resumes or
 * refreshes the midlet.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileSystemListener;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The starting GUI of the application. 
 * The user can choose among the drives available on the system.
 */
final public class BrowserCanvas extends Canvas implements Runnable, CommandListener {
	/**
	 * List of drives on the system
	 */
	private Vector entries;
	
	/**
	 * Text panel showing the instructions.
	 */
	private RichTextLayout menu;
	
	/**
	 * The selected icon.
	 */
	private Image selectedIcon;

	/**
	 * The unselected icon.
	 */
	private Image unselectedIcon;

	/**
	 * The top y value of the drive list.
	 */
	private int listBottom;

	/**
	 * The position	that has the input focus
	 */
	private int focusIndex = 0;
	
	/**
	 * The position that is to be highlighted.
	 */
	private int highlightIndex = 0;
	
	/**
	 * True if the text panel had to be shrunk
	 * to leave room for the drive list.
	 */
	private boolean overflow = false;
	
	/**
	 * Font size of the drive list.
	 */
	private int fontSize = Font.SIZE_LARGE;
	
	/**
	 * Line spacing of the text panel.
	 */
	private int lineHeight = 20;

	/**
	 * The parent midlet.
	 */
	private AppMidlet midlet;
	
	/**
	 * The OK command. 
	 */
	private Command downloadCommand;
	
	/**
	 * The exit command.
	 */
	private Command exitCommand;
	
	/**
	 * Set to true by run() after the registration attempt, even when file system events are
	 * unsupported, and reset by commandAction; it keeps repeated load() calls from registering
	 * twice.
	 */
	private boolean listenerRegistered = false;
	
	/**
	 * Held by run() while it registers and fetches roots. Because it is not the canvas monitor,
	 * paint, keys and commands are not blocked meanwhile, and concurrent load() threads do that
	 * part one at a time.
	 */
	private Object lock = new Object();
	
	/**
	 * True if every resource of the profile was found on a drive.
	 */
	private boolean allSelected = false;

	/**
	 * Only the instruction text is shown and keys are ignored; OK switches to STEP_DIRS.
	 */
	private static final int STEP_SELECT = 1;
	
	/**
	 * The drive list or the all-found tip is shown, UP and DOWN move the highlight, and OK acts on
	 * the focused drive.
	 */
	private static final int STEP_DIRS = 2;
	
	private int state = STEP_SELECT;
	
	/**
	 * Created, and later cast to FileSystemListener, only when BrowserUtils.isSupported() is true;
	 * otherwise it stays null and is never registered.
	 */
	private Object fsListener;
	
	/**
	 * If either icon fails to load, both are left null. No drives are read here, and menu stays
	 * null until load() has run, so OK is ignored before then.
	 */
	public BrowserCanvas(AppMidlet midlet1) {
		if(BrowserUtils.isSupported())
		{
			fsListener = new FileSystemEventHandler(this, null);					
		}
		this.midlet = midlet1;
		//init radio button icons
		try {
			selectedIcon = Image.createImage("/RBSel.png");
			unselectedIcon = Image.createImage("/RBNotSel.png");
		}
		catch (Exception e) {
			selectedIcon = null;
			unselectedIcon = null;
		}
		this.downloadCommand = new Command(
					LanguageFactory.getString(1010),
					Command.OK,
					9
				);				
		
		this.exitCommand = new Command(
				LanguageFactory.getString(1012),
				Command.CANCEL,
				1
			);		
		
		this.addCommand(this.exitCommand);
		this.addCommand(this.downloadCommand);
		this.setCommandListener(this);
	}
	
	/**
	 * Start a new thread that loads the available 
	 * drives into memory.
	 */
	public final void load ()
	{
		// The caller returns at once while run() works on its own thread.
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * Load the drives into memory.
	 */
	public final void run()
	{
		Vector resources;
		synchronized(lock)
		{
			try
			{
				// Exceptions from registration are swallowed, so a failure never stops the roots
				// from loading.
				if(!listenerRegistered)
				{
					//Register the file system listener
					if(BrowserUtils.isSupported())
					{
						FileSystemRegistry.addFileSystemListener((FileSystemListener)fsListener);						
					}
					listenerRegistered = true;
				}
			}
			catch(Exception ex)
			{
				//Ignore
			}
			//Load the available drives
			BrowserUtils browser = BrowserUtils.getInstance(
					(ProfileStore)this.midlet.getCatalogue()
				);
			resources = browser.getRoots(this.midlet);
		}
		int height = this.getHeight();
		
		synchronized(this)
		{ 
			this.entries = resources;
			int itemHeight = Font.getFont(
							Font.FACE_PROPORTIONAL, 
							Font.STYLE_PLAIN, 
							Font.SIZE_MEDIUM
						).getHeight();
			int resHeight = this.getHeight();	
			// The medium font is used only when the canvas fits at least 8 more medium lines than
			// there are drives. For example, height 240 and item height 16 give 15 lines, which is
			// enough for 7 drives; with 8 drives the small font is used.
			if((resHeight / itemHeight) >= 8 + this.entries.size())
			{
				//Use medium font
				this.fontSize = Font.SIZE_MEDIUM;
				lineHeight = 12;
			}
			else
			{
				//Use small font
				this.fontSize = Font.SIZE_SMALL;
				lineHeight = 9;
			}
			// A new panel replaces the old one on every run, so a reload starts from empty text.
			menu = new RichTextLayout();
			menu.setViewport(
				2,2,
				this.getWidth()-4, 
				height-4
			);
			
			// A previous all-found result sends the state back to STEP_SELECT before the check is
			// redone. If a resource is now missing, the user sees the selection text again rather
			// than the old tip.
			if(allSelected)
			{
				state = STEP_SELECT;					
			}
			// Must come after entries is assigned, because isAllSelected reads entries.
			allSelected = this.isAllSelected();
			if(allSelected)
			{
				this.state = STEP_DIRS;
				//Display tooltip
				menu.setRunKind((byte)1);						
				menu.addIndex(lineHeight);						
				menu.appendText(
					LanguageFactory.getString(11017)
				);						
				menu.endRun();
			}
			else
			{
				// A reload while the list is already shown rebuilds it from the new entries.
				if(this.state == STEP_DIRS)
				{
					//Refresh
					showDrives();
				}
				else
				{
					if(this.entries.size() > 1)
					{
						this.menu.setRunKind((byte)1);						
						this.menu.addIndex(this.lineHeight);						
						this.menu.appendText(
							LanguageFactory.getString(11030)
						);						
						this.menu.endRun();				
					}
					else
					{
						// With one root or none there is nothing to choose, so the selection step
						// is skipped.
						this.state = STEP_DIRS;
						//At most one drive
						this.showDrives();					
					}
				}
			}
		}
		this.repaint();		
	}

	/**
	 * Checks whether every resource of the profile
	 * was found on one of the drives.
	 */
	private boolean isAllSelected()
	{
		// Returns true only if the profile has at least one resource and each one is held, by
		// reference, in some entry's resources. For resources A and B with entries [A] and [], B
		// is not found, so the result is false.
		ProfileStore profile = (ProfileStore)this.midlet.getCatalogue();
		if(profile.getEntryCount() == 0)
		{
			return false;
		}
		for(int i=0; i<profile.getEntryCount(); i++)
		{
			ResourceEntry resource = (ResourceEntry)profile.getResource(i);
			boolean found = false;
			for(int j=0; j<this.entries.size(); j++)
			{
				DirEntry entry = (DirEntry)this.entries.elementAt(j);
				Enumeration en = entry.resources.elements();
				while(en.hasMoreElements())
				{
					// Reference identity: an equal but distinct object does not count as found.
					if((ResourceEntry)en.nextElement() == resource)
					{
						found = true;
						break;
					}
				}
			}
			if(!found)
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Present the drives to the user
	 */
	private void showDrives()
	{
		// Called only with the canvas monitor held, from run() and commandAction().
		this.menu.clear();
		if(this.entries.size() > 1)
		{
			this.menu.setRunKind((byte)1);
			this.menu.addIndex(this.lineHeight);						
			this.menu.appendText(
				LanguageFactory.getString(11018)
			);
			this.menu.endRun();
		}
		else
		{
			this.menu.setRunKind((byte)1);
			this.menu.addIndex(this.lineHeight);						
			this.menu.appendText(
				LanguageFactory.getString(11019)
			);
			this.menu.endRun();
		}
		
		int menuHeight = this.menu.getTextHeight();
		if(this.entries.size() > 1)
		{			
			Font listFont = Font.getFont
				  (
				    Font.FACE_PROPORTIONAL, 
				    Font.STYLE_PLAIN, 
				    this.fontSize
				  );			
			int lineHeight = listFont.getHeight();
					
			// Each row takes the font height plus 2 pixels, the same step paint uses, and 4 pixels
			// are kept for margins. For height 200, three drives and font height 14, listHeight is
			// 48 and freeSpace is 148. A 100-pixel text fits, and the list starts at y 102; a
			// 160-pixel text is cut to 148, and the list starts at 154.
			int listHeight = this.entries.size()*(lineHeight+2);
			int freeSpace = this.getHeight()-(listHeight+4);
			if(freeSpace >= menuHeight)
			{
				//The text panel fits above the list
				this.menu.setViewport(
					2, 2,
					this.getWidth()-4, 
					menuHeight
				);
				this.listBottom = 0+menuHeight+2;
			}
			else
			{
				//Shrink the text panel to the free space
				this.menu.setViewport(
					2,2,
					this.getWidth()-4, 
					freeSpace
				);
				this.listBottom = 0+freeSpace+4+2;
				// -1 puts the highlight on the text panel, which paint frames, so the user can
				// reach the cut-off text; overflow lets moveUp return there.
				this.highlightIndex = -1;
				this.overflow = true;
			}
		}
		//Default to the available drive with the most free space
		int defaultIdx = 0;
		long maxSize = 0;
		int selectableCount = 0;
		int selectedIdx = 0;		
		for(int i=0; i<this.entries.size(); i++)
		{
			DirEntry de = (DirEntry)entries.elementAt(i);
			if(!de.missing)
			{
				selectableCount++;
				selectedIdx = i;
				if(maxSize <= de.freeSpace)
				{
					maxSize = de.freeSpace;
					defaultIdx = i;
				}
			}			
		}		
		
		// Any exception here, such as an empty property value or more path segments than entries,
		// is ignored, and names already changed stay changed.
		try
		{
			String systemDir = System.getProperty("fileconn.dir.memorycard.name");
			if(systemDir != null)
			{
				// A value starting with '/' is split on '/', and each segment renames entries 1, 2
				// and onward in order, skipping empty segments; "/Card" renames entry 1 to Card.
				// Otherwise the whole value renames the last available drive, but only when
				// exactly two are available.
				if(systemDir.charAt(0)=='/')
				{
					int startIdx = 1;
					int drivesIdx = 1;
					for(int j=1; j<=systemDir.length(); j++)
					{
						if(j==systemDir.length() || systemDir.charAt(j)=='/')
						{
							String path = systemDir.substring(startIdx, j);
							DirEntry de = (DirEntry)entries.elementAt(drivesIdx);
							if(path.length() > 0)
							{
								//Overwrite the display name
								de.name = path;								
							}
							drivesIdx++;
							startIdx = j+1;
						}
					}					
				}
				else if(selectableCount==2)
				{					
					DirEntry de = (DirEntry)entries.elementAt(selectedIdx);
					de.name = systemDir;					
				}
			}
		}
		catch(Exception ex)
		{
			//Ignore
		}
					
		// Focus always goes to the default drive, but in overflow the highlight stays on the text
		// panel.
		this.focusIndex = defaultIdx;
		if(!this.overflow)
		{
			this.highlightIndex = defaultIdx;	
		}
		this.repaint();		
	}
	
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
	 */
	protected final synchronized void paint(Graphics g)
	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		if(this.menu != null)
		{
			// Frames the text panel while it holds the highlight.
			if(this.highlightIndex == -1)
			{
				g.setColor(0);
				g.drawRoundRect(0, 0, this.getWidth(), this.menu.getHeight()+4, 4, 4);
			}
			this.menu.paint(g);
			if(this.state == STEP_DIRS)
			{
				// The list is drawn only in STEP_DIRS, with more than one drive and not every
				// resource found.
				if(this.allSelected || this.entries.size()<=1)
				{
					//No drive list to show
					return;
				}
				//Print the drive list
				int y = this.listBottom;
				for(int i=0; i<this.entries.size(); i++)
				{
					DirEntry entry = (DirEntry)this.entries.elementAt(i);
					String t;							
					// Drops one trailing slash for display; this assumes a non-empty name.
					if(entry.name.charAt(entry.name.length()-1) == '/')
					{
						//Trim the last slash
						t = entry.name.substring(0, entry.name.length()-1);
					}
					else
					{
						t = entry.name;
					}
					if(entry.missing)
					{
						//This drive is not available
						t = t + LanguageFactory.getString(11012);						
					}
					else
					{
						t = t + BrowserUtils.formatSize(entry.freeSpace);
					}
					boolean selected = i == this.focusIndex;
					boolean highlighted = i == this.highlightIndex;
					// Missing drives are drawn in gray italics and show a text marker instead of
					// their free size.
					boolean def = entry.missing;
					
					Font font; 
					if(!def)
					{
						g.setColor(0);
						font = Font.getFont
						  (
							Font.FACE_PROPORTIONAL, 
							Font.STYLE_PLAIN, 
							this.fontSize
						  );
					}
					else
					{
						g.setColor(0x808080);
						font = Font.getFont
						  (
							Font.FACE_PROPORTIONAL, 
							Font.STYLE_ITALIC, 
							this.fontSize
						  );
					}
					
					int deltaY = font.getHeight();
					g.setFont(font);
					
					
					// The radio icon marks focusIndex and the frame marks highlightIndex; they
					// differ only while the highlight is on the panel.
					Image icon = selected?
							this.selectedIcon:
							this.unselectedIcon;
					
					if(highlighted)
					{
						g.drawRoundRect(
								1,
								y,
								deltaY+3+font.stringWidth(t), 
								deltaY+2-1, 
								4,
								4
							);											
					}
					
					// Centers the icon in a square as tall as a row. For deltaY 16 and a 10-pixel
					// icon, iconY is 3, the icon sits at x 5, and the text starts at x 19.
					int iconY = (deltaY-icon.getHeight())/2;
					int textX = deltaY+3;
					int iconX = iconY+2;
					
					g.drawImage(icon, iconX, iconY+y+1, Graphics.LEFT|Graphics.TOP);
					
					g.drawString(t, 
							textX, 
							y+1, 
							Graphics.LEFT|Graphics.TOP
						);
					// The same row step as listHeight in showDrives, so the rows fill the space
					// reserved there.
					y = y+deltaY+2;
				}				
			}
		}
	}

	/**
	 * Move the highlight bar up.
	 */
	private synchronized void moveUp() 
	{
		// In overflow, moving up from the first row puts the highlight back on the text panel and
		// leaves focus where it is.
		if(this.overflow && this.highlightIndex <= 0)
		{
			this.highlightIndex = -1;
			this.repaint();
			return;
		}
		// Scans upward past missing drives and stops at the first available one or at index 0;
		// focus follows the highlight. From 3, with 2 missing and 1 available, it lands on 1.
		int traverser = this.highlightIndex;		
		while(traverser>0)
		{
			traverser--;
			DirEntry de = (DirEntry)this.entries.elementAt(traverser);
			if(!de.missing)
			{
				break;
			}
		}
		this.highlightIndex = traverser;
		this.focusIndex = traverser;
		this.repaint();
	}

	/**
	 * Move the highlight bar down.
	 */
	private synchronized void moveDown() 
	{
		// From the text panel, the highlight returns to the focused row without moving focus.
		if(this.highlightIndex == -1)
		{
			this.highlightIndex = this.focusIndex;
			this.repaint();
			return;
		}		
		// Scans downward past missing drives; if no available drive is below, nothing changes.
		int traverser = this.highlightIndex+1;
		while(traverser<this.entries.size())
		{
			DirEntry de = (DirEntry)this.entries.elementAt(traverser);
			if(!de.missing)
			{
				break;
			}
			traverser++;
		}
		if(traverser<this.entries.size())
		{
			this.highlightIndex = traverser;
			this.focusIndex = traverser;
			this.repaint();
		}
	}
	
	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.Canvas#keyPressed(int)
	 */
	protected final void keyPressed(int code)
	{
		BrowserUtils b = BrowserUtils.getInstance((ProfileStore)this.midlet.getCatalogue());
		// Keys are ignored outside STEP_DIRS and while BrowserUtils disables navigation.
		if(this.state != STEP_DIRS || !b.navigationEnabled)
		{
			//Not in the right state
			//Ignore keys
			return;
		}
		if(this.entries!=null && this.entries.size()>1)
		{
			// Only the UP and DOWN game actions are handled, and only when there are at least two
			// drives.
			int gameAction = this.getGameAction(code);
			switch (gameAction) 
			{
			case Canvas.UP :
			    this.moveUp();
			    return;
			case Canvas.DOWN :
				this.moveDown();
				return;
			}
		}		
	}

	/* (non-Javadoc)
	 * @see javax.microedition.lcdui.CommandListener#commandAction(javax.microedition.lcdui.Command, javax.microedition.lcdui.Displayable)
	 */
	public final synchronized void commandAction(Command c, Displayable d) 
	{
		// In STEP_SELECT, OK keeps the listener registered; any command in STEP_DIRS, or exit,
		// removes it, and errors during removal are ignored.
		if(this.state == STEP_DIRS || c == this.exitCommand)
		{
			try
			{
				//Leaving the drive list: no longer need file system notifications
				if(this.listenerRegistered)
				{
					//Unregister the file system listener
					if(BrowserUtils.isSupported())
					{
						FileSystemRegistry.removeFileSystemListener((FileSystemListener)fsListener);						
					}
					this.listenerRegistered = false;
				}
			}
			catch(Exception ex)
			{
				//Ignore
			}
		}		
		if(c == this.downloadCommand)
		{
			// menu is null until run() has finished, so OK before then does nothing.
			if(this.menu!=null)
			{
				if(this.state == STEP_SELECT)
				{
					this.state = STEP_DIRS;
					//Present the drives to the user
					showDrives();	
					return;
				}
				ProfileStore profile = (ProfileStore)this.midlet.getCatalogue();
				int resourceCount = profile.getEntryCount();
				// An empty profile starts a LoadThread and returns without applying the selection.
				if(resourceCount == 0)
				{
					LoadThread lt = new LoadThread(this);
					lt.start();
					return;
				}
				//User selected the directory locations
				this.applySelection();
			}
		}
		else if(c == this.exitCommand)
		{
			this.midlet.notifyDestroyed();
		}
	}
	
	/**
	 * Downloads the profile if it holds no resources,
	 * then applies the selection.
	 */
	public final void downloadProfile() 
	{
		// The busy indicator is shown before any work, and both the success path and the failure
		// path hide it and restore it.
		BusyIndicator.reset();
        BusyIndicator.setVisible(true);
        BusyIndicator.setMessage(
        		LanguageFactory.getString(14000)
        );
		try
		{
			ProfileStore profile = (ProfileStore)this.midlet.getCatalogue();
			int resourceCount = profile.getEntryCount();
			if(resourceCount == 0)
			{
				String appName = this.midlet.getAppProperty("MIDlet-Name");
				// Strips a trailing "(w)", so "Dict(w)" becomes "Dict"; the file name is then "j_"
				// plus the encoded name, "_", the encoded version and ".pdb".
				if(appName.endsWith("(w)"))
				{
					appName = appName.substring(0, appName.length() - 3);
				}
				appName = BrowserUtils.encodeName(appName);
				String appVersion = BrowserUtils.encodeVersion(this.midlet.getAppProperty("MIDlet-Version"));
				
				String dName = "j_"+appName+"_"+appVersion+".pdb";				
				String dictURL = "http://dict.example/cgi-bin/pdb.1.1?file="+
						"jDict/"+dName+"&last";

            	// The third argument asks the connection to throw on timeouts.
            	HttpConnection c = (HttpConnection)Connector.open(dictURL, Connector.READ, true);
            	InputStream is = null;
            	try {
    				 c.setRequestMethod(HttpConnection.GET);
    				
	                int rc = c.getResponseCode();
	                if (rc != HttpConnection.HTTP_OK) {
	                    throw new IOException(LanguageFactory.getString(13006));
	                }
	                
	                is = c.openInputStream();
	                // The record length comes from a custom header, and a missing or non-positive
	                // value is an IOException.
	                int contentLength = c.getHeaderFieldInt("x-msdict-record-length", -1);
	                if (contentLength<=0) {
	                	throw new IOException(LanguageFactory.getString(13007));
	                }
	                int actualLength = 0;
	                int bytesRead = 0;
	                // The buffer holds at most 4096 bytes, and each read is capped by the bytes
	                // still needed. A 10000-byte record is read as 4096, 4096, then 1808, so
	                // nothing past the record is read.
	                byte[] chunk = new byte[Math.min(contentLength, 4096)];
	                ByteArrayOutputStream bos = new ByteArrayOutputStream();
	                ByteArrayInputStream bis = null;
	                DataInputStream dis = null;
	                while ((actualLength != contentLength) && (bytesRead != -1)) 
	                {
	                    // Cancellation is checked before and after each blocking read;
	                    // CancelledException is turned into the cancelled alert below.
	                    if(BusyIndicator.isCancelled())
	                    {
	                        throw new CancelledException();
	                    }
	                    bytesRead = is.read(chunk, 0, Math.min(chunk.length, contentLength - actualLength));
	                    if(BusyIndicator.isCancelled())
	                    {
	                        throw new CancelledException();
	                    }
	                    if(bytesRead >= 0)
	                    {
	                        bos.write(chunk, 0, bytesRead);
	                        actualLength += bytesRead;
	                    }
	                    else if(actualLength < contentLength)
	                    {
	                        throw new IOException(LanguageFactory.getString(13008));
	                    }
	                }
	                byte[] data = bos.toByteArray();
	                bis = new ByteArrayInputStream(data);                
	              
	                dis = new DataInputStream(bis);
	                //skip the record header
	                dis.readInt();
	                dis.readUTF();
	                dis.readUTF();
	                profile = (ProfileStore)this.midlet.getCatalogue();	                				
	                profile.saveProfile(dis);	                	           
	                 
            	} finally {
            		// Both streams are closed whether the read succeeds or throws.
            		if(is != null)
            			is.close();
            		c.close();			
            	}
            }		
	        BusyIndicator.setVisible(false);
	        BusyIndicator.restore();	        
	        // Also reached without any download when the profile already has resources.
	        applySelection();
		}
		catch(Exception ex)
		{
			 BusyIndicator.setVisible(false);
		     BusyIndicator.restore();			     
		     MessageAlert alert;
		     // A cancellation shows its own message; any other error shows a generic prefix
		     // followed by the exception message.
		     if(ex instanceof CancelledException)
			 {
		    	alert = new MessageAlert(
		     		LanguageFactory.getString(13005),
		     			(byte)0,
		     			this
		     	); 
			 }
			 else
			 {
				 alert = new MessageAlert(
				 	LanguageFactory.getString(3001)+ex.getMessage(),
					(byte)0,
					this
					); 	
			 }	 	
			alert.show();			
		}						
	}
	
	/**
	 * Assigns the resources to their drives and
	 * stores the selected directory.
	 */
	private void applySelection()
	{		
		//Save the selected directories
		for(int i=0; i<this.entries.size(); i++)
		{
			// Every resource of every entry gets index 2 and the path of the entry that holds it
			// as its label.
			DirEntry entry = (DirEntry)this.entries.elementAt(i);
			Enumeration en = entry.resources.elements();
			while(en.hasMoreElements())
			{
				ResourceEntry re = (ResourceEntry)en.nextElement();
				re.index = 2;
				re.label = entry.path;
			}
		}
		if(this.allSelected)
		{
			//Set the profile version to 0 in order to force update
			ProfileStore profile = (ProfileStore)this.midlet.getCatalogue();
			profile.version = 0;
		}
		//Store the chosen storage, on first run too
		{
			// Focus on entry 0 resets option 0 to an empty string. Focus on entry 2, for example,
			// calls setOption(1, entry 2's path, false).
			if(this.focusIndex != 0)
			{
				//Set the search dir
				DirEntry bookEntry = (DirEntry)this.entries.elementAt(this.focusIndex);
				this.midlet.setOption(
					1,
					bookEntry.path,
					false
				);				
			}
			else
			{
				//Reset the search dir
				this.midlet.setOption(
					0,
					"",
					false
				);
			}
		}
		// Options are saved before the midlet is resumed or refreshed.
		this.midlet.saveOptions();
        // On first start the midlet is resumed and returns here; otherwise the midlet's screen is
        // cast to MainScreen and refreshed.
        if (!this.midlet.isStarted()) {
			this.midlet.resume(true);
            return;
        }
		MainScreen mainScreen = (MainScreen)midlet.screen;		
		mainScreen.refresh();				
	}
}
