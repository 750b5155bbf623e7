// Stand-in for BGASwipeBackLayout 1.x (cn.bingoogolapple:bga-swipebacklayout), not served: the global
// init and the per-activity helper with its Delegate. The edge-swipe gesture itself is not provided,
// so the delegate's slide callbacks never fire; back navigation stays with the back key.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BGASwipeBackHelper {
    private static Application sApplication;
    private static final List<Class<? extends View>> sProblemViewClassList = new ArrayList<>();

    private final Activity mActivity;
    private final Delegate mDelegate;
    private boolean mSwipeBackEnable = true;

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
        sApplication = application;
        sProblemViewClassList.clear();
        if (problemViewClassList != null) {
            sProblemViewClassList.addAll(problemViewClassList);
        }
    }

    /**
     * The library's constructor wraps the activity in its swipe-back layout when the delegate
     * supports it; this stub only keeps the two arguments.
     */
    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        mActivity = activity;
        mDelegate = delegate;
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean swipeBackEnable) {
        mSwipeBackEnable = swipeBackEnable;
        return this;
    }
}
