/*
 * Lets the user edit one profile field, chosen by the "updateType" extra: 3 edits a postal code
 * and 4 edits a user name. initData fills the toolbar title, the label, the hint and the starting
 * text from the intent extras. Tapping the toolbar's right text trims and checks the input, shows
 * a progress dialog, wraps the value in a JSON object sent under "body", and hands it to
 * postUserInfo. postUserInfo adds the stored token and posts to the user save endpoint. On
 * response code "000" it broadcasts an UpdateUserInfoEvent through EventBus and closes the screen;
 * the shared cpd dialog is dismissed on success and on error.
 */
package com.renvarix.yixunwang.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.UserBean;
import com.renvarix.yixunwang.bean.mine.UpdateUserInfoEvent;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.ui.activity.base.StaticalBaseActivity;
import com.renvarix.yixunwang.ui.dialog.CommProgressDialog;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;
import com.renvarix.yixunwang.widget.MyToolbar;
import com.renvarix.yixunwang.widget.SuperEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ZipCodeEditActivity extends StaticalBaseActivity {

  @BindView(R.id.my_toolbar)
  MyToolbar myToolbar;
  @BindView(R.id.set_info)
  SuperEditText setInfo;
  @BindView(R.id.tv_info_type)
  TextView tvInfoType;
  @BindView(R.id.tv_nick_name_tip)
  TextView tvNickNameTip;

  /**
   * Entry point for this screen. The title, the check and the request field are set only when
   * updateType is 3 or 4, and info becomes the field's starting text.
   */
  public static void openEditActivity(Context context, int updateType, String info) {
    Intent intent = new Intent(context, ZipCodeEditActivity.class);
    intent.putExtra("updateType", updateType);
    intent.putExtra("info", info);
    context.startActivity(intent);
  }

  /**
   * Created on the first save and reused on later saves, so repeated taps share one dialog
   * instance.
   */
  private CommProgressDialog cpd;

  @Override
  protected void initListener() {
    super.initListener();
    myToolbar.setToolbarClickListener(new MyToolbar.ToolbarClickListener() {
      @Override
      public void onRightTvClick() {
        String info = setInfo.getText().toString().trim();
        // The type is read from the intent on each tap, so it always matches the extra the screen
        // was opened with.
        int updateType = getIntent().getIntExtra("updateType", -1);
        switch (updateType) {
          case 3:
            // A failed check returns before the dialog is shown, so a rejected value never starts
            // a request.
            if (TextUtils.isEmpty(info)) {
              ToastUtils.showToast("请输入邮政编码");
              return;
            } else {
              if (!isPostCode(info)) {
                ToastUtils.showToast("请输入正确的邮政编码");
                return;
              }
            }
            break;
          case 4:
            if (TextUtils.isEmpty(info)) {
              ToastUtils.showToast("请输入用户名");
              return;
            }else{
              if (!isMatchNickname(info)){
                ToastUtils.showToast("请输入2-10位中文 英文");
                return;
              }
            }
            break;
        }
        if (cpd == null) {
          cpd = CommProgressDialog.createDialog(mContext, R.drawable.cpd_anim);
          cpd.setMessage("保存中...");
        }
        cpd.show();
        try {
          JSONObject jsonObject = new JSONObject();
          // One field goes per request: type 3 builds {"zipcode":"..."} and type 4 builds
          // {"userName":"..."}, sent as the single form parameter "body".
          switch (updateType){
            case 3:
              jsonObject.put("zipcode", info);
              break;
            case 4:
              jsonObject.put("userName", info);
              break;
          }

          String body = jsonObject.toString();
          Map<String, String> params = new HashMap<>();
          params.put("body", body);
          postUserInfo(params);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onRightIvClick(boolean btnStatus) {

      }
    });
  }

  /**
   * Accepts exactly six digits with a first digit from 1 to 9, because Pattern.matches must match
   * the whole string: "100080" passes, "012345" fails on the leading zero and "10008" fails on
   * length.
   */
  private boolean isPostCode(String zipcode) {
    String regex = "[1-9]\\d{5}";
    return Pattern.matches(regex, zipcode);
  }

  /**
   * 只校验长度为 2-10 位
   * @param nickname
   * @return
   */
  private boolean isMatchNickname(String nickname){
    if (TextUtils.isEmpty(nickname))
      return false;

    // Only the length is checked, counted in UTF-16 chars: "ab" passes, while "a" and an
    // 11-character name fail.
    if (nickname.length() >= 2 && nickname.length() <= 10){
      return true;
    }else {
      return false;
    }
  }

  private void postUserInfo(Map<String, String> params) {
    // The saved login token is sent alongside "body" in the same form parameters.
    params.put("token", PreferencesUtils.getString(mContext, "token"));
    // Tagging the request with this activity lets OkGo cancel it by that tag.
    OkGo.<CommonResponseBean<UserBean>>post(Utils.andUrl("user/saveUser"))
        .tag(this)
        .params(params)
        .execute(new CommonCallback<CommonResponseBean<UserBean>>() {
          @Override
          public void onSuccess(Response<CommonResponseBean<UserBean>> response) {
            if (cpd != null) {
              cpd.dismiss();
            }
            String code = response.body().code;
            // The response code picks the outcome: "000" reports success and closes the screen,
            // "100" shows a not-logged-in toast, and any other code shows a failure toast while
            // the screen stays open.
            switch (code) {
              case "000":
                UpdateUserInfoEvent updateUserInfoEvent = new UpdateUserInfoEvent();
                int updateType = getIntent().getIntExtra("updateType", -1);
                switch (updateType){
                  case 3:
                    updateUserInfoEvent.setSubmitType(3);
                    // The event carries the trimmed text now in the field, which is the value that
                    // was just sent.
                    updateUserInfoEvent.setZipCode(setInfo.getText().toString().trim());
                    break;
                  case 4:
                    updateUserInfoEvent.setSubmitType(4);
                    updateUserInfoEvent.setNickname(setInfo.getText().toString().trim());
                    break;
                }
                EventBus.getDefault().post(updateUserInfoEvent);
                ToastUtils.showToast("修改成功");
                // The screen closes only after the event is posted and the toast is shown.
                finish();
                break;
              case "100":
                ToastUtils.showToast("未登录");
                break;
              default:
                ToastUtils.showToast("修改失败");
                break;
            }
          }

          @Override
          public void onError(Response<CommonResponseBean<UserBean>> response) {
            super.onError(response);
            // On a request failure the dialog is dismissed and the screen stays open, so the user
            // can edit and retry.
            ToastUtils.showToast("修改失败");
            if (cpd != null) {
              cpd.dismiss();
            }
          }
        });
  }

  @Override
  protected void initData() {
    super.initData();
    Intent intent = getIntent();
    int updateType = intent.getIntExtra("updateType", -1);
    String info = intent.getStringExtra("info");
    String title = "";
    String infoType = "";
    String setInfoHint = "";
    // The tip is hidden by default and shown again only for the user name type.
    tvNickNameTip.setVisibility(View.GONE);
    switch (updateType) {
      case 3:
        title = "编辑邮编";
        infoType = "邮编";
        setInfoHint = "请输入邮编";
        break;
      case 4:
        title = "编辑用户名";
        infoType = "用户名";
        setInfoHint = "请输入用户名";
        tvNickNameTip.setVisibility(View.VISIBLE);
        break;
    }
    myToolbar.setTitle(title);
    tvInfoType.setText(infoType);
    setInfo.setHint(setInfoHint);
    setInfo.setText(info);
  }

  @Override
  protected void initView() {

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_zip_code_edit;
  }
}
