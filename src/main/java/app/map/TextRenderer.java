/*
 * Forwards text set on this rectangle to the owner's UI bridge through showTextOption.
 */
package app.map;

class TextRenderer extends MapRectangle {
	final MapLayer2D owner;

	TextRenderer(MapLayer2D layer2d, MessageListener l) {
		super(l);
		owner = layer2d;
	}

	@Override
	public void setText(String text) {
		owner.uiBridge.showTextOption(text, -1, false);
	}
}
