package com.fs.dev.misc;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads a URL by HTTP GET.
 */
public class URLReader {
    /**
     * Returns the body of the reply; an HTTP error status (400 and over) throws.
     */
    public String submit(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            int status = http.getResponseCode();
            // Checked before getInputStream, so an error status ends in this IOException naming
            // the URL rather than returning the body of an error page.
            if (status >= 400) {
                throw new java.io.IOException("HTTP " + status + " from " + url);
            }
            InputStream in = http.getInputStream();
            try {
                // The body is always decoded as UTF-8, whatever charset the reply names.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            http.disconnect();
        }
    }
}
