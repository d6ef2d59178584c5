/*
 * Stand-in for GuideListener of ShowCaseView (smartdevelop.ir.eram.showcaseviewlib), which no
 * package registry serves. A GuideView calls it with its target view once it has been dismissed.
 */
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {

    void onDismiss(View view);
}
