/*
 * Shows the user's name, mobile, sex and zip code from the UserInfoEntity in its arguments, plus
 * the avatar URL from preferences, and lets the user change them. Name and zip code are edited in
 * ZipCodeEditActivity and phone binding in PhoneBindFragment. Their results return as EventBus
 * events, so the fragment stays registered from initViews to onDestroyView. The sex is sent
 * straight to user/saveUser. A new avatar goes from the gallery result through savePortrait, which
 * shrinks it into a file, to submitPhoto, which uploads it and stores the returned URL.
 */
package com.renvarix.yixunwang.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.BindPhoneEvent;
import com.renvarix.yixunwang.bean.CommonResponseBean;
import com.renvarix.yixunwang.bean.UploadPhotoBean;
import com.renvarix.yixunwang.bean.UserBean;
import com.renvarix.yixunwang.bean.mine.UpdateUserInfoEvent;
import com.renvarix.yixunwang.bean.mine.UserInfoEntity;
import com.renvarix.yixunwang.callback.CommonCallback;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.ui.activity.mine.ZipCodeEditActivity;
import com.renvarix.yixunwang.ui.dialog.GenderChooseDialog;
import com.renvarix.yixunwang.ui.fragment.PhoneBindFragment;
import com.renvarix.yixunwang.utils.ToastUtils;
import com.renvarix.yixunwang.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.graphics.BitmapDecoder;
import me.xiaopan.android.preference.PreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 编辑资料: shows the user passed in by MeFragment; user name and zip code are edited in
 * ZipCodeEditActivity, the sex through GenderChooseDialog, the avatar is picked from the gallery
 * and uploaded.
 */
public class PersonalDataFragment extends BaseBackFragment {

