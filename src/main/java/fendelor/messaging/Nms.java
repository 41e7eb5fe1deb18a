package fendelor.messaging;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;

import javax.microedition.midlet.MIDlet;

import fendelor.coord.GeoPoint;
import fendelor.lang.Messages;
import fendelor.app.util.PropertyManager;

/**
 * A navigation message: a position (with a name and optional pager texts) sent to a phone number
 * (SMS data message on the SMS port), an IP address (a text line over TCP on the same port) or an
 * e-mail address. Entries with flag 0x100 are templates, i.e. saved recipients; 0x200 marks a
 * received message not yet looked at. The list is kept in nms.txt of the app's "nms" folder (before
 * the browser set it: of the app's files folder),
 * one describe() line per entry.
 */
public class Nms
{
  /** Type names in the order of the edit screen's type choice: phone, IP, e-mail. */
  public static String[] typeNames = {Messages.phoneNumber, Messages.ipAddress, "E-Mail"};

  /** Set until the list loader has run its one background check for new messages. */
  public static boolean checkPending = true;

  static final int TEMPLATE = 0x100;
  static final int MARKED = 0x200;
  static final String PREFIX = "NMS:";

  private static Vector store;
  private static int openIndex = 256;
  private static boolean pimEnabled;

  int flags;
  public String alias;
  String address;
  public String description;
  GeoPoint location;
  public String[] pageValues;

  public Nms(int flags, String alias, String address, String description, GeoPoint location)
  {
    this.flags = flags;
    this.alias = alias;
    this.address = address == null ? "" : address;
    this.description = description;
    this.location = location;
  }

