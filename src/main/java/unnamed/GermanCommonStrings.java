/*
 * German table of the shared command, about, error and registration texts. It uses the same ids as
 * FrenchCommonStrings, so either class can serve as the common base for a language.
 */
package unnamed;

public class GermanCommonStrings extends StringTable{
	public GermanCommonStrings(){
		put(1000, "Öffnen");
		put(1001, "Zurück");
		put(1002, "Löschen");
		put(1003, "Zeigen");
		put(1004, "Wort zeigen");
		put(1005, "Über die Anwendung");
		put(1006, "Über das Wörterbuch");
		put(1007, "Beenden");
		put(1008, "OK");
		put(1009, "Hilfe");
		put(1010, "Weiter");
		put(1012, "Abbrechen");
		put(1011, "Registrieren");
		put(2000, "MSDict Viewer\n");
		put(2001, "Version ");
		put(2002, "Diese Software basiert auf MSDict Viewer.\nWeitere Produkte finden Sie unter:\nwww.dictvendor.example\n \nCopyright © 2000-2008\nAcme Dictionaries Ltd.");
		put(2003, "Nicht registrierte Version");
		// Ends with ": " so the allowed letter can follow it; 2052 then begins with the period
		// that closes the sentence.
		put(2051, "Die nicht registrierte Version von MSDict zeigt nur Wörter an, die mit folgendem Buchstaben beginnen: ");
		put(2052, ". Bitte registrieren Sie sich, um auf das gesamte Wörterbuch zugreifen zu können.");
		put(3000, "Fehler");
		put(3001, "Fehler, ");
		put(3004, "Ungültiger Code");
		put(3002, " Ausnahme: ");
		put(3003, " Fehler: ");
		put(4000, "Wörterbuch wechseln");
		put(4001, "Registrierung");
		put(4002, "Code eingeben:");
		put(4003, "Fertig");
	}
}
