/*
 * Mutable marker record with position, depth and symbol; toString joins the four values with
 * commas, such as "1.0,2.0,3,x".
 */
package fendelor.coord;

public class MapMarker {
    public float posX, posY;
    public int depth;
    public char symbol;
    public MapMarker (float posX, float posY, int depth, char symbol)
    {
        this.posX = posX;
        this.posY = posY;
        this.depth = depth;
        this.symbol = symbol;
    }

    @Override
    public String toString()
    {
       return ""+posX+","+ posY+","+ depth+","+ symbol;
    }
}
