/*
 * Reports whether one char is among the seven German-specific letters (the umlauts in both cases
 * and sharp s); every other char, plain ASCII letters included, gives false.
 */
package fendelor.lang;

// -----------------------------------------------------------------------------

public class GermanCharChecker
{
  // ---------------------------------------------------------------------------

  public static boolean isGermanLetter(char c)
  {
    // Starts true so the listed cases only need to fall through to break; the default branch is
    // the only place that clears it.
    boolean is = true ;
    switch(c)
    {
      case 'ä' :
      case 'Ä' :
      case 'ö' :
      case 'Ö' :
      case 'ü' :
      case 'Ü' :
      case 'ß' :
        break ;
      default:
        is = false ;
    }
    return is ;
  }

  // ---------------------------------------------------------------------------
}

// -----------------------------------------------------------------------------
