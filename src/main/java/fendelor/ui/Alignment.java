/*
 * Named holder whose toString prefixes the name; self always points back to the same instance.
 */
package fendelor.ui;

public class Alignment {

    int value;
    private String name;
    Alignment self;

    public Alignment(final String name) {
        this.name = name;
        this.self = this;
    }

    public String toString() {
        return "#Alignment: " + name;
    }
}
