/*
 * Appends to the caller's builder, so the result also includes whatever text sb held before.
 */
package util;

public final class TextUtil {
    /**
     * Appends first and second to sb and returns all of sb's text.
     */
    public static String joinParts(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
