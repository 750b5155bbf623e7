package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.mine.BalanceEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 我的余额 tab of the old wallet: the current balance from trade/getWalletList.
 */
public class MyBalanceFragment extends SupportFragment {

    private TextView tvBalance;

    public static MyBalanceFragment newInstance() {
        Bundle args = new Bundle();
        MyBalanceFragment fragment = new MyBalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_balance_fragment, container, false);
        tvBalance = (TextView) view.findViewById(R.id.tv_balance);
        getBalance();
        return view;
    }

    private void getBalance() {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesUtils.getString(_mActivity, "token"));
        params.put("body", "{\"userId\":\"" + PreferencesUtils.getString(_mActivity, "uid")
                + "\",\"siteId\":\"YOUR_SITE_ID\",\"pageSize\":5,\"index\":0}");
        OkGo.<CommonResponseBean<BalanceEntity>>post(Utils.andUrl("trade/getWalletList"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<BalanceEntity>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<BalanceEntity>> response) {
                        if (tvBalance != null && "000".equals(response.body().code) && response.body().data != null) {
                            tvBalance.setText("￥" + response.body().data.getCurrentMoney());
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(this);
        tvBalance = null;
    }
}
