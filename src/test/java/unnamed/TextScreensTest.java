/*
 * Drives the bundled edition through the headless phone and checks its text screens. It reads the
 * private state of the rich text layout by reflection: the plain text, the element records keyed
 * by text offset and type code, and the laid-out lines in "blocks". Each test that needs the word
 * list starts from a reset, unregistered phone and passes the start-up About screen. Key presses
 * are handled by the phone's own thread, so results are awaited with Phone.waitUntil rather than
 * read at once.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Articles, links, the restriction text, Help and About, on the sample bundled edition. */
public class TextScreensTest {
    /**
     * The declaring class must be passed because getDeclaredField does not search superclasses.
     */
    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Looks the field up on the canvas's runtime class, so the name must be declared by that class
     * itself.
     */
    private static RichTextLayout layout(Object canvas, String name) throws Exception {
        return (RichTextLayout) field(canvas, canvas.getClass(), name);
    }

    private static String text(RichTextLayout layout) throws Exception {
        return (String) field(layout, RichTextLayout.class, "text");
    }

    /**
     * Returns the first element record at exactly this text offset with this type code, or null
     * when none matches; the tests check that such a record exists with assertNotNull.
     */
    private static BaseRecord recordAt(RichTextLayout layout, int offset, int type) throws Exception {
        for (Object o : (Vector<?>) field(layout, RichTextLayout.class, "elements")) {
            BaseRecord r = (BaseRecord) o;
            if (r.index == offset && r.getType() == type) {
                return r;
            }
        }
        return null;
    }

    /** Starts the bundled edition in English and passes the start-up About screen. */
    private static MainScreen mainScreen() {
        Phone.reset();
        Phone.start("bundled.jad", "en-US");
        Phone.waitFor(AboutCanvas.class);
        Phone.command("Continue");
        return Phone.waitFor(MainScreen.class);
    }

    /** Moves the word list to the headword and presses FIRE, as Show does. */
    private static MainCanvas show(MainScreen screen, String word) throws Exception {
        // The open dictionary sits in the MIDlet's private field "level"; findWord gives the row
        // and column of the headword, which are selected before FIRE is pressed.
        Dictionary dict = (Dictionary) field(DictionaryMidlet.getInstance(), DictionaryMidlet.class, "level");
        PositionResult at = dict.findWord(word, false);
        screen.getListView().selectAt(at.row, at.column);
        Phone.key(screen.getKeyCode(Canvas.FIRE));
        return Phone.waitFor(MainCanvas.class);
    }

    /**
     * The expected text joins string 2051, the quoted letter 'A', then string 2052, with no
     * separators.
     */
    private static String restriction() {
        return Resources.getString(2051) + "'A'" + Resources.getString(2052);
    }

