/*
 * Fills the Italian message table in the constructor with put calls, mapping numeric keys to
 * user-facing text. The key ranges roughly group the texts: the 13000s are failures and
 * cancellations, the 14000s are download and setup progress, and the 11000s are prompts, settings,
 * storage choices and card detection. Some entries are fragments that only read correctly once
 * they are joined with a value at run time.
 */
package unnamed;

public final class ItalianMessages extends ItalianStrings {
    public ItalianMessages() {
        this.put(13000, "Download cancellato.");
        this.put(13001, "Impossibile liberare memoria per la cache.");
        this.put(14000, "Download in corso...");
        // Key 14001 has no ellipsis because SegmentedDownload shows it followed by a space and a
        // percentage, for example "Download in corso 37%".
        this.put(14001, "Download in corso");
        this.put(14002, "Attendere...");
        this.put(14003, "Cancellazione in corso...");

        this.put(11001, "Sì");
        this.put(11002, "Salta");
        this.put(14004, "Setup iniziale");
        // 14005 ends with an open parenthesis and 14007 starts with "K)", so a size figure in
        // kilobytes belongs between them when they are concatenated.
        this.put(14005, "Setup iniziale completo. Vuoi scaricare l’intero dizionario (");
        this.put(14007, "K) e lavorare offline? La modalità offline non è consigliata in assenza di copertura 3G. ");
        this.put(14008, "Se salti questo passaggio, il programma scaricherà parti del dizionario quando necessario. ");
        this.put(14009, "Attenzione: La versione non registrata di MSDict consente solo la visualizzazione delle parole che iniziano con la lettera “A”.");
        this.put(11003, "Modalità offline");
        this.put(13002, "Memoria piena. ");
        this.put(13003, "Accesso non consentito.");
        this.put(13004, "Download interrotto. ");
        this.put(13005, "Setup iniziale cancellato.");
        this.put(14006, "Benvenuto! Scegli Continua per avviare il download e il setup del programma.");
        this.put(13006, "Impossibile eseguire una connessione HTTP. Riprova più tardi.");
        // The "(1)" and "(2)" tell two distinct network failure points apart in otherwise
        // identical messages.
        this.put(13007, "Errore di rete (1). Riprova più tardi.");
        this.put(13008, "Errore di rete (2). Riprova più tardi.");

        this.put(11005, "Archiviazione Java");
        this.put(11006, "Domanda");
        this.put(11007, "Modificare l’archiviazione dei dati comporta il download del dizionario da Internet. Continuare?");

        this.put(11008, "Impostazioni");
        // 11009 ends with an open parenthesis and 11010 closes it, so a detail can be placed
        // between the two.
        this.put(11009, "Dizionario non trovato o impossibilità di accedere ai dati. Aggiornare le impostazioni. (");
        this.put(11010, ")");
        this.put(11011, "Archiviazione preferita");
        this.put(11012, " (Sola lettura)");
        this.put(11013, "Fonte dizionario");
        this.put(11014, "File su card");
        this.put(11015, "Download da Internet");

        this.put(11016, "Nessun dizionario rilevato nella directory MSDict della/e memory card.");
        this.put(11017, "I file necessari sono stati rilevati sul tuo cellulare. Scegli Continua per completare il setup.");
        // 11030 is the variant of 11016 that also offers to continue over the network.
        this.put(11030, "Nessun dizionario rilevato nella directory MSDict della/e memory card. Scegli Continua per proseguire in modalità wireless.");
        this.put(11018, "Il download dei dati sta per iniziare. Seleziona la posizione di salvataggio e scegli Continua per iniziare il download.");
        this.put(11019, "Memory card non trovate. Verrà utilizzata la memoria interna di Java. Scegli Continua per scaricare il dizionario.");

        this.put(11021, "Benvenuto nel processo d’installazione di MSDict Dictionary Viewer. Durante il processo verrà verificata l’eventuale presenza di una memory card e, se necessario, verrà avviato il download del dizionario.");
        this.put(11022, "Nota: ");
        this.put(11023, "Per disattivare gli avvisi riguardanti l’accesso alla rete e alla memory card, esci da MSDict e configura le impostazioni dell'applicazione per l'accesso a Internet. Assicurati che l’opzione leggi/scrivi dati utente sia impostata su “Non chiedere più”.");
        this.put(11024, "Sui cellulari Nokia è sufficiente selezionare il programma e Opzioni/Menu accesso applicazione.");
        this.put(11025, "Benvenuto nel processo d’installazione di MSDict. Scegli Continua per avviare il download e il setup del dizionario.");

    }

}
