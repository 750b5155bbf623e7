// Stand-in for Tencent iLiveSDK 1.x (com.tencent.ilivesdk:ilivesdk), not served: a local host that answers success.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One video slot. There are no streams in this stand-in, so nothing is drawn; render records
 * whose video the slot shows.
 */
public class ILiveRootView extends FrameLayout {
    private VideoListener videoListener;
    private String identifier = "";
    private int videoSrcType;
    private boolean rendering;
    private boolean zOrderMediaOverlay;
    private boolean autoOrientation = true;
    private boolean rotate;
    private BaseVideoView.BaseRenderMode sameDirectionRenderMode = BaseVideoView.BaseRenderMode.SCALE_TO_FIT;

    public ILiveRootView(Context context) {
        super(context);
    }

    public ILiveRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener is only stored in this stub and nothing ever calls it, whereas the SDK reports
     * first frames, and video arriving or stopping, through it.
     */
    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public boolean render(String identifier, int srcType) {
        this.identifier = identifier;
        this.videoSrcType = srcType;
        this.rendering = true;
        return true;
    }

    public boolean isRendering() {
        return rendering;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getVideoSrcType() {
        return videoSrcType;
    }

    public void setZOrderMediaOverlay(boolean overlay) {
        this.zOrderMediaOverlay = overlay;
    }

    public void setSameDirectionRenderMode(BaseVideoView.BaseRenderMode mode) {
        this.sameDirectionRenderMode = mode;
    }

    public void setAutoOrientation(boolean auto) {
        this.autoOrientation = auto;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }
}
