/*
 * The server's device model lists: models to lay out as phone (app) and as pad. Saved as a
 * serialized object by DeviceTypeUpdater and read back by DeviceTypeUtil.
 */
package com.cyvonex.vipdodo.commonbus.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DeviceTypeModel implements Serializable {
    private ArrayList<String> app;
    private ArrayList<String> pad;

    public ArrayList<String> getApp() {
        return app;
    }

    public ArrayList<String> getPad() {
        return pad;
    }
}
