/*
 * Reads typed settings from a properties file loaded once into a shared static configuration.
 * Every getter goes through getConfiguration, which loads the file on first use and returns the
 * cached object afterwards. The numeric and boolean getters try the library's typed read first. If
 * that throws ClassCastException, they parse the first element of the key's string array instead,
 * and rethrow when the array is empty. setProperty changes a value in memory and writes the whole
 * file back.
 */
package utils;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

public class ResourceUtil
{

    /**
     * Shared by every caller; holds the loaded configuration, or null until a load succeeds.
     */
    public static PropertiesConfiguration config = null;
    
    /**
     * Lazily loads config.properties; returns null if it cannot be loaded.
     */
    public static PropertiesConfiguration getConfiguration()
    {
        // A failed load leaves the field null, so each later call tries to load the file again.
        if (config != null)
            return config;
        
        try
        {
            config = new PropertiesConfiguration("config.properties");
        }
        catch (ConfigurationException e)
        {
            e.printStackTrace();
        }
        return config;
    }


    /**
     * Returns a String value of a given key
     */
    public static String getString(String name)
    {
        // A value with several comma-separated items comes back as several elements and only the
        // first is returned, so "a, b" yields "a".
        String[] values = getConfiguration().getStringArray(name);
        if ((values != null) && (values.length > 0))
            return values[0];
        
        // Reached when the array is empty, which covers a missing key.
        return getConfiguration().getString(name);
    }


    /**
     * Returns a String array of a given key
     */
    public static String[] getStringArray(String name)
    {
        String[] values = getConfiguration().getStringArray(name);
        if ((values != null) && (values.length > 0))
            return values;
        
        // An empty array is turned into null, so callers test for null rather than for length
        // zero.
        return null;
    }


    public static String getString(String name, String def)
    {
        String[] values = getConfiguration().getStringArray(name);
        if ((values != null) && (values.length > 0))
            return values[0];
        
        // The default is used only when the array is empty, meaning the key has no value.
        return getConfiguration().getString(name, def);
    }


    public static boolean getBoolean(String name)
    {
        try
        {
            return getConfiguration().getBoolean(name);
        }
        catch (ClassCastException e)
        {
            // Fallback path: the first array element is read as text, so "TRUE" or "true" gives
            // true and any other text gives false.
            String[] values = getConfiguration().getStringArray(name);
            
            if ((values != null) && (values.length > 0))
                return new Boolean(values[0]);
            else
                throw e;
        }
    }


    public static boolean getBoolean(String name, boolean def)
    {
        try
        {
            return getConfiguration().getBoolean(name, def);
        }
        catch (ClassCastException e)
        {
            // The default is not applied here; an empty array rethrows the original exception
            // instead.
            String[] values = getConfiguration().getStringArray(name);
            
            if ((values != null) && (values.length > 0))
                return new Boolean(values[0]);
            else
                throw e;
        }
    }


    public static double getDouble(String name)
    {
        try
        {
            return getConfiguration().getDouble(name);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            // Double.parseDouble throws NumberFormatException on text such as "abc", which
            // propagates to the caller.
            if ((values != null) && (values.length > 0))
                return Double.parseDouble(values[0]);
            else
                throw e;
        }
    }


    public static double getDouble(String name, double def)
    {
        try
        {
            return getConfiguration().getDouble(name, def);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            if ((values != null) && (values.length > 0))
                return Double.parseDouble(values[0]);
            else
                throw e;
        }
    }


    public static float getFloat(String name)
    {
        try
        {
            return getConfiguration().getFloat(name);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            // As with the double getter, only the first element is parsed.
            if ((values != null) && (values.length > 0))
                return Float.parseFloat(values[0]);
            else
                throw e;
        }
    }


    public static float getFloat(String name, float def)
    {
        try
        {
            return getConfiguration().getFloat(name, def);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            if ((values != null) && (values.length > 0))
                return Float.parseFloat(values[0]);
            else
                throw e;
        }
    }


    /** 
     * Returns a Integer value of a given key.
     */
    public static int getInt(String name)
    {
        try
        {
            return getConfiguration().getInt(name);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            // Integer.parseInt accepts only whole numbers, so "12" gives 12 while "1.5" throws
            // NumberFormatException.
            if ((values != null) && (values.length > 0))
                return Integer.parseInt(values[0]);
            else
                throw e;
        }
    }


    public static int getInt(String name, int def)
    {
        try
        {
            return getConfiguration().getInt(name, def);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            // As in getInt, the fallback ignores the default and parses the first element.
            if ((values != null) && (values.length > 0))
                return Integer.parseInt(values[0]);
            else
                throw e;
        }
    }


    /**
     * Returns a Long value of a given key
     */
    public static long getLong(String name)
    {
        try
        {
            return getConfiguration().getLong(name);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            // Long.parseLong reads values beyond the int range, such as "3000000000".
            if ((values != null) && (values.length > 0))
                return Long.parseLong(values[0]);
            else
                throw e;
        }
    }
    


    public static long getLong(String name, long def)
    {
        try
        {
            return getConfiguration().getLong(name, def);
        }
        catch (ClassCastException e)
        {
            String[] values = getConfiguration().getStringArray(name);

            // An empty array rethrows rather than returning the default.
            if ((values != null) && (values.length > 0))
                return Long.parseLong(values[0]);
            else
                throw e;
        }
    }


    /**
     * Sets a property and saves the configuration file
     */
    public static void setProperty(String name, String value)
    {
        // The new value replaces whatever the key held before, including every element of a list.
        getConfiguration().setProperty(name, value);
        try
        {
            // A failed save is printed; the new value stays in memory but is missing from the file.
            getConfiguration().save();
        }
        catch (ConfigurationException ex)
        {
            ex.printStackTrace();
        }
    }

    

}
