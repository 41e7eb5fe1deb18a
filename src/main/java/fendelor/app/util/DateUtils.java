/*
 * Converts between Date values and fixed-layout text. parseIsoDate reads digits at fixed positions
 * and hands them to buildDate, which overlays the given fields on a Calendar set to the current
 * time. The formatters read fields back from a Calendar. formatDateTime and formatIsoDateTime use
 * the default time zone, while formatDateWith and formatTimeWith use GMT.
 */
package fendelor.app.util;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {

  public static Date parseIsoDate(String string) {
    // Only the length and the 'T' at index 10 are checked; the other separators and the digits are
    // not validated, and text after index 18, such as a zone suffix, is ignored.
    if (
          string.length() <  19
        ||
          string.charAt(10) != 'T'
        ) {
          return null;
    }

    // The year is read at offsets 0 to 3, month at 5, day at 8, and hour, minute and second at 11,
    // 14 and 17. One is subtracted from the month because Calendar months start at 0, and the
    // result is interpreted in the default time zone.
    return buildDate(
        parseDigits(string, 0, 4),
        parseDigits(string, 5, 2) - 1,
        parseDigits(string, 8, 2),
        parseDigits(string, 11, 2),
        parseDigits(string, 14, 2),
        parseDigits(string, 17, 2),
        0);
  }

  public static Date buildDate(int year, int month, int day, int hour, int minute, int second, int millisecond)
  {
    // A negative argument leaves that field at the current time's value, so passing -1 as the year
    // keeps the present year.
    Calendar calendar = Calendar.getInstance();
    if (year >= 0) { calendar.set(Calendar.YEAR, year); }
    if (month >= 0) { calendar.set(Calendar.MONTH, month); }
    if (day >= 0) { calendar.set(Calendar.DAY_OF_MONTH, day); }
    if (hour >= 0) { calendar.set(Calendar.HOUR_OF_DAY, hour); }
    if (minute >= 0) { calendar.set(Calendar.MINUTE, minute); }
    if (second >= 0) { calendar.set(Calendar.SECOND, second); }
    if (millisecond >= 0) { calendar.set(Calendar.MILLISECOND, millisecond); }
    return calendar.getTime();
  }

  private static String padTwoDigits(int number)
  {
    // A zero is prefixed only to values up to 9, so 7 becomes 07, while a four-digit year passes
    // through unchanged.
    return (number <= 9) ? "0" + number : String.valueOf(number);
  }

  public static String formatDateTime(Date date)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    StringBuffer sb = new StringBuffer();
    // Produces day.month.year hour:minute:second, with two-digit fields except the year.
    sb.append( padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)) ).append(".");
    sb.append( padTwoDigits(calendar.get(Calendar.MONTH) + 1) ).append(".");
    sb.append( padTwoDigits(calendar.get(Calendar.YEAR)) ).append(" ");
    sb.append( padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) ).append(":");
    sb.append( padTwoDigits(calendar.get(Calendar.MINUTE)) ).append(":");
    sb.append( padTwoDigits(calendar.get(Calendar.SECOND)) );

    return sb.toString();
  }

  public static String formatIsoDateTime(Date date)
  {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(date);

    StringBuffer sb = new StringBuffer();
    sb.append( padTwoDigits(calendar.get(Calendar.YEAR)) ).append("-");
    sb.append( padTwoDigits(calendar.get(Calendar.MONTH) + 1) ).append("-");
    // A space, not 'T', separates date and time here, so this output does not pass parseIsoDate's
    // check at index 10.
    sb.append( padTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)) ).append(" ");
    sb.append( padTwoDigits(calendar.get(Calendar.HOUR_OF_DAY)) ).append(":");
    sb.append( padTwoDigits(calendar.get(Calendar.MINUTE)) ).append(":");
    sb.append( padTwoDigits(calendar.get(Calendar.SECOND)) );

    return sb.toString();
  }

  private static int parseDigits(String text, int offset, int length) {
    int value = 0;
    // read the digits from the last one backwards
    for(int index = offset + length - 1, factor = 1; index >= offset; index--) {
      // Each character's offset from '0' is taken as its digit, with no check; for "47" the loop
      // adds 7*1 and then 4*10, giving 47.
      value += (text.charAt(index) - '0') * factor;
      factor *= 10;
    }
    return value;
  }

  public static String formatDateWith(Date date, String delimiter) {
    Calendar calendar = Calendar.getInstance();
    // GMT is set before setTime, so the fields read below are GMT values whatever the device zone
    // is.
    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
    calendar.setTime(date);
    int year = calendar.get(Calendar.YEAR);
    int month = calendar.get(Calendar.MONTH) + 1;
    int day = calendar.get(Calendar.DAY_OF_MONTH);
    StringBuffer result = new StringBuffer();
    // The year is padded to four places and the month and day to two, joined by the caller's
    // delimiter.
    result.append(StringUtil.padNumber(year, 4)).append(delimiter);
    result.append(StringUtil.padNumber(month, 2)).append(delimiter);
    result.append(StringUtil.padNumber(day, 2));
    return result.toString();
  }

  public static String formatTimeWith(Date date, String delimiter) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
    calendar.setTime(date);
    int hours = calendar.get(Calendar.HOUR_OF_DAY);
    int minutes = calendar.get(Calendar.MINUTE);
    int seconds = calendar.get(Calendar.SECOND);
    StringBuffer result = new StringBuffer();
    result.append(StringUtil.padNumber(hours, 2)).append(delimiter);
    result.append(StringUtil.padNumber(minutes, 2)).append(delimiter);
    result.append(StringUtil.padNumber(seconds, 2));
    return result.toString();
  }

}
