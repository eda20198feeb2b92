/*
 * Fills the German message table in its constructor by calling the inherited addMessage once per
 * text, keyed by numeric id. Ids in the 13000 range hold failure and cancel messages, the 14000
 * range holds download progress and first-setup prompts, and the 11000 range holds buttons,
 * storage settings and setup screens. Several entries are sentence fragments whose brackets and
 * trailing spaces only make sense when joined, so keep them when editing the wording.
 */
package unnamed;

public final class GermanStrings extends GermanCommonStrings
{
	public GermanStrings()
	{
		addMessage(13000,"Download abgebrochen.");
		addMessage(13001,"Kann Speicher für Cache nicht leeren.");
		
		addMessage(14000,"Herunterladen...");
		addMessage(14001,"Herunterladen");
		addMessage(14002,"Bitte warten...");
		addMessage(14003,"Wird abgebrochen...");
		
		addMessage(11001,"Ja");
		addMessage(11002,"Überspringen");
		
		addMessage(14004,"Erstes Setup");
		// 14005 ends with an opening bracket and 14007 starts with K and a closing bracket, so the
		// sentence only reads correctly with a size placed between them; 14007 and 14008 end with
		// a space so the next part can follow directly.
		addMessage(14005,"Erstes Setup abgeschlossen. Möchten Sie das gesamte Wörterbuch herunterladen (");
		addMessage(14007,"K) und offline arbeiten? Offline-Modus wird nicht empfohlen, falls Ihr Betreibernetzwerk nicht 3G ist. ");
		addMessage(14008,"Falls Sie diesen Schritt überspringen, lädt das Programm Teile des Wörterbuchs bei Bedarf herunter. ");
		addMessage(14009,"Hinweis: Die nicht registrierte Version zeigt nur Wörter an, die mit dem Buchstaben A beginnen.");
		addMessage(11003,"Offline-Modus");

		// 13002 and 13004 end with a space so further text can follow on the same line.
		addMessage(13002,"Speicher voll. ");
		addMessage(13003,"Angefragter Zugriff wurde verweigert.");
		addMessage(13004,"Download unterbrochen. ");
		addMessage(13005,"Erstes Setup abgebrochen.");
		// 14006 is registered here among the 13000 ids; registration order in this constructor
		// does not follow id order.
		addMessage(14006,"Willkommen! Drücken Sie ‘Weiter’, um mit dem ersten Download und Setup des Programms zu beginnen.");
		addMessage(13006,"HTTP-Verbindung kann nicht hergestellt werden. Bitte versuchen Sie es später erneut.");
		addMessage(13007,"Netzwerkfehler (1). Bitte versuchen Sie es später erneut.");
		addMessage(13008,"Netzwerkfehler (2). Bitte versuchen Sie es später erneut.");	

		addMessage(11005,"Java-Speicherung");
		addMessage(11006,"Frage");
		addMessage(11007,"Ändern der Datenspeicherung führt zum Wörterbuch-Download aus dem Internet. Fortfahren?");
		addMessage(11008,"Einstellungen");
		// 11009 ends with an opening bracket that 11010 closes, leaving room for a detail between
		// them.
		addMessage(11009,"Wörterbuch nicht gefunden oder kein Zugriff auf Wörterbuchdaten. Bitte Einstellungen aktualisieren. (");
		addMessage(11010,")");
		addMessage(11011,"Bevorzugte Speicherung");
		addMessage(11012," (Nur Lesezugriff)");
		addMessage(11013,"Wörterbuchquelle");
		addMessage(11014,"Datei auf Karte");
		addMessage(11015,"Internet-Download");
		
		addMessage(11016,"Keine Wörterbücher im MSDict-Verzeichnis auf Speicherkarte(n) gefunden.");
		addMessage(11017,"Die erforderlichen Wörterbuchdateien wurden auf dem Telefon gefunden. Drücken Sie ‘Weiter’, um das Setup abzuschließen.");
		// 11030 repeats the 11016 sentence and adds a prompt to continue in wireless mode, so a
		// wording change to 11016 needs the same change here.
		addMessage(11030,"Keine Wörterbücher im MSDict-Verzeichnis auf Speicherkarte(n) gefunden. Drücken Sie ‘Weiter’, um im Schnurlos-Modus fortzufahren.");
		addMessage(11018,"Wörterbuch-Download kann beginnen. Wählen Sie den Speicherort und drücken Sie ‘Weiter’, um den Download zu starten.");
		addMessage(11019,"Speicherkarten nicht gefunden. Anfänglicher Java-Speicher wird verwendet. Drücken Sie ‘Weiter’, um die Wörterbuchdaten herunterzuladen.");
		addMessage(11021,"Willkommen beim ersten Setup und der Installation von MSDict-Wörterbuch-Viewer. Setup prüft, ob eine Speicherkarte in Ihrem Telefon verfügbar ist, und lädt das Wörterbuch aus dem Internet herunter falls erforderlich.");
		addMessage(11022,"Hinweis: ");
		addMessage(11023,"Um Warnmeldung für Netzwerk- und Speicherkartenzugriff zu deaktivieren, beenden Sie MSDict und konfigurieren Sie die Einstellungen für den Internetzugang. Für das Lesen/Schreiben von Benutzerdaten muss 'Nie fragen' ausgewählt sein.");
		addMessage(11024,"Bei Nokia-Telefonen geschieht dies im Programm über die Auswahl Optionen/Anwendung im Zugriffsmenü.");
		addMessage(11025,"Willkommen beim ersten Setup und der Installation von MSDict. Drücken Sie ‘Weiter’, um mit dem ersten Download und Setup der Wörterbuchdatenbank zu beginnen.");
	}
}