    /**
     * Key under which newInstance stores the user and initViews reads it back.
     */
    private static final String ARG_USER_INFO = "userInfo";
    /**
     * Request code of the gallery pick; onActivityResult acts only on this code.
     */
    private static final int REQUEST_GALLERY = 0;

    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_header_img)
    SimpleDraweeView userHeaderImg;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.edit_head_rel)
    RelativeLayout editHeadRel;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.edit_name_rel)
    RelativeLayout editNameRel;
    @BindView(R.id.edit_sex_rel)
    RelativeLayout editSexRel;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.edit_birthday_rel)
    RelativeLayout editBirthdayRel;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.edit_address_rel)
    RelativeLayout editAddressRel;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.edit_binding_mobile_rel)
    RelativeLayout editBindingMobileRel;
    @BindView(R.id.re_code)
    RelativeLayout reCode;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.rl_login_root)
    LinearLayout rlLoginRoot;
    @BindView(R.id.right_text)
    TextView btnRight;
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;
    /**
     * Set in initViews and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * userInfo may be null when MeFragment has not received it yet; the rows then stay empty.
     */
    public static PersonalDataFragment newInstance(UserInfoEntity userInfo) {
        Bundle args = new Bundle();
        // The entity is stored as Serializable in the arguments, so the shown values survive the
        // fragment being recreated.
        args.putSerializable(ARG_USER_INFO, userInfo);
        PersonalDataFragment fragment = new PersonalDataFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_personal_data_fragment;
    }

    @Override
    protected void initViews(View rootView) {
        // Binding comes first because every line below uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        tvToolbar.setText("编辑资料");
        initToolbarNav(toolbar);
        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        UserInfoEntity userInfo = (UserInfoEntity) getArguments().getSerializable(ARG_USER_INFO);
        if (userInfo != null) {
            tvNickName.setText(userInfo.getUserName());
            mobileTv.setText(userInfo.getMobile());
            // The stored code is turned into text through sexName, so an unknown or missing code
            // leaves the row blank.
            tvSex.setText(sexName(userInfo.getSex()));
            tvZipCode.setText(userInfo.getZipcode());
        }
        // The avatar comes from the userAvatarUrl preference that submitPhoto writes, not from
        // userInfo.
        String avatarUrl = PreferencesUtils.getString(_mActivity, "userAvatarUrl");
        if (!TextUtils.isEmpty(avatarUrl)) {
            userHeaderImg.setImageURI(Uri.parse(avatarUrl));
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * GenderChooseDialog reports "02" for male and "01" for female.
     */
    private String sexName(String sex) {
        // Calling equals on the literal lets a null sex fall through to the empty string.
        if ("02".equals(sex)) {
            return "男";
        } else if ("01".equals(sex)) {
            return "女";
        }
        return "";
    }

    @OnClick({R.id.edit_head_rel, R.id.edit_name_rel, R.id.edit_sex_rel, R.id.edit_birthday_rel, R.id.edit_address_rel, R.id.edit_binding_mobile_rel, R.id.re_code, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_head_rel:
                // CATEGORY_OPENABLE asks for an image that can be opened as a stream, which
                // savePortrait needs. The answer arrives in onActivityResult under
                // REQUEST_GALLERY.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_GALLERY);
                break;
            case R.id.edit_name_rel:
                // The current text is passed as the starting value; the saved name comes back as
                // an UpdateUserInfoEvent handled by onUpdateUserInfo.
                ZipCodeEditActivity.openEditActivity(_mActivity, 4, tvNickName.getText().toString());
                break;
            case R.id.edit_sex_rel:
                GenderChooseDialog dialog = new GenderChooseDialog(_mActivity);
                dialog.setOnOnChooseGenderCallback(new GenderChooseDialog.OnChooseGenderCallback() {
                    @Override
                    public void onSelectGender(String gender) {
                        // The chosen code is sent as it is; the row changes only after the server
                        // accepts it.
                        saveSex(gender);
                    }
                });
                dialog.show();
                break;
            case R.id.edit_binding_mobile_rel:
                // The new number comes back through BindPhoneEvent.
                start(PhoneBindFragment.newInstance());
                break;
            case R.id.re_code:
                // Same flow as the name row, carrying the current zip code.
                ZipCodeEditActivity.openEditActivity(_mActivity, 3, tvZipCode.getText().toString());
                break;
        }
    }

    private void saveSex(final String sex) {
        Map<String, String> params = new HashMap<>();
        try {
            // The server takes the change as a JSON string in the body parameter, for example
            // {"sex":"02"}, with the token beside it.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sex", sex);
            params.put("body", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // If the JSON cannot be built, nothing is sent and no toast is shown.
            return;
        }
        params.put("token", PreferencesUtils.getString(_mActivity, "token"));
        OkGo.<CommonResponseBean<UserBean>>post(Utils.andUrl("user/saveUser"))
                .tag(this)
                .params(params)
                .execute(new CommonCallback<CommonResponseBean<UserBean>>() {
                    @Override
                    public void onSuccess(Response<CommonResponseBean<UserBean>> response) {
                        // "000" is success and "100" means not logged in; any other code counts as
                        // a failure.
                        String code = response.body().code;
                        if ("000".equals(code)) {
                            // tvSex is null once the view is unbound, so a late reply only shows
                            // the toast.
                            if (tvSex != null) {
                                // The row shows the sex that was sent; the returned user is not
                                // read.
                                tvSex.setText(sexName(sex));
                            }
                            ToastUtils.showToast("修改成功");
                        } else if ("100".equals(code)) {
                            ToastUtils.showToast("未登录");
                        } else {
                            ToastUtils.showToast("修改失败");
                        }
                    }

                    @Override
                    public void onError(Response<CommonResponseBean<UserBean>> response) {
                        super.onError(response);
                        ToastUtils.showToast("修改失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without a URI are ignored.
        if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // The file is written before the preview is set and the upload starts. Any
                // exception on the way, such as an unreadable image, skips the upload and shows a
                // toast.
                File file = savePortrait(data.getData());
                userHeaderImg.setImageURI(data.getData());
                submitPhoto(file);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("图片读取失败");
            }
        }
    }

    /**
     * Scales the picked image down to about 128*128 pixels and writes it as a JPEG of at most
     * 80 KB, lowering the quality by 15 each pass, to portrait.jpg in the app's files.
     */
    private File savePortrait(Uri uri) throws Exception {
        byte[] bytes = readStream(_mActivity.getContentResolver().openInputStream(uri));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode reads only the image size, from which the sample size is computed. The
        // second decode then allocates the reduced bitmap.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        opts.inSampleSize = BitmapDecoder.computeSampleSize(opts, -1, 128 * 128);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // With integer division the loop continues while the JPEG is 82944 bytes or more. Quality
        // goes 100, 85, 70, 55, 40, 25, 10 and stops at 10 even if the image is still larger.
        while (baos.toByteArray().length / 1024 > 80 && quality > 15) {
            baos.reset();
            quality -= 15;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The bitmap can be recycled here because the compressed bytes are already in baos.
        bitmap.recycle();

        // Each pick overwrites the same portrait.jpg.
        File file = new File(_mActivity.getFilesDir(), "portrait.jpg");
        FileOutputStream fOut = new FileOutputStream(file);
        fOut.write(baos.toByteArray());
        fOut.flush();
        fOut.close();
        return file;
    }

    private byte[] readStream(InputStream is) throws Exception {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Copies 1024 bytes at a time until the stream ends, keeping the whole image in memory.
        // The stream is closed only after a full read.
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        is.close();
        return os.toByteArray();
    }

    /**
     * On "000" the new avatar URL (and the local file) go to preferences and MeFragment is told
     * with UPDATEHEAD.
     */
    private void submitPhoto(final File file) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PreferencesUtils.getString(_mActivity, "token"));
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        // Sent as multipart, with the token as a form field and the file under imgFile.
        OkGo.<UploadPhotoBean>post(Utils.andUrl("user/uploadPhoto"))
                .tag(this)
                .isMultipart(true)
                .params(params)
                .addFileParams("imgFile", fileList)
                .execute(new JsonCallback<UploadPhotoBean>() {
                    @Override
                    public void onSuccess(Response<UploadPhotoBean> response) {
                        // A reply with no body is dropped without any message.
                        if (response.body() == null) {
                            return;
                        }
                        // "100" counts as a login elsewhere only while Constant.ISLOGIN is set.
                        // Subscribers then get MessageDataEvent("100") and the screen closes
                        // through onBackPressed.
                        if ("100".equals(response.body().getCode()) && Constant.ISLOGIN) {
                            ToastUtils.showToast("您的账号在其它端口登录,请重新登录");
                            EventBus.getDefault().post(new MessageDataEvent("100"));
                            _mActivity.onBackPressed();
                        } else if ("000".equals(response.body().getCode())) {
                            // The preferences are written before UPDATEHEAD is posted, so a
                            // subscriber that reads them gets the new avatar.
                            PreferencesUtils.putString(_mActivity, "userAvatarUrl", response.body().getData());
                            PreferencesUtils.putString(_mActivity, "userAvatarPath", file.getAbsolutePath());
                            EventBus.getDefault().post(new MessageDataEvent("UPDATEHEAD"));
                            ToastUtils.showToast("修改成功");
                        } else {
                            ToastUtils.showToast("上传失败");
                        }
                    }

                    @Override
                    public void onError(Response<UploadPhotoBean> response) {
                        super.onError(response);
                        ToastUtils.showToast("上传失败");
                    }
                });
    }

    /**
     * Sent by ZipCodeEditActivity after a save: 3 is the zip code, 4 the user name.
     */
    @Subscribe
    public void onUpdateUserInfo(UpdateUserInfoEvent event) {
        // A null view field means the view is gone, so the event is ignored.
        if (tvNickName == null) {
            return;
        }
        // Any other submit type leaves the rows unchanged.
        switch (event.getSubmitType()) {
            case 3:
                tvZipCode.setText(event.getZipCode());
                break;
            case 4:
                tvNickName.setText(event.getNickname());
                break;
        }
    }

    /**
     * PhoneBindFragment saves the bound number in the "phone" preference before posting.
     */
    @Subscribe
    public void onBindPhone(BindPhoneEvent event) {
        // Skipped once the view is unbound and mobileTv is null.
        if (mobileTv != null) {
            mobileTv.setText(PreferencesUtils.getString(_mActivity, "phone"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the register in initViews, so a recreated view can register
        // again.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }
}