    @Test
    public void anArticleIsLaidOutWithItsStylesSizesAndLinkAndFollowsTheLink() throws Exception {
        MainScreen screen = mainScreen();
        MainCanvas canvas = show(screen, "about");
        Image image = Phone.paint();
        RichTextLayout engine = layout(canvas, "engine");
        String text = text(engine);
        assertTrue(text, text.startsWith("about preposition"));
        // the headword in the large size, the part of speech styled, "above" a link
        assertEquals(20, ((FontSizeValue) recordAt(engine, 0, 2)).getValue());
        assertNotNull(recordAt(engine, text.indexOf("preposition"), 1));
        assertNotNull(recordAt(engine, text.indexOf("above"), 7));
        Vector<?> lines = (Vector<?>) field(engine, RichTextLayout.class, "blocks");
        TextLayoutBlock first = (TextLayoutBlock) lines.firstElement();
        // The first line carries the large headword, so its line spacing must be greater than that
        // of the last line.
        assertTrue(first.getLineSpacing() > ((TextLayoutBlock) lines.lastElement()).getLineSpacing());
        // getRGB writes one int per pixel, row by row; masking off the alpha and matching pure
        // blue 0x0000FF finds the link colour anywhere on the screen.
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        boolean linkColour = false;
        for (int p : rgb) {
            linkColour |= (p & 0xFFFFFF) == 0x0000FF;
        }
        assertTrue("link drawn in the link colour", linkColour);

        // DOWN selects the link, FIRE looks its word up and shows that article
        Phone.key(canvas.getKeyCode(Canvas.DOWN));
        // FIRE is sent only once the link is selected, as both keys are handled on the phone's
        // thread.
        Phone.waitUntil(() -> engine.isSpanSelected());
        Phone.key(canvas.getKeyCode(Canvas.FIRE));
        Phone.waitUntil(() -> text(engine).startsWith("above preposition"));
        // Back once the phone has handled FIRE to its end, the article shown
        CountDownLatch handled = new CountDownLatch(1);
        Display.getDisplay(DictionaryMidlet.getInstance()).callSerially(handled::countDown);
        assertTrue(handled.await(10, TimeUnit.SECONDS));
        assertEquals("above", screen.getListView().getSelectedText());

        Phone.command("Back");
        Phone.waitFor(MainScreen.class);
    }

    @Test
    public void wordsOutsideTheAllowedLetterShowTheRestrictionTextAlsoThroughALink() throws Exception {
        MainScreen screen = mainScreen();
        // "bank" lies outside the allowed letter, so the whole article text is the restriction
        // text.
        assertEquals(restriction(), text(layout(show(screen, "bank"), "engine")));
        Phone.command("Back");
        Phone.waitFor(MainScreen.class);

        MainCanvas canvas = show(screen, "apple");
        RichTextLayout engine = layout(canvas, "engine");
        assertTrue(text(engine).startsWith("apple"));
        // The article is painted once before DOWN and FIRE, which here are sent one after the
        // other without waiting.
        Phone.paint();
        Phone.key(canvas.getKeyCode(Canvas.DOWN));
        Phone.key(canvas.getKeyCode(Canvas.FIRE));
        Phone.waitUntil(() -> restriction().equals(text(engine)));
    }

    @Test
    public void theLayoutKeepsItsRecordsAndLinesThroughBulletsViewportsAndLaterText() throws Exception {
        mainScreen();
        // 176 by 208 matches the viewport given to both layouts below.
        Graphics g = Image.createImage(176, 208).getGraphics();
        RichTextLayout empty = new RichTextLayout();
        empty.setViewport(0, 0, 176, 208);
        // Painting, and paging up with LEFT, on an empty layout must not fail.
        empty.paint(g);
        empty.navigate(Canvas.LEFT); // page up with no lines

        RichTextLayout layout = new RichTextLayout();
        layout.setViewport(0, 0, 176, 208);
        // One run built by hand: run kind 1, an index of 20, text "a", a bullet block, text "b",
        // then the run's end.
        layout.setRunKind((byte) 1);
        layout.addIndex(20);
        layout.appendText("a");
        layout.beginBlock(); // a bullet after text, with room for it on the line
        layout.appendText("b");
        layout.endRun();
        layout.paint(g);
        Vector<?> lines = (Vector<?>) field(layout, RichTextLayout.class, "blocks");
        // The bullet fits after "a", so everything stays on one line.
        assertEquals(1, lines.size());
        // A new viewport after painting must keep the type 2 record at offset 0.
        layout.setViewport(0, 0, 170, 200);
        assertNotNull(recordAt(layout, 0, 2));
        // Text added after a paint goes on below the lines already there
        for (int i = 0; i < 3; i++) {
            layout.setRunKind((byte) 1);
            layout.appendText("line " + i);
            layout.endRun();
            layout.paint(g);
        }
        // The first run's line plus one line for each of the three runs gives 4, each with a
        // larger originY than the one before.
        assertEquals(4, lines.size());
        for (int i = 1; i < lines.size(); i++) {
            assertTrue(((TextLayoutBlock) lines.get(i)).originY > ((TextLayoutBlock) lines.get(i - 1)).originY);
        }
    }

