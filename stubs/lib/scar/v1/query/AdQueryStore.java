// Stand-in for the ad SDK's Google-ads (v1) store of signal queries that loaders are given.
package scar.v1.query;

public final class AdQueryStore {
}
