/*
 * Receives an upgrade offer's version, description and force flag.
 */
package mobi.quadelia.account;

public interface UpgradeCallback {
    void upgrade(int version, String desc, boolean forceUpgrade);
}
