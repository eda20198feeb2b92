package unnamed;

public final class FrenchSetupStrings extends FrenchCommonStrings{
	public FrenchSetupStrings(){
		put(13000, "Téléchargement annulé.");
		put(13001, "Impossible de libérer de la mémoire pour la mise en cache.");
		put(14000, "Téléchargement en cours...");
		put(14001, "Téléchargement en cours");
		put(14002, "Veuillez patienter...");
		put(14003, "Annulation en cours...");
		put(11001, "Oui");
		put(11002, "Ignorer");
		put(14004, "Configuration initiale");
		// Ends with "(" and 14007 starts with "K)"; a size value goes between them, as in
		// "(512K)".
		put(14005, "La configuration initiale est terminée. Voulez-vous télécharger le dictionnaire complet (");
		put(14007, "K) et travailler hors ligne\u00a0? Le mode hors ligne n’est pas conseillé si le réseau de votre opérateur n’est pas 3G. ");
		put(14008, "Si vous ignorez cette étape, le programme téléchargera des parties du dictionnaire selon les besoins. ");
		// The quoted letter is wrapped in guillemets with a no-break space inside each one, so « A
		// » always stays on one line.
		put(14009, "Avertissement\u00a0: La version non déposée ne peut afficher que les mots commençant par la lettre «\u00a0A\u00a0».");
		put(11003, "Mode hors ligne");
		put(13002, "Mémoire pleine. ");
		put(13003, "L’accès requis n’a pas été accordé.");
		put(13004, "Téléchargement interrompu. ");
		put(13005, "Configuration initiale annulée.");
		put(14006, "Bienvenue\u00a0! Appuyez sur Poursuivre pour lancer le téléchargement initial et l’installation du programme.");
		put(13006, "Impossible de créer la connexion HTTP. Veuillez réessayer ultérieurement.");
		put(13007, "Erreur réseau (1). Veuillez réessayer ultérieurement.");
		put(13008, "Erreur réseau (2). Veuillez réessayer ultérieurement.");
		put(11005, "Stockage Java");
		put(11006, "Question");
		put(11007, "La modification de la mise en mémoire des données aboutira au téléchargement du dictionnaire sur Internet. Poursuivre\u00a0?");
		put(11008, "Paramètres");
		// The bracket opened here is closed by 11010; the detail text goes between them.
		put(11009, "Dictionnaire introuvable ou accès aux données du dictionnaire impossible. Veuillez mettre à jour vos paramètres. (");
		put(11010, ")");
		put(11011, "Stockage préférentiel");
		put(11012, " (Lecture seule)");
		put(11013, "Source du dictionnaire");
		put(11014, "Archiver sur la carte");
		put(11015, "Téléchargement sur Internet");
		put(11016, "Aucun dictionnaire trouvé dans le répertoire MSDict de votre (vos) carte(s) mémoire.");
		put(11017, "Les fichiers de dictionnaire requis se trouvent sur votre téléphone. Appuyez sur Poursuivre pour terminer l’installation.");
		// Variant of 11016 that also tells the user setup will continue in wireless mode.
		put(11030, "Aucun dictionnaire trouvé dans le répertoire MSDict de votre (vos) carte(s) mémoire. Appuyez sur Poursuivre pour continuer en mode sans fil.");
		put(11018, "Le téléchargement des données du Dictionnaire est sur le point de démarrer. Choisissez l’emplacement de sauvegarde et appuyez sur Poursuivre pour lancer le téléchargement.");
		put(11019, "Cartes mémoire introuvables. La mémoire de stockage Java interne sera utilisée. Appuyez sur Poursuivre pour télécharger les données du dictionnaire.");
		put(11021, "Bienvenue dans la configuration initiale et l’installation de la visionneuse pour dictionnaires MSDict. L’installation va permettre de vérifier si la carte mémoire est disponible sur votre téléphone et de télécharger le dictionnaire sur Internet si besoin.");
		put(11022, "Remarque\u00a0: ");
		// The option name inside the guillemets uses no-break spaces, so the quote marks cannot be
		// split from the words they enclose.
		put(11023, "Pour désactiver les messages d’avertissement relatifs à l’accès au réseau et à la carte mémoire, veuillez quitter MSDict et configurer les paramètres de l’application pour l’accès Internet. Assurez-vous d’avoir défini l’option de lecture/écriture des données utilisateur sur «\u00a0Ne jamais demander\u00a0».");
		put(11024, "Sur les téléphones Nokia, il suffit de sélectionner le programme, puis de choisir le menu d’accès à Options/Application.");
		put(11025, "Bienvenue dans la configuration initiale et l’installation de MSDict. Appuyez sur Poursuivre pour continuer le téléchargement et l’installation de la base de données du dictionnaire.");
	}
}
