/*
 * Switches the program's user-facing text to English by overwriting static fields of Messages with
 * English strings and string arrays. Nothing is kept on the instance: building it is the whole
 * effect. Whichever language table was constructed most recently supplies the text until another
 * one runs, and any Messages field this constructor does not assign keeps its previous value. The
 * strings carry their own layout, using '\n' line breaks, '<br>' tags, HTML entities and '@'
 * markers that the wording treats as places where a name, number or value belongs.
 */
package fendelor.lang;

/**
 * Declares no fields and no methods besides the constructor, so an instance holds no state, and a
 * caller that only wants the English text can construct it and drop the reference at once.
 * Constructing it a second time repeats every store with equal strings and allocates fresh arrays.
 * Any array a caller had changed in place through Messages is therefore replaced by a new,
 * unchanged one.
 */
public class StringTableImpl_EN {
    /**
     * Contains only field stores and array allocations, with no branches, loops or method calls,
     * so its cost grows only with the number of assignments. Nothing here synchronizes the stores.
     * A thread that reads Messages while another thread runs this constructor can see some fields
     * already in English and others still holding earlier text.
     */
    public StringTableImpl_EN() {
        // As the first access to Messages in this constructor, this store triggers that class's
        // static initialization if it has not run yet. Values set during that initialization are
        // therefore already in place when this store and the ones after it overwrite them.
        Messages.threeDViewRequired = "The 3D view is 'ape @ map Pro with 3D' required.";
        // Holds a license notice rather than anything about nearby items. What appears on screen
        // depends on which field a screen reads, so find the uses by field name before rewording.
        Messages.nearbyHeader = "A license for the current card is required.";
        // The two-letter uppercase code and the full name of the language are separate fields, so
        // a screen can show one without the other.
        Messages.languageCodeDe = "DE";
        Messages.germanName = "German";

        Messages.apemapInformationTitle = "ape @ map information";
        // The same word is also typed into the literal text of the 0003 startup-failure message
        // further down, which does not read this field, so renaming the application means editing
        // both strings.
        Messages.appName = "NavBrowser";
        Messages.cancelLabel = "Break off";
        Messages.OK = "Ok";
        Messages.yes = "Yes";
        Messages.no = "No";
        Messages.later = "Later";
        Messages.messageTitle = "Information";
        Messages.error = "Error";
        Messages.f2 = "Selection";

        // The '\n' splits the prompt over two lines wherever it is shown as plain text. The time
        // estimate in the second line is only wording and sets no timeout; a change to real search
        // timing does not update it.
        Messages.searchGpsDevicesPrompt = "Search for GPS devices\n(Approx. 30 seconds)";
        Messages.NO_GPS_FOUND = "GpsReader not found!";
        Messages.NO_GPS_SELECTED = "No GpsReader chosen!";
        // Ends in 'error:' with no trailing space, so any detail placed after it runs straight on
        // unless the code that joins them adds a separator.
        Messages.searchGpsDevicesFailed = "Search for GPS devices failed!\nerror:";

        // Two entries: index 0 is 'One' and index 1 is 'From'. centralPointChoices further down
        // holds the same two words in the opposite order, so the same index means different text
        // depending on which array is read.
        Messages.CHECKBOX_LABEL = new String[]{"One", "From"};

        Messages.submitLabel = "Submit";
        Messages.CONFIRM_MESSAGE = "Do you want to reset this property really?";
        // The first of two restart notices is a one-line statement. The second uses '<br><br>' for
        // its paragraph break and ends in a question, so it reads as the body of a confirmation
        // rather than a plain notice.
        Messages.ylh = "This change requires a reboot!";
        Messages.zla8 = "The amended from you settings will take effect when ape @ map is restarted. <br><br> ape @ map end now?";

        Messages.EDIT_TITLE = "Edit";
        Messages.movt = "Reset";
        Messages.exit = "Exit";
        Messages.back = "Back";
        Messages.checkLabel = "Undo";
        // Mixes both break styles: a '\n' after the first sentence and '<br><br>' before the
        // closing question. The rendered layout therefore depends on the display handling both the
        // escape and the tag.
        Messages.exitQuestion = "It is recorded just one track.\nWhen you will finish apemap interrupted the track log and resumes only when you apemap start over. <br><br> Exit anyway?";
        // Two entries: index 0 for the closed application and index 1 for the stopped recording.
        // Each is a whole sentence, so either entry can be shown on its own.
        Messages.exitOptions = new String[]{"The application is closed.", "The track recording was stopped."};
        Messages.alertCommand = "Close";
        Messages.dx0j = "Settings";
        Messages.properties = "Property";
        Messages.open = "Open";
        Messages.record = "Record";
        Messages.delete = "Clear";
        Messages.MSG_WAIT = "Wait ...";
        Messages.CONNECT_TITLE = "Important";
        // This and the next four stores hold file-manager commands (New Folder, Rename, Copy, Cut
        // out, Embed), whatever the field names suggest. Find their uses by field name, not by the
        // wording, before editing or swapping them.
        Messages.aboutLabel = "New Folder";
        Messages.infoLabel = "Rename";
        Messages.chooseLabel = "Copy";
        Messages.chooseRecursiveLabel = "Cut out";
        Messages.copyLabel = "Embed";
        // send and sendAlt hold equal text but are separate fields, so changing one leaves the
        // other as it is.
        Messages.send = "Send";
        Messages.sendAlt = "Send";

        Messages.basicLicense = "Standard version";
        Messages.areaLicense = "Full Version";

        Messages.selectStorage = "Select Map Directory";
        Messages.searchResults = "Search Results";
        Messages.keyword = "Keyword";
        Messages.relief = "Relief";
        Messages.MSG_CONFIRM = "Caution";
        Messages.lists = "Lists";
        Messages.confirmNoteLabel = "Note:";
        Messages.storageTitle = "Memory card";
        Messages.targetLabel = "Destination";
        // Ends at the colon with no trailing space, while totalSize further down ends with a space
        // after its colon. Text placed after either keeps that difference unless the joining code
        // adds its own separator.
        Messages.distancePrefix = "Distance:";
        Messages.zoom = "Zoom";
        Messages.providerName = "GPS connection";
        Messages.difficultyLabel = "Difficulty";
        Messages.searchModeLabel = "Area";
        Messages.sortLabel = "Sort by";
        Messages.offlineLabel = "Offline";
        Messages.trackTypeLabel = "Sport";

        Messages.fixStatusNotice = "Search Satellite ...";
        // A pair of suffixes, one for each connection state. Neither starts with a space, so
        // whatever joins them to the preceding text decides the spacing.
        Messages.onlineSuffix = "with power";
        Messages.offlineSuffix = "without power";
        Messages.distanceLabel = "Distance";

        Messages.searchStatus = "Search started ...";
        Messages.loadTour = "Load tour ...";
        Messages.loadingTrack = "Track loading ...";
        Messages.TRACK_LOADED = "Track loaded";
        Messages.savingTrack = "Saving track ...";

        Messages.LOCATION_TITLE = "Go to";
        // Holds only the unit. The number it goes with is not part of this string, so the value
        // and its unit are formatted separately.
        Messages.distanceUnit = "km";

        // Quotes a menu entry inside single quotes. If that entry's own label is reworded, this
        // help text does not follow it.
        Messages.MSG_HELP_TEXT = "To store cards, please click on the arrow next to the desired card and then 'summon card' Select";
        Messages.HELP = "Online Help";
        Messages.MSG_NO = "Delete not used cards online now (NOTE: This may take some time)?";
        Messages.top50NoOffline = "Top50 cards not support the offline store.";
        Messages.threeDNoOffline = "3D cards do not support offline store.";
        Messages.mapLoadFailed = "Map could not be opened";
        // These three begin with '/ ', which only reads naturally after some other text, so they
        // act as suffixes. Keep the slash and the space in any new wording so the joined result
        // stays spaced.
        Messages.brandedMapNote = "/ License card";
        Messages.linkedMapNote = "/ Online map";
        Messages.online3DMapSlash = "/ Online 3D map";
        Messages.height = "Height";
        Messages.sizeLabel = "Size worldwide";
        Messages.sizeUnknown = "Size unknown";
        // The only label in this run that keeps a space after its colon. An appended size such as
        // 512 MB therefore reads 'Total size: 512 MB' without extra spacing from the caller.
        Messages.totalSize = "Total size: ";
        Messages.MSG_SUBMAP = "Card group";
        Messages.registeredMap = "Height data";
        Messages.moreLabel = "More ...";
        Messages.show = "Show";
        Messages.asDestination = "As the destination";
        Messages.startNavigation = "Navigate to";
        Messages.home = "Home";
        Messages.stopNavigation = "End";
        Messages.preloadMaps = "Store cards part";
        Messages.tiltHintTitle = "3D Summit Seeker";
        Messages.tiltHintText = "Please calibrate the compass with some 8-movements and then hold the phone vertically!";
        Messages.MSG_ACTIVATE = "Unlocking";
        Messages.otherRegionsHeader = "Customers also bought:";
        Messages.productListTitle = "Products";
        Messages.busyText = "Loading product info ...";
        Messages.refreshLabel = "Restore";
        Messages.details = "Details";
        // Ends with a colon, so it reads as the lead-in to a date shown after it rather than as a
        // full sentence.
        Messages.endDateLabel = "License valid until:";
        Messages.locationData = "Location data";

        // Headings for the kinds of map lists. statusText holds 'Vector Maps' here, whatever its
        // name suggests, so look it up by field before reusing it.
        Messages.freeMaps = "Free Maps";
        Messages.licenseMaps = "License Maps";
        Messages.statusText = "Vector Maps";
        Messages.pixelMaps = "Pixel maps";
        Messages.onlineMaps = "Online Maps";
        Messages.downloadMapsTitle = "Charge cards Online";

        Messages.noLicense = "No license for this card!";
        Messages.controllerLicenseMissing = "No license for ape @ map Pro!";
        Messages.notAvailableTitle = "Not available";
        Messages.notAvailableText = "This function is not available.";
        // Each of these three begins with '<br> ', so they read as extra lines placed under
        // another message. Their line break depends on '<br>' being honoured wherever the combined
        // text is displayed.
        Messages.notEnoughSpace = "<br> Insufficient memory for this card!";
        Messages.partialContent = "<br> The map is not complete!";
        Messages.mergedWithLabel = "<br> contained offline maps:";

        Messages.ascendingLabel = "Ascending";
        Messages.descendingLabel = "Descending";
        Messages.orderByName = "By name";
        Messages.orderByDate = "By Date";

        Messages.transaction = "Transaction";
        Messages.loadLabel = "Transactions";
        // Both begin in lower case and hold only a state, so they read as the tail of a line that
        // names the transaction before them.
        Messages.statusDone = "successfully restored";
        Messages.statusPending = "not restored";
        // Ends with a colon, leaving room for the license code to follow on the same line.
        Messages.licenseCodeLabel = "You have a license to your code:";
        Messages.priceLabel = "Price";
        Messages.purchaseLabel = "Purchase";
        Messages.moreInfoLabel = "More info";
        Messages.priceUnavailable = "Unavailable";
        // The wording asks the user to finish the earlier purchase first, so this text only fits
        // the case where one purchase is still open when another starts.
        Messages.purchaseRunning = "A purchase is currently under development, please complete the purchase from before!";

        // Title and description pairs for regional map sheets, each title followed by its
        // description in the next field. Add, remove or rename them in pairs so every title keeps
        // a matching description.
        Messages.swissMapNwTitle = "Swissmap northwest";
        Messages.swissMapNwDescription = "Hiking map of Switzerland (North West)";
        Messages.swissMapNeTitle = "Swissmap NE";
        Messages.swissMapNeDescription = "Hiking map of Switzerland (North-East)";
        Messages.swissMapSeTitle = "Swissmap SE";
        Messages.swissMapSeDescription = "Hiking Map Switzerland (South-East)";
        Messages.swissMapSwTitle = "Swissmap SW";
        Messages.swissMapSwDescription = "Hiking Map Switzerland (Spd-West)";
        Messages.austrianMapTitle = "AustrianMap";
        Messages.austrianMapDescription = "Hiking map Austria 1:50.000";
        Messages.day = "Day";
        Messages.month = "Month";
        Messages.dateTimeText = "Shadow time";
        Messages.shadowCalculation = "Schattenberechung";

        // Same text as the next store except for the closing phrase that names the connection
        // kind. Edit both together so the two variants stay aligned apart from that phrase.
        Messages.restartDesktopWifiHotspot = "Please restart the apemap desktop on your PC.\nThe data synchronization only works if your PC and your phone are connected via a WiFi or 'Personal Hotspot' together.";
        Messages.restartDesktopTethering = "Please restart the apemap desktop on your PC.\nThe data synchronization only works if your PC and your phone are connected via a WiFi or 'tethering' with each other.";

        Messages.sameFileMessage = "Source and destination file are the same, can not paste!";
        Messages.insufficientStorage = "Insufficient memory available!";
        Messages.availableMemory = "Available memory:";
        Messages.selectedMapsExist = "Selected maps already exist";
        Messages.hideNotice = "Selected loaded maps erfolreich";
        Messages.deletedMap = "Deleted map";
        Messages.cancelQuestion = "The card download was aborted, the incomplete data is to be deleted now? <br><br> (If NO can later download to fortzgesetzt)";
        Messages.reference = "Reference";
        // The '\n' breaks the sentence mid-way, so as plain text the instruction shows on two
        // lines.
        Messages.disabledWarning = "Please in the system settings\nActivate the GPS!";
        Messages.uncheckedWarning = "Please in the system settings for ape @ map using the GPS permit!";
        // Uses '\n' only once, after the first sentence. The rest runs on as one paragraph.
        Messages.collapsedWarning = "Your location could not be determined.\nOn iPhone / iPad, it is necessary that when turning on the GPS a network connection is available. The airplane mode is not active.";
        // Written with the HTML entity "=&gt;" rather than a plain arrow. Other strings in this
        // table also use entities, so edits should keep the same escaping as their neighbours.
        Messages.visibleWarning = "The 'background refresh' is disabled, track recording is interrupted when apemap is in the background or the automatic lock locks your phone. (See Settings =&gt; General =&gt; background refresh)";

        Messages.defaultTitle = "Explorer";
        Messages.confirmTitle = "Issue";
        // Holds one '@' marker inside quotes. With a file named notes.txt in that slot it reads
        // "Wanna 'notes.txt' really delete?".
        Messages.deleteConfirmMessage = "Wanna '@' really delete?";
        Messages.aboutTitle = "Create Directory";
        Messages.aboutText = "Name";
        // One quoted '@' marker, then '<br><br>' before the question, so the file name and the
        // question sit in separate paragraphs where the tag is honoured.
        Messages.overwriteMessage = "File '@' already exists! <br><br> Overwrite it?";
        Messages.infoTitle = "Rename";
        // These file-manager dialog strings pair a title with a field label: 'Create Directory'
        // with 'Name', and 'Rename' with 'New Name'.
        Messages.infoButton = "New Name";

        Messages.generally = "Generally";
        Messages.f3rm = "Maps";
        Messages.r = "Track";
        Messages.whvx = "GPS";
        Messages.mj8f = "Communication";
        Messages.allSettings = "All settings";
        Messages.plugins = "Plugins";
        Messages.vwzy = "Display";
        Messages.ssfz = "Save Profile";
        Messages.dcmh = "Load Profile";
        Messages.fullDisplay = "Full Screen";

        // The '\n' puts the restart request on its own line below the success notice.
        Messages.profileLoadedRestart = "Profile loaded successfully!\nPlease restart ape @ map so that the new changes to take effect!";
        Messages.ysll = "Profile successfully saved at:";

        // A '<br><br>' separates the requirement from the question that ends the message, so it
        // reads as a yes/no prompt.
        Messages.licenseText = "This function requires the 'ape @ map Pro with 3D'. <br><br> Unlock now?";
        // Two '\n' breaks put the quoted requirement on a line of its own, between the lead-in and
        // the closing pointer to more information.
        Messages.zoomLevelProNeeded = "To view this zoom level you need\n'Ape @ map Pro with 3D'\n(More on this below www.mapapp.example).";
        Messages.mapLicenseText = "For this card you will need a license.";
        Messages.VERSION = "Version Info";
        // The '\n' separates what the setting keeps from what happens after it is reset.
        Messages.lastGpsDeviceSaved = "Saves the last successfully used GPS device!\nIf you need to reset this property looking for new GPS devices when you next connect.";
        Messages.searchGpsDevicesEllipsis = "Search GPS devices ...";
        Messages.gpsError = "GPS Connect failed";
        // The '(r)' and '(s)' let one text cover both one and several items instead of keeping
        // separate singular and plural fields.
        Messages.errorPrefix = "Faulty (r) Mapdescriptor (s) found!";
        Messages.notFound = "Not found";
        Messages.notDefined = "not defined";
        // Both start in lower case with no subject, so they read as the tail of a sentence that
        // begins with the offending value or name. notANumber adds a hint about the decimal
        // separator in parentheses.
        Messages.notInteger = "is not an integer";
        Messages.notANumber = "is not a number! (Wrong decimal separator?)";
        Messages.gpsOutsideMap = "GPS position outside the map!";
        Messages.gpsSourceTitle = "GPS Source";
        Messages.gpsSourceHelp = "Specifies which GPS connection should be used.";
        // Two entries: index 0 for the built-in receiver and index 1 for the external one.
        Messages.gpsSources = new String[]{"GPS", "Bluetooth_GPS"};
        // Same first two entries as the previous array, with a third appended. Indices 0 and 1
        // mean the same in both, and only index 2 is extra here.
        Messages.gpsSourcesSonyEricsson = new String[]{"GPS", "Bluetooth_GPS", "HGE-100"};
        Messages.displayFormatLabel = "Screen orientation";
        // The help text names the choices 'high', 'Quer' and 'sensor', while the array below reads
        // High, Cross, Sensor. The help is not built from the array, so changing one does not
        // change the other.
        Messages.displayFormatHelp = "Specifies whether the display in the 'high' or 'Quer' format is used. When 'sensor' of the position of the mobile phones is the orientation automatically adjusted.";
        // Three entries, indices 0 to 2. The same three words are also stored separately in high,
        // cross and sensor further down, and editing one copy leaves the others unchanged.
        Messages.displayFormatChoices = new String[]{"High", "Cross", "Sensor"};
        Messages.agpsTitle = "A-GPS support";
        // Explains that the assistance opens an internet connection and may cost money, so the
        // cost warning lives in this help text only.
        Messages.agpsHelp = "By A-GPS Supports is to accelerate the search of the current position established a connection to the Internet, if available. This can cost depending on your service plan under certain circumstances.";
        Messages.localDistTitle = "Local distance refractive";
        Messages.localDistHelp = "Workaround for incorrect calculation of distance in the mobile phone OS / Firemaware";
        // Three entries: index 0 'One', index 1 'A (with crosshairs)' and index 2 'From'. The info
        // text below names the first two options as 'A' and 'A (with crosshairs)'.
        Messages.trackNavigationOptions = new String[]{"One", "A (with crosshairs)", "From"};
        Messages.trackNavigation = "Track navigation arrow";
        // Refers to the options by the letter 'A' rather than by the words stored at index 0 of
        // the array above, so the help wording and the option labels do not match word for word.
        Messages.trackNavigationInfo = "When 'A' is, if you open a track and your current position is near the tracks, instead of the crosshairs of 'track navigation arrow' appears. With 'A (with crosshairs)' is the 'track navigation arrow' also displayed.";
        Messages.orientationTitle = "Use compass";
        Messages.orientationHelp = "If your phone is active, the magnetic compass is used when you do not just move into. You realize that the magnetic compass is used when the compass direction arrow will blink green instead of blue.";
        Messages.perspective = "Perspective view";
        // Two entries, index 0 '3D' and index 1 '2.5D'.
        Messages.perspectiveOptions = new String[]{"3D", "2.5D"};
        Messages.useCache3d = "3D map cache";
        Messages.useCache3dInfo = "Switching to 3D cards is very fast";
        // The range 50 to 200 is written into the label only. Nothing in this file enforces it, so
        // a change to the accepted range must also be made in this text.
        Messages.heightFactor3d = "Height factor in% (50-200)";
        Messages.heightFactor3dInfo = "Thus mountain height can be changed artificially";
        Messages.notSupported3d = "3D beta";
        // The info text warns of possible crashes, so the option's risk is stated only here and
        // not in the title.
        Messages.notSupported3dInfo = "Unlock 3D for (weaker) mobile phones. Function is NOT guaranteed, can cause a crash of the app.";
        Messages.shadowDistance3d = "Reduces shadows Distance";
        Messages.shadowDistance3dInfo = "Reduced shadow distance for higher rendering performance";
        Messages.fpsNormal3d = "Frames / second (Overview)";
        // One info text follows both frame-rate titles, the overview one above and the navigation
        // one below.
        Messages.fps3dInfo = "The number of frames / sec can be reduced for better battery performance";
        Messages.fpsNavigation3d = "Frames / second (navigation)";
        Messages.deleteLicensesFromPhone = "Delete from phone licenses";
        Messages.deleteLicensesDescription = "Without activating the card for the tour will only be summoned. You can then activate later without downloading again. A detailed map is possible only after activation.";
        Messages.displayLight = "Continuous illumination";
        // Speaks of the 'A' setting while displayLightOptions just below offers 'From', '50%' and
        // '100%'. The help text is independent of the array and does not name the percentages.
        Messages.displayLightInfo = "If 'A' is the backlight is active as long apemap in the foreground. However, this increases the battery consumption considerably.";
        // Three entries: index 0 'From', index 1 '50%', index 2 '100%'.
        Messages.displayLightOptions = new String[]{"From", "50%", "100%"};
        Messages.widgetHeightTitle = "Function bar height";
        Messages.widgetHeightSummary = "Specifies the height of the display relative to height (1/4 or 1/3) of the function bars.";
        // Index 0 is the one-third height and index 1 the one-quarter height. The summary above
        // names them as 1/4 then 1/3, so the index order cannot be read off the help text.
        Messages.functionBarHeightOptions = new String[]{"1/3 of the display", "1/4 of display"};
        Messages.coordFormatTitle = "Coordinate format";
        Messages.coordFormatHelp = "Sets the default GPS coordinate format for the display of coordinates.";
        Messages.altAdjustmentTitle = "Height correction";
        // Says the entered value is added to the GPS altitude. By that wording, a correction of
        // -15 with a reported 1200 m shows 1185 m. The arithmetic itself is not done in this file.
        Messages.altAdjustmentHelp = "This value is added to the value supplied by the GPS altitude. This allows you to correct a permanent deviation of the height value of your GPS.";
        Messages.altValuesTitle = "Determine height values";
        Messages.altValuesHelp = "Determines how the height values \u200b\u200bare determined. When 'GPS' the height value from the GPS is used. When 'elevation model' the value from the elevation model is used. With 'Pressure' the amount is determined by the barometric altimeter.";
        Messages.altFilterTitle = "Height filter";
        // Carries the same pair of zero-width spaces after 'values' as the previous help text.
        Messages.altFilterHelp = "Determines how the height values \u200b\u200bare filtered. Although filters with strong outliers are better suppressed for small variations in the height will no longer be recorded.";
        Messages.trackPointEverySeconds = "Track point every XX seconds";
        // Refers to the meters setting by quoting its title. The quote opens with the '&quot;'
        // entity and closes with a plain apostrophe, so only the opening mark depends on entity
        // decoding. Rewording RECORD_INTERVAL_LABEL does not update this reference.
        Messages.trackPointEverySecondsDescription = "The next track point is logged at least in this time interval, if not previously in the &quot;track point every XX meters' distance set value is exceeded.";
        Messages.RECORD_INTERVAL_LABEL = "Track point every XX meters";
        // Mirrors the seconds help above, quoting that setting's title with the same mix of
        // '&quot;' and apostrophe. The two help texts point at each other, so reword them
        // together.
        Messages.RECORD_INTERVAL_HINT = "The next track point is recorded at the latest, when the difference in distance is achieved, if not previously in the &quot;track point every XX seconds' set value is exceeded.";
        Messages.autoSaveInterval = "Auto save interval";
        // Describes saving triggered by a count of new points, not by time. The number itself
        // comes from the setting, not from this text.
        Messages.autoSaveIntervalDescription = "The track is automatically saved once again reached the pre-set number of new track points.";
        Messages.AUTO_TRACK_LENGTH_LABEL = "Track length in dots";
        // A single long paragraph with no breaks that defines the term used by the next setting's
        // help.
        Messages.AUTO_TRACK_LENGTH_HINT = "For better orientation, the last part of your movement on the map, even if you record just no track appears. In apemap is referred to as the track. The track contains this maximum number of recorded points. During the recording of the track points for the same criteria / parameters, as the track record apply.";
        Messages.AUTO_TRACK_MODE_LABEL = "Show track";
        // Points back to the previous setting by quoting its title in lower case.
        Messages.AUTO_TRACK_MODE_HINT = "Specifies the conditions under which the 'track' to be displayed (An explanation of the term 'trace', check out the help of the property 'track length in dots'.";
        // Three entries: index 0 'Never', index 1 'If no track', index 2 'Always'.
        Messages.AUTO_TRACK_MODE_CHOICES = new String[]{"Never", "If no track", "Always"};
        Messages.autoPositionTitle = "Auto Position";
        // The 16-second figure is literal text. No value in this file supplies it, so a change to
        // the real delay needs this string changed too.
        Messages.autoPositionHint = "When active, for 16 seconds, activate the crosshairs without user inter-cation and carried the map with your current position.";
        Messages.titleText = "Position information in header";
        Messages.fallbackText = "That way you can see your current position in the information line.";
        Messages.USE_FILTER_LABEL = "Narrow track";
        // Warns that the filter can drop too many points on weak receivers, and that turning it
        // off can then help.
        Messages.USE_FILTER_HINT = "The filter eliminates erroneous points when recording a track. For devices with poor GPS can also lead to too many point are discarded, so that it can be useful to disable the filter.";
        Messages.centralPointLabel = "Center";
        Messages.centralPointHelp = "Sets the mode for the point at the current position.";
        Messages.directionPointerLabel = "Direction indicator";
        // The help for this indicator and for the compass indicator below each name a colour and
        // shape in parentheses, so a change to their drawing needs both texts updated.
        Messages.directionPointerHelp = "Sets the mode for the direction indicators fixed (Orange arrow in the middle).";
        Messages.compassLabel = "Direction indicator (compass)";
        Messages.compassHelp = "Sets the mode for the compass-direction indicator (Orange triangular arrow on the compass circle).";
        Messages.heightCorrectionAlt = "Height correction";
        Messages.useNmsLabel = "Use NMS";
        // Spells out the abbreviation letter by letter with parenthesised capitals, so the
        // expansion is carried by spacing and parentheses within one string.
        Messages.useNmsHelp = "NMS is the abbreviation for (N) avigation (M) essage (S) ystem. It is the SMS message containing location coordinate. As simple messages can be sent and received with location to your position as someone to be transmitted.";
        Messages.usePimLabel = "Use my Contacts";
        Messages.usePimHelp = "As a result, you have the possibility to choose the recipient to choose an NMS from your list.";
        Messages.syncPimLabel = "Sync My Contacts";
        // States where the copied contacts are kept and in what form, so this wording describes
        // the storage behaviour to the user.
        Messages.syncPimHelp = "Some phones to access the contacts is very slow. In this case, it makes sense that apemap your contacts between reads and stores on for faster access. The data are stored only on your phone and in the encrypted form.";
        Messages.minItemHeightTitle = "Menu Item Minimum height";
        Messages.minItemHeightHint = "Determines the Mindesh\u00c3\u00b6he the individual menu items. The elements are always at least as large as the text contained, to facilitate pressing the element may be appropriate to increase the height of the elements.";
        Messages.screenOrientationAlt = "Screen orientation";
        Messages.high = "High";
        Messages.cross = "Cross";
        Messages.sensor = "Sensor";
        Messages.boldItem = "Akt.Menu element fat";
        // Refers to the 'A' setting like the other on/off help texts in this table.
        Messages.boldItemInfo = "If 'A' of the text of the current menu item is shown with font Fetter.";
        Messages.penSizeTitle = "Track line thickness";
        Messages.penSizeHelp = "Line thickness for the track (and track) representation.";
        Messages.pointerSizeTitle = "Pointer Size";
        // Size help texts for the pointer and the centre point, each a single short sentence.
        Messages.pointerSizeHelp = "Size of the navigation arrows.";
        Messages.pointSizeTitle = "Center size";
        Messages.pointSizeHelp = "Size of the middle punks.";
        Messages.xj = "Representation, direction indicator, card exchange, ...";
        Messages.potk = "Representation, distance, track, store, navigation pointers, signaling, ...";
        Messages.zyvy = "Search radius, Wegpunktdistanz";
        Messages.f0nj = "GPS Source (Internal, Bluetooth), altitude correction, A-GPS, ...";
        Messages.c4o = "3D map view, cache";
        Messages.dx = "Working directory path";
        Messages.f47w = "Navigation messages, ...";
        Messages.k66c = "Set the sounds used";
        Messages.ibpo = "Screen orientation, lighting, color, ...";
        // twql lists size, gender, age and weight, the same quantities asked for by KEY_SIZE,
        // KEY_MODE, KEY_MARGIN and KEY_WEIGHT in the statistics section further down.
        Messages.twql = "Size, gender, age, weight, ...";
        Messages.e5x = "Personal Data";
        // Four entries for line thickness, indices 0 to 3. sizeOptions on the next line is a
        // separate three-entry array, so index 3 exists only here.
        Messages.penSizeOptions = new String[]{"Small", "Normal", "Thick", "Very thick"};
        Messages.sizeOptions = new String[]{"Normal", "Great", "Giant"};
        Messages.trackColorTitle = "Track Color";
        Messages.trackColorHelp = "Color is drawn with the currently open track on the map.";
        // This title and trackColorTitle above differ only in the case of one letter. Their help
        // texts are where the two settings differ in wording.
        Messages.spurColorTitle = "Track color";
        Messages.spurColorHelp = "Color in which the track or the track you just recorded is shown on the map.";
        Messages.pointColorTitle = "Position point color";
        Messages.pointColorHelp = "Color is drawn with the center-point on the map.";
        Messages.pointerColorTitle = "Pointer color";
        Messages.pointerColorHelp = "Color of Navigatonszeiger.";
        Messages.transparency = "Transparency";
        // The '\n' moves the cost of the setting onto its own line under the description.
        Messages.transparencyInfo = "Menu entries with semi-transparent background are drawn when switched on.\nHowever, this is slightly slower and needed something with more memory.";
        Messages.mapNextTitle = "Auto switching maps";
        // Describes switching to another map at the edge of the current one, which needs a second
        // map covering the region.
        Messages.mapNextHelp = "Leads to an automatic change of the map when the map at the current edge is reached and another card is available, which covers the region.";
        Messages.gpsBackgroundLabel = "Disabling GPS in the background";
        // Both sides of the trade-off sit in one paragraph: lower power use against a delay before
        // the position returns.
        Messages.gpsBackgroundHelp = "If 'on', the GPS is turned off when you unlock apemap into the background, even if a track is not recorded or no stats running. As a result, the power consumption is reduced, but it can cause it takes a few seconds until the current position is available again if you apemap bring to the fore.";
        Messages.nmeaLogLabel = "GPS logging";
        // The log file name appears here as plain text only. Nothing in this file ties it to an
        // actual path.
        Messages.nmeaLogHelp = "Used for error analysis of GPS errors. All data that provides the GPS 'nmea.log' written to the file.";
        Messages.wod = "Tones";
        Messages.standardSoundName = "GPS signal available";
        // Each sound has a name and a description in consecutive fields, four pairs in all, so a
        // new sound needs both fields.
        Messages.standardSoundDescription = "Played when the GPS signal is available (even after temporary interruptions)";
        Messages.importantSoundName = "Lost GPS signal";
        Messages.importantSoundDescription = "Played when the GPS signal is not available.";
        Messages.alarmSoundName = "Lost track";
        // Quotes the title held in errorDistanceTitle word for word, including '0-50m = off'.
        // Change both together so the reference stays accurate.
        Messages.alarmSoundDescription = "Is played when you've removed too far ahead of track. (See Setting 'max. Error Distance in meters 0-50m = off', under Tracks)";
        Messages.messageSoundName = "Received NMS";
        Messages.messageSoundDescription = "Is played when you receive a new NMS.";
        Messages.colorTheme = "Home";
        Messages.stopLabel = "Stop";
        // Colour names whose English words do not always follow the field names: colorLime holds
        // 'Greenery' and colorCyan holds 'Turquoise'. Find uses by field before rewording.
        Messages.colorMagenta = "Magenta";
        Messages.colorRed = "Red";
        Messages.colorBlue = "Blue";
        Messages.colorLime = "Greenery";
        Messages.colorYellow = "Yellow";
        Messages.colorOrange = "Orange";

        Messages.colorBlack = "Black";
        Messages.colorWhite = "White";
        Messages.colorCyan = "Turquoise";
        Messages.colorLightBlue = "Bright Turquoise";
        Messages.colorGreen = "Green";
        Messages.colorPurple = "Purple";
        Messages.ot3q = "Menu";
        Messages.colorsTitle = "Choose a color";
        // Labels for the colour editor: dialog titles, the current colour, its name and the new
        // colour.
        Messages.colorEditorTitle = "Define color";
        Messages.colorLabel = "Current color";
        Messages.colorName = "Color name";
        Messages.newColor = "New color";

        // Three numbered labels, one for each information line.
        Messages.primaryLabel = "Info line 1";
        Messages.secondaryLabel = "Info line 2";
        Messages.tertiaryLabel = "Info line 3";

        Messages.waitingForPosition = "Search for Satellite ...";
        Messages.gpsDisabledOnPhone = "GPS is disabled on the phone.";
        // The '\n' puts the closing 'Track saved as' on its own line. It ends at 'as' with no
        // trailing space or punctuation, so it only reads fully once a track name follows.
        Messages.trackRecordingEnded = "Track recording ended.\nTrack saved as";
        Messages.saveTrackTitle = "Select track names";

        // The three naming choices for a saved track: date, address, or both.
        Messages.dateOption = "Date only";
        Messages.nameOption = "Current address";
        Messages.dateNameOption = "Date + current address";
        Messages.maps = "Maps";
        Messages.gps = "Gps";
        Messages.empty = "Empty";
        Messages.file = "Track management";
        // Commands for the navigation target and the search history.
        Messages.SET_TARGET = "Set target point";
        Messages.removeDestination = "Delete destination";
        Messages.SEARCH_PLACE = "Local Search";
        Messages.history = "History";
        Messages.clearHistory = "Clear history";
        Messages.nmsManagement = "NMS management";

        Messages.OPEN_TRACK = "Open Track";
        Messages.completeTrack = "Complete track";
        Messages.mapRoute = "Search Route";
        Messages.closeMap = "Complete map";
        Messages.ABOUT = "About ape @ map";
        Messages.EDIT_TRACK = "Edit Track";
        // MSG_DEACTIVATE holds the license-removal command here, not a general deactivation.
        Messages.MSG_DEACTIVATE = "Delete Licenses";
        Messages.resetTrace = "Reset trace";
        Messages.RECORD_TRACK = "Track record";

        Messages.continueOrOldTrack = "Continue or old track";
        Messages.selectionOnOff = "Selection on / off";
        Messages.ADD_WAYPOINT = "Add Waypoint";
        Messages.ADD_WAYPOINT_HINT = "Add a new waypoint";
        // Menu commands for reporting errors, reloading maps and the route menu.
        Messages.zi1a = "Send error file";
        Messages.MSG_SYNC = "Recharge cards";
        Messages.routeMenu = "Course";
        Messages.deleteWholeCourse = "Delete the whole course";
        Messages.extendedModeLabel = "Advanced Search";
        Messages.offlineOption = "Search locally (without power)";
        // Holds the label for navigating to the starting point, whatever the field name says.
        Messages.errorLabel = "Navigate to the starting point";
        Messages.recordTrack = "Record";
        Messages.noAction = "No action";
        Messages.mapPrescale = "Kartenvorskalierung";

        Messages.MSG_UPDATE = "Update";
        // Commands for saving and clearing offline map data, split into whole map, selected area
        // and track.
        Messages.offlineDownload = "Save map: total";
        Messages.offlineManage = "Save Map: Area";
        Messages.offlineDelete = "Clear Map: Area";
        Messages.MSG_DELETE = "Clear map";
        Messages.clearDownloads = "Clear cache";
        Messages.MSG_ADD = "Add to Group";
        Messages.MSG_UNASSIGN = "Remove from group";
        Messages.removeGroup = "Remove Group";
        Messages.MSG_RESET = "Remove all groups";
        Messages.saveMapTrack = "Save Map: Track";
        Messages.storeLocationData = "Store location data";
        Messages.receivedNmsAlt = "Received NMS";
        // One of the few messages in this block that ends with an exclamation mark, so it reads as
        // an alert.
        Messages.connectionNotAvailable = "Connection is not available!";

        Messages.gpsMenuTitle = "Gps management";
        // The connect and disconnect labels for the GPS menu, plus a connect variant marked
        // '(Emu)' for the emulated receiver.
        Messages.openGps = "Interconnect";
        Messages.connectEmu = "Connect (Emu)";
        Messages.closeGps = "Disconnect";
        Messages.gpsInfo = "Show GPS Data";
        Messages.searchGps = "Search Devices";
        Messages.gpsOnOff = "GPS on / off";
        // Describes the command as a toggle, so one label and description serve both directions.
        Messages.gpsOnOffDescription = "Separates the GPS connection when connected and vice versa";
        Messages.openFinalCard = "Open final card";
        Messages.MSG_NO_MAPS = "No matching card";
        Messages.TRACK_MISSING = "File not found";

        Messages.SELECT_GPS_TITLE = "Please choose a GPS device";
        // The letters in parentheses mark the hemisphere direction of each coordinate field.
        Messages.LATITUDE_LABEL = "Latitude (N)";
        Messages.LONGITUDE_LABEL = "Length (E)";
        Messages.heightAlt = "Height";
        Messages.newValue = "New value";
        Messages.appDirLabel = "Application directory";
        Messages.DIRECTORY_TITLE = "Application directory";
        // Tells the user the new directory only applies after a restart, so changing it has no
        // immediate effect on screen.
        Messages.DIRECTORY_HINT = "The new directory is used from the next start.";

        Messages.homeAlt = "Home";
        Messages.STOP_LABEL = "Stop";
        // Ends with a colon, with the list of plugins shown after it.
        Messages.rightsHeader = "The following plugin (s) enabled:";
        Messages.missingDependency = "Missing dependency";
        Messages.abortedByUser = "Aborted by user";
        Messages.wrongVersion = "Wrong version, possibly an update notwendg?";
        Messages.unknownError = "Unknown error";
        Messages.requestAccessFailed = "Request Access failed. Check logcat for details.";
        Messages.channelNotAvailable = "Channel not available.";
        // One of three consecutive messages: the missing service, the request to install it, and
        // the offer to open the store. They are separate fields, so each can be shown on its own.
        Messages.antServiceMissing = "A necessary service for ANT + missing.";
        Messages.antServiceInstall = "Please install the ANT + plugins service or update it.";
        Messages.openGooglePlay = "Would you like to 'Google Play' open to install it now?";
        Messages.DEVICE_LIST_TITLE = "HR devices";
        Messages.DEVICE_SEARCH_TICKER = "Searching for devices ...";
        // Names the platform call whose failure it reports, so the text is meant for diagnosis
        // rather than for end users.
        Messages.connectFailed = "connectGatt returned no result";
        Messages.disconnected = "Disconnected.";
        Messages.noHeartRateService = "No heart-rate service found on the device.";
        Messages.servicesNotAccessed = "Services could not be accessed.";
        // Title, type label and current-value label for the heart-rate form.
        Messages.HEART_RATE_FORM_TITLE = "Heart Rate";
        Messages.SERVICE_CHOICE_LABEL = "Type";
        Messages.STATUS_LABEL = "Current Value";

        Messages.overlayTitle = "Overlays";
        // Starts in lower case and ends with an ellipsis, so it reads as a progress line.
        Messages.syncingMessage = "update overlays ...";
        Messages.statusHint = "Position with network";
        Messages.loading = "Loading ...";
        Messages.loadFailed = "Loading failed!";
        // A pair of names for the connected and disconnected GPS states.
        Messages.gpsActiveName = "GPS connected";
        Messages.gpsInactiveName = "GPS isolated";
        Messages.position = "Position";
        Messages.pointNotice = "Map position";
        Messages.positionShare = "Ship position";
        // The arrow is written with "&lt;" and "&gt;" entities, so it shows as an arrow only where
        // the entities are turned back into characters.
        Messages.mapTrackArrow = "Map &lt;-&gt; Track";
        // Labels for the information and control items of the map view.
        Messages.satellites = "Satellite";
        Messages.leftMenu = "Left menu";
        Messages.zoomAlt = "Zoom";
        Messages.pointerMovementDirection = "Pointer to the current direction of movement";
        Messages.noPosition = "No valid position to shipping available!";
        Messages.createCryForHelp = "Create a cry for help";
        Messages.displayAlt = "Display";
        // Asks for a restart after the screen size changes, so new dimensions are not picked up
        // while running.
        Messages.screenDimensionsChanged = "The screen dimensions were changed, please restart ape @ map!";
        // Five entries, indices 0 to 4. Index 0 is 'From', as at index 0 of
        // directionPointerChoices, centralPointChoices and compassChoices, so that word keeps the
        // same index across these four arrays.
        Messages.fromSensitiveOptions = new String[]{"From", "Sensitive", "Income", "Very slow", "Compass"};
        // Same three entries as compassChoices below but a distinct array object, so changing an
        // element of one at run time through Messages leaves the other unchanged.
        Messages.directionPointerChoices = new String[]{"From", "One", "Flashing"};
        // Title and description for map rotation. The description mentions angles, and the choices
        // for this setting are not held in this file.
        Messages.rotateMap = "Rotate the map";
        Messages.rotateMapDescription = "Determines whether and in what angles the map is rotated.";
        // Two entries, index 0 'From' and index 1 'One'. This order matches the first two entries
        // of directionPointerChoices and compassChoices and is the reverse of CHECKBOX_LABEL.
        Messages.centralPointChoices = new String[]{"From", "One"};
        Messages.zoomDirectionDetails = "Zoom direction details";
        Messages.zoomDirectionOverview = "Zoom direction Overview";
        Messages.compassChoices = new String[]{"From", "One", "Flashing"};
        // Each toggle command has a label and a description in consecutive fields, and every
        // description here describes both directions of the toggle.
        Messages.mapOnOff = "Map on / off";
        Messages.mapOnOffDescription = "Closes the map when opened and vice versa";
        Messages.traceOnOff = "Trace on / off";
        Messages.traceOnOffDescription = "Hides the track or a back.";
        Messages.reticleOnOff = "Reticle on / off";
        Messages.reticleOnOffDescription = "Shows and again the crosshair.";
        Messages.turnCard = "Turn card";
        // Names the two angles, 90 and 270 degrees, in the text itself.
        Messages.turnCardDescription = "Turn the card 90 or 270 degrees.";
        Messages.showGpsInfo = "Show GPS info";
        // Full sentence ending in an exclamation mark, suited to a stand-alone alert.
        Messages.noLocationText = "No location data available!";
        Messages.mapListTitle = "Select a map";
        Messages.noTicketsAvailable = "No tickets available";
        Messages.mapManagement = "Maps";
        Messages.enter = "Enter";
        Messages.MSG_REFRESH = "Reload";

        // up and up2 hold equal text in separate fields.
        Messages.up = "Rauf";
        Messages.downloadLabel = "Download";
        // Four messages for picking a download area: the first corner, the second corner, the size
        // limit and the prompt once both points exist. They fit that order of steps.
        Messages.downloadConfirm = "Download the map for offline use?";
        Messages.selectFirstCorner = "Select the first point for the download area.";
        Messages.selectSecondCorner = "Select the second point for the download area.";
        // The area limit is written into the text. The check that applies a limit is not in this
        // file, so a new limit needs this string changed too.
        Messages.areaTooLarge = "Download area is too large (max 10,000 km \u00c2\u00b2)!";
        Messages.areaSelected = "Change Points for the download area or store via the menu.";
        // Both end with a colon, so the map name or error detail is expected after them.
        Messages.downloadDone = "Download successful:";
        Messages.MSG_DOWNLOAD_FAILED = "Download Error:";
        Messages.noNetworkConnection = "No network connection available";
        Messages.onlineStoreNetworkOnly = "The online store is only possible for Network Card";
        Messages.noTrackOpened = "No track opened!";
        // One '@' marker inside quotes and parentheses names the vector map already chosen.
        Messages.freeMapLimit = "It is a vector map ('@') has already been selected in the free apemap version (with the Pro version, all countries are available).";
        Messages.freeMapInfo = "The first country selected as a vector map is in the free version apemap free (with the Pro version, all countries are available).";
        // The first three of these begin with 'Tiles' and end with '<br>', carrying no count. If a
        // count such as 12 is placed in front, downloadComplete reads '12 Tiles were loaded
        // successfully.' followed by a break.
        Messages.downloadComplete = "Tiles were loaded successfully. <br>";
        Messages.outOf = "Tiles were loaded. <br>";
        Messages.itemsLabel = "Tiles were already stored. <br>";
        Messages.downloadFailed = "Tiles could not be loaded!";
        Messages.missingLabel = "Tiles are missing.";
        Messages.tilesDeleted = "Tiles in the area have been deleted!";
        // Points the user to the options menu for updating cards.
        Messages.wrongCardUpdate = "Wrong card. Please update the cards in the options menu!";
        Messages.nms = "NMS";
        Messages.noNms = "No NMS";
        Messages.newNms = "New NMS";
        // Labels for the NMS list and its commands.
        Messages.nmsFromFile = "NMS from file";

        // Commands for the NMS form: locate, templates, requests, address lookup and contacts.
        Messages.locate = "Map It";
        Messages.newTemplate = "New Template";
        Messages.removeAll = "Remove all";
        Messages.requestNms = "Request NMS";
        Messages.lookup = "Search Address";
        Messages.pick = "Charging contacts";
        Messages.addresses = "Addresses";
        Messages.nmsTitle = "Nav message";
        // This and the next four labels end with a colon, for the form fields that follow them.
        Messages.LOCATION_FIELD = "Coordinates:";
        Messages.ipAddress = "Address:";
        Messages.phoneNumber = "Number:";
        Messages.subjectColon = "Subject:";
        Messages.messageColon = "Message:";
        Messages.page = "Page";
        // page and pager are separate fields with similar words.
        Messages.pager = "Pager";
        Messages.useTemplate = "Use template";
        Messages.doNotDeleteValidNms = "Please do not delete valid NMS";
        // Full sentence reported when the NMS list is not open.
        Messages.noList = "The NMS list is not open.";
        Messages.originalTextColon = "Original text:";
        Messages.cryForHelp = "Cry for help";
        // Length warning for a message that is too long; the length limit is not in this text.
        Messages.messageTooLong = "Message too long!";
        Messages.asCryForHelp = "As a cry for help";
        Messages.nmsTemplate = "NMS template";
        Messages.addressSearchColon = "Address search:";
        Messages.addressesColon = "Addresses:";
        Messages.addressColonAlt = "Address:";
        Messages.name = "Name:";
        Messages.type = "Type:";
        Messages.search = "Search";
        Messages.newSearchLabel = "New Search";
        // 'DeleteInput' is one word with no space, unlike the other labels here.
        Messages.clearLabel = "DeleteInput";
        Messages.next = "Next";
        // Spells out the whole action rather than a single word like next.
        Messages.previousLabel = "Go to previous page";
        Messages.searchHint = "Place name";
        // Prompt shown for an empty place-name query; the matching field label is searchHint.
        Messages.emptyQueryPrompt = "Please enter a place name!";
        Messages.localDirectory = "Local Directory";
        Messages.historyTitle = "Place List";
        Messages.loadFailedPrefix = "No results";
        Messages.TRACKS_COMMAND = "Track management";
        Messages.issueAlt = "Issue";
        // Same shape as overwriteMessage above: a quoted '@' for the name, '<br><br>', then the
        // question.
        Messages.trackExistsOverwrite = "Track '@' already exists! <br><br> Overwrite it?";
        Messages.recordStart = "StartTrack";
        Messages.nameLabel = "Name";
        Messages.trackName = "Track Name";
        // Labels for creating, naming and continuing tracks and for adding points.
        Messages.NEW_TRACK = "New Track";
        Messages.distinguishedTrack = "Distinguished track";
        Messages.nameBlankNotSaved = "Name (If left blank, the point is not saved";
        Messages.addLabel = "Add Point";
        Messages.continueTrack = "Continue track";
        Messages.description = "Description";
        Messages.unnamedDocument = "Document";
        Messages.backupWarning = "Warning, this operation can delete your NMS database backup or reload or";
        Messages.recordStop = "StopTrack";
        Messages.FOLDER_COMMAND = "Open Track";
        Messages.CLOSE_TRACK = "Close track";
        Messages.saveTrackQuestion = "Want to take in the track data from the track?";
        // One quoted '@' for the name of the last track, then a question.
        Messages.continueLastTrack = "Last track '@' continue?";
        Messages.toursFullyCharged = "The tours cards were already fully charged!";
        Messages.adjustSrtm = "Adjust with SRTM heights";
        // exportingTrack and EXPORT_COMMAND hold similar wording in separate fields.
        Messages.exportingTrack = "Save as GPX file";
        Messages.EXPORT_COMMAND = "Save track as GPX";
        Messages.editTrackDots = "Edit track ...";
        Messages.reverseTrackDirection = "Reverse Track-direction";
        Messages.extendedModeOption = "One";
        Messages.EXIT = "Exit";
        Messages.TRACK_LIST_COMMAND = "Take track";
        // Routing profile names that do not follow the field names: modeTrack holds the car
        // profile and modeNormal the hiking profile. Check the uses before swapping texts.
        Messages.modeTrack = "Car";
        Messages.modeRoute = "Wheel";
        Messages.modeNormal = "Hiking";
        Messages.routeLabel = "Use routing";
        // Describes attaching points only at the end; routeNeedsSmoothing further down ties
        // routing to this setting by quoting it.
        Messages.smoothLabel = "Only attach points at the end";
        Messages.automatic = "automatic.";
        Messages.routingProgress = "Get directions ...";
        Messages.routeName = "Route";
        // By the hint text, a setting of 30 m leaves the alarm off and 80 m turns it on. The 50 m
        // threshold sits in both the title and the hint, so change them together.
        Messages.errorDistanceTitle = "max. Error Distance in meters 0-50m = off";
        Messages.errorDistanceHint = "If you remove yourself further than this distance (in meters) from the currently open track, an alarm will sound. Values \u200b\u200bare not taken into account under 50m and turn the alarm completely. To Erk\u00c3\u00a4rung: For small values \u200b\u200bwould lead to very frequent triggering the alarm caused by the inaccuracy of the GPS.";
        // Carries the same zero-width spaces after 'Speed' as several help texts above.
        Messages.errorSpeedTitle = "max. Speed \u200b\u200b(m / s) for Trackaufzeichnug";
        Messages.errorSpeedHint = "Track points to a higher speed than specified not included in the record.";
        // The distance is in meters, per the title, and the hint says a closer waypoint is
        // highlighted and its name shown.
        Messages.showDistanceTitle = "Waypoint marking distance (meters)";
        Messages.showDistanceHint = "The next waypoint is closer than this distance set is highlighted and its name displayed in the info line";
        Messages.trackFileTitle = "Select a track";
        Messages.DEACTIVATED_TITLE = "License";
        Messages.licenseRequested = "License was requested.";
        Messages.DEACTIVATED_TEXT = "Licenses have been canceled.";
        Messages.MAGIC_TITLE = "License deactivation";
        // Quotes 'a' as the value that removes the licenses, like the other on/off help texts in
        // this table.
        Messages.licensesResetDescription = "If you are on 'a' sets all cards removed this property licenses and you can re-request from another phone.";
        Messages.y2u = "Licenses";
        Messages.u9 = "Information which licenses are active and Entering Licenses";
        Messages.enterLicense = "Enter License";
        // Two '@' markers each: the first for the entered value, the second for the bound. With 3
        // and 5 in that order, tooSmall reads "Invalid value '3'! must be greater than or equal
        // '5'.". tooLarge has the same shape.
        Messages.tooSmall = "Invalid value '@'! must be greater than or equal '@'.";
        Messages.tooLarge = "Invalid value '@'! must be less than '@'.";
        // Two markers, the quoted value and a free detail after the '!'. invalidValue on the next
        // line keeps only the first.
        Messages.invalidValueOther = "Invalid value '@'! @";
        Messages.invalidValue = "Invalid value '@'!";
        // Labels for the button-assignment screen.
        Messages.commandsButtons = "Commands / buttons";
        Messages.runCommand = "Run Command";
        Messages.assignButton = "Assign button";
        Messages.removeButton = "Remove button";
        Messages.informationAlt = "Information";
        Messages.pleasePressButton = "Please press button";
        Messages.button = "Button";
        // Names the five reserved buttons by their English key names. The '\n' moves the request
        // for another key onto its own line.
        Messages.reservedButtonsWarning = "The UP, DOWN, LEFT, RIGHT and SELECT buttons can not be assigned to other functions.\nPlease select another key.";
        // Labels for the buttons, in the same order as the names in the warning above, followed by
        // the two menu buttons and the empty choice.
        Messages.up2 = "Rauf";
        Messages.down = "Down";
        Messages.left = "Links";
        Messages.right = "Right";
        Messages.SELECT = "Selection";
        Messages.menu1 = "Menu1";
        Messages.menu2 = "Menu2";
        Messages.noButton = "No button";
        // Names for the statistics plugin and its recording view.
        Messages.pluginName = "Track statistics";
        Messages.recordingStatistics = "Recording statistics";
        Messages.once = "Once.";
        Messages.trackLabel = "Track";
        // Three numbered detail labels for distance, height and time.
        Messages.firstDetailLabel = "Track Distance";
        Messages.secondDetailLabel = "Height";
        Messages.thirdDetailLabel = "Time";
        Messages.heightMeters = "Height (m):";
        Messages.durationLabel = "Time";
        Messages.timeHours = "Time (h):";
        Messages.length = "Length";
        Messages.width = "Width";
        Messages.altimeter = "Altimeter.";
        Messages.speed = "Speed";
        Messages.DURATION = "Time";
        Messages.altimeterAlt = "Altimeter.";
        Messages.heightAdjustment = "Height adjustment.";
        Messages.trackProfile = "Height profile";
        Messages.START = "Start";
        // The recording controls are Start, Break, Continue and Stop, plus a compact label for
        // adding a waypoint.
        Messages.SEGMENT_LABEL = "Break";
        Messages.lowSpaceContinue = "Continue";
        Messages.STOP = "Stop";
        Messages.POI = "WP +";
        Messages.enterTrackName = "Enter track name";
        Messages.withFilter = "with filter";

        // Labels for the track statistics shown while editing.
        Messages.trackLength = "Track length";
        Messages.altitudeLabel = "Track altitude";
        Messages.totalDistanceLabel = "Distance / Altitude";
        Messages.speedLabel = "Speed";
        Messages.timeLabel = "Time";
        // Four hints for the drawing modes: first point, next point, delete and add.
        Messages.hintActive = "Draw first point";
        Messages.hintInactive = "Draw / clear the next point";
        Messages.hintNear = "Delete point";
        Messages.hintFar = "Add point";
        Messages.removeLabel = "Delete Point";
        Messages.editLabel = "Edit / Delete Point";

        // Sport names. sportClimbing and sportViaFerrata both hold 'Climbing', so a list showing
        // both gives two identical labels.
        Messages.sportHiking = "Hiking";
        Messages.sportMountainBike = "Mountain Biking";
        Messages.sportCycling = "Cycling";
        Messages.sportSki = "Ski touring";
        Messages.sportWalking = "Nordic Walking";
        Messages.sportRiding = "Riding";
        Messages.sportTobogganing = "Tobogganing";
        Messages.sportSnowshoeing = "Snowshoe";
        Messages.sportSnowboarding = "Snowboard";
        Messages.sportClimbing = "Climbing";
        Messages.sportViaFerrata = "Climbing";
        Messages.running = "Running";
        // Three fitness levels, from the most to the least sporty.
        Messages.LEVEL_OPTION_A = "Very sporty";
        Messages.LEVEL_OPTION_B = "Athletic";
        Messages.LEVEL_OPTION_C = "Unsporting";
        // Labels for the position sources a search can start from.
        Messages.currentPosition = "Current cards position";
        Messages.activity1 = "Current GPS position";
        Messages.lastLocationName = "Last position (GPS)";
        Messages.lastPositionBeforeGps = "Last position (before GPS)";
        Messages.activity2 = "Tour Name";
        Messages.activity3 = "Place name";
        // Explains why a greyed-out tour shows no track; the two choices that follow are with or
        // without activation.
        Messages.importHint = "You have loaded a grayed-out tour, for this is no activation of the tour service track on the map does not appear.";
        Messages.importTitle = "Tour service activation";
        Messages.refreshOption = "without activation (without track)";
        Messages.reloadOption = "with activation";

        // The duration fields hold distances in km and the length fields hold times. The numbers
        // in the names match the values (duration20 is '20 km', length2 is 'to 2h'), except
        // length1000, whose text is the open-ended 'more than 4 hours'.
        Messages.anyOption = "matter";
        Messages.difficulty1 = "easily";
        Messages.difficulty2 = "medium";
        Messages.difficulty3 = "heavy";
        Messages.duration5 = "5 km";
        Messages.duration20 = "20 km";
        Messages.duration50 = "50 km";
        Messages.duration100 = "100 km";
        Messages.length1 = "to 1h";
        Messages.length2 = "to 2h";
        Messages.length4 = "to 4h";
        Messages.length1000 = "more than 4 hours";

        // Four sort keys for tours, despite the surface field names.
        Messages.surface1 = "Name";
        Messages.surface2 = "Difficulty";
        Messages.surface3 = "Altitude";
        Messages.surface4 = "Experience value";
        Messages.item = "Item";
        Messages.positionDetails = "Position details:";
        Messages.flag = "Flag";
        Messages.satelliteAlt = "Satellite";
        // Labels for position accuracy and for rating the app.
        Messages.accuracy = "Precision";
        Messages.RATE = "Write Review";
        Messages.howPleased = "How are pleased with your vote";

        // Uses the '&amp;' entity for the ampersand, so the text only shows '&' where entities are
        // decoded. pcConnectionUsbDescription further down repeats this title with the same
        // escaping.
        Messages.docLabel = "Documentation &amp; features";
        Messages.docDescription = "The documentation is available online at";
        Messages.symbolsLabel = "Send error file";
        Messages.symbolsDescription = "If there's problems, then send us this information with a brief description";
        Messages.pcConnectionUsb = "PC connection via USB";
        Messages.pcConnectionUsbDescription = "Connect your mobile to the PC via USB cable. If necessary, set to MTP connection. More information, see Documentation &amp; features.";
        // The '\n' separates where to find the downloads from the note on long and resumable
        // downloads.
        Messages.reportLabel = "Download offline maps and vector maps";
        Messages.reportMessage = "Offline maps and vector maps downloads can be found on the disk icon 'Save cards: total' below.\nThe download large maps (over 1GB) can last for several hours, interrupted downloads can be resumed later.";
        Messages.mapLabel = "About ape @ map";
        Messages.mapDescription = "Version Info";
        // The two connection hints differ only in the wording for the shared connection.
        // ftpServerText ends with a colon for the address shown after it.
        Messages.ftpServer = "PC connection via FTP";
        Messages.ftpServerHint = "For transmitting data over the network (WiFi, tethering).";
        Messages.pcConnectionHotspot = "For transmitting data over the network (WiFi, personal hotspot).";
        Messages.ftpServerText = "The data synchronization only works if your PC and your phone are connected via a WLAN.\nYou can now to your mobile phone via FTP access at the following address:";
        // Starts with '<br> ', so it reads as a note under the server address.
        Messages.serverNote = "<br> Note: The application must be in the foreground, otherwise the phone disconnects. (Auto shutdown screen is therefore disabled)";
        Messages.startingServer = "Start server ...";
        Messages.noNetwork = "No valid network";
        Messages.noNetworkText = "Can not find a valid network, probably your phone is not connected to a WLAN.";
        // Labels for waypoints and the waypoint list.
        Messages.waypointsName = "Waypoint";
        Messages.emptyLabel = "No waypoints";
        Messages.WAYPOINT_LIST = "Display the waypoint list";
        Messages.WAYPOINT_LIST_HINT = "Shows the list of waypoints";

        Messages.searchTitle = "Search radius";
        Messages.searchName = "Search radius for waypoints (from the global waypoint memory). With 'only track from' no points of global Wegpunktspeichers be queried. For large Circling this value can adversely affect performance.";
        // Five entries, indices 0 to 4. Index 2 is '10km' and index 4 is '50km', so the radius
        // values start at index 2 after the off and track-only choices.
        Messages.searchRadiusOptions = new String[]{"From", "Only from track", "10km", "20km", "50km"};
        Messages.automaticallyOpen = "automatically open";
        Messages.automaticallyOpenDescription = "Determines if waypoints are automatically opened (see 'Automatically open distance')";
        // Three entries: index 0 'From', index 1 'Navi points', index 2 'Always'.
        Messages.automaticallyOpenOptions = new String[]{"From", "Navi points", "Always"};
        Messages.openAutomaticallyDistance = "open automatically: Distance";
        Messages.openAutomaticallyDistanceDescription = "Specifies the distance, are automatically opened within the waypoints.";
        // Five distances, indices 0 to 4, from '10m' at index 0 to '1km' at index 4, written with
        // their units.
        Messages.openAutomaticallyDistanceOptions = new String[]{"10m", "50m", "100m", "500m", "1km"};
        Messages.closeAutomatically = "close automatically";
        Messages.closeAutomaticallyDescription = "Determines when waypoints, which was opened by by 'automatically' Open, closed again";
        // Five entries: index 0 'From', then 5, 10, 30 and 60 seconds at indices 1 to 4.
        Messages.closeAutomaticallyOptions = new String[]{"From", "5s", "10s", "30s", "60s"};
        Messages.actionsLabel = "Options";
        Messages.pressForDetails = "[Press] for details";
        Messages.allZoomLevelsOfflineTour = "All zoom levels for offline store ge\u00c3\u00b6ffnente tour?";
        Messages.noNetworkCardsTour = "There are no network cards on the phone from which to tour arrangements are necessary. With the 'OK' option, this will now be uploaded ONLINE.";
        Messages.noPowerTourNote = "Note: for the option 'No power' can only tours are already preloaded for offline use.";
        // Messages about selecting locations and deleting cards.
        Messages.nearbySearchTitle = "Found multiple locations, please select one";
        Messages.currentCardNotDeletable = "The card currently in use can not be deleted!";
        Messages.currentCardDimensions = "The current card does not support the display dimensions!";
        // Two lines about the encrypted connection; the second extends the first to the tour
        // service.
        Messages.trustLabel = "For license activation a secure and encrypted connection is established.";
        Messages.trustTargetLabel = "This also applies to the tour service.";
        Messages.canceled = "Canceled!";
        // Ends with an ellipsis, as a progress line.
        Messages.generatingName = "Auto Track Name ...";
        // Messages from here down to the 0179 download error carry a four-digit code typed into
        // their text, with a few uncoded ones in between. The code shows wherever the message
        // shows, so keep it unchanged when rewording.
        Messages.alreadyAdded = "0001 register component ('@') failed, Already registered!";
        Messages.MAP_LOAD_ERROR = "0002 Open the map '@' failed!";
        Messages.startupFailed = "0003 ape @ map NavBrowser could not be created!";
        Messages.initFailed = "0004 ape @ map start failed!";
        Messages.error0005 = "0005 Save NMS failed!";
        Messages.error0006 = "0006 Open MapManagementDialog failed!";
        Messages.error0007 = "0007 Open GpsManagementDialog failed!";
        Messages.tracksLoadFailed = "0008 Open Track Management dialog failed!";
        Messages.error0009 = "0009 Open NmsManagementDialog failed!";
        Messages.error0010 = "0010 Open PropertiesDialog failed!";
        Messages.error0011 = "0011 Open About dialog failed!";
        // One quoted '@' for the directory name, after the method name typed into the text.
        Messages.UNKNOWN_RESOURCE = "0012 NavBrowserApplication.getDirectory ('@') Unkown directory!";
        // One '@' for the timeout value, at the end of the text.
        Messages.deviceScanTimeout = "0013 Device search timeout, timeout value: @";
        Messages.error0014 = "0014 Failed to get FriendlyName";
        Messages.noServiceFound = "0015 Readers create () - no service found!";
        Messages.serviceSearchTimeout = "0016 search service timeout, timeout value: @";
        Messages.READER_START_ERROR = "0017 Connect failed with GPS!";
        Messages.error0018 = "0018 Connect to GPS emulator failed!";
        Messages.READER_CLOSE_ERROR = "0019 Disconnect from the GPS device failed!";
        Messages.deviceDiscoveryFailed = "0020 search failed to GPS devices!";
        Messages.cannotOpenFile = "0021 Could not open file! '@'";
        Messages.error0022 = "0022 Property '@' Expects a string as argument!";
        Messages.error0023 = "0023 Property '@' not found!";
        Messages.NO_READER = "0024 create reader - No reader found.";
        Messages.GPS_STORAGE_ERROR = "0025 GpsReceiver creation propertie (s) failed! @";
        Messages.ALREADY_OPEN = "0026 already connected!";
        Messages.NOT_SUPPORTED = "0027 protocol handler create () - not implemented";
        // The code sits after the first word, not at the start as in its neighbours.
        Messages.ALREADY_STARTED = "Already 0028 thread which started!";
        Messages.RECONNECT_FAILED = "0029 Failed to connect to the GPS! Try: @ <br><br> Please turn your mobile phone off and on again and then start ape @ map again.";
        // Two '@' markers: the index and the maximum after 'Max:'.
        Messages.error0030 = "0030 CoordinateDialog :: addEntry () index out of bounds! @ Max: @";
        Messages.ERR_LAT_FORMAT = "0031 Invalid width: @";
        Messages.ERR_LON_FORMAT = "0032 Invalid length: @";
        Messages.error0033 = "0033 Add point failed!";
        Messages.deleteFailed = "0034 Delete file failed!";
        Messages.createFolderError = "0035 Creating directory failed!";
        Messages.COPY_ERROR = "0036 Copy / Cut failed!";
        Messages.invalidSourceMessage = "0037 This surgery is currently not supported for directories!";
        Messages.error0038 = "0038 Paste failed!";
        Messages.renameError = "0039 Rename failed!";
        Messages.notADirectory = "0040 '@' is not a directory!";
        Messages.deleteNotFound = "0041 '@' does not exist!";
        Messages.loadErrorPrefix = "0042 Opening directory '@' failed!";
        // 0043 and 0044 differ only in 'show' and 'hide' and in their code.
        Messages.noDisplayError = "0043 show - display == null, did you forget to call 'GuiMaster.setDisplay (...)'?";
        Messages.error0044 = "0044 hide - display == null, did you forget to call 'GuiMaster.setDisplay (...)'?";
        Messages.viewerError = "0045 Failed to create PropertyViewerMe!";
        Messages.juhn = "0046 Removing @ property failed!";
        Messages.settingError = "0047 Edit Property '@' failed!";
        // Three '@' markers: the property name, the value, and the error after the '\n'. With name
        // a, value 1 and error e, it reads "Setting property 'a' to value '1' failed!" then
        // "Error: e".
        Messages.SAVE_ERROR = "0048 Setting property '@' to value '@' failed!\nError: @";
        Messages.fileNotFound = "0049 File Not found: '@'!";
        Messages.error0050 = "0050 Directory already exists: '@'";
        Messages.renameNotFound = "0051 Rename directory '@' failed!\nDirectory not found!";
        // One '@' each for the rejected latitude and longitude.
        Messages.ERR_LATITUDE_RANGE = "0052 Invalid latitude: @";
        Messages.ERR_LONGITUDE_RANGE = "0053 Invalid longitude: @";
        Messages.error0054 = "0054 Calibration failed (RS WriteError)";
        Messages.error0055 = "0055 map set anchor failed!";
        Messages.error0056 = "0056 InfoPane - Creating properties failed!";
        Messages.error0057 = "0057 map set anchor failed!";
        Messages.atlasFolderMissing = "0058 MapAtlas.reload () - must be a root diretory!";
        Messages.error0059 = "0059 setAnchor failed!";
        Messages.error0060 = "0060 Set Location Falied";
        Messages.paintError = "0061 Map paint failed!";
        // These two messages carry no code, between coded ones.
        Messages.mapError = "Map error";
        Messages.error0062 = "0062 reload () - requires a valid mMapPath!";
        Messages.error0063 = "0063 Write MapDescriptor failed to RS";
        Messages.error0064 = "0064 No valid id MapDescriptor";
        Messages.loadingFailed = "0065 Load MapDescriptor from RS failed";
        Messages.error0066 = "0066 Reload failed!";
        Messages.error0067 = "0067 File Name '@' Is not parseable for tiled image -";
        Messages.error0068 = "0068 No. tiled images found";
        Messages.error0069 = "0069 Path does not exist";
        Messages.ZOOM_ERROR = "0070 Tiledimage '@' dosen't exist.";
        Messages.TILE_LOAD_FAILED = "0071 load image failed!";
        Messages.routeError = "Loading the tile failed!";
        Messages.error0072 = "0072 map set anchor failed!";
        Messages.error0073 = "0073 NMS Unknown Mime Type: '@'";
        Messages.error0074 = "0074 NMS station Is not initialized";
        Messages.error0075 = "0075 charging NMS store @";
        // The code sits in the middle, after 'Memory @', not at the start.
        Messages.error0076 = "Memory @ 0076 NMS";
        Messages.loadError = "0077 Could not open NMS store";
        Messages.error0078 = "0078 Position failed!";
        Messages.error0079 = "0079 NMS Senderror";
        Messages.error0080 = "0080 NMS Save Error";
        Messages.error0081 = "0081 readGpsInformation () - MReader == null";
        Messages.READER_PARSE_ERROR = "0082 readGpsInformation - too many invalid sentences! @";
        Messages.error0083 = "0083 Invalid hhmmss string: '@'";
        Messages.error0084 = "0084 Invalid character direction: '@'";
        Messages.INVALID_TRACK_MODE = "0085 Track :: checktype (@) Invalid type!";
        // Two '@' markers: the requested point number and the maximum. With 12 and 9 it reads 'nr
        // = 12' with 'max: 9'.
        Messages.INDEX_OUT_OF_RANGE = "0086 getTrackPoint (nr = @) argument out of range, max: @";
        Messages.error0087 = "0087 Track.save () - track name == null!";
        Messages.error0088 = "0088 Saving a track, Which was downloaded with preview is not allowed!";
        Messages.INVALID_MODE_HEADER = "0089 Illegal token in startsection '@'";
        Messages.UNSUPPORTED_TRACK_MODE = "0090 Track.sectiontype2str (@)";
        Messages.RECORD_ERROR = "0091 Autosave failed!";
        Messages.error0092 = "0092 track start failed!";
        Messages.error0093 = "0093 Stop track failed!";
        Messages.TRACK_ERROR = "0094 open track failed!";
        Messages.error0095 = "0095 track is empty!";
        Messages.showTrackError = "0096 open track failed!";
        Messages.error0097 = "0097 Creating track select dialog failed!";
        Messages.error0098 = "0098 Add point failed!";
        Messages.error0099 = "0099 Open PropertiesDialog failed!";
        Messages.SETTINGS_FAILED = "0100 Track - Creating properties failed!";
        Messages.missingCoordinates = "0101 TrackPoint - str == null";
        Messages.invalidPoint = "0102 TrackPoint ('@') no part found!";
        Messages.invalidCoordinates = "0103 TrackPoint - '@' not a vector with dimensions 2-4!";
        Messages.storageInitFailed = "0104 Could not create application directory!";
        Messages.storageUnavailable = "Storage not available!";
        Messages.rootScanFailed = "0105 Could not open file system root @";
        Messages.error0106 = "0106 is not a root directory? @";
        Messages.error0107 = "0107 (2) Could not open file system root @";
        Messages.error0108 = "0108 create directory (@) a file with the same name already exists!";
        Messages.tileImageError = "0109 image can not be loaded (not enough memory)";
        Messages.error0110 = "0110 Image dosen't exist.";
        Messages.error0111 = "0111 InputStream must not be null!";
        Messages.error0112 = "0112 load (File Connection) - fc == null";
        Messages.error0113 = "0113 Mapdescriptor ('@') does not exist anymore, Please reload.";
        Messages.error0114 = "0114 Mapdescriptor ('@') Could not open input stream!";
        Messages.error0115 = "0115 Mapdescriptor ('@')";
        Messages.missingResourceName = "0116 load (file_name) - file_name == null!";
        Messages.contentKeyMismatch = "0117 map was generated for a different phone!";
        Messages.contentKeyError = "0118 contentkey could not be created!";
        Messages.error0119 = "0119 ape @ map needs when first starting Turned on Bluetooth.\nPlease turn on Bluetooth and then start again.";
        // Holds only the code and a question mark.
        Messages.error0120 = "0120?";
        Messages.TRACK_LOCKED = "0121 This is operational on an existing track not possible!";
        Messages.error0122 = "0122 Your phone does not support all Java APIs erofderlichen!\nJSR75, JSR82, JSR120 (205) Sorry.";
        Messages.error0123 = "0123 Please contact the program rights before the start!\nFor information, you can find below www.mapapp.example / rights.shtml <br><br> Exit program?";
        // Two '@' markers for the width and height limit, shown as '@ x @'. With 1024 and 1024 it
        // reads '1024 x 1024'.
        Messages.invalidMapSize = "0124 map too big!\nNon-commercial version is limited to the size of cards @ x @.";
        Messages.tileSizeError = "Invalid tile size!";
        Messages.error0125 = "0125 ape @ map your license has expired, please'll get a new version of www.mapapp.example!";
        Messages.READ_POINT_FAILED = "0126 Invalid track point! (Binary)";
        Messages.PARSE_ERROR = "0127 Invalid track point! (String)";
        Messages.openMapError = "0128 Open the map '@' from Atlas failed!";
        // Mixes "\n", "=&gt;" and "&gt;" entities in one string, so edits must keep the escaped
        // forms.
        Messages.error0129 = "0129 No available NMS server!\nPlease 'Settings' =&gt; 'Communications' = 'use NMS'&gt; to 'a' put!";
        Messages.instanceError = "0130 creating the License Manager failed!";
        // Holds only the code.
        Messages.error0131 = "0131";
        // Two '@' markers, the quoted name and the number, and both break styles: '<br><br>'
        // before the explanation and '\n' before the closing question.
        Messages.error0132 = "0132 You do not have any license for '@' (No. @)! <br><br> To obtain a license you must request a license (via SMS).\nRequest license now?";
        Messages.error0133 = "0133 You do not have any license for '@'! <br><br> This (free) ape @ map version does not support licenses. Please check out www.mapapp.example and learn more.";
        // Sentences about missing licenses and a failed license request.
        Messages.error0134 = "0134 You do not have any license. Please open first to apply the corresponding map for a license!";
        Messages.LICENSE_ERROR = "0135 sending the license request failed!";
        Messages.LICENSE_LOAD_FAILED = "Loading the license dialog failed!";
        Messages.ERROR_0136 = "0136 No license found!";
        Messages.ERROR_0137 = "0137 Failed to release license.\nPlease contact the support@mapapp.example";
        Messages.ERROR_0138 = "0138 Failed to release license.\nReached max number.\nPlease contact the support@mapapp.example";
        Messages.ERROR_0139 = "0139 License successfully released.\nYou can now request a license from another phone!";
        Messages.COMMAND_ERROR = "0140 launch control groups failed!";
        Messages.searchCommandsError = "Loading the search commands failed!";
        // Two '\n' breaks split the notice into three lines, the last asking the user how to
        // answer the phone's prompts.
        Messages.CONNECT_QUESTION = "0141 You start ape @ map now for the first time\nIn the following, you are asked whether you want to allow different requests from your phone.\nPlease answer 'Yes' or 'Yes, always'.";
        Messages.error0142 = "0142 Failed to load profile!";
        Messages.cgvh = "0143 Failed to save profile!";
        // The code sits after 'Send to', not at the start.
        Messages.error0144 = "Send to 0144 Heli failed!";
        Messages.error0145 = "0145 Only the position of incoming messages can be sent to the heli!";
        Messages.error0146 = "0146 No Heli TelefonNr to shipping available!";
        Messages.error0147 = "0147 Failed to release license!";
        Messages.error0148 = "0148 No licenses available!";
        Messages.roadNameError = "0149 document open track failed!";
        Messages.poiOpenError = "Open the Waypoint 0150 document failed!";
        Messages.ERR_CONVERSION = "0151 Invalid UTM Coordinate!";
        Messages.ERR_MISSING_VALUE = "0152 No value entered!";
        // Examples taken from the texts: '471214' has 6 characters and meets the at-least-5 rule
        // in 0155; '4712.14' has 7 for 0157's minimum of 5; '471214.0' has 8 for 0158's minimum of
        // 7.
        Messages.ERR_NO_DECIMAL_POINT = "0153 'In the coordinate format' DD: MM: SS 'you can not use a decimal, please use the format' DD: MM: SS.SSS '";
        Messages.error0154 = "0154 'In the coordinate format' DD: MM: SS.SSS 'Please enter a decimal point for seconds.";
        Messages.ERR_INVALID_LENGTH_DMS = "0155 'A coordinate in the coordinate format' DD: MM: SS 'must be at least 5 characters. eg: 471214";
        Messages.error0156 = "0156 'In the coordinate format' DD: MM.MMMMM 'Please enter a decimal point for seconds. eg: 4712.14";
        Messages.ERR_INVALID_LENGTH_DM = "0157 'A coordinate in the coordinate format' DD: MM.MMMMM 'must be at least 5 characters. eg: 4712.14";
        Messages.ERR_INVALID_LENGTH_DMS_DECIMAL = "0158 'A coordinate in the coordinate format' DD: MM: SS.SSSS 'must be at least 7 characters long. eg: 471214.0";
        // Two codes in sequence with network and memory-card hints. confirmText in between carries
        // no code.
        Messages.errorLogTitle = "0159 Search online for routes failed. Please (no APN as active?) Check your Netzverwbindung.";
        Messages.syncFailedGeneric = "0160 Local Search Tours failed. Maybe your memory card is not available. (Phone must not be connected with PC)";
        Messages.confirmText = "Download the data canceled.";
        Messages.syncFailed = "0162 Either an error with your network connection, or not enough space on the memory card available.";
        Messages.noMapFound = "0163 No Matching card found. You're working with a prerelease version of the tour services. In this only maps of Austria and the Lake Constance region are integrated.\nFrom 09/2010, the final version will be available.";
        Messages.activationError = "0164 Failed to obtain license!";
        // Ends with an opening quote after 'When running', so it reads fully only once a name and
        // closing text follow.
        Messages.actionFailed = "0165 When running '";
        Messages.postActionsFailed = "Running the actions failed!";
        Messages.error0166 = "0166 Please make sure 'Use Settings =&gt; Communication =&gt; NMS' that to 'a' is set, and that the program rights are set correctly.";
        Messages.readInputFailed = "0167 Input error!";
        // The code sits after 'Please choose', with one quoted '@' for the field name.
        Messages.nothingSelected = "Please choose 0168 for '@' Value!";
        Messages.routeNeedsNetMap = "0169 There is no network connection available. The routing requires an Internet connection!";
        Messages.saveTrackError = "0170 Failed to change the track name!";
        Messages.nameNeedsNetMap = "0171 for the automatic determination of the track name, an address is determined from your current location on the map. This online service is used, so this function is available only when an Internet connection is available. <br><br> You currently no Internet connection.";
        Messages.currentLocationError = "0172 for the automatic determination of the track name, an address is determined from your current location on the map. It could not be determined current position, did you open a ticket?";
        Messages.routeNeedsSmoothing = "0173 routing is only possible with 'only points at the end insert' routing has been disabled.";
        // Short code messages for undo and the generated track name.
        Messages.notModified = "0174 No undo step available.";
        Messages.error0175 = "0175 Failure using the automatically generated track name.";
        Messages.errorText = "0176 Search Error (location data can not be read)";
        Messages.operationFailed = "0177 Operation failed!";
        // 0179 ends with 'Error:', so the error detail is placed after it.
        Messages.serviceUnavailable = "0178 There are just trying too many users download maps files, please try it again later.";
        Messages.httpError = "0179 When downloading an error has occurred. Please try again, if the error persists, please get in touch support@mapapp.example. Error:";
        Messages.encodedText = "3335333136343035333432333831373335333136";
        // Labels for the statistics screens and their settings.
        Messages.statisticsLabel = "Statistics";
        Messages.statisticsDescription = "Open in the store";
        Messages.DISPLAY_LIST_TITLE = "Statistical values";
        Messages.OUTPUT_LIST_TITLE = "Statistic values";
        Messages.SUFFIX = "Statistics setting";
        Messages.statisticsAdministration = "Statistics Administration";
        Messages.exchangeRatePages = "Exchange rate page (s)";
        // Carries zero-width spaces after 'values', like the help texts above.
        Messages.exchangeRatePagesDescription = "This value determines the speed of page l\u00c3\u00a4gt exchange for the statistical values \u200b\u200bin the cockpit view.";
        // Each profile value has a label and a help text in consecutive fields. KEY_MARGIN holds
        // the age and KEY_SIZE the height, whatever the names suggest.
        Messages.KEY_WEIGHT = "Body weight (kg)";
        Messages.WEIGHT_TITLE = "This value includes the user's body weight. It is required for the calculation of the calories consumed.";
        Messages.KEY_SIZE = "Height (cm)";
        Messages.SIZE_TITLE = "This value includes the user's body size. It is required for the calculation of the calories consumed.";
        Messages.KEY_MARGIN = "Age (years)";
        Messages.MARGIN_TITLE = "This value includes the user's age. It is required for the calculation of the calories consumed.";
        Messages.autoPageBreakActivation = "Activation of auto. Page break";
        Messages.autoPageBreakDescription = "With this option, you can change the automatic statistical values \u200b\u200baktvieren or off.";
        Messages.family = "Family";
        Messages.familyDescription = "This value includes the gender of a person.";
        // The sex setting has its labels in LABEL_DEFAULT and LABEL_OTHER, two separate fields.
        Messages.KEY_MODE = "Sex";
        Messages.MODE_TITLE = "This includes who the sex of a person.";
        Messages.LABEL_DEFAULT = "Man";
        Messages.LABEL_OTHER = "Woman";
        Messages.KEY_TYPE = "Activity";
        Messages.TYPE_TITLE = "This value includes the potential sports";
        // Four activity calculation choices, in the fields TYPE_OPTION_A to D.
        Messages.TYPE_OPTION_A = "MET";
        Messages.TYPE_OPTION_B = "Table";
        Messages.TYPE_OPTION_C = "Power (man)";
        Messages.TYPE_OPTION_D = "Power (woman)";
        Messages.activityAlt = "Activity";
        Messages.activityDescriptionAlt = "This value includes the potential sports";
        Messages.KEY_LEVEL = "Fitness";
        Messages.LEVEL_TITLE = "This value includes your fitness level";
        // The output unit names write the volume with a decimal comma ('0,5 l'), while the
        // matching statistic titles further down use '0.5 l'. The two sets are separate fields and
        // are not built from one another.
        Messages.KEY_OUTPUT = "Unit";
        Messages.OUTPUT_TITLE = "To be there in Which unit expected";
        Messages.OUTPUT_CAL_NAME = "KCal";
        Messages.OUTPUT_SPEED_NAME = "Beer 0,5 l";
        Messages.OUTPUT_DIST_NAME = "Apple juice 0,5 l";
        Messages.OUTPUT_STEPS_NAME = "Wiener Schnitzel 150g";
        Messages.OUTPUT_FAT_NAME = "Frankfurters (pair)";
        Messages.resetStatistics = "Reset statistics values";
        Messages.resetStatisticsConfirm = "Do you really want to reset the current statistics values?";
        Messages.fieldIconProperty = "Field IconProperty";
        Messages.iconReset = "IconReset";
        Messages.iconSetting = "IconSetting";
        Messages.iconValues = "IconValues";
        // Statistic titles put the unit in parentheses. Several of them carry the same zero-width
        // spaces after 'Speed'.
        Messages.speedName = "Speed \u200b\u200b(km / h)";
        Messages.speedDescription = "This value indicates the current speed of a user!";
        Messages.maxSpeedName = "Gal. (Km / h)";
        Messages.maxSpeedDescription = "This value shows the max. Speed \u200b\u200bto a user!";
        Messages.minSpeed = "Min.Geschw. (Km / h)";
        Messages.minSpeedDescription = "This value indicates the minutes. Speed \u200b\u200bto a user!";
        Messages.SPEED_AVERAGE_TITLE = "Through. Speed \u200b\u200b(km / h)";
        Messages.SPEED_AVERAGE_UNIT = "This value indicates the average speed of a user!";
        Messages.routeDistanceName = "Distance (miles)";
        Messages.routeDistanceDescription = "This value indicates the distance traveled of a user!";
        Messages.DISTANCE_END_TITLE = "Target distance (km)";
        Messages.DISTANCE_END_UNIT = "This value indicates the distance in meters from the current location to the tour destination!";
        Messages.totalDistanceName = "Tour length (km)";
        Messages.totalDistanceDescription = "This value indicates the length of the current tour!";
        Messages.ALTITUDE_TITLE = "Height (m)";
        Messages.ALTITUDE_UNIT = "This value indicates the current height of a user!";
        Messages.ALTITUDE_MAX_TITLE = "Max.height (m)";
        Messages.ALTITUDE_MAX_UNIT = "This value indicates the highest level which until now has reached a user!";
        Messages.MIN_ELEVATION = "Min.H\u00c3\u00b6he (m)";
        Messages.UNIT_METERS = "This value indicates the lowest level that has so far achieved a user!";
        Messages.ALTITUDE_GAIN_TITLE = "Gain in height (m)";
        Messages.ALTITUDE_GAIN_UNIT = "This value indicates the total amount of all profits of a user!";
        Messages.lossName = "Loss of height (m)";
        Messages.lossDescription = "This value indicates the total amount of all losses of a user!";
        Messages.averageGainName = "Height gain per hour (m / h)";
        Messages.averageGainDescription = "This value shows the level meters per hour";
        Messages.averageLossName = "Height loss / hour (m / h)";
        Messages.averageLossDescription = "This value shows the height loss per hour";
        // The unit format 'h: m: s' is written into the title, with spaces after each colon.
        Messages.timeName = "Time (h: m: s)";
        Messages.timeDescription = "This value indicates the time elapsed since the start of the recording stats!";
        Messages.paceName = "Pace (min / km)";
        Messages.paceDescription = "This value indicates the current speed of a user!";
        Messages.PACE_AVERAGE_TITLE = "Durch.Tempo (min / km)";
        Messages.PACE_AVERAGE_UNIT = "This value indicates the average speed of a user!";
        Messages.PACE_TITLE = "Max.Tempo (min / km)";
        Messages.PACE_UNIT = "This value indicates the maximum speed of a user!";
        // Each output unit has a title and a hint in consecutive fields, matching the five unit
        // names above.
        Messages.calories = "Calories (kcal)";
        Messages.OUTPUT_CAL_HINT = "This value indicates the calories burned!";
        Messages.beerGlass = "Beer (0.5 l)";
        Messages.OUTPUT_SPEED_HINT = "This value indicates the 'consumed' beers!";
        Messages.appleJuiceGlass = "Apple juice (0.5 l)";
        Messages.OUTPUT_DIST_HINT = "This value indicates the 'consumed' apple juice!";
        Messages.wienerSchnitzelPortion = "Wiener Schnitzel (150g)";
        Messages.OUTPUT_STEPS_HINT = "This value indicates the 'consumed' Wiener Schnitzel!";
        Messages.frankfurtersPair = "Frankfurters (pair)";
        Messages.OUTPUT_FAT_HINT = "This value indicates the 'consumed' frankfurters";
        Messages.COMPASS = "Compass Angle (Deg)";
        Messages.UNIT_DEGREES = "This value displays the current compass angle!";
        Messages.feedbackMessage = "Hello, if you like our app, we would be very pleased to get a vote!\nYou can use it to help our (small) team! <br><br> Do you want to leave feedback (online) now?";
        // Four priority bands, from 30-39 down to 0-9. A priority of 25 falls in 'High (20-29)'
        // and 7 in 'Does not matter (0-9)'.
        Messages.OUTPUT_CHOICE_TITLE = "Display priority (order)";
        Messages.PRIORITY_LABEL = "Priority value";
        Messages.ENLARGE_CHOICE_TITLE = "Display Size";
        Messages.ENLARGE_OPTION = "Great presentation";
        Messages.OUTPUT_CHOICE_1 = "Very high (30-39)";
        Messages.OUTPUT_CHOICE_2 = "High (20-29)";
        Messages.OUTPUT_CHOICE_3 = "Means (10-19)";
        Messages.OUTPUT_CHOICE_4 = "Does not matter (0-9)";
        Messages.threeDNotOpenDirect = "3D maps can not be opened directly.";
        Messages.noThreeDData = "No 3D data for this area yet!";
        // The list of maps is fixed text, with '\n' before each entry, so a change in which maps
        // support 3D needs this string edited.
        Messages.threeDCurrentCards = "Current card is not possible in 3D mode.\nCurrent 3D cards:\n- Compass hiking map,\n- Austria / Tyrol,\n- Germany,\n- OpenStreetMap\n- OpenCycleMap.";
        Messages.mapTypeUnavailable = "3D card is not available on this OS.";
        // Two sentences joined by '\n', ending in a question.
        Messages.contentUpdatedOnServer = "Contents have been updated on the server and can not be used without a local update.\nUpdate Now?";
        Messages.allowAllRightsHint = "Please click 'Always allow' set all program rights! If this is not possible, the rights must be set before starting the program (you can find this information under www.mapapp.example / rights.shtml).";
        // Notes on copying, memory and external storage, each a stand-alone message.
        Messages.confirmNote = "Copying and deleting cards can take a long time, please make sure that the battery is charged!";
        Messages.lowSpaceText = "Very little free memory on the memory card!";
        Messages.possibleNetCard = "Possibly a net. Card or delete unnecessary data.";
        Messages.yearRelease = "This ape @ map version has been released to you for a year!";
        Messages.storageText = "There was no external memory card found. When 'OK', the data is written to the internal (small) memory.";
        Messages.RESTART_HINT = "Please finish ape @ map with exit and then open the email attachment again!";
        Messages.exportChoice = "Copy Options";
        // Two entries: index 0 for copying the cards and index 1 for deleting the old directory.
        Messages.exportOptions = new String[]{"Cards are copied", "The old directory is deleted"};
        Messages.saveTitle = "Copy data";
        Messages.saveDone = "Copying has finished.";
        Messages.oldDirectoryMaintained = "The old directory is maintained! <br>";
        // Three fragments, indices 0 to 2, none a full sentence alone. Keep three entries in any
        // new wording so every index stays readable.
        Messages.confirmTexts = new String[]{"Apemap directory", "onto", ". modify"};
        // Three entries: index 0 the title, index 1 the refuse choice, index 2 the agree choice.
        Messages.disclaimer = new String[]{"Terms of Use", "Refuse", "Agree"};
        Messages.selectMapLabel = "Open Maps";
        Messages.chooseCardFromMenu = "Please choose in the menu cards from a card!";
        // Labels for tour search, the connection error title and the retry question.
        Messages.trackSearchTitle = "Tour Search";
        Messages.SEARCH_TRACK = "Search for Tours";
        Messages.SEARCH_TRACK_HINT = "Search for tours and load one onto the map.";
        Messages.tourInfo = "Tour Info";
        Messages.connectionErrorTitle = "Connection Error";
        Messages.retryQuestion = "Try another one?";
        Messages.operations = "Operations";
    }

}
