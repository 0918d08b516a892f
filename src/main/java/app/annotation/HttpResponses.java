/*
 * Static helpers for an HTTP client: one builds a 304 response by merging the received headers
 * with those of the request's cached record, the other reads an InputStream fully into a byte
 * array using pooled buffers.
 */
package app.annotation;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class HttpResponses {
    public static net.ResponseData buildNotModifiedResponse(transport.HttpRequest request, List<core.HeaderField> headers) {
        core.CacheRecord entry = request.cacheEntry;

        // Without a cached record the 304 has no body and only the received headers.
        if (entry == null) {
            return new net.ResponseData(
                    304,
                    null,
                    true,
                    headers);
        }

        Set<String> headerNames = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
        if (!headers.isEmpty()) {
            for (core.HeaderField header : headers) {
                headerNames.add(header.name);
            }
        }

        // Received headers come first and win; a cached header is appended only when its name,
        // compared case-insensitively, is absent, e.g. received {etag} and cached {ETag, Date}
        // give the received etag plus the cached Date.
        List<core.HeaderField> responseHeaders = new ArrayList<core.HeaderField>(headers);
        List<core.HeaderField> cachedHeaders = entry.headerList;
        if (cachedHeaders != null) {
            if (!cachedHeaders.isEmpty()) {
                for (core.HeaderField header : (List<core.HeaderField>) entry.headerList) {
                    if (!headerNames.contains(header.name)) {
                        responseHeaders.add(header);
                    }
                }
            }
        } else if (!entry.headerMap.isEmpty()) {
            for (Map.Entry<String, String> header : (Set<Map.Entry<String, String>>) entry.headerMap.entrySet()) {
                if (!headerNames.contains(header.getKey())) {
                    responseHeaders.add(new core.HeaderField(header.getKey(), header.getValue()));
                }
            }
        }

        return new net.ResponseData(
                304,
                entry.data,
                true,
                responseHeaders);
    }

    public static byte[] readStreamToBytes(InputStream is, int capacity, transport.BufferPool bufferPool) throws IOException {
        transport.PooledByteStream bytes = new transport.PooledByteStream(bufferPool, capacity);
        byte[] b = null;
        try {
            b = bufferPool.acquire(1024);
            int count;
            while ((count = is.read(b)) != -1) {
                bytes.write(b, 0, count);
            }

            return bytes.toByteArray();
        }
        finally {
            // Runs on success or failure; a close error is only logged, so the buffer is still
            // released and the output stream still closed.
            try {
                is.close();
            }
            catch (IOException e) {
                core.Logger.error("Error occurred when closing InputStream");
            }

            bufferPool.release(b);
            bytes.close();
        }
    }
}
