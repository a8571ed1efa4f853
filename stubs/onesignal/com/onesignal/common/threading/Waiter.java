// Stand-in for a OneSignal threading internal (not served): a signal that a waiting step may go on; nothing waits here.
package com.onesignal.common.threading;

public final class Waiter {
}