  /** Parses a line written by describe(): flags|alias|address|description|lat,lon|page;page;page */
  public Nms(String configLine)
  {
    String[] f = split(configLine, '|', 6);
    flags = f[0].length() > 0 ? Integer.parseInt(f[0].trim()) : TEMPLATE;
    alias = f[1].length() > 0 ? f[1] : null;
    address = f[2];
    description = f[3].length() > 0 ? f[3] : null;
    if (f[4].length() > 0)
    {
      String[] ll = split(f[4], ',', 2);
      location = new GeoPoint(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]), 0.0f);
    }
    if (f[5].length() > 0)
    {
      pageValues = split(f[5], ';', 3);
      flags |= 0x400;
    }
  }

  private static String[] split(String s, char sep, int n)
  {
    String[] r = new String[n];
    int start = 0;
    for (int i = 0; i < n; i++)
    {
      int end = (i == n - 1) ? -1 : s.indexOf(sep, start);
      if (start > s.length())
      {
        r[i] = "";
      }
      else if (end < 0)
      {
        r[i] = s.substring(start);
        start = s.length() + 1;
      }
      else
      {
        r[i] = s.substring(start, end);
        start = end + 1;
      }
    }
    return r;
  }

  private static String clean(String s)
  {
    return s == null ? "" : s.replace('|', '/').replace('\n', ' ');
  }

  /** One line for the config file and nms.txt; withPages adds the pager texts. */
  public String describe(boolean withPages, boolean withLocation)
  {
    StringBuffer b = new StringBuffer();
    b.append(flags).append('|').append(clean(alias)).append('|').append(clean(address)).append('|')
        .append(clean(description)).append('|');
    if ((withLocation || !isTemplate()) && location != null && location.isValid())
    {
      b.append(location.getLatitude()).append(',').append(location.getLongitude());
    }
    b.append('|');
    if (withPages && pageValues != null)
    {
      for (int i = 0; i < pageValues.length; i++)
      {
        if (i > 0) b.append(';');
        b.append(clean(pageValues[i]).replace(';', ','));
      }
    }
    return b.toString();
  }

  // ---- the stored list ----

  /** The app's "nms" folder (a file URL) once the browser made it; null before. */
  private static String folder;

  /** nms.txt is kept in the given folder from now on. */
  public static synchronized void setFolder(String url)
  {
    folder = url;
    store = null;
  }

  static File storeFile()
  {
    if (folder != null) return new File(javax.microedition.io.nqy2.jucf.ges8(folder), "nms.txt");
    Context c = MIDlet.getContext();
    return c == null ? null : new File(c.getFilesDir(), "nms.txt");
  }

  static synchronized Vector entries()
  {
    if (store == null)
    {
      store = new Vector();
      File f = storeFile();
      if (f != null && f.exists())
      {
        try (BufferedReader r = new BufferedReader(new FileReader(f)))
        {
          for (String line; (line = r.readLine()) != null; )
          {
            if (line.length() > 0) store.addElement(new Nms(line));
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    return store;
  }

  static synchronized void save()
  {
    File f = storeFile();
    if (f == null) return;
    try (PrintWriter w = new PrintWriter(new FileWriter(f)))
    {
      for (int i = 0; i < entries().size(); i++)
      {
        w.println(((Nms) store.elementAt(i)).describe(true, true));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /** Opens the list of the given kind (256: templates); entries processed afterwards go there. */
  public static synchronized void open(int index)
  {
    openIndex = index;
    if (index == 256)
    {
      Vector v = entries();
      for (int i = v.size() - 1; i >= 0; i--)
      {
        if (((Nms) v.elementAt(i)).isTemplate()) v.removeElementAt(i);
      }
    }
  }

  /** Entries of a kind (bit 0x100: templates, other bits: sent and received messages). */
  public static synchronized Nms[] load(int index)
  {
    Vector v = entries();
    Vector r = new Vector();
    for (int i = 0; i < v.size(); i++)
    {
      Nms n = (Nms) v.elementAt(i);
      // bit 0x100 takes the templates, any other bit the sent and received messages
      if (n.isTemplate() ? (index & 0x100) != 0 : (index & ~0x100) != 0) r.addElement(n);
    }
    Nms[] a = new Nms[r.size()];
    r.copyInto(a);
    return a;
  }

  public static Nms[] list(int index)
  {
    return load(index);
  }

  public static synchronized Nms[] getAll()
  {
    Vector v = entries();
    Nms[] a = new Nms[v.size()];
    v.copyInto(a);
    return a;
  }

  /** The first received message not yet looked at, or null. */
  public static synchronized Nms findNew()
  {
    Vector v = entries();
    for (int i = 0; i < v.size(); i++)
    {
      if (((Nms) v.elementAt(i)).isMarked()) return (Nms) v.elementAt(i);
    }
    return null;
  }

  public static boolean isActivated()
  {
    return !"false".equals(PropertyManager.getInstance().getString("use NMS"));
  }

  public static boolean isLookupAvailable()
  {
    return pimEnabled;
  }

  public static void setPimEnabled(boolean enabled)
  {
    pimEnabled = enabled;
  }

  public static void loadConfig()
  {
    entries();
  }

  /** Drops the cached list; with reload it is read again at once. */
  public static synchronized void refresh(boolean reload)
  {
    store = null;
    if (reload) entries();
  }

  /** Adds this entry to the open list and stores it. */
  public void process()
  {
    synchronized (Nms.class)
    {
      if (openIndex == 256) flags |= TEMPLATE;
      entries().addElement(this);
      save();
    }
  }

  /** Stores a received message text ("NMS:lat,lon,name") from a sender as a new marked entry. */
  public static Nms received(String sender, String text)
  {
    if (text == null || !text.startsWith(PREFIX)) return null;
    String[] f = split(text.substring(PREFIX.length()), ',', 3);
    GeoPoint p = new GeoPoint(Double.parseDouble(f[0]), Double.parseDouble(f[1]), 0.0f);
    Nms n = new Nms(MARKED, null, sender, f[2], p);
    synchronized (Nms.class)
    {
      entries().addElement(n);
      save();
    }
    return n;
  }

  // ---- one entry ----

  public int getFlags() { return flags; }
  public GeoPoint getLocation() { return location; }
  public String getName() { return alias != null ? alias : description; }
  public String getAddress() { return address; }
  public boolean isEmail() { return address.indexOf('@') >= 0; }
  public boolean isIpAddress()
  {
    String a = address;
    int c = a.lastIndexOf(':');
    if (c > 0) a = a.substring(0, c);
    return !isEmail() && (a.indexOf('.') > 0 || a.equals("localhost"));
  }
  public boolean isPhone() { return !isEmail() && !isIpAddress(); }
  public boolean isTemplate() { return (flags & TEMPLATE) != 0; }
  public boolean isMarked() { return (flags & MARKED) != 0; }
  public boolean hasPageValues() { return pageValues != null || (flags & 0x400) != 0; }
  public boolean destinationItem() { return isTemplate(); }
  public boolean isEnabled() { return address.length() > 0; }
  public boolean isVisible() { return isTemplate(); }

  /** The address shown after the name in the list. */
  public String getDetail()
  {
    return address;
  }

  /** The text carried: NMS:lat,lon,description */
  String messageText()
  {
    GeoPoint p = location == null ? new GeoPoint(0.0, 0.0, -1.0f) : location;
    return PREFIX + p.getLatitude() + "," + p.getLongitude() + "," + (description == null ? "" : description);
  }

  /** The SMS port (the app property "SMS-Port", default 7500); IP messages use the same port number. */
  static int port()
  {
    String p = null;
    try { p = MIDlet.getContext() instanceof MIDlet ? ((MIDlet) MIDlet.getContext()).getAppProperty("SMS-Port") : null; } catch (Exception e) { }
    return (p == null || p.length() == 0) ? 7500 : Integer.parseInt(p.trim());
  }

  /** Sends the message by its address type: SMS data message, TCP line or e-mail intent. */
  public void send() throws Exception
  {
    String text = messageText();
    if (isEmail())
    {
      Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
      i.putExtra(Intent.EXTRA_SUBJECT, "NMS");
      i.putExtra(Intent.EXTRA_TEXT, text);
      i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      MIDlet.getContext().startActivity(i);
    }
    else if (isIpAddress())
    {
      String host = address;
      int port = port();
      int c = host.lastIndexOf(':');
      if (c > 0)
      {
        port = Integer.parseInt(host.substring(c + 1));
        host = host.substring(0, c);
      }
      try (Socket s = new Socket(host, port))
      {
        OutputStream out = s.getOutputStream();
        out.write((text + "\n").getBytes("UTF-8"));
        out.flush();
      }
    }
    else
    {
      SmsManager.getDefault().sendDataMessage(address, null, (short) port(), text.getBytes("UTF-8"), null, null);
    }
  }
}
