package fendelor.lang;

/**
 * English string table. The constructor writes every text into static fields of Messages, so the
 * effect is global: whichever string table was constructed last decides what all readers of
 * Messages see. The instance holds no state of its own and can be dropped once it is built. Any
 * Messages field not assigned here keeps the value it had before.
 */
public class StringTableImpl_EN {
    /**
     * Assignments run top to bottom with no checks and no branches. A field assigned more than
     * once would end with its last value, but each field here is assigned only once. Every
     * right-hand side is a literal or an array of literals, so the constructor cannot fail part
     * way. After it returns, every field listed below holds its English text.
     */
    public StringTableImpl_EN() {
        // A label string like this is plain data. Changing the wording changes only what is shown,
        // not which feature is checked.
        Messages.threeDViewRequired = "The 3D view is 'ape @ map Pro with 3D' required.";
        Messages.licenseRequiredForCard = "A license for the current card is required.";
        // A language code, not prose, so it stays "DE" in the English table as well. The name on
        // the next line is the translated part.
        Messages.languageCodeDe = "DE";
        Messages.germanName = "German";

        Messages.apemapInformationTitle = "ape @ map information";
        Messages.breakOff = "Break off";
        Messages.ok = "Ok";
        Messages.yes = "Yes";
        Messages.no = "No";
        Messages.later = "Later";
        Messages.information = "Information";
        Messages.error = "Error";
        Messages.selection = "Selection";

        // The "\n" splits the text into two lines. The 30 seconds are only text here; nothing in
        // this table limits the search to that time.
        Messages.searchGpsDevicesPrompt = "Search for GPS devices\n(Approx. 30 seconds)";
        Messages.gpsReaderNotFound = "GpsReader not found!";
        Messages.noGpsReaderChosen = "No GpsReader chosen!";
        // Ends with "error:" and no trailing space, so whatever is joined after it sits directly
        // against the colon.
        Messages.searchGpsDevicesFailed = "Search for GPS devices failed!\nerror:";

        // Each construction creates a new two-entry array. Code that kept a reference to an
        // earlier array still sees that array's entries, not these.
        Messages.oneOrFrom = new String[]{"One", "From"};

        Messages.submit = "Submit";
        Messages.resetPropertyConfirm = "Do you want to reset this property really?";
        Messages.rebootRequired = "This change requires a reboot!";
        // Contains "<br><br>" tags inside the text, so this string carries markup as well as
        // words. A translation should keep the tags where the sentence breaks.
        Messages.settingsRestartNote = "The amended from you settings will take effect when ape @ map is restarted. <br><br> ape @ map end now?";

        Messages.edit = "Edit";
        Messages.reset = "Reset";
        Messages.exit = "Exit";
        Messages.back = "Back";
        Messages.undo = "Undo";
        // Mixes a "\n" line break and "<br><br>" tags in one string. Both are kept as written;
        // replacing one kind with the other changes the layout of the shown text.
        Messages.exitTrackRecordingWarning = "It is recorded just one track.\nWhen you will finish apemap interrupted the track log and resumes only when you apemap start over. <br><br> Exit anyway?";
        Messages.close = "Close";
        Messages.settings = "Settings";
        Messages.property = "Property";
        Messages.open = "Open";
        Messages.record = "Record";
        Messages.clear = "Clear";
        Messages.waitEllipsis = "Wait ...";
        Messages.important = "Important";
        Messages.newFolder = "New Folder";
        Messages.rename = "Rename";
        Messages.copy = "Copy";
        Messages.cut = "Cut out";
        Messages.embed = "Embed";
        Messages.send = "Send";
        // Same text as send, held in its own field. Changing one leaves the other unchanged.
        Messages.sendAlt = "Send";

        Messages.standardVersion = "Standard version";
        Messages.fullVersion = "Full Version";

        Messages.selectMapDirectory = "Select Map Directory";
        Messages.searchResults = "Search Results";
        Messages.keyword = "Keyword";
        Messages.relief = "Relief";
        Messages.caution = "Caution";
        Messages.lists = "Lists";
        Messages.noteColon = "Note:";
        Messages.memoryCard = "Memory card";
        Messages.destination = "Destination";
        Messages.distanceColon = "Distance:";
        Messages.zoom = "Zoom";
        Messages.gpsConnection = "GPS connection";
        Messages.difficulty = "Difficulty";
        Messages.area = "Area";
        Messages.sortBy = "Sort by";
        Messages.offline = "Offline";
        Messages.sport = "Sport";

        Messages.searchSatelliteEllipsis = "Search Satellite ...";
        Messages.withPower = "with power";
        Messages.withoutPower = "without power";
        Messages.distance = "Distance";

        Messages.searchStarted = "Search started ...";
        Messages.loadTour = "Load tour ...";
        Messages.trackLoading = "Track loading ...";

        Messages.goTo = "Go to";
        Messages.km = "km";

        // The quoted menu name inside the text is only words. It does not look up or link to a
        // menu entry.
        Messages.storeCardsHint = "To store cards, please click on the arrow next to the desired card and then 'summon card' Select";
        Messages.onlineHelp = "Online Help";
        Messages.deleteUnusedCardsPrompt = "Delete not used cards online now (NOTE: This may take some time)?";
        Messages.top50NoOffline = "Top50 cards not support the offline store.";
        Messages.threeDNoOffline = "3D cards do not support offline store.";
        Messages.mapNotOpened = "Map could not be opened";
        Messages.licenseCardSlash = "/ License card";
        Messages.onlineMapSlash = "/ Online map";
        Messages.online3DMapSlash = "/ Online 3D map";
        Messages.height = "Height";
        Messages.sizeWorldwide = "Size worldwide";
        Messages.cardGroup = "Card group";
        Messages.heightData = "Height data";
        Messages.more = "More ...";
        Messages.show = "Show";
        Messages.asDestination = "As the destination";
        Messages.navigateTo = "Navigate to";
        Messages.home = "Home";
        Messages.end = "End";
        Messages.storeCardsPart = "Store cards part";
        Messages.summitSeeker3D = "3D Summit Seeker";
        Messages.compassCalibrationHint = "Please calibrate the compass with some 8-movements and then hold the phone vertically!";
        Messages.unlocking = "Unlocking";
        Messages.customersAlsoBought = "Customers also bought:";
        Messages.products = "Products";
        Messages.loadingProductInfo = "Loading product info ...";
        Messages.restore = "Restore";
        Messages.details = "Details";
        Messages.licenseValidUntil = "License valid until:";
        Messages.locationData = "Location data";

        Messages.freeMaps = "Free Maps";
        Messages.licenseMaps = "License Maps";
        Messages.vectorMaps = "Vector Maps";
        Messages.pixelMaps = "Pixel maps";
        Messages.onlineMaps = "Online Maps";
        Messages.chargeCardsOnline = "Charge cards Online";

        Messages.noLicenseForCard = "No license for this card!";
        Messages.noLicenseForPro = "No license for ape @ map Pro!";
        Messages.insufficientMemoryForCard = "<br> Insufficient memory for this card!";
        Messages.mapNotComplete = "<br> The map is not complete!";
        Messages.containedOfflineMaps = "<br> contained offline maps:";

        Messages.ascending = "Ascending";
        Messages.descending = "Descending";
        Messages.byName = "By name";
        Messages.byDate = "By Date";

        Messages.transaction = "Transaction";
        Messages.transactions = "Transactions";
        Messages.successfullyRestored = "successfully restored";
        Messages.notRestored = "not restored";
        Messages.licenseCodeYou = "You have a license to your code:";
        Messages.price = "Price";
        Messages.purchase = "Purchase";
        Messages.moreInfo = "More info";
        Messages.unavailable = "Unavailable";
        // Ends with "!" and holds no placeholder, so it is shown exactly as written.
        Messages.purchaseInProgress = "A purchase is currently under development, please complete the purchase from before!";

        Messages.swissmapNorthWest = "Swissmap northwest";
        Messages.swissmapNorthWestDescription = "Hiking map of Switzerland (North West)";
        Messages.swissmapNe = "Swissmap NE";
        Messages.swissmapNeDescription = "Hiking map of Switzerland (North-East)";
        Messages.swissmapSe = "Swissmap SE";
        Messages.swissmapSeDescription = "Hiking Map Switzerland (South-East)";
        Messages.swissmapSw = "Swissmap SW";
        Messages.swissmapSwDescription = "Hiking Map Switzerland (Spd-West)";
        Messages.austrianMap = "AustrianMap";
        Messages.austrianMapDescription = "Hiking map Austria 1:50.000";
        Messages.day = "Day";
        Messages.month = "Month";
        Messages.shadowTime = "Shadow time";
        Messages.shadowCalculation = "Schattenberechung";

        // This line and the next differ only in the name of the connection type. Edits to the
        // shared wording should be made to both.
        Messages.restartDesktopWifiHotspot = "Please restart the apemap desktop on your PC.\nThe data synchronization only works if your PC and your phone are connected via a WiFi or 'Personal Hotspot' together.";
        Messages.restartDesktopTethering = "Please restart the apemap desktop on your PC.\nThe data synchronization only works if your PC and your phone are connected via a WiFi or 'tethering' with each other.";

        Messages.sameSourceDestination = "Source and destination file are the same, can not paste!";
        Messages.insufficientMemoryAvailable = "Insufficient memory available!";
        Messages.availableMemory = "Available memory:";
        Messages.selectedMapsExist = "Selected maps already exist";
        Messages.selectedMapsLoaded = "Selected loaded maps erfolreich";
        Messages.deletedMap = "Deleted map";
        Messages.cardDownloadAborted = "The card download was aborted, the incomplete data is to be deleted now? <br><br> (If NO can later download to fortzgesetzt)";
        Messages.reference = "Reference";
        Messages.activateGpsInSettings = "Please in the system settings\nActivate the GPS!";
        Messages.allowGpsPermission = "Please in the system settings for ape @ map using the GPS permit!";
        Messages.locationNotDetermined = "Your location could not be determined.\nOn iPhone / iPad, it is necessary that when turning on the GPS a network connection is available. The airplane mode is not active.";
        // Written with the HTML entity "=&gt;" rather than a plain arrow. Other strings in this
        // table also use entities, so edits should keep the same escaping as their neighbours.
        Messages.backgroundRefreshDisabled = "The 'background refresh' is disabled, track recording is interrupted when apemap is in the background or the automatic lock locks your phone. (See Settings =&gt; General =&gt; background refresh)";

        Messages.explorer = "Explorer";
        Messages.issue = "Issue";
        Messages.deleteConfirmWanna = "Wanna '@' really delete?";
        Messages.createDirectory = "Create Directory";
        Messages.name = "Name";
        Messages.fileExistsOverwrite = "File '@' already exists! <br><br> Overwrite it?";
        // Same text as rename, in its own field. Changing one leaves the other unchanged.
        Messages.renameAlt = "Rename";
        Messages.newName = "New Name";

        Messages.generally = "Generally";
        Messages.maps = "Maps";
        Messages.track = "Track";
        Messages.gps = "GPS";
        Messages.communication = "Communication";
        Messages.allSettings = "All settings";
        Messages.plugins = "Plugins";
        Messages.display = "Display";
        Messages.saveProfile = "Save Profile";
        Messages.loadProfile = "Load Profile";
        Messages.fullScreen = "Full Screen";

        // The "\n" breaks the text after the first sentence. The rest stays on one line.
        Messages.profileLoadedRestart = "Profile loaded successfully!\nPlease restart ape @ map so that the new changes to take effect!";
        Messages.profileSavedAt = "Profile successfully saved at:";

        Messages.unlockProPrompt = "This function requires the 'ape @ map Pro with 3D'. <br><br> Unlock now?";
        // Three lines separated by "\n". The quoted name sits on a line of its own.
        Messages.zoomLevelProNeeded = "To view this zoom level you need\n'Ape @ map Pro with 3D'\n(More on this below www.mapapp.example).";
        Messages.licenseNeededForCard = "For this card you will need a license.";
        Messages.versionInfo = "Version Info";
        Messages.lastGpsDeviceSaved = "Saves the last successfully used GPS device!\nIf you need to reset this property looking for new GPS devices when you next connect.";
        Messages.searchGpsDevicesEllipsis = "Search GPS devices ...";
        Messages.gpsConnectFailed = "GPS Connect failed";
        Messages.faultyMapDescriptor = "Faulty (r) Mapdescriptor (s) found!";
        Messages.notFound = "Not found";
        Messages.notAnInteger = "is not an integer";
        Messages.notANumber = "is not a number! (Wrong decimal separator?)";
        Messages.gpsOutsideMap = "GPS position outside the map!";
        Messages.gpsSource = "GPS Source";
        Messages.gpsSourceDescription = "Specifies which GPS connection should be used.";
        // Two entries, which match the first two entries of the next array in the same order.
        // Index 0 and index 1 therefore name the same source in both lists.
        Messages.gpsSourceOptions = new String[]{"GPS", "Bluetooth_GPS"};
        // Adds one entry at index 2 after the two shared with the previous array. Keep the first
        // two entries aligned with gpsSourceOptions.
        Messages.gpsSourceOptionsWithHge = new String[]{"GPS", "Bluetooth_GPS", "HGE-100"};
        Messages.screenOrientation = "Screen orientation";
        Messages.screenOrientationDescription = "Specifies whether the display in the 'high' or 'Quer' format is used. When 'sensor' of the position of the mobile phones is the orientation automatically adjusted.";
        Messages.screenOrientationOptions = new String[]{"High", "Cross", "Sensor"};
        Messages.aGpsSupport = "A-GPS support";
        Messages.aGpsSupportDescription = "By A-GPS Supports is to accelerate the search of the current position established a connection to the Internet, if available. This can cost depending on your service plan under certain circumstances.";
        Messages.localDistanceRefraction = "Local distance refractive";
        Messages.distanceWorkaround = "Workaround for incorrect calculation of distance in the mobile phone OS / Firemaware";
        // Three entries. It extends the two words of oneOrFrom with a middle entry, so the first
        // and last positions match that array while index 1 is new.
        Messages.arrowOptions = new String[]{"One", "A (with crosshairs)", "From"};
        Messages.trackNavigationArrow = "Track navigation arrow";
        Messages.trackNavigationArrowDescription = "When 'A' is, if you open a track and your current position is near the tracks, instead of the crosshairs of 'track navigation arrow' appears. With 'A (with crosshairs)' is the 'track navigation arrow' also displayed.";
        Messages.useCompass = "Use compass";
        Messages.useCompassDescription = "If your phone is active, the magnetic compass is used when you do not just move into. You realize that the magnetic compass is used when the compass direction arrow will blink green instead of blue.";
        Messages.perspectiveView = "Perspective view";
        // Two entries, in the order "3D" then "2.5D".
        Messages.perspectiveOptions = new String[]{"3D", "2.5D"};
        Messages.threeDMapCache = "3D map cache";
        Messages.threeDMapCacheDescription = "Switching to 3D cards is very fast";
        // The range 50-200 appears only in the label text. Nothing in this table checks or clamps
        // the value.
        Messages.heightFactor = "Height factor in% (50-200)";
        Messages.heightFactorDescription = "Thus mountain height can be changed artificially";
        Messages.threeDBeta = "3D beta";
        Messages.threeDBetaDescription = "Unlock 3D for (weaker) mobile phones. Function is NOT guaranteed, can cause a crash of the app.";
        Messages.reduceShadowDistance = "Reduces shadows Distance";
        Messages.reduceShadowDistanceDescription = "Reduced shadow distance for higher rendering performance";
        Messages.framesPerSecondOverview = "Frames / second (Overview)";
        Messages.framesPerSecondOverviewDescription = "The number of frames / sec can be reduced for better battery performance";
        Messages.framesPerSecondNavigation = "Frames / second (navigation)";
        Messages.deleteLicensesFromPhone = "Delete from phone licenses";
        Messages.deleteLicensesDescription = "Without activating the card for the tour will only be summoned. You can then activate later without downloading again. A detailed map is possible only after activation.";
        Messages.continuousIllumination = "Continuous illumination";
        Messages.continuousIlluminationDescription = "If 'A' is the backlight is active as long apemap in the foreground. However, this increases the battery consumption considerably.";
        // Three entries: an off word, then 50%, then 100%, in ascending order of level.
        Messages.backlightOptions = new String[]{"From", "50%", "100%"};
        Messages.functionBarHeight = "Function bar height";
        Messages.functionBarHeightDescription = "Specifies the height of the display relative to height (1/4 or 1/3) of the function bars.";
        Messages.functionBarHeightOptions = new String[]{"1/3 of the display", "1/4 of display"};
        Messages.coordinateFormat = "Coordinate format";
        Messages.coordinateFormatDescription = "Sets the default GPS coordinate format for the display of coordinates.";
        Messages.heightCorrection = "Height correction";
        Messages.heightCorrectionDescription = "This value is added to the value supplied by the GPS altitude. This allows you to correct a permanent deviation of the height value of your GPS.";
        Messages.determineHeightValues = "Determine height values";
        Messages.determineHeightValuesDescription = "Determines how the height values \u200b\u200bare determined. When 'GPS' the height value from the GPS is used. When 'elevation model' the value from the elevation model is used. With 'Pressure' the amount is determined by the barometric altimeter.";
        Messages.heightFilter = "Height filter";
        Messages.heightFilterDescription = "Determines how the height values \u200b\u200bare filtered. Although filters with strong outliers are better suppressed for small variations in the height will no longer be recorded.";
        Messages.trackPointEverySeconds = "Track point every XX seconds";
        Messages.trackPointEverySecondsDescription = "The next track point is logged at least in this time interval, if not previously in the &quot;track point every XX meters' distance set value is exceeded.";
        Messages.trackPointEveryMeters = "Track point every XX meters";
        Messages.trackPointEveryMetersDescription = "The next track point is recorded at the latest, when the difference in distance is achieved, if not previously in the &quot;track point every XX seconds' set value is exceeded.";
        Messages.autoSaveInterval = "Auto save interval";
        Messages.autoSaveIntervalDescription = "The track is automatically saved once again reached the pre-set number of new track points.";
        Messages.trackLengthInDots = "Track length in dots";
        Messages.trackLengthInDotsDescription = "For better orientation, the last part of your movement on the map, even if you record just no track appears. In apemap is referred to as the track. The track contains this maximum number of recorded points. During the recording of the track points for the same criteria / parameters, as the track record apply.";
        Messages.showTrack = "Show track";
        Messages.showTrackDescription = "Specifies the conditions under which the 'track' to be displayed (An explanation of the term 'trace', check out the help of the property 'track length in dots'.";
        // Three entries ordered from least to most display: "Never", then a conditional case, then
        // "Always".
        Messages.showTrackOptions = new String[]{"Never", "If no track", "Always"};
        Messages.autoPosition = "Auto Position";
        // The 16 seconds are only text here; no timer is set by this table.
        Messages.autoPositionDescription = "When active, for 16 seconds, activate the crosshairs without user inter-cation and carried the map with your current position.";
        Messages.positionInHeader = "Position information in header";
        Messages.positionInHeaderDescription = "That way you can see your current position in the information line.";
        Messages.narrowTrack = "Narrow track";
        Messages.narrowTrackDescription = "The filter eliminates erroneous points when recording a track. For devices with poor GPS can also lead to too many point are discarded, so that it can be useful to disable the filter.";
        Messages.center = "Center";
        Messages.centerDescription = "Sets the mode for the point at the current position.";
        Messages.directionIndicator = "Direction indicator";
        Messages.directionIndicatorDescription = "Sets the mode for the direction indicators fixed (Orange arrow in the middle).";
        Messages.directionIndicatorCompass = "Direction indicator (compass)";
        Messages.directionIndicatorCompassDescription = "Sets the mode for the compass-direction indicator (Orange triangular arrow on the compass circle).";
        Messages.heightCorrectionAlt = "Height correction";
        Messages.useNms = "Use NMS";
        // The three "(N)", "(M)" and "(S)" markers spell out the abbreviation named in the first
        // sentence. They should stay together when the text is edited.
        Messages.useNmsDescription = "NMS is the abbreviation for (N) avigation (M) essage (S) ystem. It is the SMS message containing location coordinate. As simple messages can be sent and received with location to your position as someone to be transmitted.";
        Messages.useMyContacts = "Use my Contacts";
        Messages.useMyContactsDescription = "As a result, you have the possibility to choose the recipient to choose an NMS from your list.";
        Messages.syncMyContacts = "Sync My Contacts";
        Messages.syncMyContactsDescription = "Some phones to access the contacts is very slow. In this case, it makes sense that apemap your contacts between reads and stores on for faster access. The data are stored only on your phone and in the encrypted form.";
        Messages.menuItemMinimumHeight = "Menu Item Minimum height";
        // Part of the field name's wording is written with Unicode escapes, and those escapes are
        // kept as written. Edits should leave the escapes intact rather than retyping the
        // characters.
        Messages.menuItemMinimumHeightDescription = "Determines the Mindesh\u00c3\u00b6he the individual menu items. The elements are always at least as large as the text contained, to facilitate pressing the element may be appropriate to increase the height of the elements.";
        Messages.screenOrientationAlt = "Screen orientation";
        Messages.high = "High";
        Messages.cross = "Cross";
        Messages.sensor = "Sensor";
        Messages.activeMenuItemBold = "Akt.Menu element fat";
        Messages.activeMenuItemBoldDescription = "If 'A' of the text of the current menu item is shown with font Fetter.";
        Messages.trackLineThickness = "Track line thickness";
        Messages.trackLineThicknessDescription = "Line thickness for the track (and track) representation.";
        Messages.pointerSize = "Pointer Size";
        Messages.pointerSizeDescription = "Size of the navigation arrows.";
        Messages.centerSize = "Center size";
        Messages.centerSizeDescription = "Size of the middle punks.";
        // This line and the lines up to 313 are category summaries made of comma-separated items
        // ending in "...". Each one lists examples, not every setting in the group.
        Messages.categoryDisplay = "Representation, direction indicator, card exchange, ...";
        Messages.categoryDistance = "Representation, distance, track, store, navigation pointers, signaling, ...";
        Messages.searchRadiusWaypointDistance = "Search radius, Wegpunktdistanz";
        Messages.categoryGps = "GPS Source (Internal, Bluetooth), altitude correction, A-GPS, ...";
        Messages.categoryThreeDMap = "3D map view, cache";
        Messages.workingDirectoryPath = "Working directory path";
        Messages.categoryNavigationMessages = "Navigation messages, ...";
        Messages.setSounds = "Set the sounds used";
        Messages.categoryScreen = "Screen orientation, lighting, color, ...";
        Messages.categoryPersonalData = "Size, gender, age, weight, ...";
        Messages.personalData = "Personal Data";
        // Four entries from thinnest to thickest.
        Messages.lineThicknessOptions = new String[]{"Small", "Normal", "Thick", "Very thick"};
        // Three entries from smallest to largest.
        Messages.sizeOptions = new String[]{"Normal", "Great", "Giant"};
        Messages.trackColor = "Track Color";
        Messages.trackColorDescription = "Color is drawn with the currently open track on the map.";
        Messages.trackColorAlt = "Track color";
        Messages.trackColorAltDescription = "Color in which the track or the track you just recorded is shown on the map.";
        Messages.positionPointColor = "Position point color";
        Messages.positionPointColorDescription = "Color is drawn with the center-point on the map.";
        Messages.pointerColor = "Pointer color";
        Messages.pointerColorDescription = "Color of Navigatonszeiger.";
        Messages.transparency = "Transparency";
        Messages.transparencyDescription = "Menu entries with semi-transparent background are drawn when switched on.\nHowever, this is slightly slower and needed something with more memory.";
        Messages.autoSwitchMaps = "Auto switching maps";
        Messages.autoSwitchMapsDescription = "Leads to an automatic change of the map when the map at the current edge is reached and another card is available, which covers the region.";
        Messages.disableGpsBackground = "Disabling GPS in the background";
        Messages.disableGpsBackgroundDescription = "If 'on', the GPS is turned off when you unlock apemap into the background, even if a track is not recorded or no stats running. As a result, the power consumption is reduced, but it can cause it takes a few seconds until the current position is available again if you apemap bring to the fore.";
        Messages.gpsLogging = "GPS logging";
        Messages.gpsLoggingDescription = "Used for error analysis of GPS errors. All data that provides the GPS 'nmea.log' written to the file.";
        Messages.tones = "Tones";
        Messages.gpsSignalAvailable = "GPS signal available";
        Messages.gpsSignalAvailableDescription = "Played when the GPS signal is available (even after temporary interruptions)";
        Messages.gpsSignalLost = "Lost GPS signal";
        Messages.gpsSignalLostDescription = "Played when the GPS signal is not available.";
        Messages.trackLost = "Lost track";
        Messages.trackLostDescription = "Is played when you've removed too far ahead of track. (See Setting 'null', under Tracks)";
        Messages.nmsReceived = "Received NMS";
        Messages.nmsReceivedDescription = "Is played when you receive a new NMS.";
        Messages.homeLabel = "Home";
        Messages.stop = "Stop";
        Messages.magenta = "Magenta";
        Messages.red = "Red";
        Messages.blue = "Blue";
        Messages.greenery = "Greenery";
        Messages.yellow = "Yellow";
        Messages.orange = "Orange";

        Messages.black = "Black";
        Messages.white = "White";
        Messages.turquoise = "Turquoise";
        Messages.brightTurquoise = "Bright Turquoise";
        Messages.green = "Green";
        Messages.purple = "Purple";
        Messages.menu = "Menu";
        Messages.chooseColor = "Choose a color";
        Messages.defineColor = "Define color";
        Messages.currentColor = "Current color";
        Messages.colorName = "Color name";
        Messages.newColor = "New color";

        Messages.infoLine1 = "Info line 1";
        Messages.infoLine2 = "Info line 2";

        Messages.searchSatelliteFor = "Search for Satellite ...";
        Messages.gpsDisabledOnPhone = "GPS is disabled on the phone.";
        Messages.trackRecordingEnded = "Track recording ended.\nTrack saved as";
        Messages.selectTrackNames = "Select track names";

        Messages.dateOnly = "Date only";
        Messages.currentAddress = "Current address";
        Messages.dateAndAddress = "Date + current address";
        Messages.mapsMenu = "Maps";
        Messages.gpsMenu = "Gps";
        Messages.trackManagement = "Track management";
        Messages.setTargetPoint = "Set target point";
        Messages.deleteDestination = "Delete destination";
        Messages.localSearch = "Local Search";
        Messages.nmsManagement = "NMS management";

        Messages.openTrack = "Open Track";
        Messages.completeTrack = "Complete track";
        Messages.searchRoute = "Search Route";
        Messages.completeMap = "Complete map";
        Messages.aboutApemap = "About ape @ map";
        Messages.editTrack = "Edit Track";
        Messages.deleteLicenses = "Delete Licenses";
        Messages.resetTrace = "Reset trace";
        Messages.trackRecord = "Track record";

        Messages.continueOrOldTrack = "Continue or old track";
        Messages.selectionOnOff = "Selection on / off";
        Messages.addWaypoint = "Add Waypoint";
        Messages.addNewWaypoint = "Add a new waypoint";
        Messages.sendErrorFile = "Send error file";
        Messages.rechargeCards = "Recharge cards";
        Messages.course = "Course";
        Messages.deleteWholeCourse = "Delete the whole course";
        Messages.advancedSearch = "Advanced Search";
        Messages.searchLocallyOffline = "Search locally (without power)";
        Messages.navigateToStart = "Navigate to the starting point";
        Messages.recordAlt = "Record";
        Messages.mapPrescale = "Kartenvorskalierung";

        Messages.update = "Update";
        Messages.saveMapTotal = "Save map: total";
        Messages.saveMapArea = "Save Map: Area";
        Messages.clearMapArea = "Clear Map: Area";
        Messages.clearMap = "Clear map";
        Messages.clearCache = "Clear cache";
        Messages.addToGroup = "Add to Group";
        Messages.removeFromGroup = "Remove from group";
        Messages.removeGroup = "Remove Group";
        Messages.removeAllGroups = "Remove all groups";
        Messages.saveMapTrack = "Save Map: Track";
        Messages.storeLocationData = "Store location data";
        Messages.receivedNmsAlt = "Received NMS";
        Messages.connectionNotAvailable = "Connection is not available!";

        Messages.gpsManagement = "Gps management";
        Messages.interconnect = "Interconnect";
        Messages.connectEmu = "Connect (Emu)";
        Messages.disconnect = "Disconnect";
        Messages.showGpsData = "Show GPS Data";
        Messages.searchDevices = "Search Devices";
        Messages.gpsOnOff = "GPS on / off";
        Messages.gpsOnOffDescription = "Separates the GPS connection when connected and vice versa";
        Messages.openFinalCard = "Open final card";
        Messages.noMatchingCard = "No matching card";
        Messages.fileNotFound = "File not found";

        Messages.chooseGpsDevice = "Please choose a GPS device";
        Messages.latitudeN = "Latitude (N)";
        Messages.lengthE = "Length (E)";
        Messages.heightAlt = "Height";
        Messages.newValue = "New value";
        Messages.applicationDirectory = "Application directory";
        Messages.applicationDirectoryAlt = "Application directory";

        Messages.homeAlt = "Home";
        Messages.stopAlt = "Stop";
        Messages.pluginsEnabled = "The following plugin (s) enabled:";
        Messages.missingDependency = "Missing dependency";
        Messages.abortedByUser = "Aborted by user";
        Messages.wrongVersion = "Wrong version, possibly an update notwendg?";
        Messages.unknownError = "Unknown error";
        Messages.requestAccessFailed = "Request Access failed. Check logcat for details.";
        Messages.channelNotAvailable = "Channel not available.";
        Messages.antServiceMissing = "A necessary service for ANT + missing.";
        Messages.antServiceInstall = "Please install the ANT + plugins service or update it.";
        Messages.openGooglePlay = "Would you like to 'Google Play' open to install it now?";
        Messages.hrDevices = "HR devices";
        Messages.searchingForDevices = "Searching for devices ...";
        Messages.connectGattNoResult = "connectGatt returned no result";
        Messages.disconnected = "Disconnected.";
        Messages.noHeartRateService = "No heart-rate service found on the device.";
        Messages.servicesNotAccessed = "Services could not be accessed.";
        Messages.heartRate = "Heart Rate";
        Messages.type = "Type";
        Messages.currentValue = "Current Value";

        Messages.overlays = "Overlays";
        Messages.updateOverlays = "update overlays ...";
        Messages.positionWithNetwork = "Position with network";
        Messages.loading = "Loading ...";
        Messages.gpsConnected = "GPS connected";
        Messages.gpsIsolated = "GPS isolated";
        Messages.position = "Position";
        Messages.shipPosition = "Ship position";
        // The arrow is written with "&lt;" and "&gt;" entities, so it shows as an arrow only where
        // the entities are turned back into characters.
        Messages.mapTrackArrow = "Map &lt;-&gt; Track";
        Messages.satellite = "Satellite";
        Messages.leftMenu = "Left menu";
        Messages.zoomAlt = "Zoom";
        Messages.pointerMovementDirection = "Pointer to the current direction of movement";
        Messages.noValidShippingPosition = "No valid position to shipping available!";
        Messages.createCryForHelp = "Create a cry for help";
        Messages.displayAlt = "Display";
        Messages.screenDimensionsChanged = "The screen dimensions were changed, please restart ape @ map!";
        // Five entries: an off word first, then four modes.
        Messages.fromSensitiveOptions = new String[]{"From", "Sensitive", "Income", "Very slow", "Compass"};
        Messages.fromOneFlashing = new String[]{"From", "One", "Flashing"};
        Messages.rotateMap = "Rotate the map";
        Messages.rotateMapDescription = "Determines whether and in what angles the map is rotated.";
        // Two entries in the same order as oneOrFrom, but held in a separate array.
        Messages.fromOne = new String[]{"From", "One"};
        Messages.zoomDirectionDetails = "Zoom direction details";
        Messages.zoomDirectionOverview = "Zoom direction Overview";
        Messages.fromOneFlashingAlt = new String[]{"From", "One", "Flashing"};
        Messages.mapOnOff = "Map on / off";
        Messages.mapOnOffDescription = "Closes the map when opened and vice versa";
        Messages.traceOnOff = "Trace on / off";
        Messages.traceOnOffDescription = "Hides the track or a back.";
        Messages.reticleOnOff = "Reticle on / off";
        Messages.reticleOnOffDescription = "Shows and again the crosshair.";
        Messages.turnCard = "Turn card";
        Messages.turnCardDescription = "Turn the card 90 or 270 degrees.";
        Messages.showGpsInfo = "Show GPS info";
        Messages.noLocationData = "No location data available!";
        Messages.selectMap = "Select a map";
        Messages.noTicketsAvailable = "No tickets available";
        Messages.mapsAlt = "Maps";
        Messages.enter = "Enter";
        Messages.reload = "Reload";

        Messages.up = "Rauf";
        Messages.download = "Download";
        Messages.selectFirstDownloadPoint = "Select the first point for the download area.";
        Messages.selectSecondDownloadPoint = "Select the second point for the download area.";
        // The 10,000 km² bound is only text here. The check that rejects a larger area is not made
        // by this table.
        Messages.downloadAreaTooLarge = "Download area is too large (max 10,000 km \u00c2\u00b2)!";
        Messages.changeDownloadPoints = "Change Points for the download area or store via the menu.";
        Messages.downloadSuccessful = "Download successful:";
        Messages.downloadError = "Download Error:";
        Messages.noNetworkConnection = "No network connection available";
        // Holds no placeholder. The text is complete as written.
        Messages.onlineStoreNetworkOnly = "The online store is only possible for Network Card";
        Messages.noTrackOpened = "No track opened!";
        // One '@' mark, inside the parentheses.
        Messages.vectorMapFreeVersion = "It is a vector map ('@') has already been selected in the free apemap version (with the Pro version, all countries are available).";
        Messages.firstVectorCountryFree = "The first country selected as a vector map is in the free version apemap free (with the Pro version, all countries are available).";
        Messages.tilesLoadedSuccessfully = "Tiles were loaded successfully. <br>";
        Messages.tilesAlreadyStored = "Tiles were already stored. <br>";
        Messages.tilesNotLoaded = "Tiles could not be loaded!";
        Messages.tilesDeleted = "Tiles in the area have been deleted!";
        Messages.wrongCardUpdate = "Wrong card. Please update the cards in the options menu!";
        Messages.nmsAlt = "NMS";

        Messages.mapIt = "Map It";
        Messages.newTemplate = "New Template";
        Messages.removeAll = "Remove all";
        Messages.requestNms = "Request NMS";
        Messages.searchAddress = "Search Address";
        Messages.chargingContacts = "Charging contacts";
        Messages.addresses = "Addresses";
        Messages.navMessage = "Nav message";
        Messages.coordinatesColon = "Coordinates:";
        Messages.addressColon = "Address:";
        Messages.numberColon = "Number:";
        Messages.subjectColon = "Subject:";
        Messages.messageColon = "Message:";
        Messages.useTemplate = "Use template";
        Messages.doNotDeleteValidNms = "Please do not delete valid NMS";
        Messages.originalTextColon = "Original text:";
        Messages.cryForHelp = "Cry for help";
        Messages.messageTooLong = "Message too long!";
        Messages.asCryForHelp = "As a cry for help";
        Messages.nmsTemplate = "NMS template";
        Messages.addressSearchColon = "Address search:";
        Messages.addressesColon = "Addresses:";
        Messages.addressColonAlt = "Address:";
        Messages.nameColon = "Name:";
        Messages.typeColon = "Type:";
        Messages.search = "Search";
        Messages.newSearch = "New Search";
        Messages.deleteInput = "DeleteInput";
        Messages.next = "Next";
        Messages.goToPreviousPage = "Go to previous page";
        Messages.placeName = "Place name";
        Messages.localDirectory = "Local Directory";
        Messages.placeList = "Place List";
        Messages.noResults = "No results";
        Messages.trackManagementAlt = "Track management";
        Messages.issueAlt = "Issue";
        Messages.trackExistsOverwrite = "Track '@' already exists! <br><br> Overwrite it?";
        Messages.startTrack = "StartTrack";
        Messages.nameAlt = "Name";
        Messages.trackName = "Track Name";
        Messages.newTrack = "New Track";
        Messages.distinguishedTrack = "Distinguished track";
        Messages.nameBlankNotSaved = "Name (If left blank, the point is not saved";
        Messages.addPoint = "Add Point";
        Messages.continueTrack = "Continue track";
        Messages.description = "Description";
        Messages.backupWarning = "Warning, this operation can delete your NMS database backup or reload or";
        Messages.stopTrack = "StopTrack";
        Messages.openTrackAlt = "Open Track";
        Messages.closeTrack = "Close track";
        Messages.takeTrackDataQuestion = "Want to take in the track data from the track?";
        Messages.continueLastTrack = "Last track '@' continue?";
        Messages.toursFullyCharged = "The tours cards were already fully charged!";
        Messages.adjustSrtm = "Adjust with SRTM heights";
        Messages.saveAsGpx = "Save as GPX file";
        Messages.saveTrackAsGpx = "Save track as GPX";
        Messages.editTrackDots = "Edit track ...";
        Messages.reverseTrackDirection = "Reverse Track-direction";
        Messages.one = "One";
        Messages.exitAlt = "Exit";
        Messages.takeTrack = "Take track";
        Messages.car = "Car";
        Messages.wheel = "Wheel";
        Messages.hiking = "Hiking";
        Messages.useRouting = "Use routing";
        Messages.onlyAttachPointsAtEnd = "Only attach points at the end";
        Messages.automatic = "automatic.";
        Messages.getDirections = "Get directions ...";
        // States in text that 0-50 m means off. This table does not enforce that range.
        Messages.maxErrorDistance = "max. Error Distance in meters 0-50m = off";
        Messages.maxErrorDistanceDescription = "If you remove yourself further than this distance (in meters) from the currently open track, an alarm will sound. Values \u200b\u200bare not taken into account under 50m and turn the alarm completely. To Erk\u00c3\u00a4rung: For small values \u200b\u200bwould lead to very frequent triggering the alarm caused by the inaccuracy of the GPS.";
        Messages.maxSpeedTrackRecording = "max. Speed \u200b\u200b(m / s) for Trackaufzeichnug";
        Messages.maxSpeedTrackRecordingDescription = "Track points to a higher speed than specified not included in the record.";
        Messages.waypointMarkingDistance = "Waypoint marking distance (meters)";
        Messages.waypointMarkingDistanceDescription = "The next waypoint is closer than this distance set is highlighted and its name displayed in the info line";
        Messages.selectTrack = "Select a track";
        Messages.license = "License";
        Messages.licenseRequested = "License was requested.";
        Messages.licensesCanceled = "Licenses have been canceled.";
        Messages.licensesResetDescription = "If you are on 'a' sets all cards removed this property licenses and you can re-request from another phone.";
        Messages.licenses = "Licenses";
        Messages.licensesInfo = "Information which licenses are active and Entering Licenses";
        Messages.enterLicense = "Enter License";
        Messages.invalidValueMinimum = "Invalid value '@'! must be greater than or equal '@'.";
        Messages.invalidValueMaximum = "Invalid value '@'! must be less than '@'.";
        // Two '@' marks: the value first, then free text appended after "!".
        Messages.invalidValueOther = "Invalid value '@'! @";
        Messages.invalidValue = "Invalid value '@'!";
        Messages.commandsButtons = "Commands / buttons";
        Messages.runCommand = "Run Command";
        Messages.assignButton = "Assign button";
        Messages.removeButton = "Remove button";
        Messages.informationAlt = "Information";
        Messages.pleasePressButton = "Please press button";
        Messages.button = "Button";
        // Two lines separated by "\n". The five button names listed are words here only; they do
        // not set which keys are reserved.
        Messages.reservedButtonsWarning = "The UP, DOWN, LEFT, RIGHT and SELECT buttons can not be assigned to other functions.\nPlease select another key.";
        Messages.up2 = "Rauf";
        Messages.down = "Down";
        Messages.left = "Links";
        Messages.right = "Right";
        Messages.selectionAlt = "Selection";
        Messages.menu1 = "Menu1";
        Messages.menu2 = "Menu2";
        Messages.noButton = "No button";
        Messages.trackStatistics = "Track statistics";
        Messages.recordingStatistics = "Recording statistics";
        Messages.once = "Once.";
        Messages.trackAlt = "Track";
        Messages.trackDistance = "Track Distance";
        Messages.heightAlt2 = "Height";
        Messages.heightMeters = "Height (m):";
        Messages.time = "Time";
        Messages.timeHours = "Time (h):";
        Messages.length = "Length";
        Messages.width = "Width";
        Messages.altimeter = "Altimeter.";
        Messages.speed = "Speed";
        Messages.timeAlt = "Time";
        Messages.altimeterAlt = "Altimeter.";
        Messages.heightAdjustment = "Height adjustment.";
        Messages.heightProfile = "Height profile";
        Messages.start = "Start";
        Messages.breakAlt = "Break";
        Messages.continueAlt = "Continue";
        Messages.stopAlt2 = "Stop";
        Messages.wpPlus = "WP +";
        Messages.enterTrackName = "Enter track name";
        Messages.withFilter = "with filter";

        Messages.trackLength = "Track length";
        Messages.trackAltitude = "Track altitude";
        Messages.distanceAltitude = "Distance / Altitude";
        Messages.speedAlt = "Speed";
        Messages.timeAlt2 = "Time";
        Messages.drawFirstPoint = "Draw first point";
        Messages.drawClearNextPoint = "Draw / clear the next point";
        Messages.deletePoint = "Delete Point";
        Messages.editDeletePoint = "Edit / Delete Point";

        Messages.hikingActivity = "Hiking";
        Messages.mountainBiking = "Mountain Biking";
        Messages.cycling = "Cycling";
        Messages.skiTouring = "Ski touring";
        Messages.nordicWalking = "Nordic Walking";
        Messages.riding = "Riding";
        Messages.tobogganing = "Tobogganing";
        Messages.snowshoe = "Snowshoe";
        Messages.snowboard = "Snowboard";
        Messages.climbing = "Climbing";
        Messages.climbingAlt = "Climbing";
        Messages.running = "Running";
        Messages.verySporty = "Very sporty";
        Messages.athletic = "Athletic";
        Messages.unsporting = "Unsporting";
        Messages.currentCardsPosition = "Current cards position";
        Messages.currentGpsPosition = "Current GPS position";
        Messages.lastPositionGps = "Last position (GPS)";
        Messages.lastPositionBeforeGps = "Last position (before GPS)";
        Messages.tourName = "Tour Name";
        Messages.placeNameAlt = "Place name";
        Messages.grayedTourWarning = "You have loaded a grayed-out tour, for this is no activation of the tour service track on the map does not appear.";
        Messages.tourServiceActivation = "Tour service activation";
        Messages.withoutActivation = "without activation (without track)";
        Messages.withActivation = "with activation";

        Messages.matter = "matter";
        Messages.easily = "easily";
        Messages.medium = "medium";
        Messages.heavy = "heavy";
        Messages.km5 = "5 km";
        Messages.km20 = "20 km";
        Messages.km50 = "50 km";
        Messages.km100 = "100 km";
        Messages.upTo1h = "to 1h";
        Messages.upTo2h = "to 2h";
        Messages.upTo4h = "to 4h";
        Messages.moreThan4h = "more than 4 hours";

        Messages.nameAlt2 = "Name";
        Messages.difficultyAlt = "Difficulty";
        Messages.altitude = "Altitude";
        Messages.experienceValue = "Experience value";
        Messages.item = "Item";
        Messages.positionDetails = "Position details:";
        Messages.flag = "Flag";
        Messages.satelliteAlt = "Satellite";
        Messages.precision = "Precision";
        Messages.writeReview = "Write Review";
        Messages.howPleased = "How are pleased with your vote";

        Messages.documentationFeatures = "Documentation &amp; features";
        Messages.documentationOnline = "The documentation is available online at";
        Messages.sendErrorFileAlt = "Send error file";
        Messages.errorFileDescription = "If there's problems, then send us this information with a brief description";
        Messages.pcConnectionUsb = "PC connection via USB";
        Messages.pcConnectionUsbDescription = "Connect your mobile to the PC via USB cable. If necessary, set to MTP connection. More information, see Documentation &amp; features.";
        Messages.downloadOfflineVector = "Download offline maps and vector maps";
        Messages.downloadOfflineVectorDescription = "Offline maps and vector maps downloads can be found on the disk icon 'Save cards: total' below.\nThe download large maps (over 1GB) can last for several hours, interrupted downloads can be resumed later.";
        Messages.aboutApemapAlt = "About ape @ map";
        Messages.versionInfoAlt = "Version Info";
        Messages.pcConnectionFtp = "PC connection via FTP";
        Messages.pcConnectionWifi = "For transmitting data over the network (WiFi, tethering).";
        Messages.pcConnectionHotspot = "For transmitting data over the network (WiFi, personal hotspot).";
        Messages.pcConnectionFtpDescription = "The data synchronization only works if your PC and your phone are connected via a WLAN.\nYou can now to your mobile phone via FTP access at the following address:";
        Messages.serverNote = "<br> Note: The application must be in the foreground, otherwise the phone disconnects. (Auto shutdown screen is therefore disabled)";
        Messages.startServer = "Start server ...";
        Messages.noValidNetwork = "No valid network";
        Messages.noValidNetworkDescription = "Can not find a valid network, probably your phone is not connected to a WLAN.";
        Messages.waypoint = "Waypoint";
        Messages.noWaypoints = "No waypoints";
        Messages.displayWaypointList = "Display the waypoint list";

        Messages.searchRadius = "Search radius";
        Messages.searchRadiusDescription = "Search radius for waypoints (from the global waypoint memory). With 'only track from' no points of global Wegpunktspeichers be queried. For large Circling this value can adversely affect performance.";
        // Five entries: an off word, a track-only choice, then radii of 10, 20 and 50 km in
        // ascending order.
        Messages.searchRadiusOptions = new String[]{"From", "Only from track", "10km", "20km", "50km"};
        Messages.automaticallyOpen = "automatically open";
        Messages.automaticallyOpenDescription = "Determines if waypoints are automatically opened (see 'Automatically open distance')";
        // Three entries ordered from least to most automatic.
        Messages.automaticallyOpenOptions = new String[]{"From", "Navi points", "Always"};
        Messages.openAutomaticallyDistance = "open automatically: Distance";
        Messages.openAutomaticallyDistanceDescription = "Specifies the distance, are automatically opened within the waypoints.";
        // Five distances in ascending order: 10 m, 50 m, 100 m, 500 m, 1 km, so the last step is
        // twice the one before it.
        Messages.openAutomaticallyDistanceOptions = new String[]{"10m", "50m", "100m", "500m", "1km"};
        Messages.closeAutomatically = "close automatically";
        Messages.closeAutomaticallyDescription = "Determines when waypoints, which was opened by by 'automatically' Open, closed again";
        // Five entries: an off word, then 5, 10, 30 and 60 seconds in ascending order.
        Messages.closeAutomaticallyOptions = new String[]{"From", "5s", "10s", "30s", "60s"};
        Messages.options = "Options";
        Messages.pressForDetails = "[Press] for details";
        Messages.allZoomLevelsOfflineTour = "All zoom levels for offline store ge\u00c3\u00b6ffnente tour?";
        Messages.noNetworkCardsTour = "There are no network cards on the phone from which to tour arrangements are necessary. With the 'OK' option, this will now be uploaded ONLINE.";
        Messages.noPowerTourNote = "Note: for the option 'No power' can only tours are already preloaded for offline use.";
        Messages.multipleLocations = "Found multiple locations, please select one";
        Messages.currentCardNotDeletable = "The card currently in use can not be deleted!";
        Messages.currentCardDimensions = "The current card does not support the display dimensions!";
        Messages.licenseSecureConnection = "For license activation a secure and encrypted connection is established.";
        Messages.canceled = "Canceled!";
        Messages.autoTrackName = "Auto Track Name ...";
        Messages.error0001 = "0001 register component ('@') failed, Already registered!";
        Messages.error0002 = "0002 Open the map '@' failed!";
        Messages.error0003 = "0003 ape @ map NavBrowser could not be created!";
        Messages.error0004 = "0004 ape @ map start failed!";
        Messages.error0005 = "0005 Save NMS failed!";
        Messages.error0006 = "0006 Open MapManagementDialog failed!";
        Messages.error0007 = "0007 Open GpsManagementDialog failed!";
        Messages.error0008 = "0008 Open Track Management dialog failed!";
        Messages.error0009 = "0009 Open NmsManagementDialog failed!";
        Messages.error0010 = "0010 Open PropertiesDialog failed!";
        Messages.error0011 = "0011 Open About dialog failed!";
        Messages.error0012 = "0012 NavBrowserApplication.getDirectory ('@') Unkown directory!";
        Messages.error0013 = "0013 Device search timeout, timeout value: @";
        Messages.error0014 = "0014 Failed to get FriendlyName";
        Messages.error0015 = "0015 Readers create () - no service found!";
        Messages.error0016 = "0016 search service timeout, timeout value: @";
        Messages.error0017 = "0017 Connect failed with GPS!";
        Messages.error0018 = "0018 Connect to GPS emulator failed!";
        Messages.error0019 = "0019 Disconnect from the GPS device failed!";
        Messages.error0020 = "0020 search failed to GPS devices!";
        Messages.error0021 = "0021 Could not open file! '@'";
        Messages.error0022 = "0022 Property '@' Expects a string as argument!";
        Messages.error0023 = "0023 Property '@' not found!";
        Messages.error0024 = "0024 create reader - No reader found.";
        Messages.error0025 = "0025 GpsReceiver creation propertie (s) failed! @";
        Messages.error0026 = "0026 already connected!";
        Messages.error0027 = "0027 protocol handler create () - not implemented";
        Messages.error0028 = "Already 0028 thread which started!";
        // Holds one '@' mark, and "<br><br>" splits the text into two paragraphs.
        Messages.error0029 = "0029 Failed to connect to the GPS! Try: @ <br><br> Please turn your mobile phone off and on again and then start ape @ map again.";
        // Two '@' marks: the index first, then the maximum after "Max:".
        Messages.error0030 = "0030 CoordinateDialog :: addEntry () index out of bounds! @ Max: @";
        Messages.error0031 = "0031 Invalid width: @";
        Messages.error0032 = "0032 Invalid length: @";
        Messages.error0033 = "0033 Add point failed!";
        Messages.error0034 = "0034 Delete file failed!";
        Messages.error0035 = "0035 Creating directory failed!";
        Messages.error0036 = "0036 Copy / Cut failed!";
        Messages.error0037 = "0037 This surgery is currently not supported for directories!";
        Messages.error0038 = "0038 Paste failed!";
        Messages.error0039 = "0039 Rename failed!";
        Messages.error0040 = "0040 '@' is not a directory!";
        Messages.error0041 = "0041 '@' does not exist!";
        Messages.error0042 = "0042 Opening directory '@' failed!";
        // This line and the next differ only in the first word. The quoted call inside the text is
        // just words.
        Messages.error0043 = "0043 show - display == null, did you forget to call 'GuiMaster.setDisplay (...)'?";
        Messages.error0044 = "0044 hide - display == null, did you forget to call 'GuiMaster.setDisplay (...)'?";
        Messages.error0045 = "0045 Failed to create PropertyViewerMe!";
        Messages.error0046 = "0046 Removing @ property failed!";
        Messages.error0047 = "0047 Edit Property '@' failed!";
        // Three '@' marks: the property name, the value, then the error after "\n". Keep all three
        // in this order.
        Messages.error0048 = "0048 Setting property '@' to value '@' failed!\nError: @";
        Messages.error0049 = "0049 File Not found: '@'!";
        Messages.error0050 = "0050 Directory already exists: '@'";
        Messages.error0051 = "0051 Rename directory '@' failed!\nDirectory not found!";
        Messages.error0052 = "0052 Invalid latitude: @";
        Messages.error0053 = "0053 Invalid longitude: @";
        Messages.error0054 = "0054 Calibration failed (RS WriteError)";
        Messages.error0055 = "0055 map set anchor failed!";
        Messages.error0056 = "0056 InfoPane - Creating properties failed!";
        Messages.error0057 = "0057 map set anchor failed!";
        Messages.error0058 = "0058 MapAtlas.reload () - must be a root diretory!";
        Messages.error0059 = "0059 setAnchor failed!";
        Messages.error0060 = "0060 Set Location Falied";
        Messages.error0061 = "0061 Map paint failed!";
        Messages.error0062 = "0062 reload () - requires a valid mMapPath!";
        Messages.error0063 = "0063 Write MapDescriptor failed to RS";
        Messages.error0064 = "0064 No valid id MapDescriptor";
        Messages.error0065 = "0065 Load MapDescriptor from RS failed";
        Messages.error0066 = "0066 Reload failed!";
        Messages.error0067 = "0067 File Name '@' Is not parseable for tiled image -";
        Messages.error0068 = "0068 No. tiled images found";
        Messages.error0069 = "0069 Path does not exist";
        Messages.error0070 = "0070 Tiledimage '@' dosen't exist.";
        Messages.error0071 = "0071 load image failed!";
        Messages.error0072 = "0072 map set anchor failed!";
        Messages.error0073 = "0073 NMS Unknown Mime Type: '@'";
        Messages.error0074 = "0074 NMS station Is not initialized";
        Messages.error0075 = "0075 charging NMS store @";
        Messages.error0076 = "Memory @ 0076 NMS";
        Messages.error0077 = "0077 Could not open NMS store";
        Messages.error0078 = "0078 Position failed!";
        Messages.error0079 = "0079 NMS Senderror";
        Messages.error0080 = "0080 NMS Save Error";
        Messages.error0081 = "0081 readGpsInformation () - MReader == null";
        Messages.error0082 = "0082 readGpsInformation - too many invalid sentences! @";
        Messages.error0083 = "0083 Invalid hhmmss string: '@'";
        Messages.error0084 = "0084 Invalid character direction: '@'";
        Messages.error0085 = "0085 Track :: checktype (@) Invalid type!";
        // Two '@' marks: the requested number first, then the maximum after "max:".
        Messages.error0086 = "0086 getTrackPoint (nr = @) argument out of range, max: @";
        Messages.error0087 = "0087 Track.save () - track name == null!";
        Messages.error0088 = "0088 Saving a track, Which was downloaded with preview is not allowed!";
        Messages.error0089 = "0089 Illegal token in startsection '@'";
        Messages.error0090 = "0090 Track.sectiontype2str (@)";
        Messages.error0091 = "0091 Autosave failed!";
        Messages.error0092 = "0092 track start failed!";
        Messages.error0093 = "0093 Stop track failed!";
        Messages.error0094 = "0094 open track failed!";
        Messages.error0095 = "0095 track is empty!";
        Messages.error0096 = "0096 open track failed!";
        Messages.error0097 = "0097 Creating track select dialog failed!";
        Messages.error0098 = "0098 Add point failed!";
        Messages.error0099 = "0099 Open PropertiesDialog failed!";
        Messages.error0100 = "0100 Track - Creating properties failed!";
        Messages.error0101 = "0101 TrackPoint - str == null";
        Messages.error0102 = "0102 TrackPoint ('@') no part found!";
        Messages.error0103 = "0103 TrackPoint - '@' not a vector with dimensions 2-4!";
        Messages.error0104 = "0104 Could not create application directory!";
        Messages.error0105 = "0105 Could not open file system root @";
        Messages.error0106 = "0106 is not a root directory? @";
        Messages.error0107 = "0107 (2) Could not open file system root @";
        Messages.error0108 = "0108 create directory (@) a file with the same name already exists!";
        Messages.error0109 = "0109 image can not be loaded (not enough memory)";
        Messages.error0110 = "0110 Image dosen't exist.";
        Messages.error0111 = "0111 InputStream must not be null!";
        Messages.error0112 = "0112 load (File Connection) - fc == null";
        Messages.error0113 = "0113 Mapdescriptor ('@') does not exist anymore, Please reload.";
        Messages.error0114 = "0114 Mapdescriptor ('@') Could not open input stream!";
        Messages.error0115 = "0115 Mapdescriptor ('@')";
        Messages.error0116 = "0116 load (file_name) - file_name == null!";
        Messages.error0117 = "0117 map was generated for a different phone!";
        Messages.error0118 = "0118 contentkey could not be created!";
        Messages.error0119 = "0119 ape @ map needs when first starting Turned on Bluetooth.\nPlease turn on Bluetooth and then start again.";
        // Short text that holds only the number and a "?".
        Messages.error0120 = "0120?";
        Messages.error0121 = "0121 This is operational on an existing track not possible!";
        Messages.error0122 = "0122 Your phone does not support all Java APIs erofderlichen!\nJSR75, JSR82, JSR120 (205) Sorry.";
        Messages.error0123 = "0123 Please contact the program rights before the start!\nFor information, you can find below www.mapapp.example / rights.shtml <br><br> Exit program?";
        // Two '@' marks joined by " x ", which reads as a width-by-height pair.
        Messages.error0124 = "0124 map too big!\nNon-commercial version is limited to the size of cards @ x @.";
        Messages.error0125 = "0125 ape @ map your license has expired, please'll get a new version of www.mapapp.example!";
        Messages.error0126 = "0126 Invalid track point! (Binary)";
        Messages.error0127 = "0127 Invalid track point! (String)";
        Messages.error0128 = "0128 Open the map '@' from Atlas failed!";
        // Mixes "\n", "=&gt;" and "&gt;" entities in one string, so edits must keep the escaped
        // forms.
        Messages.error0129 = "0129 No available NMS server!\nPlease 'Settings' =&gt; 'Communications' = 'use NMS'&gt; to 'a' put!";
        Messages.error0130 = "0130 creating the License Manager failed!";
        // Holds only the four-digit number, with no message after it.
        Messages.error0131 = "0131";
        // Two '@' marks: the name in quotes, then the number after "No.". It also contains
        // "<br><br>" and "\n" breaks.
        Messages.error0132 = "0132 You do not have any license for '@' (No. @)! <br><br> To obtain a license you must request a license (via SMS).\nRequest license now?";
        Messages.error0133 = "0133 You do not have any license for '@'! <br><br> This (free) ape @ map version does not support licenses. Please check out www.mapapp.example and learn more.";
        Messages.error0134 = "0134 You do not have any license. Please open first to apply the corresponding map for a license!";
        Messages.error0135 = "0135 sending the license request failed!";
        Messages.error0136 = "0136 No license found!";
        Messages.error0137 = "0137 Failed to release license.\nPlease contact the support@mapapp.example";
        Messages.error0138 = "0138 Failed to release license.\nReached max number.\nPlease contact the support@mapapp.example";
        Messages.error0139 = "0139 License successfully released.\nYou can now request a license from another phone!";
        Messages.error0140 = "0140 launch control groups failed!";
        Messages.error0141 = "0141 You start ape @ map now for the first time\nIn the following, you are asked whether you want to allow different requests from your phone.\nPlease answer 'Yes' or 'Yes, always'.";
        Messages.error0142 = "0142 Failed to load profile!";
        Messages.error0143 = "0143 Failed to save profile!";
        Messages.error0144 = "Send to 0144 Heli failed!";
        Messages.error0145 = "0145 Only the position of incoming messages can be sent to the heli!";
        Messages.error0146 = "0146 No Heli TelefonNr to shipping available!";
        Messages.error0147 = "0147 Failed to release license!";
        Messages.error0148 = "0148 No licenses available!";
        Messages.error0149 = "0149 document open track failed!";
        Messages.error0150 = "Open the Waypoint 0150 document failed!";
        Messages.error0151 = "0151 Invalid UTM Coordinate!";
        Messages.error0152 = "0152 No value entered!";
        Messages.error0153 = "0153 'In the coordinate format' DD: MM: SS 'you can not use a decimal, please use the format' DD: MM: SS.SSS '";
        Messages.error0154 = "0154 'In the coordinate format' DD: MM: SS.SSS 'Please enter a decimal point for seconds.";
        Messages.error0155 = "0155 'A coordinate in the coordinate format' DD: MM: SS 'must be at least 5 characters. eg: 471214";
        Messages.error0156 = "0156 'In the coordinate format' DD: MM.MMMMM 'Please enter a decimal point for seconds. eg: 4712.14";
        Messages.error0157 = "0157 'A coordinate in the coordinate format' DD: MM.MMMMM 'must be at least 5 characters. eg: 4712.14";
        Messages.error0158 = "0158 'A coordinate in the coordinate format' DD: MM: SS.SSSS 'must be at least 7 characters long. eg: 471214.0";
        Messages.error0159 = "0159 Search online for routes failed. Please (no APN as active?) Check your Netzverwbindung.";
        Messages.error0160 = "0160 Local Search Tours failed. Maybe your memory card is not available. (Phone must not be connected with PC)";
        // This field carries no number in its name or text, unlike the error entries around it.
        Messages.downloadCanceled = "Download the data canceled.";
        Messages.error0162 = "0162 Either an error with your network connection, or not enough space on the memory card available.";
        Messages.error0163 = "0163 No Matching card found. You're working with a prerelease version of the tour services. In this only maps of Austria and the Lake Constance region are integrated.\nFrom 09/2010, the final version will be available.";
        Messages.error0164 = "0164 Failed to obtain license!";
        // Ends with an opening quote and no closing one, so whatever is appended follows directly
        // after the quote.
        Messages.error0165 = "0165 When running '";
        Messages.error0166 = "0166 Please make sure 'Use Settings =&gt; Communication =&gt; NMS' that to 'a' is set, and that the program rights are set correctly.";
        Messages.error0167 = "0167 Input error!";
        // One '@' mark, inside quotes.
        Messages.error0168 = "Please choose 0168 for '@' Value!";
        Messages.error0169 = "0169 There is no network connection available. The routing requires an Internet connection!";
        Messages.error0170 = "0170 Failed to change the track name!";
        Messages.error0171 = "0171 for the automatic determination of the track name, an address is determined from your current location on the map. This online service is used, so this function is available only when an Internet connection is available. <br><br> You currently no Internet connection.";
        Messages.error0172 = "0172 for the automatic determination of the track name, an address is determined from your current location on the map. It could not be determined current position, did you open a ticket?";
        Messages.error0173 = "0173 routing is only possible with 'only points at the end insert' routing has been disabled.";
        Messages.error0174 = "0174 No undo step available.";
        Messages.error0175 = "0175 Failure using the automatically generated track name.";
        Messages.error0176 = "0176 Search Error (location data can not be read)";
        Messages.error0177 = "0177 Operation failed!";
        Messages.error0178 = "0178 There are just trying too many users download maps files, please try it again later.";
        Messages.error0179 = "0179 When downloading an error has occurred. Please try again, if the error persists, please get in touch support@mapapp.example. Error:";
        Messages.encodedText = "3335333136343035333432333831373335333136";
        Messages.statistics = "Statistics";
        Messages.statisticalValues = "Statistical values";
        Messages.statisticValues = "Statistic values";
        Messages.statisticsSetting = "Statistics setting";
        Messages.statisticsAdministration = "Statistics Administration";
        Messages.exchangeRatePages = "Exchange rate page (s)";
        Messages.exchangeRatePagesDescription = "This value determines the speed of page l\u00c3\u00a4gt exchange for the statistical values \u200b\u200bin the cockpit view.";
        Messages.bodyWeight = "Body weight (kg)";
        Messages.bodyWeightDescription = "This value includes the user's body weight. It is required for the calculation of the calories consumed.";
        Messages.heightCm = "Height (cm)";
        Messages.heightCmDescription = "This value includes the user's body size. It is required for the calculation of the calories consumed.";
        Messages.age = "Age (years)";
        Messages.ageDescription = "This value includes the user's age. It is required for the calculation of the calories consumed.";
        Messages.autoPageBreakActivation = "Activation of auto. Page break";
        Messages.autoPageBreakDescription = "With this option, you can change the automatic statistical values \u200b\u200baktvieren or off.";
        Messages.family = "Family";
        Messages.familyDescription = "This value includes the gender of a person.";
        Messages.sex = "Sex";
        Messages.sexDescription = "This includes who the sex of a person.";
        Messages.man = "Man";
        Messages.woman = "Woman";
        Messages.activity = "Activity";
        Messages.activityDescription = "This value includes the potential sports";
        Messages.activityAlt = "Activity";
        Messages.activityDescriptionAlt = "This value includes the potential sports";
        Messages.fitness = "Fitness";
        Messages.fitnessDescription = "This value includes your fitness level";
        Messages.unit = "Unit";
        Messages.unitDescription = "To be there in Which unit expected";
        Messages.kcal = "KCal";
        Messages.beer = "Beer 0,5 l";
        Messages.appleJuice = "Apple juice 0,5 l";
        Messages.wienerSchnitzel = "Wiener Schnitzel 150g";
        Messages.frankfurters = "Frankfurters (pair)";
        Messages.resetStatistics = "Reset statistics values";
        Messages.resetStatisticsConfirm = "Do you really want to reset the current statistics values?";
        Messages.fieldIconProperty = "Field IconProperty";
        Messages.iconReset = "IconReset";
        Messages.iconSetting = "IconSetting";
        Messages.iconValues = "IconValues";
        Messages.speedKmh = "Speed \u200b\u200b(km / h)";
        Messages.speedDescription = "This value indicates the current speed of a user!";
        Messages.galSpeed = "Gal. (Km / h)";
        Messages.maxSpeedDescription = "This value shows the max. Speed \u200b\u200bto a user!";
        Messages.minSpeed = "Min.Geschw. (Km / h)";
        Messages.minSpeedDescription = "This value indicates the minutes. Speed \u200b\u200bto a user!";
        Messages.averageSpeed = "Through. Speed \u200b\u200b(km / h)";
        Messages.averageSpeedDescription = "This value indicates the average speed of a user!";
        Messages.distanceMiles = "Distance (miles)";
        Messages.distanceMilesDescription = "This value indicates the distance traveled of a user!";
        Messages.targetDistance = "Target distance (km)";
        Messages.targetDistanceDescription = "This value indicates the distance in meters from the current location to the tour destination!";
        Messages.tourLength = "Tour length (km)";
        Messages.tourLengthDescription = "This value indicates the length of the current tour!";
        Messages.heightMeters2 = "Height (m)";
        Messages.heightDescription = "This value indicates the current height of a user!";
        Messages.maxHeight = "Max.height (m)";
        Messages.maxHeightDescription = "This value indicates the highest level which until now has reached a user!";
        Messages.minHeight = "Min.H\u00c3\u00b6he (m)";
        Messages.minHeightDescription = "This value indicates the lowest level that has so far achieved a user!";
        Messages.heightGain = "Gain in height (m)";
        Messages.heightGainDescription = "This value indicates the total amount of all profits of a user!";
        Messages.heightLoss = "Loss of height (m)";
        Messages.heightLossDescription = "This value indicates the total amount of all losses of a user!";
        Messages.heightGainPerHour = "Height gain per hour (m / h)";
        Messages.heightGainPerHourDescription = "This value shows the level meters per hour";
        Messages.heightLossPerHour = "Height loss / hour (m / h)";
        Messages.heightLossPerHourDescription = "This value shows the height loss per hour";
        Messages.timeHms = "Time (h: m: s)";
        Messages.timeHmsDescription = "This value indicates the time elapsed since the start of the recording stats!";
        Messages.pace = "Pace (min / km)";
        Messages.paceDescription = "This value indicates the current speed of a user!";
        Messages.averagePace = "Durch.Tempo (min / km)";
        Messages.averagePaceDescription = "This value indicates the average speed of a user!";
        Messages.maxPace = "Max.Tempo (min / km)";
        Messages.maxPaceDescription = "This value indicates the maximum speed of a user!";
        Messages.calories = "Calories (kcal)";
        Messages.caloriesDescription = "This value indicates the calories burned!";
        Messages.beerGlass = "Beer (0.5 l)";
        Messages.beerDescription = "This value indicates the 'consumed' beers!";
        Messages.appleJuiceGlass = "Apple juice (0.5 l)";
        Messages.appleJuiceDescription = "This value indicates the 'consumed' apple juice!";
        Messages.wienerSchnitzelPortion = "Wiener Schnitzel (150g)";
        Messages.wienerSchnitzelDescription = "This value indicates the 'consumed' Wiener Schnitzel!";
        Messages.frankfurtersPair = "Frankfurters (pair)";
        Messages.frankfurtersDescription = "This value indicates the 'consumed' frankfurters";
        Messages.compassAngle = "Compass Angle (Deg)";
        Messages.compassAngleDescription = "This value displays the current compass angle!";
        // Contains "\n" and "<br><br>" breaks in one string.
        Messages.feedbackPrompt = "Hello, if you like our app, we would be very pleased to get a vote!\nYou can use it to help our (small) team! <br><br> Do you want to leave feedback (online) now?";
        Messages.displayPriorityOrder = "Display priority (order)";
        Messages.priorityValue = "Priority value";
        Messages.displaySize = "Display Size";
        Messages.greatPresentation = "Great presentation";
        // This line and the next three are priority bands of ten values each, from highest to
        // lowest: 30-39, 20-29, 10-19, 0-9. Together they cover 0 to 39 with no gap or overlap.
        // The numbers are text only.
        Messages.priorityVeryHigh = "Very high (30-39)";
        Messages.priorityHigh = "High (20-29)";
        Messages.priorityMeans = "Means (10-19)";
        Messages.priorityNoMatter = "Does not matter (0-9)";
        Messages.threeDNotOpenDirect = "3D maps can not be opened directly.";
        Messages.noThreeDData = "No 3D data for this area yet!";
        // Each listed card type starts on its own line after "\n- ". Adding an entry means adding
        // another "\n- " segment.
        Messages.threeDCurrentCards = "Current card is not possible in 3D mode.\nCurrent 3D cards:\n- Compass hiking map,\n- Austria / Tyrol,\n- Germany,\n- OpenStreetMap\n- OpenCycleMap.";
        Messages.threeDNotAvailableOs = "3D card is not available on this OS.";
        Messages.contentUpdatedOnServer = "Contents have been updated on the server and can not be used without a local update.\nUpdate Now?";
        Messages.allowAllRightsHint = "Please click 'Always allow' set all program rights! If this is not possible, the rights must be set before starting the program (you can find this information under www.mapapp.example / rights.shtml).";
        Messages.copyDeleteBattery = "Copying and deleting cards can take a long time, please make sure that the battery is charged!";
        Messages.lowMemoryCard = "Very little free memory on the memory card!";
        Messages.possibleNetCard = "Possibly a net. Card or delete unnecessary data.";
        Messages.yearRelease = "This ape @ map version has been released to you for a year!";
        Messages.noExternalMemoryCard = "There was no external memory card found. When 'OK', the data is written to the internal (small) memory.";
        Messages.finishApemapEmail = "Please finish ape @ map with exit and then open the email attachment again!";
        Messages.copyOptions = "Copy Options";
        // Two entries, in the order the copy choices are offered.
        Messages.copyOptionsValues = new String[]{"Cards are copied", "The old directory is deleted"};
        Messages.oldDirectoryMaintained = "The old directory is maintained! <br>";
        // Three entries that are fragments of one phrase. They only read correctly when joined in
        // this order.
        Messages.apemapDirectoryOptions = new String[]{"Apemap directory", "onto", ". modify"};
        // Three entries: a title first, then the refuse choice, then the agree choice.
        Messages.termsOfUseOptions = new String[]{"Terms of Use", "Refuse", "Agree"};
        Messages.openMaps = "Open Maps";
        Messages.chooseCardFromMenu = "Please choose in the menu cards from a card!";
        Messages.tourSearch = "Tour Search";
        Messages.searchForTours = "Search for Tours";
        Messages.tourInfo = "Tour Info";
        Messages.connectionError = "Connection Error";
        Messages.tryAnother = "Try another one?";
        Messages.operations = "Operations";
    }

}
