// Stand-in for the ad configuration type that ScarAdapterFactory keeps (adConfig); nothing of it is read.
package android.support.v4.media.session;

public final class b_2 {
}
