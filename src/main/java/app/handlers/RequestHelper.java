package app.handlers;

public final class RequestHelper {
    /**
     * Appends the four strings in argument order, with no separator.
     */
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }

    /**
     * The URL is sb's existing content plus first and second. sb keeps the appended text, and the
     * request is built as a POST carrying body.
     */
    public static w7.y_2 buildPostRequest(StringBuilder sb, String first, String second, w7.y_2.a_2 individualRequestBuilder, w7.o_2 body) {
        sb.append(first);
        sb.append(second);
        individualRequestBuilder.e(sb.toString());
        individualRequestBuilder.c("POST", body);
        return individualRequestBuilder.a();
    }
}
