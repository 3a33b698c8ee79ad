/*
 * The backend's answer envelope whose data is a list; callers read that list.
 */
package com.dami.cyvonex.engine.network.response;

import java.util.ArrayList;

public class CommonListResponse<T> extends CommonResponse<ArrayList<T>> {
}