    @Test
    public void aLineBreakAfterACommaInALinkEndsTheLineAndASpacedFirstTagPutsItsSpaceFirst() throws Exception {
        MainScreen screen = mainScreen();
        RichTextLayout engine = layout(show(screen, "above"), "engine");
        String text = text(engine);
        // The article holds no newline character, and "after" still starts its own link record of
        // type 7.
        assertFalse(text, text.contains("\n"));
        assertNotNull(recordAt(engine, text.indexOf("after"), 7));
        Phone.command("Back");
        Phone.waitFor(MainScreen.class);
        // "actor" starts with $p, space above the line, before any text
        assertNotNull(recordAt(layout(show(screen, "actor"), "engine"), 0, 10));
    }

    @Test
    public void helpShowsTheLocaleFileAParagraphALineAndPages() throws Exception {
        mainScreen();
        Phone.command("Help");
        HelpCanvas help = Phone.waitFor(HelpCanvas.class);
        RichTextLayout view = layout(help, "helpView");
        StringBuilder file = new StringBuilder();
        int paragraphs = 0;
        // Lines are joined with no separator, as the layout's text holds none, and each line read
        // counts as one paragraph.
        BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/help_en.txt"), "UTF-8"));
        for (String line; (line = in.readLine()) != null; paragraphs++) {
            file.append(line);
        }
        assertEquals(file.toString(), text(view));
        int runEnds = 0;
        for (Object o : (Vector<?>) field(view, RichTextLayout.class, "elements")) {
            runEnds += ((BaseRecord) o).getType() == 6 ? 1 : 0;
        }
        // There must be exactly one type 6 record for each line of the file.
        assertEquals(paragraphs, runEnds);

        Phone.paint();
        Phone.key(help.getKeyCode(Canvas.RIGHT));
        // topBlock is read as a boxed Integer, hence the cast here and equals(0) below.
        Phone.waitUntil(() -> (Integer) field(view, RichTextLayout.class, "topBlock") > 0);
        Phone.key(help.getKeyCode(Canvas.LEFT));
        Phone.waitUntil(() -> field(view, RichTextLayout.class, "topBlock").equals(0));

        Phone.command("Back");
        Phone.waitFor(MainScreen.class);
    }

    @Test
    public void aboutShowsTheApplicationAndTheDictionaryHeader() throws Exception {
        mainScreen();
        Phone.command("About Application");
        AboutCanvas about = Phone.waitFor(AboutCanvas.class);
        assertNotNull(field(about, AboutCanvas.class, "logo"));
        // The name, version, unregistered line and string 2002 with its newlines removed are
        // expected to be joined with no separators.
        assertEquals("Dictionary" + "Version 1.0" + "Unregistered Version" + Resources.getString(2002).replace("\n", ""),
                text(layout(about, "textView")));
        assertTrue(Phone.labels(about).contains("Register"));
        Phone.command("Back");
        Phone.waitFor(MainScreen.class);

        Dictionary dict = (Dictionary) field(DictionaryMidlet.getInstance(), DictionaryMidlet.class, "level");
        Phone.command("About Dictionary");
        about = Phone.waitFor(AboutCanvas.class);
        assertNotNull(field(about, AboutCanvas.class, "logo")); // the catalogue's icon
        String header = text(layout(about, "textView"));
        // Description and title lose their line breaks, and the unregistered line sits between
        // them; the bundled first dictionary's text names English-German.
        assertEquals(dict.getDescription().replace("\n", "").replace("\r", "") + "Unregistered Version"
                + dict.getTitle().replace("\n", ""), header);
        assertTrue(header.contains("English-German"));
        Phone.command("Back");
        Phone.waitFor(MainScreen.class);
    }
}
