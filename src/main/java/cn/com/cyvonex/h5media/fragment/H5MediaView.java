/*
 * A RelativeLayout that holds the media controller chosen by setType. It passes itself and the
 * callback to that controller, and also the live view for the replay and in-class types. onDestroy
 * forwards to the controller and then turns off MediaCodec use in GSYVideoType.
 */
package cn.com.cyvonex.h5media.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.com.cyvonex.h5media.protocol.IClassCallback;
import cn.com.cyvonex.h5media.protocol.IClassControl;
import cn.com.cyvonex.h5media.protocol.control.ClassControl;
import cn.com.cyvonex.h5media.protocol.control.HDVideoControl;
import cn.com.cyvonex.h5media.protocol.control.MultiVideoControl;
import cn.com.cyvonex.h5media.protocol.control.ReplayVideoControl;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class H5MediaView extends RelativeLayout {
    /**
     * Type codes accepted by setType; any other value leaves the current controller unchanged.
     */
    public static final int TYPE_HD = 0;
    public static final int TYPE_SY_REPLAY = 1;
    public static final int TYPE_SY_IN_CLASS = 2;
    public static final int TYPE_MULTI_VIDEO = 3;

    private IClassControl mVideoControl;

    public H5MediaView(Context context) {
        this(context, null);
    }

    public H5MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public H5MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onDestroy() {
        if (mVideoControl != null) {
            mVideoControl.onDestroy();
        }
        GSYVideoType.disableMediaCodec();
    }

    public void setType(int type, IClassCallback videoCallback, View liveView) {
        // With a null callback setType does nothing and keeps any earlier controller.
        if(videoCallback == null){
            return;
        }
        // The HD and multi-video types create a controller only when none exists, even if an
        // earlier call chose another type. The replay and in-class types always replace the
        // current controller with a new one.
        if (type == TYPE_HD) {
            if (mVideoControl == null) {
                mVideoControl = new HDVideoControl(getContext(), this, videoCallback);
            }
        } else if (type == TYPE_SY_REPLAY) {
            //回放
            mVideoControl = new ReplayVideoControl(getContext(), this, videoCallback, liveView);
        } else if (type == TYPE_SY_IN_CLASS) {
            //上课
            mVideoControl = new ClassControl(getContext(), this, videoCallback, liveView);
        } else if (type == TYPE_MULTI_VIDEO) {
            if (mVideoControl == null) {
                mVideoControl = new MultiVideoControl(getContext(), this, videoCallback);
            }
        }

    }


}
