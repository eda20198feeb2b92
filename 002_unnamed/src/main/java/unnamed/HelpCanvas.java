package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * This class implements the help screen
 *
 */
public final class HelpCanvas extends Canvas implements CommandListener {
    private AppHolder controller;
    private TextPanel renderer;
    private Command returnCommand;

    public HelpCanvas(AppHolder aController) {
    	this.renderer = new TextPanel();
        this.controller = aController;
        returnCommand = new Command(Resources.getString(1001), Command.BACK, 1);
        addCommand(returnCommand);
        setCommandListener(this);
    }
    
    public final void commandAction(Command c, Displayable d) {
        if (c == returnCommand)
            this.controller.goBack();
    }

    protected final void keyPressed(int keyCode) {
        // The renderer receives game actions, not raw key codes, so device-specific keys map to
        // the same actions.
        keyCode = getGameAction(keyCode);
        if (renderer != null)
        	renderer.handleKeyPress(keyCode);
        repaint();
    }

    protected final void keyReleased(int keyCode) {
    }

    protected final void keyRepeated(int keyCode) {
        keyCode = getGameAction(keyCode);
        if (renderer != null)
        	renderer.handleKeyRepeat(keyCode);
        repaint();
    }

    protected final void paint(Graphics g) {
        // clean canvas background
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());

        renderer.paint(g);
    }

    /**
     * The renderer takes its bounds from the canvas size at the moment help is loaded.
     */
    public final void loadHelp() {
    	renderer.setBounds(0, 0, getWidth(), getHeight());
    	
        InputStream is = null;
        String language;
        try {
        	// For example "fr-FR" becomes "fr_FR" and then "fr". A null locale or one shorter than
        	// two characters throws here and falls back to /help.txt.
        	language = System.getProperty("microedition.locale");
        	language = language.replace('-', '_');
        	String lang = language.substring(0, 2);
        	lang = lang.toLowerCase();

        	int p = lang.compareTo("en");
        	if (p == 0)
        		is = getClass().getResourceAsStream("/help_en.txt");
        	else {
        		p = lang.compareTo("de");
        		if (p == 0)
        			is = getClass().getResourceAsStream("/help_de.txt");
        		else {
        			p = lang.compareTo("es");
        			// Spanish uses the file suffix "sp", not "es".
        			if (p == 0)
        				is = getClass().getResourceAsStream("/help_sp.txt");
        			else {
        				p = lang.compareTo("fr");
        				if (p == 0)
        					is = getClass().getResourceAsStream("/help_fr.txt");
        				else {
        					p = lang.compareTo("it");
        					if (p == 0)
        						is = getClass().getResourceAsStream("/help_it.txt");
        					else
        						is = getClass().getResourceAsStream("/help.txt");
        				}
        			}
        		}
        	}
      } catch (Exception ex) {
    	  // load default resource packet
          is = getClass().getResourceAsStream("/help.txt");    	  
      }

        // Each help line must fit in 3000 bytes. A longer line throws, and loading stops at that
        // point.
        byte[] buff = new byte[3000];
        String line;
        int c;
        int offset = 0;
        try {
            DataInputStream dis = new DataInputStream(is);
        	while ((c = dis.read()) != -1) {
        		// Skipping '\r' lets files with CRLF and LF line endings read the same way.
        		if (c == '\r')
					;
        		else
        		if (c == '\n') {
        			// Lines are decoded with the platform default encoding. Only lines ending in
        			// '\n' are added, so the file needs a final newline.
        			line = new String(buff, 0, offset);
        			renderer.setStyle((byte) 1);
        			renderer.addText(line);
        			renderer.newLine();        			
        			offset = 0;
        		}
        		else {
        			buff[offset] = (byte) c;
        			++offset;
        		}
        	}            
        } catch (Exception ex) {
        	// fail at loading help doesn't raise exception
        } finally {
        	// If the resource is missing, is is null. Reading and closing then throw, and both are
        	// swallowed, so the panel stays empty.
        	try {
            	is.close();        		
            } catch (Exception ex) {
        	}
        }
    }
}
