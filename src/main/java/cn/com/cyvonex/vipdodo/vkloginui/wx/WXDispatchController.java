/*
 * Process-wide holder, created lazily on the first getInstance call, for a single
 * IWxLoginListener, so code that receives WX results can reach whichever listener registered last.
 */
package cn.com.cyvonex.vipdodo.vkloginui.wx;

public class WXDispatchController {
    private static WXDispatchController instance;
    private IWxLoginListener  iWxLoginListener = null;

    private WXDispatchController(){}

    public static WXDispatchController getInstance(){
        if (instance == null){
            synchronized (WXDispatchController.class){
                if (instance == null){
                    instance = new WXDispatchController();
                }
            }
        }
        return instance;
    }


    /**
     * Replaces any earlier listener rather than adding another, and passing null clears it.
     */
    public void addIWxLoginListener(IWxLoginListener iWxLoginListener) {
        this.iWxLoginListener = iWxLoginListener;
    }





    public IWxLoginListener getIWxLoginListener() {
        return iWxLoginListener;
    }
}
