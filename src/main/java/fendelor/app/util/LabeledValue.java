package fendelor.app.util;

/**
 * Type combining text and value in one object.
 */
public class LabeledValue
{
    /**
     * text of LabeledValue
     */
    public String label;
    /**
     * value of LabeledValue
     */
    public int value;


    /**
     * Helper type to combine a text with its specific value
     *
     * @param text   text to set
     * @param number type-specific value to set
     */
    public LabeledValue(String text, int number)
    {
        label = text;
        value = number;
    }

    /* ====== object operations ======================================================================== */

    public String toString()
    {
        // Produces "s=<label> i=<value>"; a null label is printed as the text "null".
        return "s=" + label + " i=" + value;
    }


}
