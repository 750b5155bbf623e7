/*
 * Base of the presenters. It holds the context weakly, so a presenter does not keep its screen
 * alive, and it holds a view reference that attachView sets and detachView clears. Subclasses must
 * expect view to be null after detach, and the context to be gone once the weak reference is
 * cleared.
 */
package com.renvarix.yixunwang.presenter;

import android.content.Context;

import com.renvarix.yixunwang.ui.viewinterface.MyView;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Holds the context weakly and the attached view; subclasses make the requests.
 */
public class BasePresenter<V extends MyView> {
    protected WeakReference<Context> mReference;
    protected V view;

    public BasePresenter(Context context) {
        mReference = new WeakReference<>(context);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * Subclasses add their parameters and hand the request to their model.
     */
    public void makeNetworkRequest(int type, String path, Map<String, String> params) {
    }
}
