package unnamed;

/**
 * German texts keyed by message id, using the same ids as the other string tables.
 */
public final class GermanStrings extends StringTable {
    public GermanStrings() {
        addString(1000, "\u00d6ffnen");
        addString(1001, "Zur\u00fcck");
        addString(1002, "L\u00f6schen");
        addString(1003, "Zeigen");
        addString(1004, "Wort zeigen");
        addString(1005, "\u00dcber die Anwendung");
        addString(1006, "\u00dcber das W\u00f6rterbuch");
        addString(1007, "Beenden");
        addString(1008, "OK");
        addString(1009, "Hilfe");
        addString(1010, "Weiter");
        addString(1012, "Abbrechen");
        addString(1011, "Registrieren");
        addString(2000, "MSDict Viewer\n");
        addString(2001, "Version ");
        addString(2002, "Diese Software basiert auf MSDict Viewer.\nWeitere Produkte finden Sie unter:\nwww.dictvendor.example\n \nCopyright \u00a9 2000-2008\nExample Corp.");
        addString(2003, "Nicht registrierte Version");
        // Ids 2051 and 2052 are the two halves of one sentence, with a letter inserted between
        // them.
        addString(2051, "Die nicht registrierte Version von MSDict zeigt nur W\u00f6rter an, die mit folgendem Buchstaben beginnen: ");
        addString(2052, ". Bitte registrieren Sie sich, um auf das gesamte W\u00f6rterbuch zugreifen zu k\u00f6nnen.");
        addString(3000, "Fehler");
        addString(3001, "Fehler, ");
        addString(3004, "Ung\u00fcltiger Code");
        addString(3002, " Ausnahme: ");
        addString(3003, " Fehler: ");
        addString(4000, "W\u00f6rterbuch wechseln");
        addString(4001, "Registrierung");
        addString(4002, "Code eingeben:");
        addString(4003, "Fertig");
    }
}
