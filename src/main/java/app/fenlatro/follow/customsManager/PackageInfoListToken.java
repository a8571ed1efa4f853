/*
 * Gson type token that captures List<PackageInfos>, so getType() keeps the element type that
 * erasure would otherwise drop.
 */
package app.fenlatro.follow.customsManager;

import app.fenlatro.follow.adModels.PackageInfos;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PackageInfoListToken extends TypeToken<List<PackageInfos>> {
    public PackageInfoListToken() {}
}
