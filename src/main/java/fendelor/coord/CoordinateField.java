/*
 * Abstract form for entering a latitude/longitude pair in several formats and converting between
 * them: formats 1 to 4 are degree notations parsed and written here, and formats 5, 6 and 7 go
 * through UtmConverter and Ch1903Converter. Choosing a new format calls ges8(DisplayItem), which
 * runs rebuildFields. That method parses the visible fields in the old format, falls back to
 * initialCoord, rewrites the value for the new format and rebuilds the selector, coordinate, zone
 * and extra fields. Editing a latitude or longitude field in formats 1 to 4 re-parses it and shows
 * the decoded value in its label. Callers run updateCoordinate, which parses and then calls the
 * overridable validate, and read the result with getCurrentCoord.
 */
package fendelor.coord;

import javax.microedition.widget.DisplayItem;
import javax.microedition.widget.ItemListener;
import javax.microedition.widget.TextFieldItem;

import fendelor.apps.commands.DeviceInfo;
import fendelor.apps.commands.MapRegistry;
import fendelor.ui.AppController;
import fendelor.lang.Messages;
import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;

/**
 * Form for entering a coordinate in different formats.
 */
public abstract class CoordinateField extends javax.microedition.widget.Form implements ItemListener, javax.microedition.widget.qkk {
    public static final javax.microedition.widget.Command FORMAT_DEGREES_MINUTES = new javax.microedition.widget.Command(Messages.back, 2, 0 );
    public static final javax.microedition.widget.Command FORMAT_DEGREES_MINUTES_SECONDS = new javax.microedition.widget.Command(Messages.OK, 4, 1 );

    /**
     * Set only by updateCoordinate, which leaves it null when parsing fails, and reset to null by
     * clearCoordinate. rebuildFields uses a local variable of the same name and leaves this field
     * alone.
     */
    private GeoPoint currentCoord = null;
    /**
     * Fallback when the fields cannot be parsed, and the base that parseFields passes to copyFrom
     * before it sets the parsed latitude and longitude.
     */
    private GeoPoint initialCoord = null;

    /**
     * Recreated with the coordinate fields on every rebuildFields call. ges8(DisplayItem) compares
     * items against these references, so instances from before a rebuild no longer match any
     * branch.
     */
    private javax.microedition.widget.TypedItem formatField = null;
    /**
     * Assigned only when format 5 is built. It keeps its last instance after a switch to another
     * format, but parseFields reads it only in format 5.
     */
    private javax.microedition.widget.TypedItem zoneField = null;
    private TextFieldItem latField = null;
    /**
     * In format 7 this field holds "-" and is not passed to ilgi. Its non-empty text lets
     * parseFields get past its missing-value check.
     */
    private TextFieldItem lonField = null;

    /**
     * Slots for optional fields added through addField, sized by the constructor's numElements.
     * Slots that are never filled stay null.
     */
    private TextFieldItem[] extraFields = null;
    /**
     * Next free slot in extraFields.
     */
    private int fieldIndex = 0;
    
    /**
     * Format of the fields currently shown. rebuildFields parses with this value before switching,
     * so it may change only after the new fields exist; otherwise old text would be read in the
     * new format.
     */
    private int format = 1;

    public CoordinateField(String label, GeoPoint initialCoord, int numElements) {
        super(label);
        this.initialCoord = initialCoord;

        ges8(FORMAT_DEGREES_MINUTES);
        ges8(FORMAT_DEGREES_MINUTES_SECONDS);
        // The casts pick the inherited ges8 overloads that take these interface types rather than
        // this class's ges8(DisplayItem).
        ges8((ItemListener) this);
        ges8((javax.microedition.widget.qkk) this);

        // The array must exist before rebuildFields, which walks it. On this first call latField
        // is still null, so parseFields fails and initialCoord supplies the preset text.
        extraFields = new TextFieldItem[numElements];
        rebuildFields(GeoPoint.DEFAULT_FORMAT);
    }
    /**
     * Returns the coordinate parsed by updateCoordinate
     */
    public GeoPoint getCurrentCoord(){
        return currentCoord;
    }
    public String[] getValues() {
        // Returns one entry per slot in addField order, with null for slots not yet filled. With
        // the two-argument constructor the array is empty.
        String[] result = new String[extraFields.length];
        for (int i = 0; i < result.length; i++) {
            TextFieldItem tf = extraFields[i];
            result[i] = null;
            if (tf != null) {
                result[i] = tf.ot3q();
            }
        }
        return result;
    }

