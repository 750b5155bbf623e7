/*
 * Shows two ILiveRootView video views from its layout and hands them to the shared
 * ILiveRoomManager. onCreateView inflates and binds the views, and onViewCreated builds the
 * two-element view array. It then attaches a listener to each view, which renders a stream into
 * that view once video is reported for it. onDestroyView releases the binding.
 */
package com.renvarix.yixunwang.ui.fragment.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvarix.yixunwang.R;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.ILiveRootView;
import com.tencent.ilivesdk.view.VideoListener;

public class VideoDemoFragment extends Fragment {

    private Unbinder unbinder;

    @BindView(R.id.ilrv1)
    ILiveRootView ilrv1;
    @BindView(R.id.ilrv2)
    ILiveRootView ilrv2;

    /**
     * Holds ilrv1 at index 0 and ilrv2 at index 1; initView builds it, so initView must run before
     * initListener iterates it.
     */
    private ILiveRootView[] videoViewArr;

    private String TAG = getClass().getSimpleName();

    public VideoDemoFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_video_demo_content, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
    }

    private void initListener() {
        for (int i = 0; i < videoViewArr.length; i++) {
            // The loop index is copied into a final local so each listener renders into its own
            // view; for example, the listener on ilrv2 always uses index 1.
            final int index = i;
            videoViewArr[i].setVideoListener(new VideoListener() {
                @Override
                public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                    Log.e(TAG, "onFirstFrameRecved: ");
                }

                @Override
                public void onHasVideo(String identifier, int srcType) {
                    Log.e(TAG, "onHasVideo index:" + index
                            + " identifier:" + identifier
                            + " srcType:" + srcType);
                    videoViewArr[index].render(identifier, srcType);
                }

                @Override
                public void onNoVideo(String identifier, int srcType) {
                    Log.e(TAG, "onNoVideo identifier:" + identifier
                            + " srcType:" + srcType);
                }

            });
        }
    }


    private void initView() {
        videoViewArr = new ILiveRootView[2];
        videoViewArr[0] = ilrv1;
        videoViewArr[1] = ilrv2;
        // Only the first view gets the media-overlay Z order.
        videoViewArr[0].setZOrderMediaOverlay(true);
        // Registers both views, in array order, with the room manager singleton.
        ILiveRoomManager.getInstance().initRootViewArr(videoViewArr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding nulls ilrv1 and ilrv2, but the array still refers to the old views until
            // initView runs again.
            unbinder.unbind();
        }
    }
}
