/*
 * Describes the running device for the rest of the app. getInstance lazily builds one shared
 * DeviceInfo through createDefault, which fills Android defaults, probes for an FPU via
 * /proc/cpuinfo and looks for a pressure sensor. Other values are read on demand: the model and
 * license key come from the current map's text properties, and a fixed property table is built on
 * first use. CPU and memory figures come from files under /proc and /sys, read by running cat.
 */
package fendelor.apps.commands;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.microedition.midlet.MIDlet;
import javax.microedition.widget.DisplayManager;

import fendelor.app.util.Logger;
import fendelor.app.util.StringUtil;
import fendelor.license.LicenseHolder;

public class DeviceInfo {

    public String model;
    public int variant;

    public String keyboardSupport = "false";

    public String fastMode = "true";
    public int memoryTotal = 0;
    public int vendor;
    public boolean hasSensor;
    public boolean hasFpu;
    /** Default of the property "use NMS": the message service is off until the user turns it on. */
    public String nmsDefault = "false";
    /** Whether the 3-D and vector map views are built beside the 2-D map. */
    public boolean multiMap;
    /** Extra option bits this device adds to device-dependent settings (see ResourceFilter). */
    public int settingsFlags;
    /** Receives the rights text when the license delivered with the device is installed. */
    private final LicenseHolder licenseOwner = new LicenseHolder();

    /**
     * License delivered with the device: the host's hex property "License-Key" as bytes, or null
     * when there is none. It is checked like any other license when installed.
     */
    public byte[] getLicenseKey() {
        String key = MapRegistry.getCurrentMap() == null ? null
                : MapRegistry.getCurrentMap().getText("License-Key");
        return key == null || key.length() == 0 ? null : StringUtil.hexToBytes(key);
    }

    public LicenseHolder getLicenseOwner() {
        return licenseOwner;
    }
    /**
     * True when any bit of the mask f is set in flags. createDefault sets flags to 128, so on the
     * default instance hasFlag(128) is true and hasFlag(1) is false.
     */
    public boolean hasFlag(int f) {
        return (flags & f) != 0;
    }

    public int getMagic() {
        return magic;
    }

    private int magic = 0xffffffd1;

    public int phone;

    private int flags;

    /**
     * Maps vendor codes 0 to 9 to display names and anything else to the fallback text;
     * createDefault sets 5, which gives Android.
     */
    public String vendorName() {
        String name;
        switch (vendor) {
        case 0:
            name = "MIDP";
            break;
        case 1:
            name = "NOKIA_S40";
            break;
        case 2:
            name = "NOKIA_S60";
            break;

        case 3:
            name = "VENDOR_WINDOWS_MOBILE";
            break;

        case 4:
            name = "WINDOWS_MOBILE";
            break;
        case 5:
            name = "Android";
            break;

        case 6:
            name = "Samsung";
            break;
        case 7:
            name = "BLACKBERRY";
            break;
        case 8:
            name = "BLACKBERRY_STORM";
            break;
        case 9:
            name = "iPhone";
            break;
        default:
            name = "Unkown Vendor";
            break;

        }
        return name;
    }
    
    public int refreshRate = 32;
    public String apiLevel = "1";

    private java.util.Hashtable properties;

    /** Scale factor for the current screen class; falls back to the given size. */
    public int screenScale(int w, int h) {
        // Screen classes 1 and 2 give 0, class 3 gives 1, and classes 4 and 5 give 2. For any
        // other class the size decides, with both bounds strict: w=320, h=480 gives 1, while
        // w=240, h=320 gives 0.
        int factor = 0;
        switch (DisplayManager.instance.screenClass) {

        case 1:
        case 2:
            break;
        case 3:
            factor = 1;
            break;

        case 4:
        case 5:
            factor = 2;
            break;

        default:
            if (h > 320 && w > 240)
                factor = 1;

        }
        return factor;
    }

    private static DeviceInfo instance;


    /**
     * False until getInstance has built the shared instance, even when the code would match.
     */
    public static boolean isVendor(int v) {
        return instance != null && instance.vendor == v;
    }
    @Override
    public String toString() {
        return "Vendor: " + vendor + " Phone: " + phone + " Flags: " + flags;
    }

