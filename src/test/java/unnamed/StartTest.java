/*
 * Checks that the program starts on the headless phone with German labels on its first two screens
 * under a German locale, and that string ids 1001 and 11021 return text for five listed locales,
 * an unlisted one, a one-letter one and none at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsOnThePhoneWithCommandsInTheLocaleLanguage() {
        // Clearing the record stores makes the run unregistered, which is why the About screen
        // comes first.
        Phone.reset();
        Phone.start("bundled.jad", "de-DE");
        // Unregistered, the first screen is the About screen with Continue and Register.
        AboutCanvas about = Phone.waitFor(AboutCanvas.class);
        // Compared as sets, so the test does not depend on the order in which the phone lists the
        // commands.
        assertEquals(new HashSet<String>(Arrays.asList("Weiter", "Registrieren")), new HashSet<String>(Phone.labels(about)));
        Phone.command("Weiter");
        assertTrue(Phone.labels(Phone.waitFor(MainScreen.class)).contains("Beenden"));
    }

    @Test
    public void everyLanguageHasTheCommonAndTheSetupTexts() {
        for (String locale : new String[] {"en-US", "de-DE", "es-ES", "fr-FR", "it-IT", "xx", "e", null}) {
            if (locale == null) {
                // A null entry clears the property and so covers a phone that names no locale.
                System.clearProperty("microedition.locale");
            } else {
                System.setProperty("microedition.locale", locale);
            }
            new LanguageFactory();
            new Messages();
            assertNotNull(locale, Resources.getString(1001));
            assertNotNull(locale, Resources.getString(11021));
        }
    }
}
