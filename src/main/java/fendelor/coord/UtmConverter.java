package fendelor.coord;

import fendelor.app.util.StringUtil;

/** Converts between Universal Tranverse Mercator (UTM) and latitude/ longitude. */
public class UtmConverter extends ProjectionBase
{
  /** Shared converter used by the static helpers. */
  private static UtmConverter instance = null;

  /** The starting Easting numbering type */
  private static char[][] eastingLetters = {
    { 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z' },
    { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H' },
    { 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R' }
  };

  /** The starting Northing numbering type */
  private static char[] northingLetters = {
    'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
    'L', 'M', 'N', 'P', 'Q', 'R', 'S', 'T', 'U', 'V'
  };

  /** Zero origin latitude */
  private double originLatitude = 0;
  /** Central meridian */
  private double centralMeridian = 0;
  /** X coordinate of the zero meridian, in meters */
  private double falseEasting = 0;
  /** Y coordinate of the equator, in meters (for the northern hemisphere) */
  private double falseNorthing = 0;
  /** Reference ellipsoid */
  private Ellipsoid ellipsoid = null;

  /** Constructs an object without ellipsoid; the caller sets one */
  private UtmConverter ()
  { }

  /**
   * Constructs object to perform UTM projections.
   *
   * @param params parameters; params[1] names the ellipsoid, params[2] is the central meridian in degrees
   * @param sections reference sections; the first one selects the zone if no parameters are given
   */
  public UtmConverter(String[] params, ReferenceSection[] sections) throws Exception
  {
    super(sections);
    // With fewer than three parameters, the first ellipsoid is used and the central meridian is
    // chosen from the first section, which needs at least two points.
    if (params == null || params.length < 3) {
      setEllipsoid(Ellipsoids.get(0));
      findBestZone(sections[0]);
    } else {
      setEllipsoid(Ellipsoids.getByName(params[1]));
      // params[2] is given in degrees and stored in radians.
      centralMeridian = toRadians(Double.valueOf(params[2]).doubleValue());
    }
    


    initialize();
  }

  /**
   * Converts angle to from degrees to radians.
   *
   * @param angle Angle in degrees
   * @return angle Angle in radians
   */
  public static double toRadians (double angle)
  {
    return Math.PI * angle / 180.0;
  }

  /**
   * Converts angle to from radians to degrees.
   *
   * @param angle Angle in radians
   * @return angle Angle in degrees
   */
  public static double toDegrees (double angle)
  {
    return 180.0 * angle / Math.PI;
  }

  /**
   * Converts x to x<sup>2</sup>.
   *
   * @param x base
   * @return x<sup>2</sup>
   */
  public static double square (double x)
  {
    return x * x;
  }

  /**
   * Converts x to x<sup>3</sup>.
   *
   * @param x base
   * @return x<sup>3</sup>
   */
  public static double cube (double x)
  {
    return x * x * x;
  }

  /**
   * Converts x to x<sup>4</sup>.
   *
   * @param x base
   * @return x<sup>4</sup>
   */
  public static double pow4 (double x)
  {
    return x * x * x * x;
  }

  /**
   * Converts x to x<sup>5</sup>.
   *
   * @param x base
   * @return x<sup>5</sup>
   */
  public static double pow5 (double x)
  {
    return x * x * x * x * x;
  }

  /**
   * Converts x to x<sup>6</sup>.
   *
   * @param x base
   * @return x<sup>6</sup>
   */
  public static double pow6 (double x)
  {
    return x * x * x * x * x * x;
  }

  /** Series coefficient used to compute the meridianArc */
  private double seriesC0;
  /** Series coefficient used to compute the meridianArc */
  private double seriesC2;
  /** Series coefficient used to compute the meridianArc */
  private double seriesC4;
  /** Series coefficient used to compute the meridianArc */
  private double seriesC6;

  /**
   * Sets the reference ellipsoid.
   *
   * @param ellipsoid
   */
  private void setEllipsoid (Ellipsoid ellipsoid)
  {
    this.ellipsoid = ellipsoid;
    // The value named n here is e squared. The series coefficients derive from it, so they are
    // recomputed whenever the ellipsoid changes and must be set before meridianArc is used.
    double n = this.ellipsoid.eccentricitySquared;
    double s1= n*n;
    double s2= s1*n;

    this.seriesC0 = 1 - (n / 4) - (3 * s1 / 64) - (5 * s2 / 256);
    this.seriesC2 = (3 * n / 8) + (3 * s1 / 32) + (45 * s2 / 1024);
    this.seriesC4 = (15 * s1 / 256) + (45 * s2 / 1024);
    this.seriesC6 = (35 * s2 / 3072);
  }

  /**
   * Computes the distance from the equator to a latitude along a meridian.
   *
   * @param phi latitude in radians
   * @return the arc length in meters
   */
  private double meridianArc(double phi) {
    // This is the distance along the meridian from the equator. It is 0 at phi 0 and negative for
    // southern latitudes.
    return this.ellipsoid.semiMajorAxis * (this.seriesC0 * phi
                                     - this.seriesC2 * Math.sin(2 * phi)
                                     + this.seriesC4 * Math.sin(4 * phi)
                                     - this.seriesC6 * Math.sin(6 * phi));
  }

  /**
   * Computes the northing difference between two points for the given
   * central meridian. Sets the central meridian as a side effect.
   *
   * @param sect reference section
   * @param p1 first point
   * @param p2 second point
   * @param utmZone central meridian in degrees
   *
   * @return northing difference between the two points
   */
  private double computeZoneDistance(ReferenceSection sect, Point p1,
                                        Point p2, int utmZone) {
    // Leaves centralMeridian set to this meridian; findBestZone relies on that when it returns
    // early.
    centralMeridian = toRadians(utmZone);
    // forward uses the instance's false easting, false northing and origin latitude, which stay 0
    // on this path; only the northing difference is used.
    double[] easting_northing_a = forward(p1.coord.getLatitude(), p1.coord.getLongitude());
    double[] easting_northing_b = forward(p2.coord.getLatitude(), p2.coord.getLongitude());

    return Math.abs(easting_northing_a[1]
                    - easting_northing_b[1]);
  }

  /**
   * Selects the best central meridian for the first two points of a reference section.
   *
   * @param sect reference section
   */
  private void findBestZone(ReferenceSection sect) throws Exception {
    if (this.ellipsoid == null) {
      throw new Exception("No reference Ellipsoid specified!");
    }
    Point p1 = sect.points[0];
    Point p2 = sect.points[1];
    // If meridian 9 or 15 keeps the two points within 2 m of northing difference, that meridian
    // stays set. Because of short-circuiting, that is 9 when the first test passes and 15
    // otherwise.
    if (computeZoneDistance(sect, p1, p2, 9) < 2 ||
      computeZoneDistance(sect, p1, p2, 15) < 2) {
      return;
    }

    // no special case:
    int currentWinner = -1;
    double bestDistance = 10000000000.0;

    // Tries meridians -177 to 177 in 6-degree steps, 60 values in all. On a tie
    // the earlier meridian wins.
    for (int i = -177; i <= 177; i += 6) {
      double currentDistance = computeZoneDistance(sect,
          p1, p2, i);
      if (currentDistance < bestDistance) {
        currentWinner = i;
        bestDistance  = currentDistance;
      }
    }
    // This stays at -1 degrees only if no distance is below 1e10 m, for example when all are NaN.
    centralMeridian = toRadians(currentWinner);
  }

  /**
   * Converts UTM zone band letter to origin latitude in degrees (i.e., north/ south origin)
   *
   * @param zoneLetter UTM zone letter
   * @return latitude north/south origin in decimal degrees
   */
  private static double letterToLatitude (char zoneLetter)
  {
    // Band letters start at 'C' for -80 degrees and step 8 degrees, skipping I. For example, 'N'
    // gives 11 - 1 = 10 and 8*10 - 80 = 0.
    int index = zoneLetter - 'C';
    index -= (index >= 13) ? 2 : ((index >= 7) ? 1 : 0);
    return 8 * index - 80;
  }

  /**
   * Converts latitude to UTM zone letter.
   *
   * @param latitude latitude in decimal degrees
   * @return UTM zone band letter
   */
  static char latitudeToBandLetter (double latitude)
  {
    // For latitude 0 the index is 10, plus 1 for the skipped I, giving 'N'. The int cast truncates
    // toward zero.
    int index = (int)((80.0 + latitude) / 8);
    index += (index >= 11) ? 2 : ((index >= 6) ? 1 : 0);
    return (char)(index + 'C');
  }

  /**
   * Formats a latitude, longitude pair as a UTM string with the format &lt;zoneNo><zoneLetter><separator char><Easting><separator char><Northing>.
   *
   * @param latitude latitude in decimal degrees
   * @param longitude longitude in decimal degrees
   * @param separator separator character
   * @return UTM string of the format
   */
  public static String formatUtm (double latitude,
                                             double longitude,
                                             char     separator)
  {
    // Any exception yields this marker instead of propagating.
    String result = "ERR-UTM!";
    try {
      char bandLetter = latitudeToBandLetter(latitude);
      double[] easting_northing_zone = latLonToUtm(latitude, longitude);
      
      // Values are truncated to whole meters. The order is zone, band, separator, easting plus E,
      // separator, northing plus N.
      return new StringBuffer()
        .append(String.valueOf((int) easting_northing_zone[2]))
        .append(bandLetter)
        .append(separator)
        .append(String.valueOf((int) easting_northing_zone[0])).append("E")
        .append(separator)
        .append(String.valueOf((int) easting_northing_zone[1])).append('N')
        .toString();

    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Formats a latitude, longitude pair as UTM label/value pairs for easting, northing and zone.
   *
   * @param latitude latitude in decimal degrees
   * @param longitude longitude in decimal degrees
   * @return label/value pairs
   */
  public static String[] formatUtmParts (double latitude,
                                             double longitude)
  {
    String[] result;
    try {
      char bandLetter = latitudeToBandLetter(latitude);
      double[] easting_northing_zone = latLonToUtm(latitude, longitude);
      
      result = new String[]{
          "E",
          String.valueOf((int) easting_northing_zone[0]),
          "N",
          String.valueOf((int) easting_northing_zone[1]),
          "Zone",
          String.valueOf((int) easting_northing_zone[2]) + bandLetter
      };

    } catch (Exception e) {
      // The error array has 2 entries where a normal result has 6, so callers cannot rely on the
      // length.
      result = new String[]{"ERR-UTM(2)!", ""};
    }
    return result;
  }

  /**
   * Parses a UTM reference string with the format &lt;zoneNo><zoneLetter>&lt;easting letter>&lt;northing letter>&lt;5 easting digits>&lt;5 northing digits>.
   *
   * The string components can contain spaces for better readability.
   *
   * @param utmString utm string of the format
   * @return latitude/ longitude values in decimal degrees
   *
   * @throw Exception if easting/ northing contain invalid characters
   *        or the entire string is malformed
   */
  public static double[] parseUtm (String utmString) throws Exception
  {
    // Spaces are removed first so fixed positions apply: a 2-digit zone, the band, two letters, 5
    // easting digits and 5 northing digits. Single-digit zones need a leading zero. Characters
    // after position 15 are ignored, and shorter strings throw.
    utmString = StringUtil.replace(utmString, ' ', "");
    int zone = Integer.parseInt(utmString.substring(0, 2));
    char bandLetter = utmString.charAt(2);
    char eastingFirstLetter = utmString.charAt(3);
    char northingFirstLetter = utmString.charAt(4);
    double invertedEasting  = Double.parseDouble(utmString.substring(5, 10));
    double invertedNorthing = Double.parseDouble(utmString.substring(10, 15));

    if (eastingFirstLetter < 'A' || eastingFirstLetter > 'Z' ||
               eastingFirstLetter == 'I' || eastingFirstLetter == 'O') {
      throw new Exception("Invalid easting character: "
                                             + "\"" + eastingFirstLetter + "\"!");
    }
    if (northingFirstLetter < 'A' || northingFirstLetter > 'V' ||
               northingFirstLetter == 'I' || northingFirstLetter == 'O') {
      throw new Exception("Invalid northing character: "
                                             + "\"" + northingFirstLetter + "\"!");
    }

    // The easting letter row is chosen by zone % 3: 0 starts at S, 1 at A, 2 at J. Only row 2
    // spans O, so letters after O step back one. For example, zone 32 with 'P' gives 'P' - 'J' =
    // 6, minus 1 = 5, so easting = digits + 600000.
    int band = zone % 3;
    int idx = eastingFirstLetter - eastingLetters[band][0];
    if (band == 2 && 'O' < eastingFirstLetter) {
      --idx;
    }
    double easting = invertedEasting + (idx+1) * 100000;


    // The coarse northing takes the lowest northing of the band, on the central meridian or the
    // zone edge, and floors it to a multiple of 2,000,000 m. For example, 'U' at 48 degrees is
    // floored to 4,000,000.
    double lowest = letterToLatitude(bandLetter);
    double base = Math.min(latLonToUtm(lowest, (zone*6)-183, zone)[1], latLonToUtm(lowest, (zone*6)-180, zone)[1]);
    double northing = 2000000* Math.floor(base / 2000000);
    idx = northingFirstLetter - 'A';
    if (northingFirstLetter > 'I') {
         --idx;
    }
    if (northingFirstLetter > 'O') {
         --idx;
    }
    idx = (idx + 20 - ((zone % 2 == 0) ? 5 : 0)) % 20;
    northing = idx * 100000 + northing;
    if (northing + 100000 <= base) {
      northing += 2000000;
    }
    // A negative result, from southern bands, gets the 10,000,000 m southern offset.
    northing = (northing < 0) ? (northing + 10000000) : northing;
    northing += invertedNorthing;

    return utmToLatLon(easting, (bandLetter < 'N') ? northing - 10000000 : northing, zone);
  }

  /**
   * Formats a latitude, longitude pair as a UTM reference string with the format &lt; zoneNo><zoneLetter> &lt; easting letter>&lt; northing letter > &lt; easting digits > &lt; northing digits >.
   *
   * @param latitude latitude in decimal degrees
   * @param longitude longitude in decimal degrees
   * @param verbose whether to prepend zone number, band letter and separator
   * @param separator separator character
   * @return UTM reference string
   */
  public static String formatUtmRef (double latitude,
                                                double longitude,
                                                boolean verbose, char separator)
  {
    String result = "ERR-UTMREF(2)!";
    try {
      char bandLetter = latitudeToBandLetter(latitude);
      double[] easting_northing_zone = latLonToUtm(latitude, longitude);
      int easting = (int) easting_northing_zone[0];
      int northing = (int) ((easting_northing_zone[1] < 0) ? easting_northing_zone[1] + 10000000 : easting_northing_zone[1]);
      int zone = (int) easting_northing_zone[2];

      // This is the 100 km column. Columns 1 to 8 index the letter row for zone % 3, so an easting
      // below 100000 gives index -1, which throws and returns the error marker.
      int idx_zone = easting / 100000;

      // easting 100km digits (AA to ZZ -> alphabet minus I + O)
      char eastingFirstLetter = UtmConverter.eastingLetters[zone % 3][idx_zone-1];
      // rest of easting (up to 5 digits)
      easting -= idx_zone * 100000;

      // northing 100km digits (AA to ZZ -> alphabet minus I + O)
      idx_zone = northing / 100000;
      int northingOffset = (zone % 2 == 0) ? 5 : 0; // eg 32T starts with F not A
      // Letters repeat every 20 x 100 km = 2000 km. For example, zone 32 with northing 5,412,345
      // gives index 54 + 5 = 59, and 59 % 20 = 19, which is 'V' with remainder 12345.
      char northingFirstLetter = UtmConverter.northingLetters[(northingOffset+idx_zone) % 20];
      // rest of northing (up to 5 digits)
      northing -= idx_zone * 100000;

      StringBuffer b = new StringBuffer();
      if (verbose) {
        b.append(String.valueOf((int) easting_northing_zone[2]));
        b.append(bandLetter);
        b.append(separator);
      }

      
      // A space is prepended even when verbose is false.
      return b.append(" ")
                      .append(eastingFirstLetter)
                      .append(northingFirstLetter)
                      .append(" ")
                      .append(StringUtil.pad(String.valueOf(easting), 5, true, "0000"))
                      .append(" ")
                      .append(StringUtil.pad(String.valueOf(northing), 5, true, "0000"))
                      .toString();
    } catch (Exception e) {
    }
    return result;
  }

  /**
   * Formats a latitude, longitude pair as UTM reference label/value pairs
   * ("Pos" with letters and digits, "Zone" with zone number and band letter).
   *
   * @param latitude latitude in decimal degrees
   * @param longitude longitude in decimal degrees
   * @return label/value pairs
   */
  public static String[] formatUtmRefParts (double latitude,
                                                double longitude)
  {
    String[] result;
    try {
      char bandLetter = latitudeToBandLetter(latitude);
      double[] easting_northing_zone = latLonToUtm(latitude, longitude);
      int easting = (int) easting_northing_zone[0];
      int northing = (int) ((easting_northing_zone[1] < 0) ? easting_northing_zone[1] + 10000000 : easting_northing_zone[1]);
      int zone = (int) easting_northing_zone[2];

      int idx_zone = easting / 100000;

      // easting 100km digits (AA to ZZ -> alphabet minus I + O)
      char eastingFirstLetter = UtmConverter.eastingLetters[zone % 3][idx_zone-1];
      // rest of easting (up to 5 digits)
      easting -= idx_zone * 100000;

      // northing 100km digits (AA to ZZ -> alphabet minus I + O)
      idx_zone = northing / 100000;
      int northingOffset = (zone % 2 == 0) ? 5 : 0; // eg 32T starts with F not A
      char northingFirstLetter = UtmConverter.northingLetters[(northingOffset+idx_zone) % 20];
      // rest of northing (up to 5 digits)
      northing -= idx_zone * 100000;

      // This is the same encoding as formatUtmRef without spaces. On error the array has 2 entries
      // instead of 4.
      result = new String[]{"Pos",
                      "" + eastingFirstLetter + northingFirstLetter +
                      StringUtil.pad(String.valueOf(easting), 5, true, "0000") +
                      StringUtil.pad(String.valueOf(northing), 5, true, "0000"),
                      "Zone", String.valueOf((int) easting_northing_zone[2]) + bandLetter
                    };
    } catch (Exception e) {
        result = new String[]{"ERR-UTMREF(2)!", ""};
    }
    return result;

  }
  /**
   * Returns UTM zone index based on longitude
   * @param lon Longitude
   * @return Zone index
   */
  public static int longitudeToZone(final double lon) {
    // Boundaries fall into the western zone: longitude 0 gives ceil(30) = 30, 3 gives 31, 10 gives
    // 32, and -180 gives zone 0.
    return (int) Math.ceil((180+(lon))/6);
}
  /**
   * Converts latitude, longitude to UTM coords using the WGS84 ellipsoid
   *
   * @param latitude latitude in decimal degrees
   * @param longitude longitude in decimal degrees
   * @return array {easting, northing, zone}
   */
  public static double[] latLonToUtm (double  latitude, double longitude) {
    // Lazily creates the shared WGS84 converter; utmToLatLon creates it the same way.
    if (instance == null) {
      instance = new UtmConverter();
      instance.setEllipsoid(Ellipsoids.getByName("WGS84"));
    }
    double[] easting_northing_zone = new double[3];
    int zone=longitudeToZone(longitude);
    // The central meridian is zone*6 - 183, so zone 32 gives 9 degrees. With false easting 500000
    // m and false northing 0, northings south of the equator are negative. Every parameter is
    // passed explicitly, so the meridian that utmToLatLon leaves on the shared instance has no
    // effect here.
    double[] d=instance.projectForward(500000, 0,0,toRadians((zone*6)-183), latitude, longitude);
    easting_northing_zone[0] = d[0];
    easting_northing_zone[1] = d[1];
    easting_northing_zone[2] = zone;

    return easting_northing_zone;
  }

  /**
   * Converts latitude, longitude to UTM coords of the given zone using the WGS84 ellipsoid
   *
   * @param latitude latitude in decimal degrees
   * @param longitude longitude in decimal degrees
   * @param zone UTM zone number
   * @return array {easting, northing, zone}
   */
  public static double[] latLonToUtm (double latitude, double longitude, int zone) {
    if (instance == null) {
      instance = new UtmConverter();
      instance.setEllipsoid(Ellipsoids.getByName("WGS84"));
    }
    double[] d = instance.projectForward(500000, 0, 0, toRadians((zone*6)-183), latitude, longitude);
    return new double[] { d[0], d[1], zone };
  }

  /**
   * Converts UTM coords to a latitude, longitude pair using the WGS84 ellipsoid
   *
   * @param easting distance east
   * @param northing distance north
   * @param zoneNumber UTM zone number
   * @return latitude, longitude in decimal degrees in an array
   */
  public static double[] utmToLatLon (double easting, double northing, int zoneNumber)
  {
    if (instance == null) {
      instance = new UtmConverter();
      instance.setEllipsoid(Ellipsoids.getByName("WGS84"));
    }
    // Every call overwrites the shared instance's meridian and false easting; falseNorthing stays
    // 0.
    instance.centralMeridian = toRadians((zoneNumber*6)-183);
    instance.falseEasting= 500000;
    return instance.inverse(easting, northing);
  }
  /**
   * Converts latitude/ longitude to UTM coords(internal).
   *
   * @param fe false easting
   * @param fn false northing
   * @param oLat origin latitude in radians
   * @param meridian central meridian in radians
   * @param latitude latitude in decimal degrees
   * @param longitude longitude in decimal degrees
   * @return easting/ northing in an array
   */
  protected double[] projectForward (double fe, double fn, double oLat,
          double meridian, double latitude, double longitude) {
    if (this.ellipsoid == null) {
      throw new RuntimeException("No reference Ellipsoid specified!");
    }

    // n is e squared and n2 is e^2/(1 - e^2), the second eccentricity squared. In inverse, n2
    // means e^4 instead.
    double a    = this.ellipsoid.semiMajorAxis;
    double n=ellipsoid.eccentricitySquared;
    double n2=n/(1-n);
    double lat      = toRadians(latitude);
    double lon      = toRadians(longitude);

    double sinLat = Math.sin(lat);
    double cosLat = Math.cos(lat);
    double tanLat = Math.tan(lat);

    // The longitude offset from the central meridian, scaled by cos(lat), is the series variable
    // for easting and northing.
    double aa = (lon - meridian) * cosLat;
    double c = n2 * square(cosLat);
    double t = square(tanLat);
    // radius of curvature in the prime vertical
    double v = a / Math.sqrt(1 - n * square(sinLat));
    double m =meridianArc(lat);
    double m0=meridianArc(oLat);

    // k0 = 0.9996
    double x = 0.9996 * v * (aa + (1 - t + c) * cube(aa) / 6.0
                          + (5 - 18 * t + square(t) + 72 * c - 58 * n2) * pow5(aa) / 120) + fe;

    // k0 = 0.9996
    double y = 0.9996 * ( (m - m0) + v * tanLat * (square(aa) * 0.5
                              + (5 - t + 9 * c + 4 * square(c)) * pow4(aa) / 24.0
                              + (61 - 58 * t + square(t) + 600 * c  - 330 * n2)
                                     * pow6(aa) / 720.0) ) + fn;

    return new double[]{x,y};
  }

  /**
   * Converts latitude/ longitude to UTM coords(internal).
   *
   * @param from latitude in decimal degrees
   * @param to longitude in decimal degrees
   * @return easting/ northing in an array
   */
  @Override
  protected double[] forward (double from, double to) {
    if (this.ellipsoid == null) {
      throw new RuntimeException("No reference Ellipsoid specified!");
    }
    return projectForward(this.falseEasting, this.falseNorthing, this.originLatitude,
                             this.centralMeridian, from, to);
  }

  /**
   * Converts UTM coords to latitude/ longitude pair(internal)
   *
   * @param easting easting in meters
   * @param northing northing in meters
   * @return latitude/ longitude in an array
   */
  @Override
  protected double[] inverse (double easting, double northing) {
    if (this.ellipsoid == null) {
      throw new RuntimeException("No reference Ellipsoid specified!");
    }

    double a = this.ellipsoid.semiMajorAxis;
    double n = this.ellipsoid.eccentricitySquared;
    // Here n2 is e^4 and n3 is e^6, unlike projectForward; e2 below is e^2/(1 - e^2).
    double n2 = square(n);
    double n3 = cube(n);

    // This e1 drives the footpoint-latitude series below.
    double e1 = (1 - Math.sqrt(1 - n)) / (1 + Math.sqrt(1 - n));
    double e1_2 = square(e1);
    double e1_3 = square(e1) * e1;
    double e1_4 = cube(e1) * e1;
    double e2 = n / (1 - n);

    double Easting = easting;
    double Northing = northing;
    double fe = this.falseEasting;
    double fn = this.falseNorthing;
    double m0 = meridianArc(originLatitude);

    // Removes the false northing and the 0.9996 scale to recover the meridian arc length.
    double m = (Northing - fn) / 0.9996 + m0;

    // The divisor equals a times seriesC0, so mu is the rectifying latitude of that arc.
    double mu = m / (a * (1 - n / 4 - 3 * n2 / 64
                            - 5 * n3 / 256));
    // footpoint latitude
    double fp = mu
                   + (3 * e1 / 2 - 27 * e1_3 / 32) * Math.sin(2 * mu)
                   + (21 * e1_2 / 16 - 55 * pow4(e1) / 32) * Math.sin(4 * mu)
                   + (151 * e1_3 / 96) * Math.sin(6 * mu)
                   + (1097 * e1_4 / 512) * Math.sin(8 * mu);

    double sfp = Math.sin(fp);
    double cfp = Math.cos(fp);
    double tfp = Math.tan(fp);

    double cc = e2 * square(cfp);
    double ct = square(tfp);
    // radius of curvature in the meridian
    double r1 = a * (1 - n) / Math.sqrt(cube(1 - n * square(sfp)));
    // radius of curvature in the prime vertical
    double n1 = a / Math.sqrt(1 - n * square(sfp));
    // The easting offset is divided by the prime-vertical radius and 0.9996; d plays the role of
    // the scaled longitude offset in projectForward.
    double d = (Easting - fe) / (n1 * 0.9996);

    double fl = fp - tfp * n1 / r1
                      * (square(d) / 2
                             - (5 + 3 * ct + 10 * cc - 4 * square(cc) - 9 * e2) * pow4(d) / 24
                             + (61 + 90 * ct + 298 * cc + 45 * square(ct) 
                                    - 3 * square(cc) - 252 * e2)* pow6(d) / 720);

    double lo = this.centralMeridian + (d - (1 + 2 * ct + cc) 
                                          * cube(d) / 6
                                           + (5 - 2 * cc + 28 * ct + (24 * square(ct)) + 8 * e2 - 3 * square(cc)) 
                                             * pow5(d) / 120) / cfp;

    // Both values are converted from radians to degrees, latitude first.
    return new double[]{toDegrees(fl),toDegrees(lo)};
  }
}
