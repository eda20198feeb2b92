package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** The word list screen of the sample bundled edition: typing, Clear, Change Dictionary, Register, errors. */
public class WordListTest {
    /** Starts the program in English and passes the start-up About screen. */
    private static MainScreen start() {
        Phone.start("bundled.jad", "en-US");
        Phone.waitFor(AboutCanvas.class);
        Phone.command("Continue");
        return Phone.waitFor(MainScreen.class);
    }

    private static void waitForSelected(MainScreen main, String word) {
        Phone.waitUntil(() -> word.equals(main.getListView().getSelectedText()));
    }

    private static void waitForText(MainScreen main, String text) {
        Phone.waitUntil(() -> text.equals(main.getSearchField().getText()));
    }

    @Test
    public void multiTapTypingCommitsLettersAndMovesTheList() throws Exception {
        Phone.reset();
        MainScreen main = start();
        Phone.key('3');
        Phone.key('6');
        Phone.key('6');
        Phone.key('6');
        // Key 6 committed the d of key 3; its third letter o is pending and already in the query.
        waitForText(main, "do");
        waitForSelected(main, "dog");
        // After the pause o is committed, so key 6 starts a new letter instead of going on to '6'.
        Thread.sleep(1500);
        Phone.key('6');
        waitForText(main, "dom");
        // DOWN commits the pending m first: key 6 again is a new letter.
        Phone.key(main.getKeyCode(Canvas.DOWN));
        Phone.key('6');
        waitForText(main, "domm");
    }

    @Test
    public void clearRemovesTheLastLetterAndTheListFollows() {
        Phone.reset();
        MainScreen main = start();
        Phone.key('2');
        Phone.key('2');
        Phone.key('6');
        Phone.key('6');
        Phone.key('6');
        waitForSelected(main, "book");
        Phone.command("Clear");
        waitForText(main, "b");
        waitForSelected(main, "bank");
        Phone.command("Clear");
        waitForText(main, "");
        waitForSelected(main, "able");
    }

    @Test
    public void theDictionaryChosenIsOpenedAgainAtTheNextStart() {
        Phone.reset();
        MainScreen main = start();
        assertEquals("English-German", main.getTitle());
        Phone.command("Change Dictionary");
        List menu = Phone.waitFor(DictionaryListScreen.class);
        assertEquals(2, menu.size());
        assertEquals(0, menu.getSelectedIndex());
        Phone.command("Back");
        Phone.waitFor(MainScreen.class);

        String platform = System.getProperty("microedition.platform");
        System.clearProperty("microedition.platform"); // a phone that names no platform
        Phone.command("Change Dictionary");
        Phone.waitFor(DictionaryListScreen.class).setSelectedIndex(1, true);
        Phone.key(main.getKeyCode(Canvas.FIRE));
        Phone.waitFor(AboutCanvas.class);
        System.setProperty("microedition.platform", platform);
        Phone.command("Continue");
        MainScreen german = Phone.waitFor(MainScreen.class);
        assertEquals("Deutsch-Englisch", german.getTitle());
        // Its catalogue entry has its own key table, where the fourth letter of key 2 is ä.
        for (int i = 0; i < 4; i++) {
            Phone.key('2');
        }
        waitForText(german, "\u00e4");

        assertEquals("Deutsch-Englisch", start().getTitle());
        Phone.command("Change Dictionary");
        assertEquals(1, Phone.waitFor(DictionaryListScreen.class).getSelectedIndex());
    }

    @Test
    public void malformedAndWrongKeysAreRefusedAndLeaveTheProgramUnregistered() {
        Phone.reset();
        MainScreen main = start();
        for (String key : new String[] {"not a key", "12-34-56-78"}) {
            Phone.command("Register");
            KeyEntryForm form = Phone.waitFor(KeyEntryForm.class);
            ((LatinDigitField) form.get(0)).setString(key);
            Phone.command("Register");
            Alert alert = Phone.waitFor(Alert.class);
            assertEquals("Error", alert.getTitle());
            assertEquals("Invalid key", alert.getString());
            Phone.waitFor(MainScreen.class);
        }
        assertFalse(DictionaryMidlet.getInstance().state.isEnabled());
        assertTrue(Phone.labels(main).contains("Register"));

        Phone.command("Register");
        Phone.waitFor(KeyEntryForm.class);
        Phone.command("Cancel");
        Phone.waitFor(MainScreen.class);
    }

    @Test
    public void anErrorInShowEndsInTheAlertWithTheException() throws Exception {
        Phone.reset();
        MainScreen main = start();
        // A dictionary closed under the list: reading the selected entry fails.
        Dictionary broken = DictionaryMidlet.getInstance().store.getDictionary(0);
        main.setEntry(broken);
        broken.close();
        Phone.command("Show");
        MessageAlert alert = Phone.waitFor(MessageAlert.class);
        assertTrue(alert.getString(), alert.getString().startsWith("Error,  Exception: java.lang.NullPointerException"));
    }
}
