/*
 * A full-screen help viewer: loadHelp picks a help text resource for the device locale and feeds
 * it line by line into a RichTextLayout, and paint draws that layout on a white background. Key
 * codes are mapped to game actions: a press navigates, while a held key scrolls. The Back command
 * hands control back to the midlet's screen. loadHelp must be called before any help is shown, and
 * it takes the canvas size at that moment as the viewport.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class HelpCanvas extends Canvas implements CommandListener {
    private DictionaryMidlet controller;
    private RichTextLayout helpView = new RichTextLayout();
    private Command backCommand;

    public HelpCanvas(DictionaryMidlet midlet) {
        controller = midlet;
        // The label comes from message id 1001, which the string tables fill with the back text.
        backCommand = new Command(Messages.getMessage(1001), Command.BACK, 1);
        addCommand(backCommand);
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == backCommand) {
            controller.showScreen();
        }
    }

    /**
     * A single press becomes a game action that the layout uses to navigate.
     */
    protected final void keyPressed(int keyCode) {
        int keyAction = getGameAction(keyCode);
        if (helpView != null) {
            helpView.navigate(keyAction);
        }
        repaint();
    }

    protected final void keyReleased(int keyCode) {
    }

    /**
     * Repeat events from a held key scroll the layout rather than navigate it.
     */
    protected final void keyRepeated(int keyCode) {
        int keyAction = getGameAction(keyCode);
        if (helpView != null) {
            helpView.scroll(keyAction);
        }
        repaint();
    }

    protected final void paint(Graphics gc) {
        // 16777215 is 0xFFFFFF, so the whole canvas is cleared to white.
        gc.setColor(16777215);
        gc.fillRect(0, 0, getWidth(), getHeight());
        helpView.paint(gc);
    }

    public final void loadHelp() {
        String fileName;
        helpView.setViewport(0, 0, getWidth(), getHeight());
        InputStream input;
        try {
            // Picks the help file matching the device language.
            String lang = System.getProperty("microedition.locale").replace('-', '_');
            // Only the first two characters, lowercased, choose the file, so "en-GB" and "en_US"
            // both give /help_en.txt.
            String lang2 = lang.substring(0, 2).toLowerCase();
            if (lang2.compareTo("en") == 0) {
                fileName = "/help_en.txt";
            } else if (lang2.compareTo("de") == 0) {
                fileName = "/help_de.txt";
            } else if (lang2.compareTo("es") == 0) {
                fileName = "/help_sp.txt";
            } else if (lang2.compareTo("fr") == 0) {
                fileName = "/help_fr.txt";
            } else if (lang2.compareTo("it") == 0) {
                fileName = "/help_it.txt";
            } else {
                fileName = "/help.txt";
            }
            input = getClass().getResourceAsStream(fileName);
        } catch (Exception e) {
            // A null locale property, or one shorter than two characters, throws inside the try
            // and lands here, so the generic file is used.
            input = getClass().getResourceAsStream("/help.txt");
        }
        // Bytes of the current line collect here and become a String at each line feed, decoded
        // with the platform default encoding.
        byte[] line = new byte[3000];
        int pos2 = 0;
        try {
            DataInputStream dis = new DataInputStream(input);
            while (true) {
                int nextRead = 0;
                try {
                    nextRead = dis.read();
                    // a last line without a line feed ends as if it had one
                    if (nextRead == -1 && pos2 > 0) {
                        nextRead = 10;
                    }
                    if (nextRead == -1) {
                        break;
                    } else if (nextRead != 13) {
                        if (nextRead == 10) {
                            String text = new String(line, 0, pos2);
                            // Each line becomes its own run of kind 1 in the layout.
                            helpView.setRunKind((byte) 1);
                            helpView.appendText(text);
                            helpView.endRun();
                            pos2 = 0;
                        } else {
                            line[pos2] = (byte) nextRead;
                            pos2++;
                        }
                    }
                } catch (Exception e2) {
                    // A read error ends the loop as if the stream had ended, and any lines already
                    // appended stay.
                    break;
                }
            }
            // The stream is closed on both the normal and the exceptional exit, and failures from
            // close are ignored.
            try {
                input.close();
            } catch (Exception e3) {
            }
        } catch (Throwable th) {
            try {
                input.close();
            } catch (Exception e4) {
            }
            throw th;
        }
    }
}
