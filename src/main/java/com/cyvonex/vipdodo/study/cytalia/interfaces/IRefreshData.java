/*
 * Declares two refresh callbacks, refreshDataLocal and refreshData, for implementing classes.
 */
package com.cyvonex.vipdodo.study.cytalia.interfaces;

public interface IRefreshData {
    void refreshDataLocal();
    void refreshData();
}
