/*
 * Page-type codes and static shared state. StartActivityUtils reads type to route logged-out
 * users, so it must be set before enterHomeOrKid runs.
 */
package cn.com.cyvonex.baseappfk.utils;

public class EnterDataHelper {
    public static final String EXTRA_REQUEST_PAGE_TYPE = "extra_cyvonex_page_type";
    public static final int EXTRA_CYVONEX_PAGE_TYPE_COMMON = 0;
    public static final int EXTRA_CYVONEX_PAGE_TYPE_STUDY = 10000;
    public static final int EXTRA_CYVONEX_PAGE_TYPE_LIBRARY = 10001;

    public static int type;
    public static boolean isShowLibraryH5;

}
