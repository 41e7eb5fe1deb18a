/*
 * Maps keys of the form name#p1#p2.ext. translateKey strips the '#' parameters, getDescription
 * labels up to three of them with message texts, and translateWithDefault puts a suffix's
 * parameters in place of a key's extension.
 */
package fendelor.track;

import fendelor.lang.Messages;
import fendelor.ui.TextMapper;
import fendelor.app.util.CodePointTokenizer;
import fendelor.app.util.Logger;

public class TrackDetailFormatter implements TextMapper
{
  /**
   * Removes the parameter part between the first '#' and the extension from the key.
   */
  @Override
  public String translateKey(String key)
  {
    if (key == null)
    {
      key = "";
    }
    else
    {
      // Example: "route#a#b.gpx" becomes "route.gpx"; a key lacking either a '#' or a '.' is
      // returned as is.
      int parameterStart = key.indexOf('#');
      int extension = key.lastIndexOf('.');
      if (parameterStart != -1 && extension != -1)
      {
        key = key.substring(0, parameterStart) + key.substring(extension);
      }
    }
    return key;
  }

  /**
   * Generates a description of the '#' separated parameters of the detailString.
   */
  @Override
  public String getDescription(String detailString)
  {
    String detail = "";
    if (detailString == null)
    {
      detail = "";
    }
    else
    {
      try
      {
        int parameterStart = detailString.indexOf('#');
        int extension = detailString.lastIndexOf('.');
        if (parameterStart != -1 && extension != -1)
        {
          // params keeps the leading '#', e.g. "#12#34" from "route#12#34.gpx", and the tokenizer
          // splits it at '#'. Tokens beyond the third are ignored. A '#' after the last '.' makes
          // this substring throw; the exception is logged and "" is returned.
          String params = detailString.substring(parameterStart, extension);
          CodePointTokenizer parser = new CodePointTokenizer(params, "#");
          // build detail
          StringBuffer buf = new StringBuffer();
          if (parser.hasMoreTokens())
          {
            buf.append(Messages.firstDetailLabel);
            buf.append(":");
            buf.append(parser.nextWord());
          }
          if (parser.hasMoreTokens())
          {
            buf.append(" ").append(Messages.secondDetailLabel).append(":").append(parser.nextWord());
          }
           if (parser.hasMoreTokens())
           {
             buf.append(" ").append(Messages.thirdDetailLabel).append(":").append(parser.nextWord());
          }
            detail = buf.toString();
        }
      }
      catch (Exception e)
      {
        Logger.logException("TrackDetailView.getDetail()" + detailString, e);
      }
    }
    return detail;
  }

  /**
   * Replaces the extension of the key by the parameter part of the suffix.
   */
  @Override
  public String translateWithDefault(String key, String suffix)
  {
    // Example: key "track.gpx" with suffix "x#1#2.gpx" gives "track#1#2.gpx"; without a '.' in the
    // key or a '#' in the suffix, the key is returned as is.
    int extension = key.lastIndexOf('.');
    int parameterStart = suffix.indexOf('#');
    if (parameterStart != -1 && extension != -1)
    {
      key = key.substring(0, extension) + suffix.substring(parameterStart);
    }
    return key;
  }
}
