/*
 * A Spanish string table keyed by message id. The 1000s are command labels, the 2000s are about
 * and unregistered-version texts, the 3000s are error texts, and the 4000s cover dictionary
 * switching and key entry. Each id is a hash key, so the order of entries does not matter, as with
 * 1012 added before 1011.
 */
package unnamed;

public class SpanishStrings extends StringTable
{
	public SpanishStrings()
	{
		addString(1000, "Abrir");
		addString(1001, "Atr\u00e1s");
		addString(1002, "Borrar");
		addString(1003, "Mostrar");
		addString(1004, "Mostrar palabra");
		addString(1005, "Acerca de la aplicaci\u00f3n");
		addString(1006, "Acerca del diccionario");
		addString(1007, "Salir");
		addString(1008, "Aceptar");
		addString(1009, "Ayuda");
		addString(1010, "Continuar");
		addString(1012, "Cancelar");
		addString(1011, "Registrar");

		addString(2000, "Visor de MSDict\n");
		addString(2001, "Versi\u00f3n ");
		addString(2002, "Este software se basa en el visor MsDict:\nwww.dictsoft.example\n \nCopyright \u00a9 2000-2008\nDictSoft Ltd.");
		addString(2003, "Versi\u00f3n no registrada");

		addString(2051, "La versi\u00f3n no registrada de MSDict solamente puede mostrar palabras que comiencen por la letra ");
		addString(2052, ". Reg\u00edstrese para poder acceder al diccionario completo.");

		addString(3000, "Error");
		addString(3001, "Error, ");
		addString(3004, "Clave no v\u00e1lida");

		addString(3002, " Excepci\u00f3n: ");
		addString(3003, " Error: ");

		addString(4000, "Cambiar diccionario");
		
		addString(4001, "Registro");
		addString(4002, "Introducir clave:");
		addString(4003, "Listo");
	}
}
