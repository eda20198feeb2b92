package unnamed;

/**
 * German texts for the download, setup and storage screens, added on top of GermanCommonStrings.
 * Ids are shared with the other language classes, so each number must carry the same meaning in
 * every language.
 */
public final class GermanStrings extends GermanCommonStrings
{
	public GermanStrings()
	{
		// Ids are grouped by range (11xxx, 13xxx, 14xxx), but they are added in an order that does
		// not follow the ids.
		put(13000,"Download abgebrochen.");
		put(13001,"Kann Speicher für Cache nicht leeren.");
		
		put(14000,"Herunterladen...");
		put(14001,"Herunterladen");
		put(14002,"Bitte warten...");
		put(14003,"Wird abgebrochen...");
		
		put(11001,"Ja");
		put(11002,"Überspringen");
		
		put(14004,"Erstes Setup");
		// 14005 ends with an open parenthesis and 14007 begins with "K)", so a size value is
		// placed between them.
		put(14005,"Erstes Setup abgeschlossen. Möchten Sie das gesamte Wörterbuch herunterladen (");
		put(14007,"K) und offline arbeiten? Offline-Modus wird nicht empfohlen, falls Ihr Betreibernetzwerk nicht 3G ist. ");
		put(14008,"Falls Sie diesen Schritt überspringen, lädt das Programm Teile des Wörterbuchs bei Bedarf herunter. ");
		// The letter A is fixed text here and is not filled in from a value.
		put(14009,"Hinweis: Die nicht registrierte Version zeigt nur Wörter an, die mit dem Buchstaben A beginnen.");
		put(11003,"Offline-Modus");

		put(13002,"Speicher voll. ");
		put(13003,"Angefragter Zugriff wurde verweigert.");
		put(13004,"Download unterbrochen. ");
		put(13005,"Erstes Setup abgebrochen.");
		put(14006,"Willkommen! Drücken Sie ‘Weiter’, um mit dem ersten Download und Setup des Programms zu beginnen.");
		put(13006,"HTTP-Verbindung kann nicht hergestellt werden. Bitte versuchen Sie es später erneut.");
		put(13007,"Netzwerkfehler (1). Bitte versuchen Sie es später erneut.");
		put(13008,"Netzwerkfehler (2). Bitte versuchen Sie es später erneut.");	

		put(11005,"Java-Speicherung");
		put(11006,"Frage");
		put(11007,"Ändern der Datenspeicherung führt zum Wörterbuch-Download aus dem Internet. Fortfahren?");
		put(11008,"Einstellungen");
		// 11009 opens a parenthesis that 11010 closes, so a detail text goes between the two.
		put(11009,"Wörterbuch nicht gefunden oder kein Zugriff auf Wörterbuchdaten. Bitte Einstellungen aktualisieren. (");
		put(11010,")");
		put(11011,"Bevorzugte Speicherung");
		put(11012," (Nur Lesezugriff)");
		put(11013,"Wörterbuchquelle");
		put(11014,"Datei auf Karte");
		put(11015,"Internet-Download");
		
		put(11016,"Keine Wörterbücher im MSDict-Verzeichnis auf Speicherkarte(n) gefunden.");
		put(11017,"Die erforderlichen Wörterbuchdateien wurden auf dem Telefon gefunden. Drücken Sie ‘Weiter’, um das Setup abzuschließen.");
		put(11030,"Keine Wörterbücher im MSDict-Verzeichnis auf Speicherkarte(n) gefunden. Drücken Sie ‘Weiter’, um im Schnurlos-Modus fortzufahren.");
		put(11018,"Wörterbuch-Download kann beginnen. Wählen Sie den Speicherort und drücken Sie ‘Weiter’, um den Download zu starten.");
		put(11019,"Speicherkarten nicht gefunden. Anfänglicher Java-Speicher wird verwendet. Drücken Sie ‘Weiter’, um die Wörterbuchdaten herunterzuladen.");
		put(11021,"Willkommen beim ersten Setup und der Installation von MSDict-Wörterbuch-Viewer. Setup prüft, ob eine Speicherkarte in Ihrem Telefon verfügbar ist, und lädt das Wörterbuch aus dem Internet herunter falls erforderlich.");
		put(11022,"Hinweis: ");
		put(11023,"Um Warnmeldung für Netzwerk- und Speicherkartenzugriff zu deaktivieren, beenden Sie MSDict und konfigurieren Sie die Einstellungen für den Internetzugang. Für das Lesen/Schreiben von Benutzerdaten muss 'Nie fragen' ausgewählt sein.");
		put(11024,"Bei Nokia-Telefonen geschieht dies im Programm über die Auswahl Optionen/Anwendung im Zugriffsmenü.");
		put(11025,"Willkommen beim ersten Setup und der Installation von MSDict. Drücken Sie ‘Weiter’, um mit dem ersten Download und Setup der Wörterbuchdatenbank zu beginnen.");
	}
}
