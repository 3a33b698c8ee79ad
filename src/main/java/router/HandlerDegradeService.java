/*
 * The router's degrade (ARouter's DegradeService, asked when a path navigated without a callback
 * has no route): a path a URI handler of RouterHelper2 takes (LoginManager's /webview/controller,
 * built with the URL as an extra) goes to that handler as a link, the path with the postcard's
 * extras as its query, and what the handler answers is opened; IDegradeStrategy.ENDING_POSTCARD,
 * or an answer that is the lost path again, opens nothing.
 */
package router;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.cyvonex.android.router.IDegradeStrategy;

@Route(path = "/router/degrade")
public class HandlerDegradeService implements DegradeService {

    @Override
    public void onLost(Context context, Postcard postcard) {
        if (!RouterHelper2.getInstance().hasHandler(postcard.getPath())) {
            return;
        }
        Uri.Builder link = (postcard.getUri() != null ? postcard.getUri() : Uri.parse(postcard.getPath())).buildUpon();
        for (String key : postcard.getExtras().keySet()) {
            link.appendQueryParameter(key, String.valueOf(postcard.getExtras().get(key)));
        }
        Postcard answer = RouterHelper2.getInstance().buildUri(link.build());
        if (answer != IDegradeStrategy.ENDING_POSTCARD && !postcard.getPath().equals(answer.getPath())) {
            answer.navigation(context);
        }
    }

    @Override
    public void init(Context context) {
    }
}
