/*
 * Public-field holder for update details: latest version code and name, a force flag, an APK URL
 * and a changelog.
 */
package app.fenlatro.follow.adModels;

public class UpdateInfo {
    public int latestVersionCode;
    public String latestVersionName;
    public boolean force;
    public String apkUrl;
    public String changelog;
}
