package o5;

import org.apache.commons.lang3.StringUtils;

/** Stand-in for a string helper library: hands on to commons-lang3. */
public class a_2 {
    /** The text between open and close, or null when either is absent. */
    public static String a(String s, String open, String close) {
        return StringUtils.substringBetween(s, open, close);
    }
}
