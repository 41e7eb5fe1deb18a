package fendelor.coord;

/**
 * Gives an object a short one-line text, such as title plus subtitle.
 */
public interface Describable {
    /**
     * Provide a short descriptive sting
     */
    public String describe();
}
