/*
 * Fills a Spanish string table keyed by numeric message ids, registering each entry through put in
 * the constructor. Ids in the 13000s hold cancellation and error texts. The 14000s hold download
 * progress and the first-run prompt to download the whole dictionary. The 11000s hold setup,
 * storage-choice and welcome texts.
 */
package unnamed;

public final class SpanishMessages extends SpanishStrings{
  public SpanishMessages(){
    put(13000, "Descarga cancelada.");
    put(13001, "No se puede liberar memoria para almacenamiento temporal.");
    put(14000, "Descargando...");
    put(14001, "Descargando");
    put(14002, "Espere...");
    put(14003, "Cancelando...");
    put(11001, "Sí");
    put(11002, "Omitir");
    put(14004, "Configuración inicial");
	  // 14005 ends with an opening parenthesis and 14007 starts with "K)", so whatever is shown
	  // between them closes that parenthesis.
	  put(14005, "Configuración inicial finalizada. ¿Desea descargar el diccionario completo (");
	  put(14007, "K) y trabajar fuera de línea? No se recomienda el modo fuera de línea (Offline) si la red de su operadora no es 3G. ");
    // Like 13002 and 13004, this text ends with a trailing space, so text shown after it is not
    // run together with it.
    put(14008,  "Si omite este paso, el programa descargará partes del diccionario cuando sea necesario. ");
	  put(14009, "Advertencia: la versión no registrada solamente puede mostrar palabras que comiencen por la letra 'A'.");
	  put(11003, "Modo fuera de línea");
	  put(13002, "Memoria llena. ");
    put(13003, "Se ha denegado el acceso requerido.");
    put(13004, "Descarga interrumpida. ");
    put(13005, "Configuración inicial cancelada.");	
    // Sits among the 13000 ids in source order but belongs with the 14000 setup texts.
    put(14006, "¡Bienvenido! Pulse Continuar para comenzar la descarga y configuración inicial del programa.");
	  put(13006, "No se puede crear un conexión HTTP. Inténtelo de nuevo más tarde.");
	  put(13007, "Error de red (1). Inténtelo de nuevo más tarde.");
	  put(13008, "Error de red (2). Inténtelo de nuevo más tarde.");
    put(11005, "Almacenamiento Java");
    put(11006, "Pregunta");
    put(11007, "Si cambia el almacenamiento de datos, la descarga del diccionario se realizará de Internet. ¿Continuar?");
    put(11008, "Configuración");
    // 11009 ends with "(" and 11010 is only ")", so the two bracket further text.
    put(11009, "No se ha encontrado el diccionario o no se puede acceder a los datos del diccionario. Actualice la configuración. (");
	put(11010, ")");
    put(11011, "Almacenamiento preferido");
    put(11012, " (Sólo lectura)");
    put(11013, "Diccionario origen");
    put(11014, "Archivo en tarjeta");
    put(11015, "Descarga de Internet");
	put(11016, "No se han encontrado diccionarios en el directorio MSDict de su tarjeta o tarjetas de memoria.");
	put(11017, "Se han encontrado en su teléfono los archivos de diccionario necesarios. Pulse Continuar para finalizar la configuración.");
	  // 11030 repeats the 11016 text and adds a prompt to continue in wireless mode.
	  put(11030, "No se han encontrado diccionarios en el directorio MSDict de su tarjeta o tarjetas de memoria. Pulse Continuar para seguir en modo inalámbrico.");
	put(11018, "La descarga de datos del diccionario está apunto de comenzar. Seleccione la ubicación de almacenamiento y pulse Continuar para iniciar la descarga.");
	put(11019, "No se han encontrado tarjetas de memoria. Se va a utilizar la memoria de almacenamiento Java interna. Pulse Continuar para descarga los datos de diccionario.");
	// WelcomeCanvas shows 11021 when a memory card is found and the shorter 11025 otherwise.
	put(11021, "Bienvenido a la configuración e instalación inicial del visor de diccionarios MSDict. El programa de instalación comprobará si la tarjeta de memoria está disponible en su teléfono y descargará el diccionario de Internet si es necesario.");
	put(11022, "Nota: ");
	// 11022 is a note label and 11023 its text about turning off network and memory-card access
	// warnings; 11024 adds phone-specific menu steps.
	put(11023, "para desactivar los mensajes de advertencia para el acceso de red y de tarjeta de memoria, salga de MSDict y configure la aplicación para el acceso a Internet. Asegúrese de que define la lectura/escritura de datos de usuario como 'No preguntar nunca'.");
	put(11024, "En teléfonos Nokia, seleccione el programa y, a continuación, seleccione el menú de acceso Opciones/Aplicación.");
	put(11025, "Bienvenido a la configuración e instalación inicial de MSDict. Pulse Continuar para comenzar la descarga y configuración de la base de datos de diccionarios.");
    
  }
}
