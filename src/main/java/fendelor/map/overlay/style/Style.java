package fendelor.map.overlay.style;

/**
 * The style a style source hands out under a name.
 */
public class Style implements ColorStyle {
	private final LineStyle line;
	private final AreaStyle area;

	public Style(LineStyle line, AreaStyle area) {
		this.line = line;
		this.area = area;
	}

	public LineStyle lineStyle() {
		return line;
	}

	public AreaStyle areaStyle() {
		return area;
	}
}
