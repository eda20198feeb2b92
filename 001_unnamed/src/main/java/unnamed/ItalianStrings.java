package unnamed;

/**
 * Italian texts keyed by message id. The ids match the other string tables, e.g. 1001 labels the
 * back command in HelpCanvas.
 */
public final class ItalianStrings extends StringTable {
    public ItalianStrings() {
        addString(1000, "Apri");
        addString(1001, "Indietro");
        addString(1002, "Cancella");
        addString(1003, "Mostra");
        addString(1004, "Mostra parola");
        addString(1005, "Info sull\u2019applicazione");
        addString(1006, "Info sul dizionario");
        addString(1007, "Esci");
        addString(1008, "OK");
        addString(1009, "Aiuto");
        addString(1010, "Continua");
        addString(1012, "Cancella");
        addString(1011, "Registrati");
        addString(2000, "MSDict Viewer\n");
        addString(2001, "Versione ");
        addString(2002, "Questo software \u00e8 basato su MSDict Viewer.\nPer conoscere gli altri prodotti visita il sito: \nwww.dictvendor.example\n \nCopyright \u00a9 2000-2008\nExample Corp.");
        addString(2003, "Versione non registrata");
        // Ids 2051 and 2052 are the two halves of one sentence: the first ends with a space and
        // the second starts with a full stop, so the letter goes between them.
        addString(2051, "La versione non registrata di MSDict consente solo la visualizzazione delle voci che iniziano con la lettera ");
        addString(2052, ". Registrati per accedere alla versione integrale del dizionario.");
        addString(3000, "Errore");
        addString(3001, "Errore, ");
        addString(3004, "Codice errato");
        addString(3002, " Eccezione: ");
        addString(3003, " Errore: ");
        addString(4000, "Cambia dizionario");
        addString(4001, "Registrazione");
        addString(4002, "Digita codice:");
        addString(4003, "Finito");
    }
}
