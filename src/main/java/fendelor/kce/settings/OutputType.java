/*
 * Holds the fixed data for one output type, with private fields and no setters. It also converts
 * raw values using its unit multiplier and scale divisor.
 */
package fendelor.kce.settings;

/**
 * This class defines data for one possible output-type.
 */
public class OutputType
{
  private int id;
  private String name;
  private String hint;
  private String iconPath;
  private double scale;
  private int unit;

  public OutputType(int id, String name, String hint, String iconPath,
                    double scale, int unit)
  {
    this.id = id;
    this.name = name;
    this.hint = hint;
    this.iconPath = iconPath;
    this.scale = scale;
    this.unit = unit;
  }

  public int getId()
  {
    return id;
  }

  public String getName()
  {
    return name;
  }

  public String getHint()
  {
    return hint;
  }

  public String getIconPath()
  {
    return iconPath;
  }

  public int getUnit()
  {
    return unit;
  }

  /** use this definition to scale the output accordingly */
  public double scaleValue(double value)
  {
    // With unit 10 and scale 180.0, a value of 36 becomes 10 * 36 / 180 = 2.0. A scale of 0 gives
    // infinity or NaN rather than an exception.
    return (getUnit() * value) / scale;
  }
}
