/*
 * Builds the Italian message table directly on StringTable, registering command labels, about and
 * registration texts and error prefixes under numeric ids.
 */
package unnamed;

public class ItalianStrings extends StringTable {
	public ItalianStrings() {
		addMessage(1000,"Apri");
		addMessage(1001,"Indietro");
		addMessage(1002,"Cancella");
		addMessage(1003,"Mostra");
		addMessage(1004,"Mostra parola");

		addMessage(1005,"Info sull’applicazione");

		addMessage(1006,"Info sul dizionario");
		addMessage(1007,"Esci");
		addMessage(1008,"OK");

		addMessage(1009,"Aiuto");
		addMessage(1010,"Continua");

		// 1012 repeats the text of 1002 under a separate id.
		addMessage(1012,"Cancella");
		addMessage(1011,"Registrati");
		
		addMessage(2000,"MSDict Viewer\n");
		addMessage(2001,"Versione ");
		addMessage(2002,"Questo software è basato su MSDict Viewer.\nPer conoscere gli altri prodotti visita il sito: \nwww.vendor.example\n \nCopyright © 2000-2008\nExample Vendor Corp.");
		addMessage(2003,"Versione non registrata");
		
		// 2051 ends with a space and 2052 starts with a full stop, so the two fragments frame a
		// single letter placed between them.
		addMessage(2051,"La versione non registrata di MSDict consente solo la visualizzazione delle voci che iniziano con la lettera ");
		addMessage(2052,". Registrati per accedere alla versione integrale del dizionario.");
		
		addMessage(3000,"Errore");
		// The error prefixes keep their leading and trailing spaces so they join with surrounding
		// text without extra spacing.
		addMessage(3001,"Errore, ");
		addMessage(3004,"Codice errato");
		addMessage(3002," Eccezione: ");
		addMessage(3003," Errore: ");
		
		addMessage(4000,"Cambia dizionario");
		addMessage(4001,"Registrazione");
		addMessage(4002,"Digita codice:");
		addMessage(4003,"Finito");
	}
}
