/*
 * initViews sets the title, a vertical LinearLayoutManager and an inline adapter that reads
 * mItems, inflating getItemLayout() for each row and handing binding to fillValue. lazyFetchData
 * posts getParams() to getUrl() tagged with this fragment, parses the body, and replaces mItems
 * with the elements of the "data" array, each converted by Gson to the subclass's type argument T.
 * onDestroyView cancels any request still carrying that tag.
 */
package com.renvarix.yixunwang.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.ViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A pushed screen that shows one list: it posts getParams() to getUrl(), reads the "data" array of
 * the answer as items of type T, and binds each row (getItemLayout()) with fillValue().
 */
public abstract class BaseListFragment<T> extends BaseBackFragment {
    /**
     * The adapter reads this list directly, so it is changed only in the success callback, just
     * before notifyDataSetChanged.
     */
    private final List<T> mItems = new ArrayList<>();
    private RecyclerView.Adapter<ViewHolder> mAdapter;

    public abstract void fillValue(ViewHolder holder, T item, int position);

    public abstract int getItemLayout();

    protected abstract String getUrl();

    protected abstract Map<String, String> getParams();

    /**
     * Empty by default, which leaves the title view blank.
     */
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.core_list_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        android.widget.TextView title = rootView.findViewById(R.id.core_list_title);
        title.setText(getTitle());
        RecyclerView list = rootView.findViewById(R.id.core_list);
        list.setLayoutManager(new LinearLayoutManager(_mActivity));
        mAdapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return ViewHolder.createViewHolder(_mActivity, parent, getItemLayout());
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                fillValue(holder, mItems.get(position), position);
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        };
        list.setAdapter(mAdapter);
    }

    @Override
    protected void lazyFetchData() {
        OkGo.<String>post(getUrl())
                .tag(this)
                .params(getParams())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body must be a JSON object: a body that is not JSON, or is a JSON
                        // array, throws here.
                        JsonElement data = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
                        // A missing or non-array "data" leaves the current items and the list
                        // unchanged.
                        if (data == null || !data.isJsonArray()) {
                            return;
                        }
                        // T is read from the subclass's generic superclass, so the concrete
                        // fragment must directly extend BaseListFragment with a concrete type.
                        // Example: a class extending BaseListFragment<MessageListBean> yields
                        // MessageListBean.
                        Type itemType = ((ParameterizedType) BaseListFragment.this.getClass().getGenericSuperclass())
                                .getActualTypeArguments()[0];
                        Gson gson = new Gson();
                        // Items are replaced rather than appended, so the list always shows
                        // exactly the elements of the latest data array.
                        mItems.clear();
                        for (JsonElement element : data.getAsJsonArray()) {
                            T item = gson.fromJson(element, itemType);
                            mItems.add(item);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling by the request's tag drops a pending answer, so onSuccess does not update an
        // adapter whose view has been destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
