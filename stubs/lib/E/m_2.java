// Stand-in for androidx.core's ResourcesCompat.FontCallback under the name TaskRunnable casts to.
package E;

import androidx.core.content.res.ResourcesCompat;

public abstract class m_2 extends ResourcesCompat.FontCallback {
}
