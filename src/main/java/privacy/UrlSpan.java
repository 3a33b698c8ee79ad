/*
 * Clickable text that opens an agreement page: a tap shows the URL in the agreement web page
 * (route /app/agreeweb) with the given title.
 */
package privacy;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

public class UrlSpan extends ClickableSpan {
    private final String url;
    private final String title;

    public UrlSpan(String url, String title) {
        this.url = url;
        this.title = title;
    }

    @Override
    public void onClick(@NonNull View widget) {
        ARouter.getInstance().build("/app/agreeweb")
                .withString("webUrl", url)
                .withString("webTitle", title)
                .navigation(widget.getContext());
    }
}
