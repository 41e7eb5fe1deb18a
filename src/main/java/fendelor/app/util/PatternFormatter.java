package fendelor.app.util;

/***********************************************************************************

  PatternFormatter. The pattern is split at '@'; every part after the first starts with
  a placeholder character X, Y or Z, which is replaced by the first, second or third
  value passed to format(). Other placeholder characters insert nothing.

***********************************************************************************/

public class PatternFormatter
{
  private char placeholders[];
  private String  literals[]; 
    
  public PatternFormatter(String pattern)
  {
    String[] parts=StringUtil.split(pattern, 64, 99);
    placeholders=new char[parts.length];
    literals=parts;
    for (int i=1; i<literals.length; i++)
    {
      placeholders[i]=literals[i].charAt(0);
      literals[i]=literals[i].substring(1);
    }
  }

  public String format(int paramX, int paramY, int paramZ)
  {
    StringBuffer buffer=new StringBuffer();
    buffer.append(literals[0]);
    for (int i=1; i<literals.length; i++)
    {
      switch (placeholders[i])
      {
        case 'X':
          buffer.append(paramX);
          break;
        case 'Y':
          buffer.append(paramY);
          break;
        case 'Z':
          buffer.append(paramZ);
        break;        
      }
      buffer.append(literals[i]);     
    }
    return buffer.toString();
  }
}
