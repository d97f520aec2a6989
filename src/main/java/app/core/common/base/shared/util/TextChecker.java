/*
 * Null-tolerant string helpers: null counts as empty, and isBlank also counts whitespace-only text
 * as empty.
 */
package app.core.common.base.shared.util;

public final class TextChecker {

  public static String nullToEmpty(String str) {
    return str == null ? "" : str;
  }

  public static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }

  public static boolean force(String text) {
    return !isEmpty(text);
  }

  public static boolean isBlank(String text) {
    // trim removes leading and trailing characters up to U+0020, so "\t\n" counts as blank.
    return text == null || text.trim().length() == 0;
  }
}
