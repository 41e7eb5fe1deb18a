/*
 * Process-wide singleton that holds the calorie preferences and the selected output type.
 * getInstance builds it once under a class lock and registers seven properties with
 * PropertyManager, each with a default and a ResourceFilter that is given this object. write
 * handles one property by label: it reads the value as an int, copies it into preferences or picks
 * an output type, then drops the cached calculator and resets the gradient chart. getMenu rebuilds
 * the calculator lazily from whatever preferences hold at that moment.
 */
package fendelor.kce.settings;

import app.stats.StatisticValue;
import app.stats.StatsManager;
import fendelor.kce.calorie.CalculatorFactory;
import fendelor.kce.calorie.CalorieCalculator;
import fendelor.kce.calorie.CalorieSettings;
import fendelor.kce.statistic.GradientRecent;
import fendelor.lang.Messages;
import fendelor.app.util.IntRangeValidator;
import fendelor.app.util.PropertyManager;
import fendelor.app.util.ReportWriter;
import fendelor.app.util.ResourceFilter;
import fendelor.util.OptionList;

/**
 * Application settings (user preferences)
 * are stored in this class.
 */
public class Settings implements ReportWriter
{
  /**
   * Null until the first getInstance call.
   */
  private static Settings instance = null;
  /**
   * Built by getMenu and set to null by clearCache after every handled change, so the next getMenu
   * call reflects the new preferences.
   */
  private CalorieCalculator cachedMenu;
  /**
   * Stays null if the lookup in the constructor throws; write replaces it when the output property
   * is handled.
   */
  public OutputType selectedType;
  /**
   * Default for the type property; the output property is registered with String.valueOf(0)
   * instead.
   */
  private static String defaultOutput = "0";
  private static String defaultLevel = "1";
  /**
   * Default for the mode property and the same label that modeOptions lists first.
   */
  private static String defaultLabel = Messages.LABEL_DEFAULT;

  /*
   * register available output-types
  */
  private static OutputType[] outputTypes =
      new OutputType[]{
        new OutputType(0, Messages.OUTPUT_CAL_NAME, Messages.OUTPUT_CAL_HINT,
                       "statistic_cal.png", 1.0, 1),
        new OutputType(1, Messages.OUTPUT_SPEED_NAME,
                       Messages.OUTPUT_SPEED_HINT, "ape_blue.png", 180.0, 10),
        new OutputType(2, Messages.OUTPUT_DIST_NAME,
                       Messages.OUTPUT_DIST_HINT, "ape_blue.png", 230.0, 10),
        new OutputType(3, Messages.OUTPUT_STEPS_NAME,
                       Messages.OUTPUT_STEPS_HINT, "ape_blue.png", 322.0, 10),
        new OutputType(4, Messages.OUTPUT_FAT_NAME,
                       Messages.OUTPUT_FAT_HINT, "ape_blue.png", 270.0, 10),
      };

  /**
   * For new calorie calculations,
   * weight etc. can be stored.
   */
  public CalorieSettings preferences = new CalorieSettings();

  /**
   * Select the first output type
   */
  private Settings()
  {
    // select the 'calorie' output type
    try
    {
      // Entry 0 of the table has id 0, so this lookup passes both checks in outputTypeAt; the
      // catch exists because that method declares Exception.
      selectedType = outputTypeAt(0);
    }
    catch (Exception e)
    {
    }
  }

