/*
 * Runs at app start-up. It works out the current process name and, only when that name matches the
 * package name, stores the shared preferences handle in UserPrefs and starts OneSignal and
 * Firebase. Any throwable raised along the way is printed and swallowed, so start-up goes on with
 * whatever was set up before the failure.
 */
package app.fenlatro.follow;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import app.fenlatro.follow.customsManager.UserPrefs;

import com.google.firebase.FirebaseApp;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

  @Override
  public final void onCreate() {
    // Must run before anything else so the framework finishes its own setup first.
    super.onCreate();
      try {

          String processName=null;

          // Application.getProcessName exists only from API 28, so older versions look up this
          // process's id among the running app processes.
          if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P)
              processName = Application.getProcessName();
          else{
              ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
              // There is no break, so the scan runs to the end; if no entry has our pid,
              // processName stays null and the check below skips all initialization.
              for (ActivityManager.RunningAppProcessInfo proc : activityManager.getRunningAppProcesses())
                  if (proc.pid == android.os.Process.myPid()) processName = proc.processName;
          }


          // only initialize in the main app process
          if (getPackageName().equals(processName)) {

              // initializing variable
              if (UserPrefs.prefs == null) {
                  UserPrefs.prefs = getSharedPreferences("youboosterpref", Context.MODE_PRIVATE);

              }

              // All steps share one try, so if this call throws, Firebase below is never
              // initialized.
              OneSignal.initWithContext(this, "YOUR_ONESIGNAL_APP_ID");

              FirebaseApp.initializeApp(this.getApplicationContext());

          }


      }catch (Throwable e){
          e.printStackTrace();
      }


  }
}
