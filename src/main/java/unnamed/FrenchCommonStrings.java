/*
 * Base French table of the texts shared by every screen: command labels (1000s), the about box and
 * unregistered-version notice (2000s), error prefixes (3000s) and the registration dialog (4000s).
 */
package unnamed;

public class FrenchCommonStrings extends StringTable {
	public FrenchCommonStrings(){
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
		put(1011, "S’enregistrer");
		put(2000, "MSDict Viewer\n");
		put(2001, "Version ");
		put(2002, "Ce logiciel se base sur MSDict Viewer.\nPour connaître d’autres produits, visitez le site\u00a0:\nwww.dictvendor.example\n \nCopyright © 2000-2008\nAcme Dictionaries Ltd.");
		put(2003, "Version non déposée");
		// The letter allowed in the unregistered version is placed between 2051 and 2052; 2052
		// starts with the period that ends the sentence.
		put(2051, "La version non déposée de MSDict ne peut afficher que les mots commençant par la lettre ");
		put(2052, ". Veuillez vous enregistrer pour accéder au dictionnaire complet.");
		put(3000, "Erreur");
		put(3001, "Erreur, ");
		put(3004, "Code incorrect");
		put(3002, " Exception\u00a0: ");
		put(3003, " Erreur\u00a0: ");
		put(4000, "Changer Dictionnaire");
		put(4001, "Enregistrement");
		put(4002, "Saisir le code\u00a0:");
		put(4003, "Terminé");
	}
}
