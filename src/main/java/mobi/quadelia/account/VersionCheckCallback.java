/*
 * Receives the version, build, download URL and update description.
 */
package mobi.quadelia.account;

public interface VersionCheckCallback {
    void versionChecked(String version, String build, String url, String updesc);
}
