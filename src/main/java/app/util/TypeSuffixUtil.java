/*
 * Small string helpers: null-or-empty checks and mapping a key's type suffix to a numeric code.
 */
package app.util;

import java.util.regex.Pattern;

public abstract class TypeSuffixUtil {
    public static final StringBuilder sharedBuilder = new StringBuilder();
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
    static {
        Pattern.compile("[0-9]*");
    }
    public static boolean isNullOrEmptyLabel(String str) {
        // Also true for any string containing the literal text NullOrEmpty.
        return isNullOrEmpty(str) || str.contains("NullOrEmpty");
    }

    // 1 int, 2 long, 3 double, 4 bool, 5 json, 6 anything else
    public static int typeOfKeySuffix(String key){
        // For example, "count_int" returns 1 and "count" returns 6, while a null key throws.
        if(key.endsWith("_int")){
            return 1;
        }else if(key.endsWith("_long")){
            return 2;
        }else if(key.endsWith("_double")){
            return 3;
        }else if(key.endsWith("_bool")){
            return 4;
        }else if(key.endsWith("_json")){
            return 5;
        }else {
            return 6;
        }

    }

}
