package unnamed;

/**
 * Italian texts keyed by numeric id. Lookups go by id, so each number must mean the same text as
 * in the other language classes.
 */
public class ItalianStrings extends StringTable {
	public ItalianStrings() {
		put(1000,"Apri");
		put(1001,"Indietro");
		put(1002,"Cancella");
		put(1003,"Mostra");
		put(1004,"Mostra parola");

		put(1005,"Info sull’applicazione");

		put(1006,"Info sul dizionario");
		put(1007,"Esci");
		put(1008,"OK");

		put(1009,"Aiuto");
		put(1010,"Continua");

		put(1012,"Cancella");
		put(1011,"Registrati");
		
		put(2000,"MSDict Viewer\n");
		put(2001,"Versione ");
		put(2002,"Questo software è basato su MSDict Viewer.\nPer conoscere gli altri prodotti visita il sito: \nwww.vendor.example\n \nCopyright © 2000-2008\nExample Vendor Corp.");
		put(2003,"Versione non registrata");
		
		// 2051 ends with a space and 2052 starts with a period, so a letter fits between them.
		put(2051,"La versione non registrata di MSDict consente solo la visualizzazione delle voci che iniziano con la lettera ");
		put(2052,". Registrati per accedere alla versione integrale del dizionario.");
		
		put(3000,"Errore");
		put(3001,"Errore, ");
		put(3004,"Codice errato");
		put(3002," Eccezione: ");
		put(3003," Errore: ");
		
		put(4000,"Cambia dizionario");
		put(4001,"Registrazione");
		put(4002,"Digita codice:");
		put(4003,"Finito");
	}
}
