/*
 * Hybrid web container presenter state: the URL schemes the container may open.
 */
package com.cyvonex.app.lib.hybrid.presenter;

import java.util.ArrayList;
import java.util.List;

public class HybridPresenter {
    public static List<String> allowedSchemes = new ArrayList<>();
}
