/*
 * Static string and request helpers. appendAll adds four strings to a StringBuilder in order.
 * buildPostRequest appends two more parts, uses the builder's full content as the URL and returns
 * an OkHttp POST request carrying the given form body.
 */
package app.handlers;

public final class RequestHelper {
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    public static okhttp3.Request buildPostRequest(StringBuilder sb, String first, String second, okhttp3.Request.Builder individualRequestBuilder, okhttp3.FormBody body) {
        sb.append(first);
        sb.append(second);
        // The URL is whatever sb already holds plus first and second, so the caller's builder must
        // already contain the base address.
        individualRequestBuilder.url(sb.toString());
        individualRequestBuilder.method("POST", body);
        return individualRequestBuilder.build();
    }
}
