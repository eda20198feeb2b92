/*
 * Fills the string table with French interface text, keyed by message id. The ids fall into
 * groups: the 1000s hold command labels, the 2000s hold about-box and unregistered-version text,
 * the 3000s hold error text, and the 4000s hold dictionary-change and registration prompts. String
 * 2051 ends mid-sentence and 2052 carries on from it.
 */
package unnamed;

public final class FrenchStrings extends StringTable {
    public FrenchStrings() {
        addString(1000, "Ouvrir");
        addString(1001, "Retour");
        addString(1002, "Effacer");
        addString(1003, "Afficher");
        addString(1004, "Afficher mot");
        addString(1005, "A propos de Application");
        addString(1006, "A propos de Dictionnaire");
        addString(1007, "Quitter");
        addString(1008, "OK");
        addString(1009, "Aide");
        addString(1010, "Poursuivre");
        addString(1012, "Annuler");
        addString(1011, "S\u2019enregistrer");
        addString(2000, "MSDict Viewer\n");
        addString(2001, "Version ");
        addString(2002, "Ce logiciel se base sur MSDict Viewer.\nPour conna\u00eetre d\u2019autres produits, visitez le site\u00a0:\nwww.dictvendor.example\n \nCopyright \u00a9 2000-2008\nExample Corp.");
        addString(2003, "Version non d\u00e9pos\u00e9e");
        addString(2051, "La version non d\u00e9pos\u00e9e de MSDict ne peut afficher que les mots commen\u00e7ant par la lettre ");
        addString(2052, ". Veuillez vous enregistrer pour acc\u00e9der au dictionnaire complet.");
        addString(3000, "Erreur");
        addString(3001, "Erreur, ");
        addString(3004, "Code incorrect");
        addString(3002, " Exception\u00a0: ");
        addString(3003, " Erreur\u00a0: ");
        addString(4000, "Changer Dictionnaire");
        addString(4001, "Enregistrement");
        addString(4002, "Saisir le code\u00a0:");
        addString(4003, "Termin\u00e9");
    }
}
