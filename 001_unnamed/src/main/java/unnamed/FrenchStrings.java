package unnamed;

/**
 * French texts keyed by message id, using the same ids as the other string tables.
 */
public final class FrenchStrings extends StringTable {
    public FrenchStrings() {
        put(1000, "Ouvrir");
        put(1001, "Retour");
        put(1002, "Effacer");
        put(1003, "Afficher");
        put(1004, "Afficher mot");
        put(1005, "A propos de Application");
        put(1006, "A propos de Dictionnaire");
        put(1007, "Quitter");
        put(1008, "OK");
        put(1009, "Aide");
        put(1010, "Poursuivre");
        put(1012, "Annuler");
        put(1011, "S\u2019enregistrer");
        put(2000, "MSDict Viewer\n");
        put(2001, "Version ");
        put(2002, "Ce logiciel se base sur MSDict Viewer.\nPour conna\u00eetre d\u2019autres produits, visitez le site\u00a0:\nwww.dictvendor.example\n \nCopyright \u00a9 2000-2008\nExample Corp.");
        put(2003, "Version non d\u00e9pos\u00e9e");
        // Ids 2051 and 2052 are the two halves of one sentence, with a letter inserted between
        // them.
        put(2051, "La version non d\u00e9pos\u00e9e de MSDict ne peut afficher que les mots commen\u00e7ant par la lettre ");
        put(2052, ". Veuillez vous enregistrer pour acc\u00e9der au dictionnaire complet.");
        put(3000, "Erreur");
        put(3001, "Erreur, ");
        put(3004, "Code incorrect");
        put(3002, " Exception\u00a0: ");
        put(3003, " Erreur\u00a0: ");
        put(4000, "Changer Dictionnaire");
        put(4001, "Enregistrement");
        put(4002, "Saisir le code\u00a0:");
        put(4003, "Termin\u00e9");
    }
}
