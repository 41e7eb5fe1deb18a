package fendelor.app.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import fendelor.archive.FileTask;
import fendelor.messaging.Nms;

/**
 * Task to create configuration files that represent the current settings.
 */
@SuppressWarnings("unchecked")
final class ConfigDumper extends FileTask
{

    // member data
    final int flags2;

    /* ====== construction ======================================================================== */

    /**
     * Task to create configuration files that represent the current settings.
     *
     * @param name        the name of the config file
     * @param store       the mode to save.
     * @param configFlags the flags to dump.
     */
    ConfigDumper(String name, int store, int configFlags)
    {
        super(name, store);
        flags2 = configFlags;
    }

    /* ====== class FileTask =================================================================================== */

    @Override
    protected void transferData(InputStream in, OutputStream out, Object arg)
    {
        // write the current settings to the output
        PrintStream pout = new PrintStream(out);
        // Bit 0x02 writes the template section: a marker line, then one line for each Nms entry
        // whose destinationItem() is true.
        if ((flags2 & 0x02) > 0)
        {
            pout.println(ConfigSections.nmsTemplateMarker);
            Nms[] entries = Nms.getAll();
            for (int i = 0; i < entries.length; i++)
            {
                if (entries[i].destinationItem())
                    pout.println(entries[i].describe(true, false));
            }
        }

        // Bit 0x01 writes the properties section. When both bits are set, templates always come
        // before properties.
        if ((flags2 & 0x01) > 0)
        {
            Enumeration keys = PropertyManager.getInstance().getKeysWithFlags(0xffffff);
            if (keys != null)
            {
                // The marker is written only when an enumeration is returned, so a null result
                // leaves no section header at all.
                pout.println(ConfigSections.propertiesMarker);
                while (keys.hasMoreElements())
                {
                    String key = (String) keys.nextElement();
                    String value = PropertyManager.getInstance().getString(key);
                    // Keys without a string value are skipped rather than written as "key=null".
                    if (value != null)
                        pout.println(key + "=" + value);
                }
            }
        }

        // checkError() flushes the stream and reports any write failure it has hidden
        if (pout.checkError())
            throw new IllegalStateException("Failed to write configuration file");
    }


} // end of class ConfigDumper