    /**
     * Runs detectModel while model is still null. That call sets variant to 1 only for a Model
     * text containing 9295; otherwise variant keeps its current value.
     */
    public int getVariant() {
        if (model==null)
            detectModel();
        return variant;
    }

    /**
     * Checks the Model text for the substrings 5690, 7710 and 9295 in that order, each mapping to
     * the same model name. With no match or no current map, model stays null and the next call
     * looks again.
     */
    public String detectModel() {
        if (model == null) {
            String modelName = MapRegistry.getCurrentMap() == null ? null
                    : MapRegistry.getCurrentMap().getText("Model");
            if (modelName != null) {
                if (modelName.indexOf("5690") != -1)
                    model = "samsung1";
                else if (modelName.indexOf("7710") != -1)
                    model = "samsung1";
                else if (modelName.indexOf("9295") != -1) {
                    model = "samsung1";
                    variant = 1;
                }
            }
            
        }
        return model;
    }

    

    /**
     * Created on the first call and reused afterwards, so the log line runs only when the instance
     * is built.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = createDefault();
            if (instance != null)
                Logger.logInfo(instance.toString(), 10);
        }
        return instance;
    }

    /**
     * Built once and cached, so later changes to vendor or phone do not show in it. Callers
     * receive the cached Hashtable itself, not a copy.
     */
    public Hashtable getProperties() {
        if (properties == null) {
            properties = new Hashtable();
            properties.put("pi.vendor", "" + vendor);
            properties.put("pi.phone", "" + phone);
            properties
                    .put("pi.build_date", "19:11 MESZ 13 Aug 2014");
            properties.put("pi.build_version", "2.0.0");
            properties.put("pi.language", "German");
        }
        return properties;
    }

    /**
     * Appends each entry as a space, the key, '=' and the value in single quotes, e.g. "
     * pi.phone='0'". The order follows the Hashtable enumeration, which is not fixed.
     */
    public void appendProperties(StringBuffer b) {
        Hashtable p = getProperties();
        Enumeration ppl = p.keys();
        while (ppl.hasMoreElements()) {
            String key = (String) ppl.nextElement();
            b.append(" ");
            b.append(key).append("=").append("'" + (String) p.get(key) + "'");
        }
    }

    public void copyProperties(Hashtable target) {
        Hashtable p = getProperties();
        Enumeration ppl = p.keys();
        while (ppl.hasMoreElements()) {
            Object key = ppl.nextElement();
            target.put(key, p.get(key));
        }
    }

    /* Implementation */

