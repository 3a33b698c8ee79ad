/*
 * Tells the home screen that a popup has finished (closed or skipped) by posting a PopupOverEvent,
 * on which MainActivity shows the next popup of its queue.
 */
package notify;

import org.greenrobot.eventbus.EventBus;

import event.PopupOverEvent;

public class PopupNotifier {

    public static void onPopupFinished() {
        EventBus.getDefault().post(new PopupOverEvent());
    }
}
