package app.net;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps the headers both as a map and as an ordered list. Each constructor fills in whichever form
 * it was not given.
 */
public class HttpResponse {
    /**
     * Creates a new response.
     * @param statusCode the HTTP status code
     * @param data the response body
     * @param headers the response headers
     * @param notModified True if the data was not modified
     * @param networkTimeMs network time in milliseconds
     */
    @Deprecated
    public HttpResponse(int statusCode, byte[] data, Map<String, String> headers,
            boolean notModified, long networkTimeMs) {
        // The list is built from the map's iteration order, so the original header order is
        // already lost at this point.
        this(statusCode, data, headers, toHeaderList(headers), notModified,
                networkTimeMs);
    }

    /**
     * Creates a new response.
     * @param statusCode the HTTP status code
     * @param data the response body
     * @param notModified True if the data was not modified
     * @param networkTimeMs network time in milliseconds
     * @param headers the response headers
     */
    public HttpResponse(int statusCode, byte[] data,
            boolean notModified, long networkTimeMs, List<Header> headers) {
        // The map is built case-insensitively. When names repeat, the last value wins, while the
        // list keeps every entry.
        this(statusCode, data, toHeaderMap(headers), headers, notModified,
                networkTimeMs);
    }

    /**
     * Creates a new response with status 200.
     * @param data the response body
     * @param headers the response headers
     */
    @Deprecated
    public HttpResponse(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false, 0);
    }

    /** The HTTP status code. */
    public final int statusCode;

    /** Raw data from this response. */
    public final byte[] data;

    /** Response headers. */
    public final Map<String, String> headers;

    public final List<Header> headerList;

    /** True if the response was not modified. */
    public final boolean notModified;

    /** Network time in milliseconds. */
    public final long networkTimeMs;

    private HttpResponse(int statusCode, byte[] data,
            Map<String, String> headers, List<Header> headerList,
            boolean notModified, long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        // Callers cannot modify headerList, but it is a view, so later changes to the list passed
        // in remain visible through it. The map and the data array are stored without wrapping or
        // copying.
        this.headerList = headerList == null ? null : Collections.unmodifiableList(headerList);
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * Returns null for null input and an immutable empty list for empty input. Otherwise it builds
     * one Header per map entry.
     */
    private static List<Header> toHeaderList(Map<String, String> headers) {
        if (headers == null)
            return null;
        if (headers.isEmpty())
            return Collections.emptyList();
        List<Header> headerList = new ArrayList<Header>(headers.size());
        for (Map.Entry<String, String> entry : headers.entrySet())
            headerList.add(new Header(entry.getKey(), entry.getValue()));
        return headerList;
    }

    /**
     * Returns null for null input and an immutable empty map for empty input. Otherwise lookups
     * ignore case, so "content-type" finds "Content-Type".
     */
    private static Map<String, String> toHeaderMap(List<Header> headerList) {
        if (headerList == null)
            return null;
        if (headerList.isEmpty())
            return Collections.emptyMap();
        Map<String, String> headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (Header header : headerList)
            headerMap.put(header.getName(), header.getValue());
        return headerMap;
    }

}
