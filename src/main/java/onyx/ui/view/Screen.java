package onyx.ui.view;

/**
 * Subtype of Displayable that adds no members; VisualItem checks for it.
 */
public interface Screen extends Displayable {
}
