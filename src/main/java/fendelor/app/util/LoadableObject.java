package fendelor.app.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import app.platform.DebugUtil;
import fendelor.archive.FileTask;
import fendelor.lang.Messages;

/**
  Base class for objects that are initialized from a property map
  and can write their properties back as text.
*/
public abstract class LoadableObject {
  /**
    Path to the MapFile
  */
  protected String mapPath;

  protected void setMapPath(String value)
  {
    mapPath=DebugUtil.identity(value);
  }
  
  protected void readProperties(boolean c, ConfigTable pmap, String name) throws Exception
  {
    String s;

    try 
    {
      s=pmap.getString("MapPath");
      if (s.length()>0 && (mapPath==null || mapPath.length()==0))
      {
        setMapPath(s);
      }
    }
    catch (RuntimeException e)
    {
      throw new Exception("LoadableObject(\""+name+"\") "+e.getMessage());
    }
  }
  
  public void loadFromStream(boolean c, InputStream l, String name) throws Exception 
  {
    ConfigTable pmap=new ConfigTable(20);
    pmap.loadFrom(l);
    readProperties(c,pmap,name);
  }
  
  public void loadFromResource(boolean c, String name) throws Exception
  {
    if (name==null) throw new MessageException(Messages.missingResourceName);
    loadFromBytes(c,FileTask.readBytes(name),name);
  }
  
  public void loadFromBytes(boolean c, byte[] array, String name) throws Exception
  {
    loadFromStream(c,new ByteArrayInputStream(array),name);
  }
  /**
    Returns the properties as text.
  */
  public String toPropertyString(boolean c)
  {
    return "MapPath="+mapPath+"\n";
  }
  /**
    Returns the properties as ISO8859_1 bytes, or in the platform encoding if that is not available.
  */
  public byte[] toBytes(boolean c)
  {
    byte[] b;
    try
    {
      b=toPropertyString(c).getBytes("ISO8859_1");
    }
    catch (Exception r3)
    {
      b=toPropertyString(c).getBytes();
    }
    return b;
  }

  public abstract String getName();

  /**
    Index object array by its lower-cased names into a hashtable.
  */
  public static Hashtable indexByName(LoadableObject[] a)
  {
    Hashtable t;
    if (a==null) t=null; else {
      t=new Hashtable();
      for (int i=0; i<a.length; i++) t.put(a[i].getName().toLowerCase(), a[i]);
    }
    return t;
  }

}
