/*
 * Holds what the disk cache knows about one URL: the cached file path, the HTTP validators, extra
 * form parameters and an expiry in whole seconds since the epoch. ImageRequest reads and updates
 * these fields and stores the entry through CacheStore.
 */
package mobi.ixletro.image;

import java.util.Date;
import java.util.HashMap;

public final class CacheEntry {

    /**
     * Epoch seconds. A value of 0 means the entry has already expired, which sends the next load
     * to the network.
     */
    private long expires;
    private String tag;
    private String path;
    private String url;
    private String etag;
    private String lastModified;
    private HashMap params;

    public CacheEntry() {
        this.expires = new Long(0);
    }

    public CacheEntry(String url, String path, long expires) {
        this.url = url;
        this.lastModified = null;
        this.etag = null;
        this.path = path;
        this.expires = expires;
    }

    public CacheEntry(String url, String lastModified, String etag, String path) {
        this.url = url;
        this.lastModified = lastModified;
        this.etag = etag;
        this.path = path;
        this.expires = 0;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Counts from the current time. For example, now 1,000,000 s with seconds 86,400 gives
     * 1,086,400. Passing 0 marks the entry expired from this moment.
     */
    public final void setExpiresIn(long seconds) {
        this.expires = ((new Date()).getTime()) / 1000 + seconds;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getLastModified() {
        return this.lastModified;
    }

    public final void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public final String getEtag() {
        return this.etag;
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final long getExpires() {
        return this.expires;
    }

    /**
     * Created on first use. Any entry put here makes ImageRequest send a form-encoded POST instead
     * of a GET.
     */
    public final HashMap getParams() {
        if (this.params == null)
            this.params = new HashMap();
        return params;
    }

    public final String getTag() {
        return tag;
    }

    @Override
    public final String toString() {
        // Falls back to Object's default text when no URL is set.
        return (url != null) ? url : super.toString();
    }
}
