/*
 * Callback for a request that yields a list of DiamondItem or fails.
 */
package com.cyvonex.vipdodo.study.cytalia.inter;

import com.cyvonex.vipdodo.study.cytalia.model.DiamondItem;

import java.util.List;

public interface DiamondListener {
    void onGetResult(List<DiamondItem> data);
    void onError();
}
