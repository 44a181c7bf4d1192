package edu.iu.hrms.hredoc.util;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Converts values to the forms the save layer stores: never an empty string, and booleans as
 * "Y"/"N".
 */
public class DataSaveUtilities {

    public static String getSaveSafeString(String value) {
        // null or empty values are saved as a single space
        return StringUtils.isEmpty(value) ? " " : value;
    }

    public static String getSaveSafeBoolean(Boolean value) {
        // null is saved as "N"
        return BooleanUtils.toString(value, "Y", "N", "N");
    }
}