    private static DeviceInfo createDefault() {
        DeviceInfo p = new DeviceInfo();
        p.vendor = 5;
        p.flags = 128;

        p.refreshRate = 60;
        p.multiMap = true;
        p.apiLevel = "2";
        int sv=0;
        try {
            sv = Integer.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception e) {
        }
    	// When the SDK level can't be read, sv stays 0, and && then makes hasFpu false without
    	// reading /proc/cpuinfo.
    	p.hasFpu = sv >= 8 && hasCpuFeature("vfp");
        Context ctx=MIDlet.ges8();
        MIDlet.ges8();
        // The service comes from the Context returned by MIDlet.ges8; without a SensorManager,
        // hasSensor keeps its default of false.
        SensorManager mSensorManager = (SensorManager)ctx.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager!=null) {        	
    		p.hasSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)!=null;    	            	 
        }
        return p;
    }
    
    /**
     * Finds the first "BogoMIPS", tab, colon marker, skips those 10 characters and parses up to
     * the next newline, so "BogoMIPS<tab>: 13.50" followed by a newline gives 13.5. A missing
     * marker, no newline after it, or text that is not a float all give 0.
     */
    public static float cpuBogoMips() {
        String cpuInfo = readCpuInfo();
        float bogoMips = 0.0f;
        if(cpuInfo.length() > 0) {            
            int idx = cpuInfo.indexOf("BogoMIPS\t:");
            if(-1 != idx) {
                String bogoMipsStr = cpuInfo.substring(idx + 10); 
                if(bogoMipsStr.length() > 0) {
                    idx = bogoMipsStr.indexOf("\n");
                    if(-1 != idx) {
                        bogoMipsStr = bogoMipsStr.substring(0, idx);
                        try {                        
                            bogoMips = Float.parseFloat(bogoMipsStr);
                        } catch(NumberFormatException e) {
                           
                        }
                    }
                }
            }
        }
        return bogoMips;
    }
    
    /**
     * Parses the trimmed contents of cpu0's cpuinfo_max_freq as an int; empty output or
     * non-integer text gives 0.
     */
    public static int getMaxCpuFreq() {
        String freq = readMaxCpuFreq().trim();
        int maxCpuFreq = 0;
        if(freq.length() > 0) {
            try {
                maxCpuFreq = Integer.parseInt(freq);
            } catch(NumberFormatException e) {
                
            }
        }
        
        return maxCpuFreq;
    }
    
    /**
     * Takes the text from 10 characters after "MemTotal:" up to the first " kB" and trims it, so
     * "MemTotal:  1024 kB" yields 1024. It returns 0 when either marker is missing or the text is
     * not an integer.
     */
    public static int getMemoryTotal() {
        String meminfo = readMemInfo();
        int total = 0;
        if(meminfo.length() > 0) {
            int idxTotal = meminfo.indexOf("MemTotal:");
            int idxKb = meminfo.indexOf(" kB");
            if(-1 != idxTotal && -1 != idxKb) {
                String memTotalStr = meminfo.substring(idxTotal + 10, idxKb);
                try {
                    total = Integer.parseInt(memTotalStr.trim());
                } catch(NumberFormatException e) {
                    
                }
            }
        }
        return total;
    }
     
    /**
     * Requires the text between "Processor" and "Features" to mention ARM. It then splits the text
     * between "Features" and the first "CPU" on whitespace and needs an exact token, so "vfp"
     * matches the token vfp but not vfpv3. Any missing marker gives false.
     */
    public static boolean hasCpuFeature(String featureStr) {
        String cpuInfo = readCpuInfo();
        int idxProc = cpuInfo.indexOf("Processor");
        int idxFeatures = cpuInfo.indexOf("Features");
        int idxCpu = cpuInfo.indexOf("CPU");
        
        if(-1 != idxProc && -1 != idxFeatures && -1 != idxCpu && 
                cpuInfo.substring(idxProc + 9, idxFeatures).indexOf("ARM") != -1) {
            String str = cpuInfo.substring(idxFeatures + 8, idxCpu);
            if(str.length() > 0) {
                StringTokenizer st = new StringTokenizer(str);
                while(st.hasMoreTokens()) {
                    if(st.nextToken().equals(featureStr)) {
                        return true;
                    }
                }
            }            
        }

        return false;
    }
    
    /**
     * Reads standard output to end of stream in 4096-byte chunks, each decoded with the platform
     * default charset. In every case it then closes all three streams and destroys the process. An
     * IOException from start or read goes to the caller.
     */
    private static String runCommand(String[] args) throws IOException {
        ProcessBuilder processBuilder = new ProcessBuilder(args);
        String value = "";
        
        // Starts the command
        Process process = processBuilder.start();
        InputStream processOutput = process.getInputStream();
        try {
            // Creates a buffer to store the output
            byte[] buffer = new byte[4096];
            int count;

            // Reads the output of the command into a string
            while ((count = processOutput.read(buffer)) != -1) {
                value += new String(buffer, 0, count);
            }
        } finally {
            // Closes the streams and ends the process
            try {
                processOutput.close();
                process.getErrorStream().close();
                process.getOutputStream().close();
            } finally {
                process.destroy();
            }
        }
        
        return value;
    }
    
    /**
     * Returns an empty string, never null, when both attempts fail or yield nothing; this is why
     * the parsers above test the length before searching.
     */
    private static String readFile(String path) {        
        String value = "";
        
        try {
            value = runCommand( new String[] { "/system/bin/cat", path });

            // If nothing was read, try again without the absolute
            // reference to "cat"
            if (value.length() == 0) {              
                value = runCommand(new String[] { "cat", path });
            }
        } catch (Exception e) {
            // Again try a different method in case the first one didn't work
            try {
                value = runCommand(new String[] { "cat", path });            
            } catch (Exception e2) {
                // This failed as well so we print the full stack trace
                e2.printStackTrace();
            }
        }
        
        return value;
    }
    
    private static String readCpuInfo() {
        return readFile("/proc/cpuinfo");
    }
    
    private static String readMemInfo() {
        return readFile("/proc/meminfo");
    }
    
    private static String readMaxCpuFreq() {        
        return readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
    }    
    
}
