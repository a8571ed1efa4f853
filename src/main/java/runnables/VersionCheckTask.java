package runnables;

import app.fenlatro.follow.aeStart.LoadingScreen;

import signin.CallbackHandler;

import retrofit2.Call;

/**
 * Sends the splash screen's app-version request. CallbackHandler gets the screen and the
 * installed version name, and compares that name with the server's version when the answer comes.
 */
public final class VersionCheckTask implements Runnable {
    public final LoadingScreen screen;
    public final int mode;
    public final Call call;
    public final String versionName;

    public VersionCheckTask(LoadingScreen screen, int mode, Call call, String versionName) {
        this.screen = screen;
        this.mode = mode;
        this.call = call;
        this.versionName = versionName;
    }

    @Override
    public final void run() {
        call.enqueue(new CallbackHandler(mode, screen, versionName));
    }
}
