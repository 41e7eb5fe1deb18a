/*
 * Lays out and draws a rounded panel inset from the screen edges, holding a wrapped title and an
 * OK button. setSize derives the margins and rebuilds the button and title wrapper from them.
 * paint then draws the panel and title, and after them the group's own content via super.paint.
 */
package app.map;

import fendelor.lang.Messages;
import fendelor.license.KeyBytes;
import fendelor.license.LicenseConstants;
import fendelor.ui.AppController;
import fendelor.ui.ListenerGroup;
import fendelor.ui.SoftButton;
import fendelor.ui.TextWrapper;

/**
 * Modal dialog showing a wrapped title and one button. setSize must run before paint, because
 * paint uses titleLabel, which setSize creates.
 */
public class InfoDialog extends ListenerGroup {


	private int width;
	private int height;
	private int marginX;
	private int marginY;
	private String title;
	KeyBytes[] layers;
	private boolean visible = true;
	private SoftButton content;
	private TextWrapper titleLabel;
	LicenseConstants mapModel;

	public InfoDialog(LicenseConstants mapModel, KeyBytes[] layers, String title) {
		this.title = title;
		this.layers = layers;
		this.mapModel = mapModel;
	}

	@Override
	public boolean paint(javax.microedition.widget.Graphics graphics) {
		// Margins are a tenth of each side, so width 240 gives marginX 24, a 192-wide panel and
		// corner arcs of 9 (192 / 20).
		int dialogWidth = width - marginX * 2;
		int dialogHeight = height - marginY * 2;
		int arcSize = dialogWidth / 20;
		graphics.ges8(0xC8303030);
		graphics.y82u(marginX, marginY, dialogWidth, dialogHeight,
				arcSize, arcSize);
		graphics.ges8(0xffffff);
		titleLabel.draw(graphics, width / 2, marginY + 30, 17);
		// Called last so that whatever the group draws lands on top of the panel and the title.
		super.paint(graphics);
		return true;
	}

	@Override
	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		marginX = this.width / 10;
		marginY = this.height / 10;
		// setSize may run again when the size changes, so the old button is removed before a
		// new one is added.
		if (content != null)
			removeListener(content);

		String buttonLabel = Messages.OK;
		// Twice the label's text width, capped at the panel width less 40; at width 240 the cap is
		// 240 - 48 - 40 = 152.
		int buttonWidth = SoftButton.getFocusStyle().stringWidth(buttonLabel) * 2;
		int availableWidth = this.width - this.marginX * 2 - 40;
		if (buttonWidth >= availableWidth)
			buttonWidth = availableWidth;

		int buttonHeight = marginY / 2;
		int minimumButtonHeight = SoftButton.getFocusStyle().getHeight() + 10;
		// Ends with the larger of half the vertical margin and the focus font height plus 10.
		if (buttonHeight >= minimumButtonHeight)
			minimumButtonHeight = buttonHeight;

		buttonHeight = minimumButtonHeight;

		// Centred horizontally, with its bottom edge 40 pixels above the panel's bottom edge.
		content = new ReportingTask(this, buttonLabel,
				(this.width - buttonWidth) / 2, this.height - this.marginY
						- buttonHeight - 40, buttonWidth, buttonHeight);
		addListener(content);

		String label = title;
		int labelWidth = this.width - this.marginX * 2 - 10;
		titleLabel = new TextWrapper(AppController.fontRegularUnderline, label,
				labelWidth);
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

}
