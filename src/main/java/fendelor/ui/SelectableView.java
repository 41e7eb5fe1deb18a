package fendelor.ui;

/**
 * Marks a view of the foreground frame that can be selected as a value.
 */
public interface SelectableView {
}
