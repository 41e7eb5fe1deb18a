/*
 * Plain record tying a GeoPoint to a title, subtitle and note; describe puts the title and
 * subtitle on one line.
 */
package fendelor.coord;

public class LocationDescriptor implements Describable {
    public GeoPoint coordinate;
    public String title;
    public String subtitle;
    public String note;

    /**
     * return title and subtitle string
     */
    @Override
    public String describe() {
        StringBuffer sb = new StringBuffer();
        // A null title is appended as the text "null". The space is added only before a non-empty
        // subtitle that follows some text.
        sb.append(title);
        if (subtitle != null && subtitle.length() > 0) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(subtitle);
        }
        
        return sb.toString();
    }
    
    @Override
    public String toString() {
        // Throws NullPointerException when coordinate is null.
        return describe()+" "+coordinate.toString(); 
    }
}
