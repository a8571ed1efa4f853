// Stand-in for AppCompat's AppCompatCallback under the name the delegate copies cast to.
package appcompat.delegate;

import androidx.appcompat.app.AppCompatCallback;

public interface s_2 extends AppCompatCallback {
}
