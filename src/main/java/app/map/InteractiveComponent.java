/*
 * Marker interface: a Component type with no members of its own.
 */
package app.map;

import fendelor.ui.Component;

public interface InteractiveComponent extends Component {

}