  /**
   * Interface ReportWriter and notification for parameter-change
   *
   * @param label describes the kind of parameter
   */
  @Override
  public void write(String label)
  {
    try
    {
      // If reading fails or the output lookup throws, the trace is printed and the cache clear and
      // chart reset below are skipped.
      int value = PropertyManager.getInstance().getInt(label);
      if (label.equals(Messages.KEY_TYPE))
      {
        preferences.type = value;
      }
      else if (label.equals(Messages.KEY_WEIGHT))
      {
        preferences.weight = value;
      }
      else if (label.equals(Messages.KEY_LEVEL))
      {
        preferences.level = value;
      }
      else if (label.equals(Messages.KEY_MODE))
      {
        preferences.mode = value;
      }
      else if (label.equals(Messages.KEY_OUTPUT))
      {
        // Indexes 0 to 4 resolve. For example, 1 picks the speed type with scale 180.0 and unit
        // 10, while 5 throws.
        selectedType = outputTypeAt(value);
      }
      // Runs for any label that gets this far, including ones that set no field here, such as size
      // and margin.
      clearCache();
      refreshStatistic();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return;
  }

  /**
   * get the calculator for the current preferences, created on demand
   */
  public CalorieCalculator getMenu()
  {
    // Not synchronized. The calculator captures preferences as they are at the first call after a
    // clear.
    if (cachedMenu == null)
    {
      cachedMenu = CalculatorFactory.createCalculator(preferences);
    }
    return cachedMenu;
  }

  public void clearCache()
  {
    cachedMenu = null;
  }

  /**
   * Get the singleton instance
   */
  public static Settings getInstance()
  {
    if (instance == null)
    {
      synchronized (Settings.class)
      {
        // The second null check inside the lock stops two threads that both saw null from each
        // constructing an instance.
        if (instance == null)
        {
          instance = new Settings();
          // Registration runs once, right after construction. Each write it triggers clears the
          // cache and resets the chart.
          instance.registerSettings();
        }
      }
    }
    return instance;
  }

  /**
   * Load all properties to the application-management-interface
   */
  public void registerSettings()
  {
    try
    {
      // Shared by the weight, size and margin properties, bounding them to 0 through 100000.
      IntRangeValidator validator = new IntRangeValidator(0, 100000, false);
      OptionList modeOptions = new OptionList(
        new String[]{Messages.LABEL_DEFAULT, Messages.LABEL_OTHER});
      OptionList typeOptions = new OptionList(
        new String[]{Messages.TYPE_OPTION_A, Messages.TYPE_OPTION_B,
                     Messages.TYPE_OPTION_C, Messages.TYPE_OPTION_D});
      OptionList levelOptions = new OptionList(
        new String[]{Messages.LEVEL_OPTION_A, Messages.LEVEL_OPTION_B,
                     Messages.LEVEL_OPTION_C});
      // Each registration is followed by write, so preferences hold the stored or default value at
      // once. Size and margin get no write call because write keeps no field for them.
      PropertyManager.getInstance().registerProperty(Messages.KEY_TYPE, defaultOutput,
                                                     new ResourceFilter(512, 3, 2,
                                                                        Messages.KEY_TYPE, Messages.TYPE_TITLE, typeOptions, this));
      write(Messages.KEY_TYPE);
      PropertyManager.getInstance().registerProperty(Messages.KEY_LEVEL, defaultLevel,
                                                     new ResourceFilter(512, 3, 2,
                                                                        Messages.KEY_LEVEL, Messages.LEVEL_TITLE, levelOptions, this));
      write(Messages.KEY_LEVEL);
      PropertyManager.getInstance().registerProperty(Messages.KEY_MODE,
                                                     defaultLabel,
                                                     new ResourceFilter(512,
                                                                        3,
                                                                        2,
                                                                        Messages.KEY_MODE,
                                                                        Messages.MODE_TITLE,
                                                                        modeOptions, this));
      write(Messages.KEY_MODE);
      PropertyManager.getInstance().registerProperty(Messages.KEY_WEIGHT, "75",
                                                     new ResourceFilter(512, 3, 2,
                                                                        Messages.KEY_WEIGHT, Messages.WEIGHT_TITLE, validator, this));
      write(Messages.KEY_WEIGHT);
      PropertyManager.getInstance().registerProperty(Messages.KEY_SIZE, "180",
                                                     new ResourceFilter(512, 3, 2,
                                                                        Messages.KEY_SIZE, Messages.SIZE_TITLE, validator, this));
      PropertyManager.getInstance().registerProperty(Messages.KEY_MARGIN, "25",
                                                     new ResourceFilter(512, 3, 2,
                                                                        Messages.KEY_MARGIN, Messages.MARGIN_TITLE, validator, this));
      // The labels come from outputTypeNames, so option position i matches table index i and
      // therefore outputTypeAt(i).
      PropertyManager.getInstance().registerProperty(Messages.KEY_OUTPUT, String.valueOf(0),
                                                     new ResourceFilter(512, 3, 2,
                                                                        Messages.KEY_OUTPUT, Messages.OUTPUT_TITLE, outputTypeNames(), this));
      write(Messages.KEY_OUTPUT);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return;
  }

  /**
   * reset the chart,
   * return silent if there is no chart
   */
  private void refreshStatistic()
  {
    StatisticValue chart =
        StatsManager.getInstance().getStatistic(GradientRecent.gradientSlot);
    if (chart != null)
    {
      // The chart's data is reset first, then its listeners are notified, then the manager resets
      // as a whole.
      chart.reset();
      chart.notifyChanged();
      StatsManager.getInstance().reset();
    }
  }

  /**
   * Lookup output-type
   */
  private static OutputType outputTypeAt(int index) throws Exception
  {
    // Only the upper bound is checked. A negative index passes it and the array access then throws
    // ArrayIndexOutOfBoundsException.
    if (outputTypes.length <= index)
    {
      throw new Exception("Output-Type is out of range:" + index);
    }
    OutputType next = outputTypes[index];
    // Enforces that each entry's id equals its position, so index 2 must hold id 2. Reordering the
    // table without renumbering makes lookups throw.
    if (next.getId() != index)
    {
      throw new Exception("Output-Type mismatch expected: " + index +
                          " actual: " + next.getId());
    }
    return next;
  }

  /**
   * Retrieve a OptionList-Object with labels of all output-types
   */
  private static OptionList outputTypeNames()
  {
    // Taking names in table order keeps the option positions aligned with outputTypeAt indexes.
    String[] names = new String[outputTypes.length];
    for (int i = 0; i < names.length; i++)
    {
      names[i] = outputTypes[i].getName();
    }
    return new OptionList(names);
  }
}
