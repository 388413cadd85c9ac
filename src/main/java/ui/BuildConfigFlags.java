/*
 * Reads a static field of BuildConfigHelper by name through reflection and returns it as a
 * boolean. A missing field, a non-Boolean value or any reflection failure gives false, and
 * reflection failures also print a stack trace.
 */
package ui;

import com.nornelio.BuildConfigHelper;

import java.lang.reflect.Field;

public class BuildConfigFlags {

    public static boolean getBooleanFlag(String name) {
        Object value = readConfigField(name);
        if (value != null && value instanceof Boolean) {
            return ((Boolean)value).booleanValue();
        } else {
            return false;
        }
    }

    private static Object readConfigField(String name) {
        try {
            Field field = BuildConfigHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // A null target works only for static fields; an instance field throws, which the
            // catch turns into null.
            return field.get(null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
