package fendelor.ui;

import javax.microedition.widget.av5z;
import javax.microedition.widget.vylo;

/**
 * Command that also holds the vylo given at construction in the package-visible menu field.
 */
public class MenuCommand extends av5z {

	vylo menu;

	public MenuCommand(String s, int i, int p, vylo menu) {
		super(s, i, p);
		this.menu = menu;
	}
}
