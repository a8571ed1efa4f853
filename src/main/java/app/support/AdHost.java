package app.support;

import android.content.Context;

import app.boost.BoostFragment;
import app.fenlatro.follow.R;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.VideoLinkCallback;
import app.fenlatro.follow.customsManager.MultiModeCallback;
import app.fenlatro.follow.customsManager.ResultListener;
import app.fenlatro.follow.customsManager.VideoLinkListener;
import app.fenlatro.follow.customsManager.SessionCache;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.afFragments.MainActivity;
import app.seo.ui.RewardAdapter;
import app.seo.ui.RewardCardBinder;
import signin.LoadingScreenCallback;
import signin.LoadingScreenTask;
import signin.LoginActivityTask;
import signin.LoginCallback;

import java.util.List;

/**
 * Handles one request's outcome, chosen by kind, for the target it was built with.
 * As a ResultListener (a reply's status): 19 the daily-reward claim (MultiModeCallback), 20 an
 * added video link (VideoLinkCallback), 23 and 24 the screen report after login
 * (LoadingScreenCallback, LoginCallback: the packages it carries are saved for the home tab and the
 * diamond sheet, and MainActivity opens; "limited" opens it with the packages already saved). An
 * "invalid" status is sent again while the attempt count allows it.
 * As a VideoLinkListener (an added video's outcome): 29 the Boost screen, which opens its campaign
 * sheet; any other kind (a saved-videos list) only reports errors.
 */
public final class AdHost implements ResultListener, VideoLinkListener {
    public final Object target;
    public final int kind;

    public AdHost(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            case 19: {
                MultiModeCallback callback = (MultiModeCallback) target;
                RewardCardBinder binder = (RewardCardBinder) callback.primary;
                // The 24-hour cooldown (AppHelperUtils.checkClaimCooldown) counts from now.
                UserPrefs.prefs.edit().putLong("claimTime", System.currentTimeMillis())
                        .putInt("rewardClaimDay", binder.day + 1).apply();
                // The claimed day moves to the past days and the next one waits out the cooldown.
                SessionCache.loggedInUsers.get(0).setRewardClaimDay(binder.day + 1);
                RewardAdapter adapter = (RewardAdapter) ((RewardCardBinder) binder.host).host;
                adapter.notifyDataSetChanged();
                ((MainActivity) adapter.activity).updateCoins(((CpcWrapper) callback.reply.get(0)).getUpdatedCoinsBalance());
                break;
            }
            case 20:
                ((VideoLinkCallback) target).listener.onSuccess();
                break;
            case 23: {
                LoadingScreen screen = ((LoadingScreenCallback) target).screen;
                savePackages(screen, screen.packagesReply);
                onFinish();
                break;
            }
            case 24: {
                LoginActivity login = ((LoginCallback) target).activity;
                savePackages(login, login.packagesReply);
                onFinish();
                break;
            }
            case 29: {
                BoostFragment fragment = (BoostFragment) target;
                fragment.showBoostSheet(fragment.context, BoostFragment.sortType);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onError() {
        fail();
    }

    @Override
    public void onFinish() {
        if (kind == 23) {
            LoadingScreen screen = ((LoadingScreenCallback) target).screen;
            screen.runOnUiThread(new LoadingScreenTask(screen, 2));
        } else if (kind == 24) {
            LoginActivity login = ((LoginCallback) target).activity;
            login.runOnUiThread(new LoginActivityTask(login, 0));
        } else {
            fail();
        }
    }

    /** Saves the answer's packages where AppHelperUtils.loadSavedList reads them. */
    private static void savePackages(Context context, List answer) {
        List packages = ((CpcWrapper) answer.get(0)).getPackageList();
        if (packages != null) {
            AppHelperUtils.saveList(context, packages);
        }
    }

    @Override
    public void onStart() {
        fail();
    }

    @Override
    public void onLoading() {
        switch (kind) {
            case 19: {
                MultiModeCallback callback = (MultiModeCallback) target;
                if (callback.index <= SessionCache.DEFAULT_RETRY_COUNT) {
                    AppHelperUtils.submitDailyRewardClaim((Context) callback.secondary, callback.count,
                            String.valueOf(callback.index + 1), (RewardCardBinder) callback.primary);
                    return;
                }
                break;
            }
            case 20: {
                VideoLinkCallback c = (VideoLinkCallback) target;
                if (c.attempt <= SessionCache.DEFAULT_RETRY_COUNT) {
                    AppHelperUtils.submitVideoLinkRequest(c.context, c.activity, c.purpose, c.bottomSheet, c.userId,
                            c.videoLink, c.userGoogleId, c.creatorEmail, c.extra, String.valueOf(c.attempt + 1), c.listener);
                    return;
                }
                break;
            }
            default:
                break;
        }
        fail();
    }

    /** A refused or failed request: the retry dialog, or the listener's error for an added video. */
    private void fail() {
        switch (kind) {
            case 19: {
                MultiModeCallback callback = (MultiModeCallback) target;
                AppHelperUtils.showToast((Context) callback.secondary,
                        ((Context) callback.secondary).getString(R.string.smthg_w));
                break;
            }
            case 20: {
                VideoLinkCallback c = (VideoLinkCallback) target;
                c.listener.showError(c.context.getString(R.string.smthg_w));
                break;
            }
            case 23: {
                LoadingScreen screen = ((LoadingScreenCallback) target).screen;
                AppHelperUtils.showCancelableRetryDialog(screen, screen);
                break;
            }
            case 24: {
                LoginActivity login = ((LoginCallback) target).activity;
                AppHelperUtils.showCancelableRetryDialog(login, login);
                break;
            }
            default:
                showError(null);
                break;
        }
    }

    @Override
    public void showError(String msg) {
        if (kind == 29) {
            BoostFragment fragment = (BoostFragment) target;
            AppHelperUtils.showToast(fragment.context, msg != null ? msg : fragment.context.getString(R.string.smthg_w));
        }
    }

    @Override
    public void onCancel() {
        if (kind == 29) {
            BoostFragment fragment = (BoostFragment) target;
            if (fragment.followersDialog != null && fragment.followersDialog.isShowing()) {
                fragment.followersDialog.dismiss();
            }
        }
    }
}
