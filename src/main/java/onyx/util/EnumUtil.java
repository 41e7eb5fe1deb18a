package onyx.util;

/**
 * Static helpers for enum constants.
 */
public class EnumUtil
{
    /**
     * The position of value among the constants of type, or -1 when value is null or not one of
     * them.
     */
    public static int ordinalOf(Class type, Enum value)
    {
        Object[] constants = type.getEnumConstants();
        for (int i = 0; constants != null && i < constants.length; i++)
        {
            if (constants[i] == value)
            {
                return i;
            }
        }
        return -1;
    }
}
