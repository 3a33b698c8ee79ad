/*
 * Degrade strategy of the router. ENDING_POSTCARD is the postcard a URI handler answers with when
 * it has dealt with the link itself: the router compares against it and opens nothing.
 */
package com.cyvonex.android.router;

import com.alibaba.android.arouter.facade.Postcard;

public interface IDegradeStrategy {
    Postcard ENDING_POSTCARD = new Postcard();
}