    /**
     * 1-based index of the selected format
     */
    private int getFormatIndex() {
        // Defaults to format 1 when there is no selector or formatField.b_() is negative.
        // Otherwise one is added, so 2 gives format 3.
        int f = 1;
        if (formatField != null) {
            int iFormat = formatField.b_();
            if (iFormat >= 0) {
                f = iFormat + 1;
            }
        }
        return f;
    }

    private String formatValue(TextFieldItem field) {
        // Under device flag 32 commas become dots, so "48,125" is read as "48.125".
        String f = field.ot3q();
        if (DeviceInfo.getInstance().hasFlag(32)) {
            f = f.replace(',', '.');
        }

        return f;
    }

    /**
     * Null passes through. Under flag 32, strings longer than 3 characters lose their first dot
     * when an even number of digits precedes it, e.g. "4807.5" becomes "48075".
     */
    private String removeDecimalPoint(String inputString) {
        String result = inputString;

        if (inputString != null) {
            if (DeviceInfo.getInstance().hasFlag(32)) {
                if (inputString.length() > 3) {
                    int pos = inputString.indexOf('.');
                    // A leading minus is not counted: "-4807.5" has four digits before the dot and
                    // becomes "-48075".
                    int digits = inputString.startsWith("-") ? pos - 1 : pos;
                    // The pos check is required because, without a dot, digits is -1, or -2 after
                    // a minus, and -2 would pass the even test.
                    if (pos != -1 && digits % 2 == 0) {
                        result = inputString.substring(0, pos) + inputString.substring(pos + 1);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Updates the fields and labels when the format or a coordinate field changes.
     *
     * @param item
     */
    @Override
    public void ges8(DisplayItem item) {
        // A new format rebuilds every field. This method is then re-entered for the new latitude
        // and longitude fields so that their labels are refreshed right away.
        if (item == formatField) {
            rebuildFields(getFormatIndex());
            ges8((DisplayItem) (latField));
            ges8((DisplayItem) (lonField));
        } else if (item == latField) {
            String formattedLatLabel = null;
            try {
                int f = getFormatIndex();
                // Only the degree formats 1 to 4 get a decoded label. Formats 5 to 7 keep the
                // captions set by rebuildFields.
                if (f!=5&&f!=6&&f!=7) {
                    formattedLatLabel = formatValue(latField);
                    // Example: in format 2 the text "4807.5" parses to 48.125 before
                    // GeoPoint.formatCoordinate builds the label.
                    double decimalCoord = parseCoordinate(formattedLatLabel, f);
                    latField.ges8( Messages.LATITUDE_LABEL+" " + GeoPoint.formatCoordinate(decimalCoord, f));
                }

            } catch (Exception e) {
                Logger.logError("Latitude: setLabel" + e + " val=" + formattedLatLabel);
                // A nested try keeps a failing label reset from escaping the listener.
                try {
                    latField.ges8(Messages.LATITUDE_LABEL);
                } catch (Exception e1) {
                }
            }
        } else if (item == lonField) {
            String formattedLongitudLabel = null;
            try {
                int f = getFormatIndex();
                if (f!=5&&f!=6&&f!=7) {
                    formattedLongitudLabel = formatValue(lonField);
                    double decimalCoord = parseCoordinate(formattedLongitudLabel, f);
                    lonField.ges8(Messages.LONGITUDE_LABEL+" " + GeoPoint.formatCoordinate(decimalCoord, f));
                }
            } catch (Exception e) {
                Logger.logError("Longitude: setLabel" + e );
                try {
                    lonField.ges8(Messages.LONGITUDE_LABEL);
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Steps run in order: parse the old fields with the old format, choose a preset, remove and
     * rebuild the fields, and only then record newFormat.
     */
    private void rebuildFields(int newFormat) {
        String presetLatStr = "";
        String presetLonStr = "";

        StringBuffer msg = new StringBuffer();
        // hole aktuellen Wert:
        GeoPoint currentCoord = parseFields(format, msg);
        // The local currentCoord holds the value typed in the old format, so it carries over to
        // the new one. initialCoord is used only when that text cannot be parsed.
        if (currentCoord == null){
            currentCoord = initialCoord;
        }

        // Converiere aktuelle Coordinate ins neue Format fuer neuen PresetValue:
        if (currentCoord != null) {
            // If conversion fails, both presets stay empty and the error is only logged.
            try {
                String[] strings = formatCoordinatePair(currentCoord, newFormat);
                presetLatStr = strings[0];
                presetLonStr = strings[1];
            } catch (Exception e) {
                Logger.logException("Prozessing presetValue", e);
            }
        }
        // wenn wir momentan keinen Presetvalue haben, 
        // dann hole aktuelle Position von Karte
        if (currentCoord == null)
        {
            // This runs after the presets are built, so a map position found here only feeds the
            // format 5 zone preselection. The text fields stay empty. Any exception, such as a
            // missing map, is logged and ignored.
            try {
                currentCoord = MapRegistry.getCurrentMap().getGps().getLocation();
             } catch (Exception e) {
                 Logger.logException("Position von Karte holen fehlgeschlagen!",e);
            }
        }

        //
        // abhaengig vom Format Latitude und Longitude Felder bauen
        //
        kfmz();
     
        // Format erstellen:
        formatField = new javax.microedition.widget.TypedItem("Format", 4, GeoPoint.FORMAT_NAMES, null);
        // Selector positions start at 0, while format numbers start at 1.
        formatField.ges8(newFormat - 1, true);
        ilgi(formatField);

        if (newFormat == 5) {

            latField = new TextFieldItem("N", removeDecimalPoint(presetLatStr), 13, 12290);

            lonField = new TextFieldItem("E", removeDecimalPoint(presetLonStr), 13, 12290);

            latField.ghm7(2048);
            lonField.ghm7(2048);

            ilgi(latField);
            ilgi(lonField);
            // The zone choices are the strings "1" to "60". When a coordinate is known, the zone
            // of its longitude is preselected at zone minus one; otherwise no zone is set here.
            String[] zoneValues = new String[60];
            for (int i = 0; i < zoneValues.length; i++) {
                zoneValues[i] = "" + (i + 1);
            }
            zoneField = new javax.microedition.widget.TypedItem("Zone", 4, zoneValues, null);
            zoneField.ghm7(2048);
            if (currentCoord != null) {
                int zIndex = UtmConverter.longitudeToZone(currentCoord.getLongitude()) - 1;
                zoneField.ges8(zIndex,true);
            }
            ilgi(zoneField);
            
        } else if (newFormat == 6) {

            latField = new TextFieldItem("N", removeDecimalPoint(presetLatStr), 13, 12290);

            lonField = new TextFieldItem("E", removeDecimalPoint(presetLonStr), 13, 12290);

            latField.ghm7(2048);
            lonField.ghm7(2048);
            ilgi(latField);
            ilgi(lonField);

        } else if (newFormat == 7) {

            // Format 7 uses one field for the whole reference.
            latField = new TextFieldItem("Coord (MGRS).", removeDecimalPoint(presetLatStr), 20, 1);

            // removeDecimalPoint leaves strings of three or fewer characters unchanged, so this
            // field holds "-". It is never passed to ilgi.
            lonField = new TextFieldItem("E", removeDecimalPoint("-"), 20, 1);

            latField.ghm7(2048);
            lonField.ghm7(2048);
            ilgi(latField);

        } else {

            String longitudeTitle = "";
            String latitudeTitle = "";
            // Label suffixes are computed only when both presets have more than one character,
            // which also keeps empty strings away from parseCoordinate.
            if (presetLatStr == null || presetLonStr == null || presetLatStr.length() <= 1 || presetLonStr.length() <= 1) {
                longitudeTitle = "";
                latitudeTitle = "";
            } else {
                // The presets were written by formatCoordinate in the same format and are parsed
                // back here. For example, the format 2 preset "4807.5" yields 48.125.
                double dd = parseCoordinate(presetLatStr, newFormat);
                latitudeTitle = " " + GeoPoint.formatCoordinate(dd, newFormat);
                dd = parseCoordinate(presetLonStr, newFormat);
                longitudeTitle = " " + GeoPoint.formatCoordinate(dd, newFormat);
            }

            latField = new TextFieldItem(Messages.LATITUDE_LABEL + latitudeTitle, removeDecimalPoint(presetLatStr), 13, 12290);

            lonField = new TextFieldItem(Messages.LONGITUDE_LABEL + longitudeTitle, removeDecimalPoint(presetLonStr), 13, 12290);

            latField.ghm7(2048);
            lonField.ghm7(2048);
            ilgi(latField);
            ilgi(lonField);
        }
        format = newFormat;

        // Each filled slot is replaced by a new TextFieldItem built from the old one's a64(),
        // ot3q(), xl6v() and ww36() values and handed to ilgi after the coordinate fields. During
        // the constructor's call every slot is still null.
        if (extraFields != null) {
            for (int i = 0; i < extraFields.length; i++) {
                if (extraFields[i] != null) {
                    extraFields[i] = new TextFieldItem(extraFields[i].a64(),
                            extraFields[i].ot3q(),
                            extraFields[i].xl6v(),
                            extraFields[i].ww36());
                    ilgi(extraFields[i]);
                }
            }
        }

        // activate the latitude field
        if (latField != null) {
            AppController.getDisplay().getDisplayable().setTarget(latField);
        }
    }

    /**
     * With no extra slots, addField never adds anything.
     */
    public CoordinateField(String label, GeoPoint initialCoord) {
        this(label, initialCoord, 0);
    }

    /**
     * Fills the next free slot and hands the field to ilgi. Calls beyond numElements are ignored
     * without error.
     */
    public void addField(String title, String initText, int fieldWidth, int inputType) {
        if (fieldIndex < extraFields.length) {
            extraFields[fieldIndex] = new TextFieldItem(title, initText, fieldWidth, inputType);
            ilgi(extraFields[fieldIndex]);
            fieldIndex++;
        }
    }

    /**
     * Parses formats 1 to 4 into decimal degrees; any other format returns 0. A leading minus is
     * removed from the degree part and applied to the sum. An empty string throws at charAt(0),
     * and bad digits throw NumberFormatException from Double.valueOf.
     */
    private static double parseCoordinate(String s, int inputFormat) {
        int pos;
        String words;
        int lastPos;
        int stringLength;
        boolean minus;

        s = s.trim();
        pos = s.indexOf('.');
        double result = 0;
        stringLength = s.length();
        minus = false;
        if (s.charAt(0) == '-') {
            minus = true;
        }
        switch (inputFormat) {
            // DDDMMSS format without decimal point, e.g. 112008 (11 deg, 20 min, 08 sec)
            case 1:
                if (pos >= 0) {
                    throw new IllegalArgumentException(Messages.ERR_NO_DECIMAL_POINT);
                }
                // Needs at least one degree digit plus four digits for minutes and seconds, so
                // "12008" is the shortest positive value accepted. A minus needs one more
                // character.
                if ((stringLength < 5 && !minus) || (stringLength < 6 && minus)) {
                    throw new IllegalArgumentException(Messages.ERR_INVALID_LENGTH_DMS);
                }

                // seconds: last two digits
                words = s.substring(stringLength - 2);
                s = s.substring(0, stringLength - 2);

                // minutes: the two digits before
                String minutes;
                stringLength = s.length();
                minutes = s.substring(stringLength - 2);
                s = s.substring(0, stringLength - 2);

                double d1 = 0.0, d2 = 0.0, d3 = 0.0;

                // Integer part :
                if (minus) {
                    d1 = Double.valueOf(s.substring(1));
                } else {
                    d1 = Double.valueOf(s);
                }
                d2 = Double.valueOf(minutes) / 60;
                d3 = Double.valueOf(words) / 3600;
                // For "112008" this gives 11 + 20/60 + 8/3600, about 11.3356.
                result = d1 + d2 + d3;
                if (minus) {
                    result = -result;
                }
                break;
            case 2:
                // DDDMM.mmmm format: degrees and decimal minutes
                if ((stringLength < 5 && !minus) || (stringLength < 6 && minus)) {
                    throw new IllegalArgumentException(Messages.ERR_INVALID_LENGTH_DM);
                }

                // no decimal separator: assume two-digit degrees
                if (pos < 0) {
                    // Inserting at 4, or at 5 after a minus, turns "480750" into "4807.50".
                    if (minus) {
                        pos = 5;
                    } else {
                        pos = 4;
                    }
                    StringBuffer decimalCoordinate = new StringBuffer(s);
                    decimalCoordinate.insert(pos, '.');
                    s = decimalCoordinate.toString();
                }

                stringLength = s.length();
                // The two digits before the dot plus the fraction form the minutes. For "4807.5",
                // words is "07.5" and s keeps "48", giving 48 + 7.5/60 = 48.125.
                words = s.substring(pos - 2);
                pos -= 2;

                d2 = 0.0;
                // Integer part :
                if (minus) {
                    s = s.substring(1, pos);
                } else {
                    s = s.substring(0, pos);
                }
                // TODO: Fehler bei zu grossen Zahlen abfangen

                d1 = Double.valueOf(s);

                d2 = Double.valueOf(words) / 60.0;
                result = d1 + d2;
                if (minus) {
                    result = -result;
                }
                break;
            // decimal degrees, e.g. 44.1250
            case 3:
                // "441250" becomes "44.1250", that is 44.125. Three-digit degrees therefore need
                // an explicit dot.
                if (pos < 0) {
                    // no decimal separator: assume two-digit degrees
                    if (minus) {
                        pos = 3;
                    } else {
                        pos = 2;
                    }
                    StringBuffer decimalCoordinate = new StringBuffer(s);
                    decimalCoordinate.insert(pos, '.');
                    s = decimalCoordinate.toString();
                }
                result = Double.valueOf(s).doubleValue();
                break;
            // DDDMMSS.ss format: degrees, two digits minutes, seconds with decimals
            case 4:
                // For example, "4807305" passes this check, gets a dot at 6 and is read as 48
                // degrees, 07 minutes, 30.5 seconds.
                if ((stringLength < 7 && !minus) || (stringLength < 8 && minus)) {
                    throw new IllegalArgumentException(Messages.ERR_INVALID_LENGTH_DMS_DECIMAL);
                }
                if (pos < 0) {
                    // no decimal separator: assume two-digit degrees
                    if (minus) {
                        pos = 7;
                    } else {
                        pos = 6;
                    }
                    StringBuffer decimalCoordinate = new StringBuffer(s);
                    decimalCoordinate.insert(pos, '.');
                    s = decimalCoordinate.toString();
                }

                // For "480730.50": seconds "30.50", minutes "07" and degrees "48" give 48 + 7/60 +
                // 30.5/3600, about 48.1251.
                words = s.substring(pos - 2);
                lastPos = pos - 2;
                minutes = s.substring(lastPos - 2, lastPos);
                lastPos -= 2;

                d1 = 0.0;
                d2 = 0.0;
                d3 = 0.0;
                // Integer part:

                if (minus) {
                    s = s.substring(1, lastPos);
                } else {
                    s = s.substring(0, lastPos);
                }

                d1 = Double.valueOf(s);

                d2 = Double.valueOf(minutes) / 60.0;
                d3 = Double.valueOf(words) / 3600.0;
                result = d1 + d2 + d3;
                if (minus) {
                    result = -result;
                }
                break;
        }
        return result;
    }

    private static void appendTwoDigits(int val, StringBuffer s) {
        // Values below 10 are zero-padded, so 8 appends "08"; larger values are appended
        // unchanged.
        if (val < 10) {
            s.append("0");
        }
        s.append(String.valueOf(val));
    }

    private static double roundTo(double d, int nachkommaStellen) {
        // Rounds half up by adding 0.5 and truncating to long. formatCoordinate removes the sign
        // first, so its values are non-negative. Example: roundTo(7.50004, 4) gives 75000.9,
        // truncated to 75000, which is 7.5.
        double faktor = 1;
        for (int i = 0; i < nachkommaStellen; i++) {
            faktor *= 10.0;
        }
        long erg = (long) (d * faktor + 0.5);
        return ((double) erg) / faktor;
    }

    private static void appendRounded(double val, int fraction, StringBuffer s) {
        // After rounding, a value below 10 gets one leading zero: 7.5 appends "07.5".
        // String.valueOf drops trailing zeros, so the number of fraction digits varies.
        val = roundTo(val, fraction);
        if (val < 10) {
            s.append("0");
        }
        s.append(String.valueOf(val));
    }

    /**
     * convert a coordinate according to the given format
     * @param coordinate the coordinate to convert
     * @param format 1-based format index
     * @return formatted latatude, longitude as String array
     */
    private static String[] formatCoordinatePair(GeoPoint coordinate,
            int format) {
        // Formats 5 and 6 put the converter's second element in the latitude slot and its first
        // element in the longitude slot, cut to whole numbers by the int cast. Format 7 puts the
        // whole reference in the first slot and an empty string in the second. Formats other than
        // 1 to 7 throw from formatCoordinate.
        String[] result = new String[2];
        if (format == 5) {
            double[] ui = UtmConverter.latLonToUtm(coordinate.getLatitude(), coordinate.getLongitude());

            result[0] = String.valueOf((int) ui[1]);
            result[1] = String.valueOf((int) ui[0]);
        } else if (format == 6) {
            double[] ui = Ch1903Converter.toSwiss(coordinate.getLatitude(), coordinate.getLongitude());

            result[0] = String.valueOf((int) ui[1]);
            result[1] = String.valueOf((int) ui[0]);
        } else if (format == 7) {

            result[0] = UtmConverter.formatUtmRef(coordinate.getLatitude(), coordinate.getLongitude(), true, ' ');
            result[1] = "";
        } else {
            result[0] = formatCoordinate(coordinate.getLatitude(), format);
            result[1] = formatCoordinate(coordinate.getLongitude(), format);
        }
        return result;
    }

    /**
     * convert a coordinate value to a String.
     *
     * @param dec    The coordinate value
     * @param format 1-based format index
     * @return String rep of the coordinate
     */
    private static String formatCoordinate(double dec, int format) {


        // Works on the absolute value and prepends "-" at the end, so rounding only ever sees
        // non-negative input. In formats 1 and 4, minutes (and in format 1 also seconds) are
        // truncated rather than rounded. In format 2, 48.125 splits into degrees 48 and minutes
        // 7.5 and is written as "4807.5".
        StringBuffer coordinate = new StringBuffer();
        double degrees, minutes, seconds;
        boolean minus = false;

        if (dec < 0) {
            minus = true;
        }
        if (minus) {
            dec = dec * (-1);
        }

        switch (format) {
            case 1:
                // DDDMMSS Format:
                degrees = (int) dec;
                minutes = (dec - degrees) * 60.0;
                seconds = (minutes - (int) minutes) * 60.0;
                coordinate.append(String.valueOf((int) degrees));
                appendTwoDigits((int) minutes, coordinate);
                appendTwoDigits((int) seconds, coordinate);
                break;
            case 2:
                // DDDMM.mmmm Format:
                degrees = (int) dec;
                minutes = (dec - degrees) * 60.0;
                coordinate.append(String.valueOf((int) degrees));
                appendRounded(minutes, 4, coordinate);
                break;
            case 3:
                // Four decimals: 44.12504 becomes "44.125", because String.valueOf drops the
                // trailing zero.
                double degDec = roundTo(dec, 4);
                coordinate.append(String.valueOf(degDec));
                break;
            case 4:
                // DDDMMSS.ss Format:
                degrees = (int) dec;
                minutes = (dec - degrees) * 60.0;
                seconds = (minutes - (int) minutes) * 60.0;

                coordinate.append(String.valueOf((int) degrees));
                appendTwoDigits((int) minutes, coordinate);
                appendRounded(seconds, 2, coordinate);
                break;
            default:
                throw new IllegalArgumentException("convertCoordinate2String, unsupported format " + format);
        }

        if (minus) {
            coordinate.insert(0, "-");
        }
        return coordinate.toString();
    }

    private GeoPoint parseFields(int format, StringBuffer msg) {
        // Returns null, and appends a reason to msg when msg is non-null, if either field is
        // missing or empty or if conversion fails. The format argument, not the selector, decides
        // how the text is read.
        GeoPoint geoCoord = new GeoPoint(0, 0, -1);
        if (initialCoord != null) {
            geoCoord.copyFrom(initialCoord);
        }
        if (latField == null || latField.ot3q().length() == 0) {
            if (msg != null) {
                msg.append(Messages.ERR_MISSING_VALUE);
            }
            geoCoord = null;
        } else {
            if (lonField == null || lonField.ot3q().length() == 0) {
                if (msg != null) {
                    msg.append(Messages.ERR_MISSING_VALUE);
                }
                geoCoord = null;
            } else {
                if (format == 5) {
                    try {
                        double latitude = Float.valueOf(formatValue(latField)).floatValue();
                        double longitude = Float.valueOf(formatValue(lonField)).floatValue();
                        // One is added to zoneField.b_(), matching the zone-minus-one value that
                        // rebuildFields passes to zoneField.ges8.
                        int zone = zoneField.b_() + 1;
                        double[] ui = UtmConverter.utmToLatLon(longitude, latitude, zone);
                        geoCoord.setLatitude(ui[0]);
                        geoCoord.setLongitude(ui[1]);
                    } catch (Exception e) {
                        if (msg != null) {
                            msg.append(Messages.ERR_CONVERSION + "\n" + e.getMessage());
                        }
                        geoCoord = null;
                    }

                } else if (format == 6) {
                    try {
                        double latitude = Float.valueOf(latField.ot3q()).floatValue();
                        double longitude = Float.valueOf(lonField.ot3q()).floatValue();
                        double[] ui = Ch1903Converter.toWgs(longitude, latitude);
                        geoCoord.setLatitude(ui[0]);
                        geoCoord.setLongitude(ui[1]);
                    } catch (Exception e) {
                        if (msg != null) {
                            msg.append(Messages.ERR_CONVERSION + "\n" + e.getMessage());
                        }
                        geoCoord = null;
                    }
                } else if (format == 7) {
                    try {
                        // The whole reference comes from latField. lonField only has to pass the
                        // emptiness check above.
                        double[] ui = UtmConverter.parseUtm(latField.ot3q());
                        geoCoord.setLatitude(ui[0]);
                        geoCoord.setLongitude(ui[1]);
                    } catch (Exception e) {
                        if (msg != null) msg.append(Messages.ERR_CONVERSION + "\n" + e.getMessage());
                        geoCoord = null;
                    }
                } else {
                    // LatValue einlesen:
                    try {
                        geoCoord.setLatitude(parseCoordinate(formatValue(latField), format));
                    } catch (Exception e) {
                        if (msg != null) {
                            msg.append(StringUtil.format(Messages.ERR_LAT_FORMAT, new String[]{formatValue(latField)}) + "\n" + e.getMessage());
                        }
                        // A latitude failure returns at once, so the longitude is not parsed and
                        // msg holds only the latitude error.
                        return null;
                    }
                    // LonValue einlesen:
                    try {
                        geoCoord.setLongitude(parseCoordinate(formatValue(lonField), format));
                    } catch (Exception e) {
                        if (msg != null) {
                            msg.append(StringUtil.format(Messages.ERR_LON_FORMAT, new String[]{lonField.ot3q()}) + "\n" + e.getMessage());
                        }
                        geoCoord = null;
                    }
                }
            }
        }
        return geoCoord;
    }

    /**
      * Set coordinate from fields
      * @return true wenn korrekt
      */
    public boolean updateCoordinate()
    {
        StringBuffer msg = new StringBuffer();
        // Reads with the format currently selected in formatField. On failure currentCoord stays
        // null and the collected messages are logged as a hint. On success the result depends on
        // validate.
        currentCoord = parseFields(getFormatIndex(), msg);
        
        if (currentCoord == null)
        {
            Logger.logHint(msg.toString());
            return false;
        }
        else {
            return validate(currentCoord);
        }
    }
    /**
     * Hook for subclasses to reject a parsed coordinate; the default accepts every coordinate.
     */
    protected boolean validate(GeoPoint location) {
        return true;
    }
    public void clearCoordinate(){
        // getCurrentCoord then returns null until updateCoordinate succeeds again. The form is
        // passed to the display's setCurrent.
        currentCoord = null;
        AppController.getDisplay().setCurrent(this);
    }
}
