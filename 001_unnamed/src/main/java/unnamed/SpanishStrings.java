package unnamed;

public class SpanishStrings extends StringTable
{
	/**
	 * Uses the same ids as the English table; an id missing here makes getString return null. Text
	 * in 2002 splits into lines at '\n' on the about screen.
	 */
	public SpanishStrings()
	{
		put(1000, "Abrir");
		put(1001, "Atr\u00e1s");
		put(1002, "Borrar");
		put(1003, "Mostrar");
		put(1004, "Mostrar palabra");
		put(1005, "Acerca de la aplicaci\u00f3n");
		put(1006, "Acerca del diccionario");
		put(1007, "Salir");
		put(1008, "Aceptar");
		put(1009, "Ayuda");
		put(1010, "Continuar");
		put(1012, "Cancelar");
		put(1011, "Registrar");

		put(2000, "Visor de MSDict\n");
		put(2001, "Versi\u00f3n ");
		put(2002, "Este software se basa en el visor MsDict:\nwww.dictsoft.example\n \nCopyright \u00a9 2000-2008\nDictSoft Ltd.");
		put(2003, "Versi\u00f3n no registrada");

		put(2051, "La versi\u00f3n no registrada de MSDict solamente puede mostrar palabras que comiencen por la letra ");
		put(2052, ". Reg\u00edstrese para poder acceder al diccionario completo.");

		put(3000, "Error");
		put(3001, "Error, ");
		put(3004, "Clave no v\u00e1lida");

		put(3002, " Excepci\u00f3n: ");
		put(3003, " Error: ");

		put(4000, "Cambiar diccionario");
		
		put(4001, "Registro");
		put(4002, "Introducir clave:");
		put(4003, "Listo");
	}
}
