/*
 * Exception carrying the expected and actual version numbers, with both and the file name in its
 * message.
 */
package fendelor.archive;

public class InvalidVersionException extends Exception
{
    public int expected;
    public int actual;

    public InvalidVersionException( String file, int actual_, int expected_ )
    {
        super( "InvalidVersion: " + actual_ + "!=" + expected_ + " file: " + file );
        expected=expected_;
        actual=actual_;
    }
}
