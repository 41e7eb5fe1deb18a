package fendelor.ui;

import javax.microedition.widget.Command;
import javax.microedition.widget.Image;

/**
 * Command that also holds the Image given at construction in the package-visible menu field.
 */
public class MenuCommand extends Command {

	Image menu;

	public MenuCommand(String s, int i, int p, Image menu) {
		super(s, i, p);
		this.menu = menu;
	}
}
