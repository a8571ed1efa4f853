// Stand-in for the ad SDK's Google-ads (v2) store of signal queries that loaders are given.
package scar.v2.query;

public final class AdQueryStore {
}
