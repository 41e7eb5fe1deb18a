/*
 * An unchecked exception carrying only a message; as an IllegalArgumentException it needs no
 * throws clause.
 */
package org.oscim.theme;

public class ThemeException extends IllegalArgumentException {
    private static final long serialVersionUID = 1L;

    public ThemeException(String detailMessage) {
        super(detailMessage);
    }
}
