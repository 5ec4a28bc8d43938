/*
 * Write-only holder of a phone type code and an app version string, with setters but no getters.
 */
package cn.belvatix.be.model.point;

public class UpgradeAppInfo {
    private int phoneType;
    private String version;

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
