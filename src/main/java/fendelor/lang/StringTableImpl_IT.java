/*
 * Fills the shared text fields of Messages with Italian wording, so that after a
 * StringTableImpl_IT is built, any code reading those fields gets these strings. All the work is
 * done in the constructor: each statement stores a string literal, or a newly built array of
 * literals, in a static field. The object itself holds no state, so the effect outlives it and is
 * seen by every later reader of Messages. No assignment reads another field, so the statements do
 * not depend on one another's order. Some texts carry '@' marks, HTML-style tags or entities, and
 * \n escapes, all stored exactly as written.
 */
package fendelor.lang;

/**
 * Has no fields and no methods besides its constructor, so an instance only triggers the
 * assignments. The reference can be dropped at once without undoing anything, because the values
 * live in Messages, not here. To add a message, add one more assignment in the constructor. A
 * field this constructor does not set keeps whatever value it held before, so a missing line shows
 * the earlier text rather than failing here.
 */
public class StringTableImpl_IT {

    /**
     * Runs the whole table in one pass from top to bottom and takes no input, so there is no
     * empty, null or failing case to handle. Each right-hand side is a literal or an array of
     * literals, so moving lines changes nothing, except that if two lines ever named the same
     * field the later one would win. Identical string literals are interned by the JVM, so equal
     * texts in different fields share one String object. That is harmless because strings are
     * immutable.
     */
    public StringTableImpl_IT()
    {
        Messages.view3dRequiresPro =           "La vista 3D Ã¨ 'scimmia @ mappa Pro con 3D' richiesto.";
        Messages.nearbyHeader = "Ã? necessaria una licenza per la scheda corrente.";
        // germanCode holds a two-letter upper-case code and german holds the language's name in
        // Italian. They are separate fields, so rewording the name leaves the code string "DE"
        // unchanged.
        Messages.germanCode =                  "DE";
        Messages.german =                      "Tedesco";
        Messages.appInfo =                     "scimmia @ mappa delle informazioni";
        Messages.appName = "NavBrowser";
        // cancelLabel holds the Italian verb for interrupting, so any button labelled from this
        // field reads "Interrompere". OK, yes and no on the following lines are single short
        // words.
        Messages.cancelLabel =                       "Interrompere";
        Messages.OK =                          "Ok";
        Messages.yes =                         "SÃ¬";
        Messages.no =                          "No";
        Messages.laterNotNow =                 "PiÃ¹ tardi";
        Messages.messageTitle =                        "Informazioni";
        Messages.error =                       "Errore";
        Messages.f2 =                   "Selezione";
        // \n is the Java newline escape, so the stored text has two lines: the search notice, then
        // the bracketed time estimate. The thirty seconds are wording only; nothing in this file
        // times the search.
        Messages.gpsSearchingMessage =         "Ricerca di dispositivi GPS\n(Circa 30 secondi)";
        Messages.NO_GPS_FOUND =           "GpsReader non trovato!";
        Messages.NO_GPS_SELECTED =         "No GpsReader scelto!";
        // Ends with a newline and then "errore:" with nothing after the colon. If a detail such as
        // "timeout" is appended directly, it would read "errore:timeout" on the second line.
        Messages.gpsSearchFailed =             "Ricerca di dispositivi GPS fallito!\nerrore:";
        // A two-entry array: index 0 is "Uno" and index 1 is "Da". Each new String[] expression
        // builds its own array, so the array later assigned to centralPointChoices is a separate
        // object even though it holds the same two words. Changing an element through one field
        // leaves the other array untouched.
        Messages.CHECKBOX_LABEL =                  new String[]{"Uno", "Da"};
        Messages.submitLabel =                      "Presentare";
        Messages.CONFIRM_MESSAGE =     "Vuoi ripristinare questa struttura davvero?";
        // ylh holds a one-line restart notice. zla8 on the next line holds a longer question whose
        // paragraph break is written as a tag pair rather than a newline.
        Messages.ylh =          "Questo cambiamento richiede un riavvio!";
        // <br><br> is HTML markup, not a Java escape, so the string holds those eight characters
        // literally. They become a blank line only in a view that renders HTML; a plain-text view
        // prints the tags as written.
        Messages.zla8 =   "L'modificata da voi impostazioni avranno validitÃ  alla scimmia @ mappa viene riavviato. <br><br> scimmia @ map fine adesso?";
        Messages.EDIT_TITLE =                        "Modifica";
        Messages.movt =                     "Ripristina";
        Messages.exit =                        "Uscire";
        Messages.back =                        "Indietro";
        Messages.checkLabel =                        "Undo";
        // Mixes both kinds of line break. The \n escape is a real newline character in the stored
        // text, while the <br><br> pair stays as markup. Which of them shows as a break depends on
        // whether the view honours raw newlines, HTML, or both.
        Messages.exitQuestion =         "Si Ã¨ registrato un solo brano.\nQuando si finirÃ  apemap interrotto il registro traccia e riprende solo quando si apemap ricominciare. <br><br> Uscire comunque?";
        // Two entries in order: index 0 says the application is closed, index 1 says track
        // recording was stopped. Unlike most option arrays further down, both entries are full
        // sentences rather than short labels.
        Messages.exitOptions = new String[]{"L'applicazione viene chiusa.", "La registrazione della traccia è stata fermata."};
        Messages.alertCommand =                       "Chiudere";
        Messages.dx0j =                    "Impostazioni";
        Messages.properties =                  "ProprietÃ ";
        Messages.open =                        "Aprire";
        Messages.recording =                   "Registrazione";
        Messages.delete =                      "Cancella";
        // Ends with a space and three dots. The same " ..." ending recurs in the progress texts
        // below, such as loadingTour and savingTrack, so a search for that ending has to include
        // the space.
        Messages.MSG_WAIT =                        "Aspetta ...";
        Messages.CONNECT_TITLE =                   "Importante";
        // The five fields aboutLabel, infoLabel, chooseLabel, chooseRecursiveLabel and copyLabel
        // hold, in order, the texts for new folder, rename, copy, cut and paste. When changing one
        // of these words, go by the assigned text rather than the field name.
        Messages.aboutLabel =                   "Nuova cartella";
        Messages.infoLabel =                      "Rinominare";
        Messages.chooseLabel =                        "Copiare";
        Messages.chooseRecursiveLabel =                         "Ritagliare";
        Messages.copyLabel =                       "Incorpora";
        // send and sendButton both hold "Invia" but are distinct fields. Editing one leaves the
        // other as it was, so both lines must change if the two places should keep matching
        // wording.
        Messages.send =                        "Invia";
        Messages.sendButton =                  "Invia";
        Messages.basicLicense =             "Versione standard";
        Messages.areaLicense =                 "Versione Completa";
        Messages.selectStorage =          "Selezionare Mappa di directory";
        Messages.searchResults =               "Risultati della ricerca";
        Messages.keywordsOf =                  "Parole chiave di";
        Messages.relief =                      "Sollievo";
        Messages.MSG_CONFIRM =                   "Attenzione";
        Messages.lists =                       "Elenchi";
        Messages.confirmNoteLabel =                   "Nota:";
        Messages.storageTitle =                  "Scheda di memoria";
        Messages.targetLabel =                 "Destinazione";
        // Ends in a colon with no space, whereas totalSize further down ends in ": " with a
        // trailing space. Appending "3 km" straight after each gives "Distanza:3 km" and
        // "Dimensione totale: 3 km".
        Messages.distancePrefix =               "Distanza:";
        Messages.zoom =                        "Zoom";
        Messages.providerName =               "Connessione GPS";
        Messages.difficultyLabel =                  "DifficoltÃ ";
        Messages.searchModeLabel =                      "Settore";
        Messages.sortLabel =                      "Ordina per";
        Messages.offlineLabel =                     "Offline";
        Messages.trackTypeLabel =                       "Sport";
        Messages.fixStatusNotice =             "Cerca satellitare ...";
        // onlineSuffix and offlineSuffix are lower-case phrases with no leading space. Whatever
        // joins them to a preceding word must supply its own separator.
        Messages.onlineSuffix =                   "con il potere";
        Messages.offlineSuffix =                "senza alimentazione";
        Messages.distanceLabel =                    "Distanza";
        // loadingTour, loadingTrack and savingTrack end with " ..." as ongoing steps.
        // TRACK_LOADED, placed among them, has no dots and reports a finished step.
        Messages.searchStatus =               "Cerca iniziato ...";
        Messages.loadingTour =                 "Caricare giro ...";
        Messages.loadingTrack =                "Traccia loading ...";
        Messages.TRACK_LOADED = "Traccia caricata";
        Messages.savingTrack = "Salvataggio traccia ...";
        Messages.LOCATION_TITLE =                          "Vai";
        // distanceUnit is the bare unit symbol with no number and no space. Labels elsewhere in
        // this table that need a unit, such as the statistics names near the end, write it inside
        // their own text and do not use this field.
        Messages.distanceUnit =                          "km";
        Messages.MSG_HELP_TEXT =               "Per memorizzare le carte, cliccate sulla freccia accanto alla scheda desiderata e poi 'convocare carta' Seleziona";
        Messages.HELP =                  "Guida in linea";
        Messages.MSG_NO =           "Elimina non utilizzate carte ora online (Nota: Questo potrebbe richiedere del tempo)?";
        Messages.top50NoOffline =              "Top50 schede non supportano il negozio offline.";
        Messages.card3dNoOffline =             "Schede 3D non supportano offline negozio.";
        Messages.mapLoadFailed =               "Mappa non puÃ² essere aperto";
        // brandedMapNote, linkedMapNote and online3dMapSuffix each start with "/ ", a slash and a
        // space, with nothing before it. They read as a tail placed after another name, as in a
        // map title followed by "/ Mappa online".
        Messages.brandedMapNote =           "/ Carta di Licenza";
        Messages.linkedMapNote =             "/ Mappa online";
        Messages.online3dMapSuffix =           "/ Online mappa 3D";
        Messages.altitude =                    "Altezza";
        Messages.sizeLabel =                "Misura tutto il mondo";
        Messages.sizeUnknown = "Dimensione sconosciuta";
        Messages.totalSize = "Dimensione totale: ";
        Messages.MSG_SUBMAP =                   "Gruppo scheda";
        Messages.registeredMap =               "Dati di altezza";
        Messages.moreLabel =                        "Di piÃ¹ ...";
        Messages.show =                        "Mostrare";
        Messages.asDestination =               "Come destinazione";
        Messages.startNavigation =                        "Spostarsi";
        Messages.home =                        "Domestico";
        Messages.stopNavigation =              "Fine";
        Messages.preloadMaps =               "Conservare le schede di parte";
        Messages.tiltHintTitle =              "Cercatore Summit 3D";
        Messages.tiltHintText =            "Si prega di calibrare la bussola con alcuni 8-movimenti e quindi tenere il telefono in verticale!";
        Messages.MSG_ACTIVATE =                      "Sblocco";
        Messages.otherRegionsHeader =         "I clienti hanno acquistato anche:";
        Messages.productListTitle =                    "Prodotti";
        Messages.busyText =          "Caricamento informazioni del prodotto ...";
        Messages.refreshLabel =                       "Ripristinare";
        Messages.details =                     "Dettagli";
        Messages.endDateLabel =           "Licenza valida fino al:";
        Messages.locationData =                "I dati relativi all'ubicazione";
        Messages.freeMaps =                    "Mappe gratuite";
        Messages.licenseMaps =                 "Licenza Maps";
        Messages.statusText =                  "Mappe vettoriali";
        Messages.pixelMaps =                   "Mappe Pixel";
        Messages.onlineMaps =                  "Mappe online";
        Messages.downloadMapsTitle =           "Cards Online Charge";
        Messages.noLicense =            "Nessuna licenza per questa scheda!";
        Messages.controllerLicenseMissing =             "Nessuna licenza per l'ape @ map Pro!";
        Messages.notAvailableTitle = "Non disponibile";
        Messages.notAvailableText = "Questa funzione non è disponibile.";
        // notEnoughSpace, partialContent and mergedWithLabel each begin with "<br> ". In an HTML
        // view, each therefore starts on a new line when placed after other text. Shown on its
        // own, each opens with an empty line.
        Messages.notEnoughSpace =   "<br> Memoria insufficiente per questa scheda!";
        Messages.partialContent =               "<br> La mappa non Ã¨ completa!";
        Messages.mergedWithLabel =        "<br> mappe offline contenuta:";
        Messages.ascendingLabel =                   "Ascendente";
        Messages.descendingLabel =                  "Discendente";
        Messages.orderByName =                      "Per nome";
        Messages.orderByDate =                      "Per Data";
        Messages.transactions =                "Transazioni";
        // loadLabel holds the same word as transactions on the line above. Being separate fields,
        // a change to one does not reach the other.
        Messages.loadLabel =               "Transazioni";
        Messages.statusDone =        "ripristinato con successo";
        Messages.statusPending =                 "Non restaurato";
        Messages.licenseCodeLabel =         "Si dispone di una licenza per il codice:";
        Messages.priceLabel =                       "Prezzo";
        Messages.purchaseLabel =                    "Acquisto";
        Messages.moreInfoLabel =                    "Maggiori informazioni";
        Messages.priceUnavailable =                "Non disponibile";
        Messages.purchaseRunning =          "Un acquisto Ã¨ attualmente in fase di sviluppo, si prega di completare l'acquisto di prima!";
        // Each of the four regional maps has a Title field and a Description field, eight
        // independent strings in all. Renaming one region means editing its two lines.
        Messages.swissMapNwTitle =                  "Nord ovest Swissmap";
        Messages.swissMapNwDescription =       "Escursioni carta geografica della Svizzera (North West)";
        Messages.swissMapNeTitle =                  "Swissmap NE";
        Messages.swissMapNeDescription =       "Escursioni carta geografica della Svizzera (Nord-Est)";
        Messages.swissMapSeTitle =                  "Swissmap SE";
        Messages.swissMapSeDescription =       "Carta escursionistica Svizzera (Sud-Est)";
        Messages.swissMapSwTitle =                  "SW Swissmap";
        Messages.swissMapSwDescription =       "Carta escursionistica Svizzera (Spd-West)";
        Messages.austrianMapTitle =                 "AustrianMap";
        // 1:50.000 uses a dot as the thousands separator, following Italian convention. It is part
        // of the literal and is not parsed here.
        Messages.austrianMapDescription =      "Carta escursionistica Austria 1:50.000";
        Messages.day =                         "Giorno";
        Messages.month =                       "Mese";
        Messages.dateTimeText =                  "Tempo Ombra";
        Messages.shadowCalc =                  "Schattenberechung";

        // restartDesktopSyncWifi and restartDesktopSyncTether share their first sentence. They
        // differ only in the allowed link between PC and phone: Wi-Fi or a personal hotspot in the
        // first, Wi-Fi or tethering in the second. Nothing in this file chooses between them.
        Messages.restartDesktopSyncWifi =           "Si prega di riavviare il desktop di apemap sul PC.\nLa sincronizzazione dei dati funziona solo se il vostro PC e il telefono sono collegati tramite WiFi o un 'Personal Hotspot' insieme.";
        Messages.restartDesktopSyncTether =         "Si prega di riavviare il desktop di apemap sul PC.\nLa sincronizzazione dei dati funziona solo se il vostro PC e il telefono sono collegati tramite una connessione WiFi o 'tethering' con l'altro.";

        // Generic error messages for file copy, file size etc.
        Messages.sameFileMessage =                   "Fonte e file di destinazione sono uguali, non Ã¨ possibile incollare!";
        // insufficientStorage is a complete exclamation, while memoryAvailable is a colon label
        // with no trailing space. A figure such as "512 MB" appended directly would read "Memoria
        // disponibile:512 MB".
        Messages.insufficientStorage =               "Memoria insufficiente!";
        Messages.memoryAvailable =                  "Memoria disponibile:";

        // Messages regarding map download.
        Messages.mapsAlreadySelected =              "Esistono giÃ  mappe selezionate";
        Messages.hideNotice =               "Selezionato caricato le mappe erfolreich";
        Messages.mapSuppressed =                    "Mappa Soppresso";
        // A yes-or-no question whose <br><br> pair separates the question from the bracketed note
        // about answering NO. In a plain-text view the note follows on the same line, with the
        // tags visible.
        Messages.cancelQuestion =          "Il download scheda Ã¨ stata interrotta, i dati incompleti deve essere cancellato adesso? <br><br> (Se NO puÃ² poi scaricare sul fortzgesetzt)";

        Messages.reference =                        "Riferimento";
        // disabledWarning and collapsedWarning split their text with \n, giving a first line
        // followed by instructions. uncheckedWarning on the next line is a single line without any
        // break.
        Messages.disabledWarning =                        "Si prega nelle impostazioni di sistema\nAttivare il GPS!";
        Messages.uncheckedWarning =                "Si prega nelle impostazioni di sistema per la scimmia @ mappa utilizzando il permesso di GPS!";
        Messages.collapsedWarning =            "La posizione non poteva essere determinata.\nSu iPhone / iPad, Ã¨ necessario che quando si accende il GPS una connessione di rete Ã¨ disponibile. La modalitÃ  aereo non Ã¨ attivo.";
        // "=&gt;" is the HTML entity for "=>", so the arrows appear only in a view that decodes
        // entities. A plain-text view would show the entity as written.
        Messages.visibleWarning =             "Il 'aggiornamento in background' Ã¨ disattivata, la registrazione della traccia viene interrotta quando apemap Ã¨ in background o il blocco automatico blocca il telefono. (Vedere Impostazioni =&gt; Generale =&gt; aggiornamento in background)";

        Messages.defaultTitle =                         "Explorer";
        Messages.confirmTitle =                         "Questione";

        // Directory handling.
        Messages.deleteConfirmMessage =                    "Voglia '@' davvero cancellare?";
        // The directory dialog texts come in title-and-prompt pairs: aboutTitle with aboutText for
        // creating a directory and its name prompt, and infoTitle with infoButton for renaming and
        // its new-name prompt. deleteConfirmMessage and overwriteMessage each carry one '@' inside
        // single quotes where a name can stand. The constructor stores that '@' literally.
        Messages.aboutTitle =                  "Crea directory";
        Messages.aboutText =                             "Nome";
        Messages.overwriteMessage =                       "File '@' esiste giÃ ! <br><br> Sovrascrivere?";
        Messages.infoTitle =                      "Rinominare";
        Messages.infoButton =                          "Nuovo Nome";

        Messages.generally =                        "Generalmente";
        Messages.f3rm =                             "Mappe";
        Messages.r =                            "Inseguire";
        Messages.whvx =                              "GPS";
        Messages.mj8f =                    "Comunicazione";
        Messages.allSettings =                      "Tutte le impostazioni";
        Messages.plugins =                          "Plugins";
        Messages.vwzy =                      "Mostrare";
        Messages.ssfz =                      "Salva profilo";
        Messages.dcmh =                      "Carica profilo";
        Messages.fullDisplay =                       "Schermo intero";
        // The \n splits the confirmation from the restart instruction, so the stored text holds
        // exactly one newline character between the two sentences.
        Messages.profileLoaded =                    "Profilo caricato con successo!\nRiavviare scimmia @ mappa in modo che le nuove modifiche abbiano effetto!";
        Messages.ysll =                   "Profilo salvato con successo presso:";

        Messages.licenseText =                    "Questa funzione richiede la 'scimmia @ mappa Pro con 3D'. <br><br> Sbloccare ora?";
        Messages.zoomLevelNeeds3d =                 "Per visualizzare questo livello di zoom Ã¨ necessario\n'Ape @ mappa Pro con 3D'\n(Maggiori informazioni su questo di seguito www.vendor.example).";
        Messages.mapLicenseText =                   "Per questa carta avrete bisogno di una licenza.";

        Messages.VERSION =                      "Info Version";
        Messages.savedLastGps =                     "Salva l'ultimo dispositivo GPS utilizzato con successo!\nSe Ã¨ necessario ripristinare questa struttura alla ricerca di nuovi dispositivi GPS quando si connette prossimo.";
        Messages.searchingGps =                     "Ricerca dispositivi GPS ...";
        Messages.gpsError =                 "GPS Connect fallito";

        Messages.errorPrefix =           "Difettoso (r) Mapdescriptor (s) found!";

        // notFound, notDefined, notInteger and notANumber begin with a lower-case word. They read
        // as the second half of a sentence, for instance after a field name or a typed value.
        Messages.notFound =                         "Non trovato";
        Messages.notDefined = "non definito";
        Messages.notInteger =                       "non Ã¨ un numero intero";
        Messages.notANumber =                        "non Ã¨ un numero! (Separatore decimale sbagliato?)";
        Messages.gpsOutsideMap =                    "Posizione GPS al di fuori della mappa!";

        Messages.gpsSourceTitle =                        "Fonte GPS";
        Messages.gpsSourceHelp =                    "Specifica quale connessione GPS deve essere utilizzato.";
        // gpsSources lists two sources. The array on the next line repeats both at the same
        // indexes and adds a third at index 2. Index 0 or 1 gives the same text from either array,
        // while index 2 exists only in the longer one; asking the shorter array for index 2 throws
        // ArrayIndexOutOfBoundsException.
        Messages.gpsSources =                new String[]{"GPS", "Bluetooth_GPS"};
        Messages.gpsSourcesSonyEricsson =                new String[]{"GPS", "Bluetooth_GPS", "HGE-100"};

        Messages.displayFormatLabel =                "Orientamento dello schermo";
        Messages.displayFormatHelp =            "Specifica se la visualizzazione in 'alto' o in formato 'Quer' Ã¨ usato. Quando 'sonda' della posizione dei telefoni cellulari Ã¨ l'orientamento regolata automaticamente.";
        // Three entries: index 0 "Alto", index 1 "Attraversare", index 2 "Sensore". The same three
        // words are also stored one per field in orientationHigh, orientationCross and
        // orientationSensor further down. Those fields and this array are independent, so a
        // wording change has to be made in both places to keep them alike.
        Messages.displayFormatChoices =         new String[]{"Alto", "Attraversare", "Sensore"};

        Messages.agpsTitle =                      "Supporto A-GPS";
        Messages.agpsHelp =                         "By A-GPS Supporta Ã¨ quello di accelerare la ricerca della posizione corrente stabilita una connessione a Internet, se disponibile. Questo puÃ² costare a seconda del piano di servizi in determinate circostanze.";

        Messages.localDistTitle =          "Distanza di rifrazione locale";
        Messages.localDistHelp =                 "Soluzione per il calcolo non corretto della distanza nel telefono cellulare OS / Firemaware";

        // Three entries, "Uno", "A (con mirino)" and "Da". Index 1 is the only one with a
        // bracketed addition.
        Messages.trackNavigationOptions =                  new String[]{"Uno", "A (con mirino)", "Da"};
        Messages.trackNavigation =                    "Traccia di navigazione freccia";
        Messages.trackNavigationInfo =                "Quando 'A' Ã¨, se si apre una traccia e la posizione corrente Ã¨ vicino ai binari, invece di mirino della 'pista di navigazione freccia' appare. Con 'A (con mirino)' viene visualizzata anche la 'traccia di navigazione freccia'.";

        Messages.orientationTitle =                       "Utilizzare la bussola";
        Messages.orientationHelp =                   "Se il telefono Ã¨ attivo, la bussola magnetica Ã¨ usata quando non si limitano a muoversi in. Ti rendi conto che la bussola magnetica Ã¨ usata quando la freccia di direzione della bussola lampeggia in verde invece che blu.";

        Messages.perspective =                  "Vista prospettica";
        // Two entries, "3D" at index 0 and "2.5D" at index 1. The decimal point in "2.5D" is part
        // of the display text, not a number.
        Messages.perspectiveOptions =               new String[]{"3D", "2.5D"};

        Messages.useCache3d =                       "Mappa della cache 3D";
        Messages.useCache3dInfo =                   "Il passaggio a schede 3D Ã¨ molto veloce";
        // The range 50-200 and the percent sign exist only in the label text. Nothing here limits
        // the value, and the label reads the same whatever is entered.
        Messages.heightFactor3d =                     "Fattore di altezza in% (50-200)";
        Messages.heightFactor3dInfo =                 "CosÃ¬ altezza montagna puÃ² essere modificato artificialmente";
        Messages.notSupported3d =                           "3D beta";
        Messages.notSupported3dInfo =                       "Sbloccare 3D (piÃ¹ debole) i telefoni cellulari. Funzione non Ã¨ garantita, puÃ² causare un crash dell'applicazione.";
        Messages.shadowDistance3d =             "Riduce le ombre Distanza";
        Messages.shadowDistance3dInfo =         "Distanza ombra ridotto per garantire migliori prestazioni di rendering";
        Messages.fpsNormal3d =               "Fotogrammi / secondo (Panoramica)";
        Messages.fps3dInfo =              "Il numero di fotogrammi / sec puÃ² essere ridotta per migliorare le prestazioni della batteria";
        Messages.fpsNavigation3d =               "Fotogrammi / secondo (navigazione)";
        Messages.removeFromPhoneLicenses =          "Elimina da licenze di telefonia";
        Messages.removeLicensesDesc =               "Senza attivare la carta per il tour verrÃ  convocato solo. Ã? quindi possibile attivare successivamente senza scaricare di nuovo. Una mappa dettagliata Ã¨ possibile solo dopo l'attivazione.";

        Messages.displayLight =              "Illuminazione continua";
        Messages.displayLightInfo =          "Se 'A' Ã¨ la retroilluminazione Ã¨ attiva fino a apemap in primo piano. Tuttavia, questo aumenta il consumo della batteria notevolmente.";
        // "Da", "50%" and "100%" in that order. The percentages are plain text, so index 1 shows
        // "50%" and is never parsed as a number here.
        Messages.displayLightOptions =                 new String[]{"Da", "50%", "100%"};

        Messages.widgetHeightTitle =                "Altezza della barra di funzione";
        Messages.widgetHeightSummary =            "Specifica l'altezza dello schermo rispetto all'altezza (1/4 o 1/3) delle barre di funzione.";
        // Index 0 is the one-third entry and index 1 the one-quarter entry. The summary on the
        // line above mentions 1/4 before 1/3, so its wording does not give the index order.
        Messages.functionBarHeightOptions =         new String[]{"1/3 del display", "1/4 di visualizzazione"};

        Messages.coordFormatTitle =                 "Coordinare formato";
        Messages.coordFormatHelp =             "Consente di impostare il formato di coordinate GPS di default per la visualizzazione delle coordinate.";
        Messages.altAdjustmentTitle =                 "Correzione Altezza";
        Messages.altAdjustmentHelp =             "Questo valore viene aggiunto al valore fornito dalla quota GPS. Questo permette di correggere una deviazione permanente del valore di altezza del vostro GPS.";
        Messages.altValuesTitle =                "Determinare i valori di altezza";
        Messages.altValuesHelp =            "Determina come vengono determinati i valori di altezza. Quando 'GPS' viene usato il valore di altezza dal GPS. Quando 'elevation model' il valore del modello altimetrico Ã¨ usato. Con la 'pressione' l'importo Ã¨ determinato dal altimetro barometrico.";
        Messages.altFilterTitle =                     "Filtro di altezza";
        Messages.altFilterHelp =                 "Determina come vengono filtrati i valori di altezza. Sebbene i filtri con forti valori anomali sono meglio soppressi per piccole variazioni di altezza non saranno piÃ¹ registrati.";

        Messages.trackPointTime =                   "Track point ogni XX secondi";
        // &quot; is the HTML entity for a double quote. This help text holds one of them and
        // RECORD_INTERVAL_HINT two lines down holds two. Each shows as a quote mark only where
        // entities are decoded, and as six literal characters otherwise.
        Messages.trackPointTimeDesc =               "Il punto brano successivo viene registrato almeno in questo intervallo di tempo, se non precedentemente nel &quot;punto di fondo Distanza valore impostato ogni XX metri di superamento.";
        Messages.RECORD_INTERVAL_LABEL =               "Track point ogni XX metri";
        Messages.RECORD_INTERVAL_HINT =           "Il punto di traccia successiva Ã¨ registrata, al piÃ¹ tardi, quando la differenza di distanza Ã¨ raggiunto, se non precedentemente nel &quot;punto di traccia valore impostato ogni XX secondi&quot; Ã¨ superato.";

        Messages.autosaveInterval =                 "Intervallo di salvataggio automatico";
        Messages.autosaveIntervalDesc =             "La traccia viene salvata automaticamente una volta raggiunto il numero prestabilito di nuovi punti.";

        Messages.AUTO_TRACK_LENGTH_LABEL =                "Traccia lunghezza in punti";
        Messages.AUTO_TRACK_LENGTH_HINT =                  "Per un migliore orientamento, anche se si registra solo nessuna traccia appare l'ultima parte del vostro movimento sulla mappa,. In apemap viene indicato come la pista. La traccia contiene il numero massimo di punti registrati. Durante la registrazione dei punti di traccia per i medesimi criteri / parametri, come il record della pista applicare.";

        Messages.AUTO_TRACK_MODE_LABEL =                        "Mostrare la traccia";
        Messages.AUTO_TRACK_MODE_HINT =                    "Specifica le condizioni in cui la 'traccia' da visualizzare (Una spiegazione del termine 'traccia', consultare la Guida della proprietÃ  'lunghezza della traccia in punti'.";
        // Three entries: index 0 "Mai", index 1 "Se nessuna traccia", index 2 "Sempre", running
        // from never through a conditional case to always.
        Messages.AUTO_TRACK_MODE_CHOICES =                 new String[]{"Mai", "Se nessuna traccia", "Sempre"};

        Messages.autoPositionTitle =                     "Auto Posizione";
        // The sixteen-second figure is part of the sentence only. It is not tied to any value in
        // this file and changes only by editing this text.
        Messages.autoPositionHint =                 "Quando Ã¨ attivo, per 16 secondi, attivare il reticolo senza interfaccia utente-cazione e portava la mappa con la posizione corrente.";

        Messages.titleText =                 "Informazioni di posizione in un'intestazione";
        Messages.fallbackText =             "In questo modo Ã¨ possibile visualizzare la posizione corrente nella linea di informazioni.";

        Messages.USE_FILTER_LABEL =                    "Carreggiata stretta";
        Messages.USE_FILTER_HINT =                "Il filtro elimina i punti errati durante la registrazione di una traccia. Per i dispositivi con GPS povere anche puÃ² portare a troppe punto vengono scartati, in modo che possa essere utile disabilitare il filtro.";

        Messages.centralPointLabel =                           "Centro";
        Messages.centralPointHelp =                       "Imposta la modalitÃ  per il punto nella posizione corrente.";
        Messages.directionPointerLabel =              "Indicatori di direzione";
        Messages.directionPointerHelp =          "Imposta la modalitÃ  per gli indicatori di direzione fissa (freccia arancione in mezzo).";
        Messages.compassLabel =                "Indicatori di direzione (bussola)";
        Messages.compassHelp =            "Imposta la modalitÃ  per l'indicatore della bussola-direzione (freccia arancione triangolare sul cerchio della bussola).";

        // heightCorrection2 holds the same text as altAdjustmentTitle. The two are separate fields
        // and must be edited separately.
        Messages.heightCorrection2 =                "Correzione Altezza";

        Messages.useNmsLabel =                           "Utilizzare NMS";
        Messages.useNmsHelp =                       "NMS Ã¨ l'abbreviazione di (N) avigation (M) essaggio (S) istema. E 'il messaggio SMS contenente coordinate posizione. Come semplici messaggi possono essere inviati e ricevuti con posizione per la vostra posizione come qualcuno da trasmettere.";
        Messages.usePimLabel =                    "Utilizzare i miei contatti";
        Messages.usePimHelp =                    "Come risultato, si ha la possibilitÃ  di scegliere il destinatario a scegliere un NMS dalla vostra lista.";
        Messages.syncPimLabel =                   "Sincronizzare i miei contatti";
        Messages.syncPimHelp =                   "Alcuni telefoni per accedere ai contatti Ã¨ molto lenta. In questo caso, ha senso che apemap tuoi contatti tra legge e memorizza su per un accesso piÃ¹ rapido. I dati sono conservati soltanto sul telefono e in forma criptata.";

        Messages.minItemHeightTitle =                "Voce Altezza minima";
        Messages.minItemHeightHint =                "Determina la MindeshÃ¶he le singole voci di menu. Gli elementi sono sempre almeno grande come il testo contenuto, per facilitare premendo l'elemento puÃ² essere opportuno aumentare l'altezza degli elementi.";

        // screenOrientation2 repeats the text of displayFormatLabel, and the three fields after it
        // repeat, one by one, the words in displayFormatChoices.
        Messages.screenOrientation2 =               "Orientamento dello schermo";
        Messages.orientationHigh =                  "Alto";
        Messages.orientationCross =                 "Attraversare";
        Messages.orientationSensor =                "Sensore";

        Messages.boldItem =                   "Akt.Menu elemento grasso";
        Messages.boldItemInfo =               "Se 'A' del testo della voce di menu corrente Ã¨ mostrato con caratteri Fetter.";

        Messages.penSizeTitle =                   "Traccia spessore della linea";
        Messages.penSizeHelp =               "Spessore linea per la traccia (e traccia) rappresentazione.";

        Messages.pointerSizeTitle =                      "Pointer Size";
        Messages.pointerSizeHelp =                  "Dimensione delle frecce di navigazione.";

        Messages.pointSizeTitle =                      "Dimensione Centro";
        Messages.pointSizeHelp =                  "Dimensioni del punk centrale.";

        Messages.xj =        "Rappresentanza, indicatore di direzione, cambio carta, ...";
        Messages.potk =        "Rappresentanza, distanza, pista, negozio, puntatori di navigazione, di segnalazione, di ...";
        Messages.zyvy =        "Raggio di ricerca, Wegpunktdistanz";
        Messages.f0nj =        "Fonte GPS (interno, Bluetooth), correzione altitudine, A-GPS, ...";
        Messages.c4o =        "3D visualizzazione della mappa, cache";
        Messages.dx =        "Percorso di lavoro";
        Messages.f47w =        "Messaggi di navigazione, ...";
        Messages.k66c =        "Impostare i suoni utilizzati";
        Messages.ibpo =        "Orientamento dello schermo, l'illuminazione, colore, ...";
        Messages.twql =                 "Dimensione, sesso, etÃ , peso, ...";
        Messages.e5x =                 "Dati Personali";


        // Four sizes, from "Piccolo" at index 0 to "Molto spessa" at index 3. sizeOptions on the
        // next line has three entries, so the two arrays do not share an index range: index 3
        // exists only in the first.
        Messages.penSizeOptions =             new String[]{"Piccolo", "Normale", "Spesso", "Molto spessa"};
        Messages.sizeOptions =                      new String[]{"Normale", "Molto", "Gigante"};

        // trackColorTitle and spurColorTitle differ only in the case of "colore". Each pairs with
        // its own help text, describing the opened track and the recorded trail.
        Messages.trackColorTitle =                       "Traccia Colore";
        Messages.trackColorHelp =                   "Colore viene disegnato con il brano attualmente aperta sulla mappa.";

        Messages.spurColorTitle =                      "Traccia colore";
        Messages.spurColorHelp =                  "Colore in cui Ã¨ riportata la traccia o la pista appena registrata sulla mappa.";

        Messages.pointColorTitle =                    "Punto di posizione di colore";
        Messages.pointColorHelp =                "Colore viene disegnato con il centro-punto sulla mappa.";

        Messages.pointerColorTitle =                     "Colore Pointer";
        Messages.pointerColorHelp =                 "Colore di Navigatonszeiger.";

        Messages.transparency =                     "Trasparenza";
        Messages.transparencyInfo =                 "Le voci di menu con sfondo semi-trasparente sono disegnati una volta inserite.\nTuttavia, questo Ã¨ leggermente piÃ¹ lento e necessari qualcosa con piÃ¹ memoria.";

        Messages.mapNextTitle =                    "Mappe commutazione automatica";
        Messages.mapNextHelp =                "Porta ad un cambiamento automatico della mappa quando la mappa sul bordo corrente viene raggiunta e un'altra carta Ã¨ disponibile, che copre la regione.";

        Messages.gpsBackgroundLabel =                 "Disattivazione GPS in background";
        Messages.gpsBackgroundHelp =             "Se 'on', il GPS Ã¨ spento quando si sblocca apemap in secondo piano, anche se una traccia non viene registrato o Nessuna statistica in esecuzione. Di conseguenza, il consumo di energia Ã¨ ridotto, ma puÃ² causare sono necessari alcuni secondi fino a quando la posizione corrente Ã¨ nuovamente disponibile se si apemap portare alla ribalta.";

        Messages.nmeaLogLabel =                       "Logging GPS";
        Messages.nmeaLogHelp =                   "Utilizzato per l'analisi degli errori di errori GPS. Tutti i dati che fornisce il GPS 'nmea.log' scritto nel file.";

        Messages.wod =                            "Toni";
        // Four Name-and-Description pairs follow: GPS signal available, signal lost, off-track
        // alarm and NMS received. alarmSoundDescription quotes word for word the text assigned to
        // errorDistanceTitle near the end of the constructor.
        Messages.standardSoundName =               "GPS segnale disponibile";
        Messages.standardSoundDescription =           "Giocata quando il segnale GPS Ã¨ disponibile (anche dopo interruzioni temporanee)";
        Messages.importantSoundName =                    "Perso il segnale GPS";
        Messages.importantSoundDescription =                "Giocata quando il segnale GPS non Ã¨ disponibile.";
        Messages.alarmSoundName =                        "Pista Perso";
        Messages.alarmSoundDescription =                    "Viene riprodotto quando hai rimosso troppo avanti di pista. (Vedere Impostazione 'max. Errore Distanza in metri 0-50m = off', sotto Tracks)";
        Messages.messageSoundName =                      "Ricevuto NMS";
        Messages.messageSoundDescription =                  "Viene riprodotto quando si riceve un nuovo NMS.";

        // colorTheme holds "Domestico", the same text as home and home2. Three independent fields
        // share the one word, and each keeps its own value if another is changed.
        Messages.colorTheme =                        "Domestico";
        Messages.stopLabel =                        "Arresto";
        // Twelve colour names follow, one field each. The colour each names is given only by its
        // field name; the values are labels and hold no colour codes.
        Messages.colorMagenta =                     "Magenta";
        Messages.colorRed =                         "Red";
        Messages.colorBlue =                        "Blu";
        Messages.colorLime =                  "Vegetazione";
        Messages.colorYellow =                      "Giallo";
        Messages.colorOrange =                      "Arancione";
        Messages.colorBlack =                      "Nero";
        Messages.colorWhite =                      "Bianco";
        Messages.colorCyan =                  "Turchese";
        Messages.colorLightBlue =                  "Turchese brillante";
        Messages.colorGreen =                  "Verde";
        Messages.colorPurple =                  "Viola";

        Messages.ot3q =                             "Menu";
        Messages.colorsTitle =                      "Scegli un colore";
        Messages.colorEditorTitle =                      "Definire il colore";
        Messages.colorLabel =                     "Colore corrente";
        Messages.colorName =                        "Nome colore";
        Messages.newColor =                         "Nuovo colore";

        Messages.primaryLabel =                        "Info Linea 1";
        Messages.secondaryLabel =                        "Info linea 2";
        Messages.tertiaryLabel = "Info linea 3";
        // waitingForPosition holds the same text as fixStatusNotice near the top. The two are
        // independent fields.
        Messages.waitingForPosition =                 "Cerca satellitare ...";
        Messages.gpsDisabled =                      "GPS Ã¨ disabilitato sul telefono.";
        Messages.trackRecordingEnded =              "Registrazione della traccia Ã¨ conclusa.\nTraccia salvata come";

        Messages.saveTrackTitle =                 "Selezionare i nomi delle tracce";

        // Three naming choices for a saved track: date alone, current address alone, and both. The
        // third joins the other two with "+".
        Messages.dateOption =                       "Unica data";
        Messages.nameOption =                   "Indirizzo attuale";
        Messages.dateNameOption =                   "Data + indirizzo attuale";

        Messages.maps =                         "Mappe";
        Messages.gps =                          "Gps";
        Messages.empty = "Vuoto";
        // file holds the same text as TRACKS_COMMAND, and OPEN_TRACK the same as FOLDER_COMMAND
        // further down. Each pair must be kept in step by hand if they should match.
        Messages.file =                  "Traccia gestione";
        Messages.SET_TARGET =                      "Il set point";

        Messages.removeDestination =                "Elimina destinazione";

        Messages.SEARCH_PLACE =                      "Ricerca locale";
        Messages.history = "Cronologia";
        Messages.clearHistory = "Cancella cronologia";
        Messages.nmsManagement =                    "Gestione NMS";
        Messages.OPEN_TRACK =                        "Aprire Pista";
        Messages.completeTrack =                    "Completa pista";
        Messages.mapRoute =                      "Ricerca Strada";
        Messages.closeMap =                         "Completa la mappa";
        Messages.ABOUT =                     "Chi scimmia @ mappa";
        Messages.EDIT_TRACK =                        "Modifica Traccia";
        Messages.MSG_DEACTIVATE =                   "Elimina Licenze";
        Messages.restoreTrack =                     "Ripristina traccia";
        Messages.RECORD_TRACK =                      "Track record";
        Messages.continueOldTrack =                 "Continua o vecchia pista";
        Messages.selectOnOff =                      "Selezione on / off";
        Messages.ADD_WAYPOINT =                      "Aggiungi Waypoint";
        Messages.ADD_WAYPOINT_HINT =                   "Aggiungere un nuovo waypoint";
        Messages.zi1a =                    "Invia file di errore";
        Messages.MSG_SYNC =                       "Ricaricare le carte";
        Messages.routeMenu =                           "Corso";
        Messages.deleteCourse =                     "Cancellare l'intero corso";

        Messages.extendedModeLabel =                   "Ricerca Avanzata";
        Messages.offlineOption =               "Cerca in locale (senza alimentazione)";
        Messages.errorLabel =                   "Passare al punto di partenza";

        Messages.recordTrack =                       "Registrazione";
        Messages.noAction = "Nessuna azione";
        Messages.mapPrescaling =                    "Kartenvorskalierung";
        Messages.MSG_UPDATE =                           "Aggiornare";
        Messages.offlineDownload =                     "Salva mappa: totale";
        Messages.offlineManage =                      "Salva Mappa: Area";
        Messages.offlineDelete =                    "Cancella mappa: Area";
        Messages.MSG_DELETE =                        "Cancella mappa";
        Messages.clearDownloads =                      "Cancella cache";
        Messages.MSG_ADD =                       "Aggiungi al gruppo";
        Messages.MSG_UNASSIGN =                  "Rimuovi dal gruppo";
        Messages.removeGroup =                      "Rimuovi gruppo";
        Messages.MSG_RESET =                  "Rimuovere tutti i gruppi";
        Messages.saveMapTrack =                     "Salva Mappa: Pista";
        Messages.storeLocationData =                "Memorizzare dati di localizzazione";

        // nmsReceived2 repeats messageSoundName from the sound section. The numeral in the name
        // marks a second field with the same wording.
        Messages.nmsReceived2 =                     "Ricevuto NMS";
        Messages.connectionUnavailable =            "La connessione non Ã¨ disponibile!";

        Messages.gpsMenuTitle =                    "Gestione Gps";
        Messages.openGps =                       "Connettori";
        Messages.connectEmu =                       "Collegare (Emu)";
        Messages.closeGps =                       "Sconnettere";
        Messages.gpsInfo =                      "Mostra dati GPS";
        Messages.searchGps =                    "Cerca periferiche";
        Messages.gpsOnOff =                         "GPS on / off";
        Messages.separateGpsConnection =            "Separa la connessione GPS quando Ã¨ collegato e viceversa";

        Messages.openLastCard =                     "Aprire ultima carta";
        Messages.MSG_NO_MAPS =                   "Nessuna carta di corrispondenza";
        Messages.TRACK_MISSING =                     "File non trovato";

        Messages.SELECT_GPS_TITLE =                  "Scegliere un dispositivo GPS";

        Messages.LATITUDE_LABEL =                        "Latitudine (N)";
        Messages.LONGITUDE_LABEL =                       "Lunghezza (E)";
        Messages.altitude2 =                        "Altezza";
        Messages.newValue =                         "Nuovo valore";


        // appDirLabel and DIRECTORY_TITLE hold the same text. DIRECTORY_HINT says a new directory
        // takes effect from the next start; that is wording only here.
        Messages.appDirLabel =                     "Directory dell'applicazione";
        Messages.DIRECTORY_TITLE =                    "Directory dell'applicazione";
        Messages.DIRECTORY_HINT = "La nuova directory viene usata dal prossimo avvio.";

        Messages.home2 =                            "Domestico";
        Messages.STOP_LABEL =                            "Arresto";

        Messages.rightsHeader =                   "Il seguente plug-in (s) abilitato:";
        Messages.missingDependency =                "Dipendenza mancante";
        Messages.cancelledByUser =                  "Annullata dall'utente";
        Messages.wrongVersion =                     "Versione sbagliata, forse un notwendg aggiornamento?";
        Messages.unknownError =                     "Errore sconosciuto";
        Messages.loginFailed =                      "Richiesta di accesso non riuscito. Controllare logcat per i dettagli.";
        Messages.noChannelAvailable =               "Non canale disponibile.";
        Messages.antServiceMissing =                "Un servizio necessario per ANT + mancante.";
        Messages.antPluginInstall =                 "Si prega di installare il servizio ANT + plugin o aggiornarlo.";
        Messages.openGooglePlay =                   "Vorresti 'Google Play' aperto per installarlo ora?";

        // The heart-rate texts run from the device list title through STATUS_LABEL. connectFailed
        // quotes a method name inside an Italian sentence, as some error texts below also do.
        Messages.DEVICE_LIST_TITLE =                        "Dispositivi di HR";
        Messages.DEVICE_SEARCH_TICKER =                 "Ricerca dispositivi ...";
        Messages.connectFailed =              "connectGatt restituito alcun risultato";
        Messages.disconnected =                     "Scollegato.";
        Messages.noHeartService =                   "Nessun servizio cardiaca trovato sul dispositivo.";
        Messages.servicesNotAccessed =              "Servizi non Ã¨ stato possibile accedere.";
        Messages.HEART_RATE_FORM_TITLE =                        "Frequenza cardiaca";
        Messages.SERVICE_CHOICE_LABEL =                             "Tipo";
        Messages.STATUS_LABEL =                     "Valore corrente";

        Messages.overlayTitle =                         "Sovrapposizioni";
        Messages.syncingMessage =                   "aggiornare le sovrapposizioni ...";

        Messages.statusHint =                  "Posizione con la rete";
        Messages.loading =                          "Caricamento in corso ...";
        Messages.loadFailed = "Caricamento fallito!";
        Messages.gpsActiveName =                     "Collegato GPS";
        Messages.gpsInactiveName =                      "GPS isolato";
        Messages.position =                         "Posizione";
        Messages.pointNotice = "Posizione della mappa";
        Messages.positionShare =                     "Posizione della nave";
        // "&lt;-&gt;" is the entity form of "<->" and shows as an arrow only where entities are
        // decoded.
        Messages.mapTrackArrow =                    "Mappa &lt;-&gt; Traccia";
        Messages.satellites =                        "Satellite";
        Messages.leftMenu =                         "Menu di sinistra";
        Messages.zoom2 =                            "Zoom";
        Messages.currentDirectionPointer =          "Puntatore alla direzione attuale di movimento";
        Messages.noPosition =                  "No posizione valida per il trasporto disponibile!";
        Messages.createHelpCall =                   "Creare un grido d'aiuto";
        Messages.show3 =                            "Mostrare";

        Messages.screenSizeChanged =                "Le dimensioni dello schermo sono state modificate, riavviare scimmia @ mappa!";

        // Five entries, from "Da" at index 0 to "Compass" at index 4. The last is stored
        // untranslated.
        Messages.speedOptions =        new String[]{"Da", "Delicato", "Reddito", "Molto lenta", "Compass"};
        // directionPointerChoices and compassChoices hold the same three words in the same order.
        // Because each comes from its own new String[] expression, they are two distinct arrays.
        Messages.directionPointerChoices =   new String[]{"Da", "Uno", "Lampeggiante"};

        Messages.rotateMap =                         "Ruotare la mappa";
        Messages.rotateMapDesc =                     "Determina se e in quali angoli della mappa viene ruotata.";

        Messages.centralPointChoices =                      new String[]{"Da", "Uno"};
        Messages.zoomDirectionDetail =               "Zoom dettaglio di direzione";
        Messages.zoomDirectionPan =                  "Zoom direzione Panoramica";
        Messages.compassChoices =                new String[]{"Da", "Uno", "Lampeggiante"};
        Messages.mapOnOff =                          "Mappa on / off";
        Messages.mapOnOffDesc =                      "Chiude la mappa quando aperto e viceversa";
        Messages.trackOnOff =                        "Traccia on / off";
        Messages.trackOnOffDesc =                    "Nasconde la pista o una schiena.";
        Messages.reticleOnOff =                      "Reticolo on / off";
        Messages.reticleOnOffDesc =                  "Spettacoli e di nuovo il mirino.";
        // turn keeps an English word, while turnDesc names the two rotation angles, 90 and 270
        // degrees, only as text.
        Messages.turn =                              "Turn";
        Messages.turnDesc =                          "Girare la scheda di 90 o 270 gradi.";

        Messages.showGpsInfo =                      "Mostra info GPS";
        Messages.noLocationText =                   "Non ci sono dati di localizzazione disponibili!";
        Messages.mapListTitle =                        "Selezionare una mappa";

        Messages.noTicketsAvailable =                "Non ci sono biglietti disponibili";
        Messages.mapManagement =                    "Mappe";
        Messages.enter =                    "Inserisci";
        Messages.MSG_REFRESH =                    "Ricaricare";
        Messages.up =                    "Rauf";
        Messages.downloadLabel =                    "Caricare";
        Messages.downloadConfirm = "Scaricare la mappa per l'uso offline?";
        Messages.selectFirstCorner =                    "Selezionare il primo punto per l'area download.";
        Messages.selectSecondCorner =                    "Selezionare il secondo punto per l'area download.";
        Messages.areaTooLarge =                    "Download area Ã¨ troppo grande (max 10 mila km Â²)!";
        Messages.areaSelected =                    "Cambiare Punti per l'area download o negozio tramite il menu.";
        Messages.downloadDone =                    "Scarica di successo:";
        Messages.MSG_DOWNLOAD_FAILED =                    "Scarica Errore:";
        Messages.noNetworkConnection =                    "Nessuna connessione di rete disponibile";
        Messages.onlineStoreNetworkOnly =                    "Il negozio online Ã¨ possibile solo per la scheda di rete";

        Messages.noTrackOpen =                    "No pista aperta!";

        Messages.freeMapLimit =                    "Si tratta di una mappa vettoriale ('@') Ã¨ giÃ  stato selezionato nella versione apemap libero (con la versione Pro, tutti i paesi sono disponibili).";

        Messages.freeMapInfo =                    "Il primo paese selezionato come una mappa vettoriale Ã¨ nella versione gratuita apemap gratuita (con la versione Pro, tutti i paesi sono disponibili).";

        // Six tile status texts. The first three end with " <br>" after their full stop; the last
        // three do not. In an HTML view, text following one of the first three starts on a new
        // line, while text following one of the last three continues on the same line.
        Messages.downloadComplete =           "Piastrelle sono stati caricati con successo. <br>";
        Messages.outOf = "Piastrelle sono state caricate. <br>";
        Messages.itemsLabel =    "Piastrelle sono stati giÃ  archiviati. <br>";
        Messages.downloadFailed =        "Piastrelle non potevano essere caricati!";
        Messages.missingLabel = "Piastrelle mancanti.";
        Messages.tilesDeleted =          "Piastrelle nella zona sono stati cancellati!";

        Messages.wrongMap =              "Carta sbagliata. Si prega di aggiornare le schede nel menu opzioni!";

        Messages.nms =              "NMS";
        Messages.noNms = "Nessun NMS";
        Messages.newNms = "Nuovo NMS";
        Messages.nmsFromFile = "NMS da file";

        Messages.locate =              "Ricerca sulla mappa";
        Messages.newTemplate =              "Nuovo modello";
        Messages.removeAll =              "Rimuovere tutti";
        Messages.requestNms =              "Richiedi NMS";
        Messages.lookup =              "Cerca Indirizzo";
        Messages.pick =              "Contatti di carica";
        Messages.addresses =              "Indirizzi";
        Messages.nmsTitle =              "Messaggio Nav";
        // LOCATION_FIELD, ipAddress, phoneNumber, subjectColon and messageColon are colon-ended
        // form labels without trailing spaces.
        Messages.LOCATION_FIELD =              "Coordinate:";
        Messages.ipAddress =              "Indirizzo:";
        Messages.phoneNumber =              "Numero:";
        Messages.subjectColon =              "Oggetto:";
        Messages.messageColon =              "Messaggio:";
        Messages.page = "Pagina";
        Messages.pager = "Cercapersone";
        Messages.useTemplate =              "Usa modello";
        Messages.dontDeleteValidNms =              "Non cancellare valido NMS";
        Messages.noList = "L'elenco NMS non è aperto.";
        Messages.originalText =              "Testo originale:";

        Messages.helpCry =              "Grido di aiuto";
        Messages.messageTooLong =              "Messaggio troppo lungo!";
        Messages.asHelpCry =              "Come un grido d'aiuto";
        Messages.nmsTemplate =              "Modello NMS";

        Messages.searchAddressColon =      "Ricerca Indirizzo:";
        Messages.addressesColon =      "Indirizzi:";
        Messages.addressColon2 =      "Indirizzo:";
        Messages.name =      "Nome:";
        Messages.type =      "Tipo:";
        Messages.search =      "Cerca";
        Messages.newSearchLabel =      "Nuova ricerca";
        Messages.clearLabel =      "CancellaInput";
        Messages.next =      "Successivo";
        Messages.previousLabel =      "Vai alla pagina precedente";
        Messages.searchHint =      "Nome del luogo";
        Messages.emptyQueryPrompt = "Inserire il nome del luogo!";
        Messages.localDirectory =      "Directory locale";
        Messages.historyTitle =      "Luogo List";

        Messages.loadFailedPrefix =           "Non ci sono risultati";

        Messages.TRACKS_COMMAND = "Traccia gestione";
        Messages.question2 = "Questione";
        // Holds one '@' in single quotes, then a <br><br> pair before the overwrite question, so
        // it takes the same layout as overwriteMessage in the directory section.
        Messages.trackExists = "Track '@' esiste giÃ ! <br><br> Sovrascrivere?";
        // recordStart and recordStop, two sections apart, are single joined-up words and are not
        // translated into Italian.
        Messages.recordStart = "StartTrack";
        Messages.nameLabel = "Nome";
        Messages.trackName = "Traccia Nome";
        Messages.NEW_TRACK = "New Track";
        Messages.trackDistinguished = "Pista Distinguished";
        Messages.nameIfEmptyNotSaved = "Nome (Se lasciato vuoto, il punto non viene salvato";
        Messages.addLabel = "Aggiungi punto";
        Messages.keepTracking = "Continua a tenere traccia";
        Messages.description = "Descrizione";
        Messages.unnamedDocument = "Documento";

        Messages.warningDeleteNms = "Attenzione, questa operazione puÃ² eliminare la copia di backup del database NMS o reload o";

        Messages.recordStop = "StopTrack";
        Messages.FOLDER_COMMAND = "Aprire Pista";
        Messages.CLOSE_TRACK = "Chiudere pista";
        Messages.saveTrackQuestion = "Vuoi prendere i dati della traccia del brano?";
        Messages.lastTrackContinue = "Ultima traccia '@' continuare?";
        Messages.hikingMapsLoaded = "Le carte escursioni erano giÃ  completamente cariche!";
        Messages.adjustSrtm = "Regolare con SRTM altezze";
        Messages.exportingTrack = "Salva come file GPX";
        Messages.EXPORT_COMMAND = "Salva traccia come GPX";
        Messages.editTrackDots = "Modifica traccia ...";
        Messages.reverseTrack = "Reverse Track-direzione";
        Messages.extendedModeOption = "Uno";
        Messages.EXIT = "Uscire";
        Messages.TRACK_LIST_COMMAND = "Prendere traccia";
        Messages.modeTrack = "Car";
        Messages.modeRoute = "Rotella";
        Messages.modeNormal = "Escursioni";
        Messages.routeLabel = "Utilizzare il routing";
        Messages.smoothLabel = "Allegare solo i punti alla fine";
        Messages.automatic = "automatico.";
        Messages.routingProgress = "Ottenere indicazioni stradali ...";
        Messages.routeName = "Percorso";
        // This exact text is quoted inside alarmSoundDescription, so a rewording here should be
        // repeated there. The 0-50m range and the "= off" note are text only; the help on the next
        // line restates the 50 m threshold in prose.
        Messages.errorDistanceTitle = "max. Errore Distanza in metri 0-50m = off";
        Messages.errorDistanceHint = "Se si rimuove se stessi oltre questa distanza (in metri) dalla pista attualmente aperto, suonerÃ  un allarme. I valori non sono presi in considerazione ai sensi 50m e girare completamente l'allarme. Per ErkÃ¤rung: Per piccoli valori porterebbe a molto frequente scattare l'allarme causato dalla imprecisione del GPS.";
        Messages.errorSpeedTitle = "max. VelocitÃ  (m / s) per Trackaufzeichnug";
        Messages.errorSpeedHint = "Punti ad una velocitÃ  superiore rispetto a quanto indicato non sono inclusi nel record.";
        Messages.showDistanceTitle = "Waypoint marcatura distanza (metri)";
        Messages.showDistanceHint = "La tappa successiva Ã¨ piÃ¹ vicino di quanto questo set distanza viene evidenziato e il nome visualizzato nella riga di informazioni";
        Messages.trackFileTitle = "Selezionare un brano";
        Messages.DEACTIVATED_TITLE = "Licenza";
        Messages.licenseRequested = "Licenza Ã¨ stato richiesto.";
        Messages.DEACTIVATED_TEXT = "Licenze sono state annullate.";
        Messages.MAGIC_TITLE = "Disattivazione licenza";
        Messages.licensesRemovedDesc = "Se siete su 'un' imposta tutte le carte rimosse queste licenze di proprietÃ  e si puÃ² ri-chiedere da un altro telefono.";
        Messages.y2u = "Licenze";
        Messages.u9 = "Le informazioni che le licenze sono licenze attive e sospetti";
        Messages.enterLicense = "Inserisci License";

        // tooSmall and tooLarge each hold two '@' marks in quotes, one before and one after the
        // comparison wording. Filling 7 and then 10 into tooSmall, for example, gives a text
        // saying '7' is not allowed and must be at least '10'. invalidValueOther has two marks,
        // the second unquoted at the end, and invalidValue has one.
        Messages.tooSmall = "Valore non valido '@'! deve essere maggiore o uguale '@'.";
        Messages.tooLarge = "Valore non valido '@'! deve essere inferiore a '@'.";
        Messages.invalidValueOther = "Valore non valido '@'! @";
        Messages.invalidValue = "Valore non valido '@'!";

        Messages.commandsButtons = "I comandi / pulsanti";
        Messages.commandMove = "Comando di marcia";
        Messages.assignButton = "Pulsante Assegna";
        Messages.removeButton = "Pulsante Rimuovere";
        Messages.info2 = "Informazioni";
        Messages.pressKey = "Si prega di premere il tasto";
        Messages.button = "Pulsante";
        Messages.reservedKeys = "L'UP, DOWN, tasti SINISTRA, DESTRA e selezionare non puÃ² essere assegnato ad altre funzioni.\nSi prega di selezionare un altro tasto.";
        // up2 holds the same text as up in the map-management group. down, left and right complete
        // the four directions, and SELECT repeats the word in f2 near the top.
        Messages.up2 = "Rauf";
        Messages.down = "GiÃ¹";
        Messages.left = "Links";
        Messages.right = "Giusto";
        Messages.SELECT = "Selezione";
        // menu1 and menu2 are kept as written, with a digit and no space.
        Messages.menu1 = "Menu1";
        Messages.menu2 = "Menu2";
        Messages.noKey = "Nessun tasto";

        Messages.pluginName = "Tenere traccia delle statistiche";
        Messages.statsRecording = "Statistiche di registrazione";
        Messages.once = "Una volta.";
        Messages.trackLabel = "Inseguire";
        Messages.firstDetailLabel = "Pista Distanza";
        Messages.secondDetailLabel = "Altezza";
        Messages.thirdDetailLabel = "Tempo";
        Messages.altitudeMColon = "Altezza (m):";
        Messages.durationLabel = "Volta";
        Messages.timeHColon = "Tempo (h):";

        Messages.length = "Lunghezza";
        Messages.width = "Larghezza";
        Messages.altimeter = "Altimetro.";
        Messages.speed = "VelocitÃ ";
        // DURATION, durationLabel and timeLabel all hold "Volta". Three fields share the word,
        // each set on its own line.
        Messages.DURATION = "Volta";
        Messages.altimeter2 = "Altimetro.";
        Messages.altitudeAdjustment = "La regolazione in altezza.";
        Messages.trackProfile = "Profilo altimetrico";

        Messages.START = "Inizio";
        Messages.SEGMENT_LABEL = "Interruzione";
        Messages.lowSpaceContinue = "Continuare";
        Messages.STOP = "Stop";
        // POI holds a short marker, letters followed by a space and a plus sign, rather than a
        // full word.
        Messages.POI = "WP +";
        Messages.enterTrackName = "Inserire il nome della traccia";
        Messages.withFilter = "con filtro";

        Messages.trackLength = "Traccia lunghezza";
        Messages.altitudeLabel = "Traccia altitudine";
        Messages.totalDistanceLabel = "Distanza / Altitudine";
        Messages.speedLabel = "VelocitÃ ";
        Messages.timeLabel = "Volta";

        // hintActive, hintInactive, hintNear and hintFar are four separate editing hints.
        // removeLabel and editLabel after them name the point actions.
        Messages.hintActive = "Disegnare primo punto";
        Messages.hintInactive = "Disegnare / cancellare il punto successivo";
        Messages.hintNear = "Elimina punto";
        Messages.hintFar = "Aggiungi punto";
        Messages.removeLabel = "Elimina Point";
        Messages.editLabel = "Modifica / Cancella il punto";

        Messages.sportHiking = "Escursioni";
        Messages.sportMountainBike = "Mountain bike";
        Messages.sportCycling = "Ciclismo";
        Messages.sportSki = "Sci alpinismo";
        Messages.sportWalking = "Nordic Walking";
        Messages.sportRiding = "Equitazione";
        Messages.sportTobogganing = "Slittino";
        Messages.sportSnowshoeing = "Racchetta da neve";
        Messages.sportSnowboarding = "Snowboard";
        Messages.sportClimbing = "Arrampicata";
        // sportViaFerrata holds the same word as sportClimbing, so the two sports show identical
        // text.
        Messages.sportViaFerrata = "Arrampicata";
        Messages.running = "Corsa";
        // LEVEL_OPTION_A to C run from most to least athletic. They are three separate fields, not
        // an array, so their order shows only in the letter of each field name.
        Messages.LEVEL_OPTION_A = "Molto sportivo";
        Messages.LEVEL_OPTION_B = "Atletico";
        Messages.LEVEL_OPTION_C = "Antisportiva";
        Messages.currentPosition = "Carte attuali di posizione";
        Messages.activity1 = "Posizione GPS corrente";
        Messages.lastLocationName = "Ultima posizione (GPS)";
        Messages.lastPositionBeforeGps = "Ultima posizione (prima del GPS)";

        Messages.activity2 = "Nome del Tour";
        Messages.activity3 = "Nome del luogo";
        Messages.importHint = "Ã? stato caricato un tour in grigio, per questo Ã¨ la mancata attivazione del servizio di visite pista sulla carta non appare.";
        Messages.importTitle = "Attivazione del servizio di Tour";
        Messages.refreshOption = "senza attivazione (senza traccia)";
        Messages.reloadOption = "con l'attivazione";
        Messages.anyOption = "importa";
        Messages.difficulty1 = "facilmente";
        Messages.difficulty2 = "medie";
        Messages.difficulty3 = "pesante";
        // duration5 to duration100 hold distance texts whose number matches the field name in km.
        // length1, length2 and length4 hold hour texts matching their names, while length1000
        // holds the open-ended "more than four hours".
        Messages.duration5 = "5 km";
        Messages.duration20 = "20 km";
        Messages.duration50 = "50 km";
        Messages.duration100 = "100 km";
        Messages.length1 = "a 1h";
        Messages.length2 = "a 2h";
        Messages.length4 = "a 4h";
        Messages.length1000 = "piÃ¹ di 4 ore";
        // surface1 to surface4 hold four headings: name, difficulty, altitude and experience
        // value, numbered in that order.
        Messages.surface1 = "Nome";
        Messages.surface2 = "DifficoltÃ ";
        Messages.surface3 = "Altitude";
        Messages.surface4 = "Valore dell'esperienza";
        Messages.item = "Articolo";
        Messages.positionDetails = "Posizione esatta:";
        Messages.flag = "Bandiera";
        Messages.satellite2 = "Satellite";
        Messages.accuracy = "Di precisione";
        Messages.RATE = "Scrivi una recensione";
        Messages.ratingSatisfaction = "Quanto sono soddisfatti con il vostro voto";
        Messages.docLabel = "Documentazione e caratteristiche";
        Messages.docDescription = "La documentazione Ã¨ disponibile online all'indirizzo";
        Messages.symbolsLabel = "Invia file di errore";
        Messages.symbolsDescription = "Se ci sono problemi, allora inviaci queste informazioni con una breve descrizione";
        Messages.usbConnection = "Connessione al PC via USB";
        Messages.usbConnectionDesc = "Collegare il telefono al PC tramite cavo USB. Se necessario, impostare su MTP connessione. Ulteriori informazioni, vedere Documentazione e caratteristiche.";
        Messages.reportLabel = "Scaricare mappe offline e mappe vettoriali";
        Messages.reportMessage = "Mappe offline e mappe vettoriali download puÃ² essere trovato sul icona del disco 'Salva carte: totale' di seguito.\nLe grandi mappe di download (oltre 1 GB) possono durare per diverse ore, interrotte download possono essere ripresi in seguito.";
        Messages.mapLabel = "Chi scimmia @ mappa";
        Messages.mapDescription = "Info Version";
        Messages.ftpServer = "Connessione al PC tramite FTP";
        Messages.ftpServerHint = "Per la trasmissione dei dati sulla rete (WiFi, tethering).";
        Messages.dataTransferNetwork2 = "Per la trasmissione dei dati sulla rete (Wi-Fi, hotspot personale).";
        Messages.ftpServerText = "La sincronizzazione dei dati funziona solo se il vostro PC e il telefono sono collegati tramite una rete WLAN.\nÃ? ora possibile per il tuo telefono cellulare tramite l'accesso FTP al seguente indirizzo:";
        Messages.ftpNote = "<br> Nota: L'applicazione deve essere in primo piano, altrimenti il \u200b\u200btelefono si disconnette. (Schermata di spegnimento automatico Ã¨ quindi disabilitato)";
        Messages.startingServer = "Avvio del server ...";
        Messages.noNetwork = "Nessuna rete valida";
        Messages.noNetworkText = "Non riesci a trovare una rete valida, probabilmente il telefono non Ã¨ connesso a una rete WLAN.";
        Messages.waypointsName = "Waypoint";
        Messages.emptyLabel = "Nessun waypoint";
        Messages.WAYPOINT_LIST = "Visualizzare l'elenco waypoint";
        Messages.WAYPOINT_LIST_HINT = "Visualizza l'elenco dei waypoint";
        Messages.searchTitle = "Raggio di ricerca";
        Messages.searchName = "Raggio di ricerca per i waypoint (dalla memoria waypoint globale). Con 'unica traccia da' nessun punto di Wegpunktspeichers globali essere interrogato. Per gran Circling questo valore puÃ² influire negativamente sulle prestazioni.";
        // Five entries: "Da" at index 0, the track-only choice at index 1, then 10, 20 and 50 km
        // at indexes 2 to 4. The distances are text, so this array offers no numeric kilometre
        // values.
        Messages.searchRadiusOptions = new String[]{"Da", "Solo da pista", "10 km", "20 km", "50 km"};
        Messages.autoOpen = "aprirÃ  automaticamente";
        Messages.autoOpenDesc = "Determina se i waypoint vengono aperti automaticamente (vedere 'automaticamente distanza aperto')";
        Messages.autoOpenOptions = new String[]{"Da", "Punti Navi", "Sempre"};
        Messages.autoOpenDistance = "aprirÃ  automaticamente: Distanza";
        Messages.autoOpenDistanceDesc = "Specifica la distanza, si aprono automaticamente entro i waypoint.";
        // Five distances mixing units: "500m" at index 3 has no space, while "1 km" at index 4 has
        // one. The format differs even though the amounts rise with the index.
        Messages.autoOpenDistanceOptions = new String[]{"10m", "50m", "100m", "500m", "1 km"};
        Messages.autoClose = "chiude automaticamente";
        Messages.autoCloseDesc = "Determina se i waypoint, che Ã¨ stato aperto da da 'automaticamente' aperto, chiuso di nuovo";
        // Five entries: "Da" at index 0, then 5, 10, 30 and 60 seconds, each written with a
        // trailing "s" and no space.
        Messages.autoCloseOptions = new String[]{"Da", "5s", "10s", "30s", "60s"};
        Messages.actionsLabel = "Opzioni";
        Messages.printDetails = "[Stampa] per i dettagli";

        Messages.allZoomOffline =   "Tutti i livelli di zoom per offline negozio giro geÃ¶ffnente?";
        Messages.noPhoneCards =     "Non ci sono schede di rete del telefono da cui partire per organizzare escursioni sono necessari. Con l'opzione 'OK', questo sarÃ  ora caricato online.";
        Messages.noteNoPower =      "Nota: per l'opzione 'Nessun potere' puÃ² solo tour sono giÃ  precaricati per l'utilizzo offline.";
        Messages.nearbySearchTitle = "Trovato piÃ¹ sedi, si prega di selezionare una";
        Messages.currentCardNoDelete = "La carta attualmente in uso non puÃ² essere cancellata!";

        Messages.currentCardNoDisplay = "La scheda corrente non supporta le dimensioni del display!";
        Messages.trustLabel = "Per l'attivazione della licenza Ã¨ stabilita una connessione sicura e criptata.";
        Messages.trustTargetLabel = "Questo vale anche per il servizio tour.";

        Messages.deleted = "Cancellato!";
        Messages.generatingName = "Auto Track Name ...";

        // From here the error texts begin with a four-digit code written inside the string, such
        // as "0001". The code is not a separate field, so getting it means taking the text apart.
        // Many codes sit in fields with descriptive names, so the field name does not tell the
        // code.
        Messages.alreadyAdded = "Componente del registro 0001 ('@') non Ã¨ riuscita, giÃ  registrato!";
        Messages.MAP_LOAD_ERROR = "0002 Apri la mappa '@' non riuscita!";
        Messages.startupFailed = "0003 scimmia @ mappa NavBrowser non puÃ² essere creata!";
        Messages.initFailed = "0004 scimmia @ mappa avvio fallito!";
        Messages.error0005 = "0005 Save NMS fallito!";
        Messages.error0006 = "0006 Aperto MapManagementDialog fallito!";
        Messages.error0007 = "0007 Aperto GpsManagementDialog fallito!";
        // The code 0008 sits in the middle of this sentence, not at its start, and the field name
        // holds no number.
        Messages.tracksLoadFailed = "Apri finestra di Gestione Pista 0008 non Ã¨ riuscita!";
        Messages.error0009 = "0009 Aperto NmsManagementDialog fallito!";
        Messages.error0010 = "0010 Apertura dialogo delle proprietÃ  non Ã¨ riuscita!";
        Messages.error0011 = "0011 Apri finestra di dialogo Informazioni fallito!";
        Messages.UNKNOWN_RESOURCE = "0012 NavBrowserApplication.getDirectory ('@') directory Unkown!";
        Messages.deviceScanTimeout = "0013 Dispositivo di ricerca timeout, valore di timeout: @";
        Messages.error0014 = "0014 Impossibile ottenere FriendlyName";
        Messages.noServiceFound = "0015 Lettori creano () - nessun servizio trovato!";
        Messages.serviceSearchTimeout = "0016 ricerca timeout servizio, valore di timeout: @";
        Messages.READER_START_ERROR = "0017 Connect riuscita con GPS!";
        Messages.error0018 = "0018 Connessione al GPS emulatore fallito!";
        Messages.READER_CLOSE_ERROR = "0019 Scollegare dal dispositivo GPS non Ã¨ riuscito!";
        Messages.deviceDiscoveryFailed = "0020 di ricerca Ã¨ riuscito a dispositivi GPS!";
        Messages.cannotOpenFile = "0021 Impossibile aprire il file! '@'";
        Messages.error0022 = "0022 ProprietÃ  '@' prevede una stringa come argomento!";
        Messages.error0023 = "0023 ProprietÃ  non '@' trovato!";
        Messages.NO_READER = "0024 Crea reader - Nessun lettore trovato.";
        Messages.GPS_STORAGE_ERROR = "0025 GpsReceiver creazione Proprieta (s) non riuscita! @";
        Messages.ALREADY_OPEN = "0026 giÃ  in contatto!";
        Messages.NOT_SUPPORTED = "0027 gestore di protocollo create () - non implementato";
        // The code 0028 follows the first word instead of leading the text.
        Messages.ALREADY_STARTED = "GiÃ  0028 thread che ha iniziato!";
        Messages.RECONNECT_FAILED = "0029 Impossibile connettersi al GPS! Prova: @ <br><br> Si prega di accendere il cellulare spento e riacceso e poi iniziare scimmia @ mappa di nuovo.";
        Messages.error0030 = "0030 CoordinateDialog :: addEntry () indice fuori dai limiti! @ Max: @";
        Messages.ERR_LAT_FORMAT = "0031 larghezza non valida: @";
        Messages.ERR_LON_FORMAT = "0032 Lunghezza non valida: @";
        Messages.error0033 = "0033 Aggiungi punto fallito!";
        Messages.deleteFailed = "0034 Elimina file non riuscita!";
        Messages.createFolderError = "0035 Creazione di directory non riuscita!";
        Messages.COPY_ERROR = "0036 Copia / Taglia fallito!";
        Messages.invalidSourceMessage = "0037 Questo intervento non Ã¨ attualmente supportato per le directory!";
        Messages.error0038 = "0038 Paste fallito!";
        Messages.renameError = "0039 Rinomina fallita!";
        Messages.notADirectory = "0040 '@' non Ã¨ una directory!";
        Messages.deleteNotFound = "0041 '@' non esiste!";
        Messages.loadErrorPrefix = "0042 directory Opening '@' fallito!";
        Messages.noDisplayError = "0043 Mostra - esposizione == null, hai dimenticato di chiamare 'GuiMaster.setDisplay (...)'?";
        Messages.error0044 = "0044 hide - visualizzazione == null, hai dimenticato di chiamare 'GuiMaster.setDisplay (...)'?";
        Messages.viewerError = "0045 Impossibile creare PropertyViewerMe!";
        Messages.juhn = "0046 Rimozione @ proprietÃ  non Ã¨ riuscita!";
        Messages.settingError = "0047 Modifica proprietÃ  '@' non riuscita!";
        Messages.SAVE_ERROR = "0048 proprietÃ  Setting '@' al valore '@' non riuscita!\nErrore: @";
        Messages.fileNotFound = "0049 File non trovato: '@'!";
        Messages.error0050 = "0050 Directory giÃ  esiste: '@'";
        Messages.renameNotFound = "0051 directory Rinomina '@' non riuscita!\nDirectory non trovata!";
        Messages.ERR_LATITUDE_RANGE = "0052 Invalid latitudine: @";
        Messages.ERR_LONGITUDE_RANGE = "0053 Invalid longitudine: @";
        Messages.error0054 = "0054 Calibration FAILED (RS WriteError)";
        // error0055, error0057 and error0072 hold the same sentence and differ only in their
        // leading code. The code is the only thing that tells them apart when shown.
        Messages.error0055 = "0055 set di mappe ancora non Ã¨ riuscita!";
        Messages.error0056 = "0056 InfoPane - Creazione di proprietÃ  non Ã¨ riuscita!";
        Messages.error0057 = "0057 set di mappe ancora non Ã¨ riuscita!";
        Messages.atlasFolderMissing = "0058 MapAtlas.reload () - deve essere un diretory root!";
        Messages.error0059 = "0059 setAnchor fallito!";
        Messages.error0060 = "0060 Imposta localitÃ  falied";
        Messages.paintError = "0061 Mappa vernice fallito!";
        // mapError carries no code and sits between 0061 and 0062. storageUnavailable, routeError
        // and tileSizeError likewise have none, so codes are not one per line.
        Messages.mapError = "Errore della mappa";
        Messages.error0062 = "0062 reload () - richiede un mMapPath valido!";
        Messages.error0063 = "0063 Write MapDescriptor omesso di RS";
        Messages.error0064 = "0064 No MapDescriptor id valido";
        Messages.loadingFailed = "0065 Carico MapDescriptor da RS fallito";
        Messages.error0066 = "0066 Ricarica fallito!";
        Messages.error0067 = "0067 File Name '@' non Ã¨ da interpretare per un'immagine in maiolica -";
        Messages.error0068 = "0068 No. immagini piastrellati trovati";
        Messages.error0069 = "0069 Il percorso non esiste";
        Messages.ZOOM_ERROR = "0070 Tiledimage '@' non esiste.";
        Messages.TILE_LOAD_FAILED = "0071 immagine load failed!";
        Messages.routeError = "Caricamento della piastrella fallito!";
        Messages.error0072 = "0072 set di mappe ancora non Ã¨ riuscita!";
        Messages.error0073 = "0073 NMS Sconosciuto Tipo Mime: '@'";
        Messages.error0074 = "0074 stazione NMS non Ã¨ inizializzato";
        Messages.error0075 = "0075 ricarica negozio NMS @";
        // Opens with a word and an '@' mark before the code 0076, so here too the code is not at
        // the start.
        Messages.error0076 = "Memoria @ 0076 NMS";
        Messages.loadError = "0077 Impossibile aprire il negozio di NMS";
        Messages.error0078 = "0078 Posizione fallito!";
        Messages.error0079 = "0079 Senderror NMS";
        Messages.error0080 = "0080 NMS Salva Errore";
        Messages.error0081 = "0081 readGpsInformation () - MReader == null";
        Messages.READER_PARSE_ERROR = "0082 readGpsInformation - troppe frasi non validi! @";
        Messages.error0083 = "0083 hhmmss stringa non valida: '@'";
        Messages.error0084 = "0084 direzione carattere non valido: '@'";
        Messages.INVALID_TRACK_MODE = "0085 Pista :: CheckType (@) Tipo non valido!";
        Messages.INDEX_OUT_OF_RANGE = "0086 getTrackPoint (n = @) argomento fuori campo, max: @";
        Messages.error0087 = "0087 Track.save () - il nome del brano == null!";
        Messages.error0088 = "0088 Salvataggio di una traccia, che Ã¨ stato scaricato con anteprima non Ã¨ permesso!";
        Messages.INVALID_MODE_HEADER = "0089 gettone illegali in startsection '@'";
        Messages.UNSUPPORTED_TRACK_MODE = "0090 Track.sectiontype2str (@)";
        Messages.RECORD_ERROR = "0091 Salvataggio automatico non Ã¨ riuscita!";
        Messages.error0092 = "0092 inizio pista fallito!";
        Messages.error0093 = "0093 Arresto pista fallito!";
        Messages.TRACK_ERROR = "0094 pista aperta fallito!";
        Messages.error0095 = "0095 pista Ã¨ vuoto!";
        Messages.showTrackError = "0096 pista aperta fallito!";
        Messages.error0097 = "0097 Creazione di finestra pista select fallito!";
        Messages.error0098 = "0098 Aggiungi punto fallito!";
        Messages.error0099 = "0099 Apertura dialogo delle proprietÃ  non Ã¨ riuscita!";
        Messages.SETTINGS_FAILED = "0100 Pista - Creazione di proprietÃ  non Ã¨ riuscita!";
        Messages.missingCoordinates = "0101 TrackPoint - str == null";
        Messages.invalidPoint = "0102 TrackPoint ('@') nessuna parte trovato!";
        Messages.invalidCoordinates = "0103 TrackPoint - '@' non Ã¨ un vettore di dimensioni 2-4!";
        Messages.storageInitFailed = "0104 Impossibile creare la directory di applicazione!";
        Messages.storageUnavailable = "Memoria non disponibile!";
        Messages.rootScanFailed = "0105 Impossibile aprire il file system di root @";
        Messages.error0106 = "0106 non Ã¨ una directory di root? @";
        Messages.error0107 = "0107 (2) Impossibile aprire il file system di root @";
        Messages.error0108 = "0108 Directory Crea (@) un file con lo stesso nome esiste giÃ !";
        Messages.tileImageError = "0109 immagine non puÃ² essere caricato (non abbastanza memoria)";
        Messages.error0110 = "0110 Immagine non esiste.";
        Messages.error0111 = "0111 InputStream non deve essere nullo!";
        Messages.error0112 = "0112 Carico (Collegamento File) - fc == null";
        Messages.error0113 = "0113 Mapdescriptor ('@') non esiste piÃ¹, riavvia.";
        Messages.error0114 = "0114 Mapdescriptor ('@') Impossibile aprire il flusso di input!";
        Messages.error0115 = "0115 Mapdescriptor ('@')";
        Messages.missingResourceName = "0116 Carico (file_name) - file_name == null!";
        Messages.contentKeyMismatch = "0117 map Ã¨ stato generato per un altro telefono!";
        Messages.contentKeyError = "0118 contentkey non puÃ² essere creato!";
        Messages.error0119 = "0119 scimmia @ mappa deve al primo avvio Acceso Bluetooth.\nSi prega di attivare il Bluetooth e poi ricominciare.";
        // error0120 holds its code followed by a question mark, and error0131 further down holds
        // only its code. Either one shows a number with no description.
        Messages.error0120 = "0120?";
        Messages.TRACK_LOCKED = "0121 Questa Ã¨ operativo su una traccia esistente non Ã¨ possibile!";
        Messages.error0122 = "0122 Il telefono non supporta tutte le API Java erofderlichen!\nJSR75, JSR82, JSR120 (205) Mi dispiace.";
        Messages.error0123 = "0123 Si prega di contattare i diritti sui programmi prima della partenza!\nPer informazioni, Ã¨ possibile trovare di seguito www.vendor.example / rights.shtml <br><br> Uscire programma?";
        Messages.invalidMapSize = "0124 mappa troppo grande!\nVersione non commerciale Ã¨ limitata alle dimensioni delle carte @ x @.";
        Messages.tileSizeError = "Dimensione della piastrella non valida!";
        Messages.error0125 = "0125 scimmia @ mappa la licenza Ã¨ scaduta, please'll ottenere una nuova versione di www.vendor.example!";
        Messages.READ_POINT_FAILED = "0126 punto di traccia non valido! (Binario)";
        Messages.PARSE_ERROR = "0127 punto di traccia non valido! (String)";
        Messages.openMapError = "0128 Apri la mappa '@' da Atlas fallito!";
        // "=&gt;" entities stand for the arrows between menu steps.
        Messages.error0129 = "0129 Nessun server NMS disponibile!\nSi prega di 'Impostazioni' =&gt; 'Comunicazioni' = 'uso NMS'&gt; a 'a' mettere!";
        Messages.instanceError = "0130 Creazione del gestore della licenza non riuscita!";
        Messages.error0131 = "0131";
        Messages.error0132 = "0132 Tu non hanno alcuna licenza per la '@' (n. @)! <br><br> Per ottenere la licenza Ã¨ necessario richiedere una licenza (via SMS).\nRichiesta licenza adesso?";
        Messages.error0133 = "0133 Tu non hanno alcuna licenza per la '@'! <br><br> Questa (gratuito) scimmia @ mappa versione non supporta licenze. Si prega di verificare www.vendor.example e imparare di piÃ¹.";
        Messages.error0134 = "0134 Tu non hanno alcuna licenza. Si prega di aprire prima di applicare la mappa corrispondente per la licenza!";
        Messages.LICENSE_ERROR = "0135 inviando la richiesta di licenza non riuscita!";
        Messages.LICENSE_LOAD_FAILED = "Caricamento della finestra di licenza fallito!";
        Messages.ERROR_0136 = "0136 Nessuna licenza trovato!";
        Messages.ERROR_0137 = "0137 Impossibile rilasciare la licenza.\nSi prega di contattare il support@vendor.example";
        Messages.ERROR_0138 = "0138 Impossibile rilasciare la licenza.\nRaggiunto numero max.\nSi prega di contattare il support@vendor.example";
        Messages.ERROR_0139 = "0139 Licenza rilasciata con successo.\nOra Ã¨ possibile richiedere una licenza da un altro telefono!";
        Messages.COMMAND_ERROR = "0140 gruppi di controllo di lancio fallito!";
        Messages.searchCommandsError = "Caricamento dei comandi di ricerca fallito!";
        Messages.CONNECT_QUESTION = "0141 Si avvia scimmia @ map ora per la prima volta\nNel seguito, viene richiesto se si desidera consentire diverse richieste provenienti dal telefono.\nSi prega di rispondere 'SÃ¬' o 'SÃ¬, sempre'.";
        Messages.error0142 = "0142 Impossibile caricare il profilo!";
        Messages.cgvh = "0143 Impossibile salvare il profilo!";
        Messages.error0144 = "Invia a 0144 Heli fallito!";
        Messages.error0145 = "0145 Solo la posizione dei messaggi in arrivo possono essere inviati alla heli!";
        Messages.error0146 = "0146 No Heli Telefonnr di spedizione disponibile!";
        Messages.error0147 = "0147 Impossibile rilasciare la licenza!";
        Messages.error0148 = "0148 licenze non disponibile!";
        Messages.roadNameError = "0149 documento pista aperta fallito!";
        Messages.poiOpenError = "Aprire il documento di 0150 Waypoint fallito!";
        Messages.ERR_CONVERSION = "0151 UTM non valido Coordinare!";
        Messages.ERR_MISSING_VALUE = "0152 Nessun valore inserito!";
        // The coordinate messages 0153 to 0158 name their formats in quotes, such as DD: MM: SS,
        // and give sample inputs such as 471214. The samples are wording only and are not checked
        // by anything in this file.
        Messages.ERR_NO_DECIMAL_POINT = "0153 'Nel formato di coordinate' DD: MM: SS 'non Ã¨ possibile utilizzare un numero decimale, si prega di utilizzare il formato' GG: MM: SS.SSS '";
        Messages.error0154 = "0154 'Nel formato di coordinate' DD: MM: SS.SSS 'Prego inserire un punto decimale per i secondi.";
        Messages.ERR_INVALID_LENGTH_DMS = "0155 'Una coordinata nel formato di coordinate' DD: MM: SS 'deve essere di almeno 5 caratteri. ad esempio: 471214";
        Messages.error0156 = "0156 'Nel formato di coordinate' DD: MM.MMMMM 'Prego inserire un punto decimale per i secondi. es: 4.712,14";
        Messages.ERR_INVALID_LENGTH_DM = "0157 'Una coordinata nel formato di coordinate' DD: MM.MMMMM 'deve essere di almeno 5 caratteri. es: 4.712,14";
        Messages.ERR_INVALID_LENGTH_DMS_DECIMAL = "0158 'Una coordinata nel formato di coordinate' DD: MM: SS.SSSS 'deve essere lunga almeno 7 caratteri. ad esempio: 471.214,0";
        Messages.errorLogTitle = "0159 Ricerca online per itinerari non Ã¨ riuscita. Prego (nessuna APN come attivo?) Controlla la tua Netzverwbindung.";
        Messages.syncFailedGeneric = "0160 Local Search Tours fallito. Forse la tua scheda di memoria non Ã¨ disponibile. (Telefono non deve essere collegato con il PC)";

        Messages.confirmText = "Scaricare i dati cancellati.";
        Messages.syncFailed = "0162 O un errore con la connessione di rete, o non abbastanza spazio sulla scheda di memoria disponibile.";

        Messages.noMapFound = "0163 Nessuna scheda prodotto risultati. Si sta lavorando con una versione non definitiva dei servizi turistici. In questo solo mappe di Austria e la regione del lago di Costanza sono integrati.\nDal 09/2010, la versione finale sarÃ  disponibile.";

        Messages.activationError = "0164 Impossibile ottenere la licenza!";
        // Ends with an opening single quote and nothing after it, so a name appended directly
        // would follow that quote mark. postActionsFailed on the next line is a separate, complete
        // sentence.
        Messages.actionFailed = "0165 Durante l'esecuzione '";
        Messages.postActionsFailed = "Esecuzione delle azioni fallita!";
        Messages.error0166 = "0166 Si prega di assicurarsi che 'Usa impostazioni =&gt; Comunicazioni =&gt; NMS' che a 'A' Ã¨ impostato, e che i diritti dei programmi sono impostati correttamente.";
        Messages.readInputFailed = "0167 Errore di digitazione!";
        Messages.nothingSelected = "Si prega di scegliere 0168 per '@' affare!";
        Messages.routeNeedsNetMap = "0169 Non vi Ã¨ alcuna connessione di rete disponibile. Il percorso richiede una connessione Internet!";
        Messages.saveTrackError = "0170 Impossibile cambiare il nome della traccia!";
        Messages.nameNeedsNetMap = "0171 per la determinazione automatica del nome della traccia, un indirizzo Ã¨ determinata dalla posizione corrente sulla mappa. Questo servizio online Ã¨ utilizzato, per cui questa funzione Ã¨ disponibile solo quando una connessione a Internet Ã¨ disponibile. <br><br> Ã? attualmente alcuna connessione a Internet.";
        Messages.currentLocationError = "0172 per la determinazione automatica del nome della traccia, un indirizzo Ã¨ determinata dalla posizione corrente sulla mappa. Non Ã¨ stato possibile determinare la posizione corrente, hai aperto un ticket?";
        Messages.routeNeedsSmoothing = "0173 di routing Ã¨ possibile solo con 'soli punti alla fine inserto' di routing Ã¨ stato disabilitato.";
        Messages.notModified = "0174 No undo passo disponibile.";
        Messages.error0175 = "0175 La mancata utilizzando il nome della traccia generato automaticamente.";
        Messages.errorText = "0176 Search Errore (dati di posizione non possono essere letti)";
        Messages.operationFailed = "0177 Operazione non riuscita!";
        Messages.serviceUnavailable = "0178 Ci sono solo cercando troppi utenti scaricare file mappe, si prega di riprovare piÃ¹ tardi.";
        // Ends with "Errore:" and no trailing space, like the other colon-ended prefixes in this
        // table.
        Messages.httpError = "0179 Quando si Ã¨ verificato il download di un errore. Riprova, se l'errore persiste, si prega di mettersi in contatto support@vendor.example. Errore:";

        Messages.statCode = "3335333136343035333432333831373335333136";
        Messages.statisticsLabel = "Statistiche";
        Messages.statisticsDescription = "Apri nello store";
        Messages.DISPLAY_LIST_TITLE = "Valori statistici";
        Messages.OUTPUT_LIST_TITLE = "Valori statistici";
        Messages.SUFFIX = "Impostazione Statistiche";
        Messages.statAdmin = "Statistiche Amministrazione";
        Messages.statPageRate = "Pagina tasso di cambio (s)";
        Messages.statPageRateDesc = "Questo valore determina la velocitÃ  di cambio pagina lÃ¤gt per i valori statistici nella vista cabina di pilotaggio.";
        // KEY_WEIGHT, KEY_SIZE and KEY_MARGIN pair with WEIGHT_TITLE, SIZE_TITLE and MARGIN_TITLE.
        // Each KEY field is a short label with its unit in brackets (kilograms, centimetres,
        // years), and each TITLE field holds the matching explanation. The units exist only as
        // text.
        Messages.KEY_WEIGHT = "Peso corporeo (kg)";
        Messages.WEIGHT_TITLE = "Questo valore include peso corpo dell'utente. E 'richiesto per il calcolo delle calorie consumate.";
        Messages.KEY_SIZE = "Altezza (cm)";
        Messages.SIZE_TITLE = "Questo valore include dimensioni del corpo dell'utilizzatore. E 'richiesto per il calcolo delle calorie consumate.";
        Messages.KEY_MARGIN = "EtÃ  (anni)";
        Messages.MARGIN_TITLE = "Questo valore include etÃ  dell'utente. E 'richiesto per il calcolo delle calorie consumate.";
        Messages.autoStatPaging = "Attivazione di auto. Interruzione di pagina";
        Messages.autoStatPagingDesc = "Con questa opzione, Ã¨ possibile modificare l'automatico valori statistici aktvieren o spento.";
        Messages.family = "Famiglia";
        Messages.familyDesc = "Questo valore include il sesso di una persona.";
        Messages.KEY_MODE = "Sesso";
        Messages.MODE_TITLE = "Questo comprende che il sesso di una persona.";
        // LABEL_DEFAULT keeps an English word, while LABEL_OTHER holds the Italian for woman. Both
        // follow the KEY_MODE and MODE_TITLE pair.
        Messages.LABEL_DEFAULT = "Man";
        Messages.LABEL_OTHER = "Donna";

        Messages.KEY_TYPE = "AttivitÃ ";
        Messages.TYPE_TITLE = "Questo valore include i potenziali sport";
        // TYPE_OPTION_A to D are four separate fields, not an array. The two "Potenza" entries
        // differ only in the bracketed word for man or woman.
        Messages.TYPE_OPTION_A = "MET";
        Messages.TYPE_OPTION_B = "Tabella";
        Messages.TYPE_OPTION_C = "Potenza (uomo)";
        Messages.TYPE_OPTION_D = "Potenza (donna)";
        Messages.activityAlt = "AttivitÃ ";
        Messages.activityDesc2 = "Questo valore include i potenziali sport";
        Messages.KEY_LEVEL = "IdoneitÃ ";
        Messages.LEVEL_TITLE = "Tale valore include il tuo livello di forma fisica";
        Messages.KEY_OUTPUT = "UnitÃ ";
        Messages.OUTPUT_TITLE = "Per essere lÃ¬ in unitÃ  Quale previsto";
        // OUTPUT_CAL_NAME through OUTPUT_FAT_NAME hold five output units. Further down, calories,
        // beer2, appleJuice2, wienerSchnitzel2 and sausages2 hold longer forms with the amount in
        // brackets, each followed by its OUTPUT_..._HINT. OUTPUT_SPEED, OUTPUT_DIST and
        // OUTPUT_STEPS carry drink and food texts, so go by the text when editing.
        Messages.OUTPUT_CAL_NAME = "KCal";
        Messages.OUTPUT_SPEED_NAME = "Beer 0,5 l";
        Messages.OUTPUT_DIST_NAME = "Succo di mela 0,5 l";
        Messages.OUTPUT_STEPS_NAME = "Wiener Schnitzel 150g";
        Messages.OUTPUT_FAT_NAME = "Salsicce (coppia)";
        Messages.resetStatValues = "Ripristina valori delle statistiche";
        Messages.resetStatValuesDesc = "Sei sicuro di voler ripristinare i valori delle statistiche attuali?";

        Messages.iconProperty = "Campo IconProperty";
        Messages.iconReset = "IconReset";
        Messages.iconSetting = "IconSetting";
        Messages.iconValues = "IconValues";

        Messages.speedName = "VelocitÃ  (km / h)";
        Messages.speedDescription = "Questo valore indica la velocitÃ  attuale di un utente!";
        Messages.maxSpeedName = "Gal. (Km / h)";
        Messages.maxSpeedDescription = "Questo valore indica il max. VelocitÃ  di un utente!";
        Messages.minSpeedKmh = "Min.Geschw. (Km / h)";
        Messages.minSpeedDesc = "Questo valore indica i minuti. VelocitÃ  di un utente!";
        Messages.SPEED_AVERAGE_TITLE = "Attraverso. VelocitÃ  (km / h)";
        Messages.SPEED_AVERAGE_UNIT = "Questo valore indica la velocitÃ  media di un utente!";
        Messages.routeDistanceName = "Distanza (miglia)";
        Messages.routeDistanceDescription = "Questo valore indica la distanza percorsa di un utente!";
        Messages.DISTANCE_END_TITLE = "Distanza del bersaglio (km)";
        Messages.DISTANCE_END_UNIT = "Questo valore indica la distanza in metri dalla posizione attuale alla destinazione tour!";
        Messages.totalDistanceName = "Lunghezza del Tour (km)";
        Messages.totalDistanceDescription = "Questo valore indica la lunghezza del tour attuale!";
        Messages.ALTITUDE_TITLE = "Altezza (m)";
        Messages.ALTITUDE_UNIT = "Questo valore indica l'altezza corrente di un utente!";
        Messages.ALTITUDE_MAX_TITLE = "Altezza massima (m)";
        Messages.ALTITUDE_MAX_UNIT = "Questo valore indica il livello piÃ¹ alto che fino ad ora ha raggiunto un utente!";
        Messages.MIN_ELEVATION = "Min.HÃ¶he (m)";
        Messages.UNIT_METERS = "Questo valore indica il livello piÃ¹ basso che ha finora ottenuto un utente!";
        Messages.ALTITUDE_GAIN_TITLE = "Guadagnare in altezza (m)";
        Messages.ALTITUDE_GAIN_UNIT = "Questo valore indica la quantitÃ  totale di tutti i profitti di un utente!";
        Messages.lossName = "Perdita di altezza (m)";
        Messages.lossDescription = "Questo valore indica la quantitÃ  totale di tutte le perdite di un utente!";
        Messages.averageGainName = "Di dislivello all'ora (km / h)";
        Messages.averageGainDescription = "Questo valore mostra i misuratori di livello per ora";
        Messages.averageLossName = "Perdita Altezza / ora (km / h)";
        Messages.averageLossDescription = "Questo valore indica la perdita di altezza per ora";
        Messages.timeName = "Tempo (h: m: s)";
        Messages.timeDescription = "Questo valore indica il tempo trascorso dall'inizio delle statistiche di registrazione!";
        Messages.paceName = "Pace (min / km)";
        Messages.paceDescription = "Questo valore indica la velocitÃ  attuale di un utente!";
        Messages.PACE_AVERAGE_TITLE = "Durch.Tempo (min / km)";
        Messages.PACE_AVERAGE_UNIT = "Questo valore indica la velocitÃ  media di un utente!";
        Messages.PACE_TITLE = "Max.Tempo (min / km)";
        Messages.PACE_UNIT = "Questo valore indica la velocitÃ  massima di un utente!";
        Messages.calories = "Calorie (kcal)";
        Messages.OUTPUT_CAL_HINT = "Questo valore indica le calorie bruciate!";
        Messages.beer2 = "Beer (0,5 l)";
        // This hint and OUTPUT_FAT_HINT mark their word with &quot; entities, while the
        // apple-juice and schnitzel hints use plain single quotes. In a view that does not decode
        // entities, the two pairs look different.
        Messages.OUTPUT_SPEED_HINT = "Questo valore indica le birre &quot;consumate&quot;!";
        Messages.appleJuice2 = "Succo di mela (0,5 l)";
        Messages.OUTPUT_DIST_HINT = "Questo valore indica il 'consumo' di succo di mela!";
        Messages.wienerSchnitzel2 = "Wiener Schnitzel (150g)";
        Messages.OUTPUT_STEPS_HINT = "Questo valore indica il 'consumo' Wiener Schnitzel!";
        Messages.sausages2 = "Salsicce (coppia)";
        Messages.OUTPUT_FAT_HINT = "Questo valore indica i wurstel &quot;consumati&quot;";
        Messages.COMPASS = "Compass Angle (Deg)";
        Messages.UNIT_DEGREES = "Questo valore indica l'angolo bussola corrente!";

        Messages.feedbackMessage = "Ciao, se ti piace la nostra applicazione, saremmo molto lieti di ottenere un voto!\nSi puÃ² usare per aiutare la nostra squadra (piccolo)! <br><br> Vuoi lasciare un feedback (online) ora?";

        Messages.OUTPUT_CHOICE_TITLE = "PrioritÃ  di visualizzazione (ordine)";
        Messages.PRIORITY_LABEL = "Valore di prioritÃ ";
        Messages.ENLARGE_CHOICE_TITLE = "Dimensione Display";
        Messages.ENLARGE_OPTION = "Grande presentazione";
        // Four priority labels with ranges of ten in falling order: 30-39, 20-29, 10-19 and 0-9.
        // OUTPUT_CHOICE_1 is the top range, so a priority of 25 falls in the text of
        // OUTPUT_CHOICE_2. The ranges are text only.
        Messages.OUTPUT_CHOICE_1 = "Molto alta (30-39)";
        Messages.OUTPUT_CHOICE_2 = "High (20-29)";
        Messages.OUTPUT_CHOICE_3 = "Mezzi (10-19)";
        Messages.OUTPUT_CHOICE_4 = "Indifferente (0-9)";

        Messages.maps3dNotDirect =       "Mappe 3D non possono essere aperti direttamente.";

        Messages.no3dData =           "Non ci sono dati 3D per quest'area non!";
        // Lists the available maps as lines separated by \n, each starting with "- ". The list is
        // fixed text and does not follow any map data.
        Messages.card3dNotAvailable = "Scheda attuale non Ã¨ possibile in modalitÃ  3D.\nAttuali schede 3D:\n- Bussola carta escursionistica,\n- Austria / Tirolo,\n- Germania,\n- OpenStreetMap\n- OpenCycleMap.";
        Messages.mapTypeUnavailable =         "Scheda 3D non Ã¨ disponibile su questo sistema operativo.";

        Messages.contentUpdated =   "Contenuto Ã¨ stato aggiornato sul server e non possono essere utilizzati senza un aggiornamento locale.\nAggiorna Ora?";

        Messages.clickAlwaysAllow = "Fai clic su 'Consenti sempre' impostare tutti i diritti di programma! Se questo non Ã¨ possibile, i diritti devono essere impostate prima di avviare il programma (Ã¨ possibile trovare queste informazioni sotto www.vendor.example / rights.shtml).";

        Messages.confirmNote = "Copia ed eliminazione carte possono richiedere molto tempo, si prega di accertarsi che la batteria sia carica!";

        Messages.lowSpaceText = "Molto poca memoria libera sulla scheda di memoria!";

        Messages.noteCardOrDelete = "Forse una rete. Scheda o eliminare i dati non necessari.";

        Messages.versionOneYear =     "Questo @ mappa versione scimmia Ã¨ stato rilasciato a voi per un anno!";
        Messages.storageText = "Non c'era la scheda di memoria esterna trovato. Quando 'OK', i dati vengono scritti nella memoria interna (piccolo).";
        Messages.RESTART_HINT = "Si prega di completare ape @ mappa con uscita e quindi aprire nuovamente l'allegato di posta elettronica!";

        Messages.exportChoice = "Opzioni di copia";
        // Two entries: index 0 says the maps are copied, index 1 says the old directory is
        // deleted.
        Messages.exportOptions =                 new String[]{"Le carte sono copiati", "La directory vecchia viene eliminata"};
        Messages.saveTitle = "Copia dati";
        Messages.saveDone = "La copia è terminata.";
        Messages.oldDirKept = "La vecchia directory viene mantenuta! <br>";
        // Three fragments rather than a sentence: a directory label, the word "su", and ".
        // Modifica" with a leading full stop and space. They read as a sentence only when joined
        // with other text between them.
        Messages.confirmTexts = new String[]{"Directory Apemap", "su", ". Modifica"};

        // Three entries in order: the title of the terms of use, the reject label and the accept
        // label.
        Messages.disclaimer = new String[]{"Condizioni di utilizzo", "Rifiutare", "Concordare"};

        Messages.selectMapLabel = "Aperte Maps";
        Messages.chooseMapsFromCard = "Scegliere le carte del menu da una scheda!";
        Messages.trackSearchTitle = "Tour Ricerca";
        Messages.SEARCH_TRACK = "Ricerca di Tours";
        Messages.SEARCH_TRACK_HINT = "Cerca tour e caricane uno sulla mappa.";
        Messages.tourInfo = "Info Tour";
        Messages.connectionErrorTitle = "Errore di connessione";
        Messages.retryQuestion = "Provare un altro?";
        // The last assignment. Since the statements are independent, new entries can go after it
        // or beside related fields with the same result.
        Messages.operations = "Operazioni";
    }
}
