/*
 * Lets the signed-in user edit their profile: display name, sex, birthday, a three-level
 * province/city/county address, bound mobile number and portrait. Initial values come from the
 * cached login data on the application object, and user picks are held in fields until the save
 * button posts them as a JSON-like body string along with the session token. A portrait starts in
 * a chooser dialog and goes to the gallery (request 0) or to the camera (request 1) and then a
 * crop screen (request 3). The result is downscaled, recompressed, written to a fixed file and
 * uploaded. On server code "000", the cached user info is updated so other screens see the change.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.base.BaseBackFragment;
import com.renvarix.yixunwang.bean.BindMobileBean;
import com.renvarix.yixunwang.bean.CityBean;
import com.renvarix.yixunwang.bean.CountyBean;
import com.renvarix.yixunwang.bean.LoginBean;
import com.renvarix.yixunwang.bean.ProvinceBean;
import com.renvarix.yixunwang.bean.UploadPhotoBean;
import com.renvarix.yixunwang.bean.UserBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.constant.Constant;
import com.renvarix.yixunwang.event.MessageDataEvent;
import com.renvarix.yixunwang.ui.view.CountDownButtonHelper;
import com.renvarix.yixunwang.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.graphics.BitmapDecoder;
import me.xiaopan.android.widget.ToastUtils;
import me.xiaopan.java.lang.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：编辑资料
 */
public class PersonalDataFragment extends BaseBackFragment{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar)
    TextView tvToolbar;
    @BindView(R.id.right_text)
    TextView btnRight;
    @BindView(R.id.linearlayout)
    LinearLayout linearlayout;
    @BindView(R.id.user_header_img)
    SimpleDraweeView userHeaderImg;
    @BindView(R.id.edit_head_rel)
    RelativeLayout editHeadRel;
    @BindView(R.id.edit_name_tv)
    EditText editNameTv;
    @BindView(R.id.edit_name_rel)
    RelativeLayout editNameRel;
    @BindView(R.id.radio_w)
    RadioButton radioW;
    @BindView(R.id.radio_m)
    RadioButton radioM;
    @BindView(R.id.rad_group)
    RadioGroup radGroup;
    @BindView(R.id.edit_sex_rel)
    RelativeLayout editSexRel;
    @BindView(R.id.mobile_tv)
    TextView mobileTv;
    @BindView(R.id.edit_binding_mobile_rel)
    RelativeLayout editBindingMobileRel;
    @BindView(R.id.birthday_tv)
    TextView birthdayTv;
    @BindView(R.id.edit_birthday_rel)
    RelativeLayout editBirthdayRel;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.edit_address_rel)
    RelativeLayout editAddressRel;
    @BindView(R.id.zipcode)
    TextView tv_zipcode;
    @BindView(R.id.re_code)
    RelativeLayout reCode;
    @BindView(R.id.scrollview)
    ObservableScrollView scrollview;
    @BindView(R.id.rl_login_root)
    LinearLayout rlLoginRoot;
    /**
     * Set in initViews and again in onCreateView, and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Static, so it is shared by every instance; the crop result in request 3 is written to
     * whatever file this still points at from the camera step.
     */
    private static Uri uri;
    private ContentResolver resolver;

    private String userName;
    /**
     * Sex code sent to the server: "00" for the radio_m button, "01" for radio_w. It stays empty
     * if the cached profile has neither code and the user never taps a button.
     */
    private String sex = "";
    private String birthday = "";
    private String zipcode = "";
    /**
     * Region ids sent in the save body; the matching *name fields below hold the display names.
     */
    private String province;
    private String city;
    private String country;
    private String provincename;
    private String cityname;
    private String countryname;
    TextView camera;
    TextView cancel;
    TextView gallery;
    /**
     * Camera output file. It is replaced, and the previous one deleted, each time the camera
     * option is chosen.
     */
    private File temp = null;
    private String filename;
    /**
     * Portrait file written by savaBitmap and uploaded by submitPhoto.
     */
    private File file;
    private Map<String, File> mapFile = new HashMap<String, File>();
    String token;
    private boolean isautomaticlogin;
    private LoginBean.DataBean.UserinfoBean userinfoBean;
    /**
     * Mobile number captured when the user asks for a code; the confirm step reuses this value
     * rather than re-reading the input box.
     */
    private String bindMobile;
    private String bindCode;
    /**
     * Creates the fragment with an empty argument bundle; no arguments are read.
     */
    public static PersonalDataFragment newInstance() {

        Bundle args = new Bundle();

        PersonalDataFragment fragment = new PersonalDataFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_fragment;
    }

    /**
     * Fills the form from the cached login data, so it expects a user to be logged in with
     * non-null data and user info.
     */
    @Override
    protected void initViews(View rootView) {
        unbinder = ButterKnife.bind(this,rootView);
        tvToolbar.setText("编辑资料");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("保存");
        initToolbarNav(toolbar);
        resolver = _mActivity.getContentResolver();
        token = Happ.getNewInstance().getLoginBean().getData().getToken();
        userinfoBean = Happ.getNewInstance().getLoginBean().getData().getUserinfo();
        editNameTv.setText(userinfoBean.getUserName());
        mobileTv.setText(userinfoBean.getMobile());
        if(!StringUtils.isEmpty(userinfoBean.getUserPhoto())){
            Uri uri = Uri.parse(userinfoBean.getUserPhoto());
            userHeaderImg.setImageURI(uri);
        }
        // Only the two known codes preselect a button; any other value leaves both unchecked and
        // sex empty.
        if("00".equals(userinfoBean.getSex())){
            sex="00";
            radioM.setChecked(true);
        }else if("01".equals(userinfoBean.getSex())){
            sex="01";
            radioW.setChecked(true);
        }
        // Keeps the sex field in step with the radio group, so the save body always carries the
        // latest choice.
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_m) {
                    sex = "00";
                } else if (checkedId == R.id.radio_w) {
                    sex = "01";
                }
            }
        });
        // Builds the address lists here; they must be filled before the picker built in
        // initOptionPicker is shown.
        initJsonData();
    }

    @Override
    protected void lazyFetchData() {
        initOptionPicker();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 转义反斜杠和引号，使输入内容不能跳出字符串字面量
     */
    private static String escape(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"");
    }

    /**
     * Body for the request-code call, for example {mobile:"13800000000"}.
     */
    public String bingMap(){
        return "{mobile:\""+escape(bindMobile)+"\"}";
    }

    /**
     * Body for the confirm call, carrying both the captured mobile and the typed code.
     */
    public String sureBindMap(){
        return "{mobile:\""+escape(bindMobile)+"\", validateCode:\""+escape(bindCode)+"\"}";

    }

    /**
     * One handler for every editable row plus the toolbar save button. Name and sex rows need no
     * action here, since their widgets are read directly.
     */
    @OnClick({R.id.edit_head_rel, R.id.edit_name_rel, R.id.edit_sex_rel, R.id.edit_binding_mobile_rel, R.id.edit_birthday_rel, R.id.edit_address_rel, R.id.right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_head_rel:
                choosePortrait();
                break;
            case R.id.edit_binding_mobile_rel:
                final View bindView = LayoutInflater.from(_mActivity).inflate(R.layout.bind_mobile_view, null);
                final TextInputLayout layout = (TextInputLayout) bindView.findViewById(R.id.til_mobile);
                final EditText etMobile = (EditText) bindView.findViewById(R.id.et_mobile);
                final TextInputLayout layout1 = (TextInputLayout) bindView.findViewById(R.id.til_code);
                final EditText etCode = (EditText) bindView.findViewById(R.id.et_code);
                final TextView getVerificationCode = (TextView) bindView.findViewById(R.id.get_verification_code);
                getVerificationCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Captures the number at request time; an empty entry only shows a toast
                        // and sends nothing.
                        bindMobile = etMobile.getText().toString().trim();
                        if(StringUtils.isEmpty(bindMobile)){
                            ToastUtils.toastS(_mActivity,"手机号不能为空");
                        }else{
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("body", bingMap());
                            map.put("token", token);
                            OkGo.<BindMobileBean>post(Utils.andUrl("user/bind/mobile")).tag(this)
                                    .params(map).execute(new JsonCallback<BindMobileBean>() {
                                @Override
                                public void onSuccess(Response<BindMobileBean> response) {
                                    // "000" starts a countdown on the code button; other codes
                                    // only show a toast, and an unlisted code does nothing.
                                    switch (response.body().getCode()) {
                                        case "000":
                                            final CountDownButtonHelper helper = new CountDownButtonHelper(getVerificationCode, "倒计时", 60, 1);
                                            helper.setOnFinishListener(new CountDownButtonHelper.OnFinishListener() {
                                                @Override
                                                public void finish() {
                                                    // Relabels the button so the user can request a new
                                                    // code once the countdown ends.
                                                    if (getVerificationCode != null) {
                                                        getVerificationCode.setText("再次获取");
                                                    }
                                                }
                                            });
                                            helper.start();
                                            break;
                                        case "100":
                                            ToastUtils.toastS(_mActivity,"参数异常");
                                            break;
                                        case "101":
                                            ToastUtils.toastS(_mActivity,"该手机号在系统中不唯一");
                                            break;
                                    }
                                }
                                @Override
                                public void onError(Response<BindMobileBean> response) {
                                    super.onError(response);
                                }
                            });
                        }
                    }
                });
                new AlertDialog.Builder(_mActivity)
                        .setTitle("请输入手机号")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(bindView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Validates the mobile captured by the code request, so confirming
                                // without first requesting a code shows the empty-mobile toast.
                                bindCode = etCode.getText().toString().trim();
                                if(StringUtils.isEmpty(bindMobile)){
                                    ToastUtils.toastS(_mActivity,"手机号不能为空");
                                }else if(StringUtils.isEmpty(bindCode)){
                                    ToastUtils.toastS(_mActivity,"验证码不能为空");
                                }else{
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("body", sureBindMap());
                                    map.put("token", token);
                                    OkGo.<BindMobileBean>post(Utils.andUrl("user/bind/mobile/confirm")).params(map).tag(this)
                                            .execute(new JsonCallback<BindMobileBean>() {
                                                @Override
                                                public void onSuccess(Response<BindMobileBean> response) {
                                                    switch (response.body().getCode()) {
                                                        case "000":
                                                            // Only the label changes here; the cached user info
                                                            // keeps its old mobile.
                                                            mobileTv.setText(bindMobile);
                                                            ToastUtils.toastS(_mActivity,"绑定成功");
                                                            break;
                                                        case "100":
                                                            ToastUtils.toastS(_mActivity,"参数异常");
                                                            break;
                                                    }
                                                }
                                                @Override
                                                public void onError(Response<BindMobileBean> response) {
                                                    super.onError(response);
                                                }
                                            });
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();
                break;
            case R.id.edit_birthday_rel:
                // Cached birthday is split on '-' into year, month and day, for example
                // "1990-05-12" becomes {1990, 05, 12}.
                String[] a = null;
                if(userinfoBean.getBirthday()!=null) {
                    a = StringUtils.split(userinfoBean.getBirthday(), '-');
                }
                Calendar startDate = Calendar.getInstance();
                if(a!=null) {
                    // Calendar months are zero-based, so month 05 is set as 4. With no cached
                    // birthday the picker opens on today.
                    startDate.set(Integer.parseInt(a[0]), Integer.parseInt(a[1]) - 1, Integer.parseInt(a[2]));
                }
                birthday(startDate);
                break;
            case R.id.edit_address_rel:
                pvOptions.show();
                break;
            // Saves the form through submitUser.
            case R.id.right_text:
                submitUser();
                break;
        }
    }

    /**
     * Opens a year/month/day picker at startDate. A pick updates both the label and the birthday
     * field sent on save.
     */
    private void birthday(Calendar startDate) {

        TimePickerView pvTime = new TimePickerView.Builder(_mActivity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                birthdayTv.setText(Utils.DateToStr2(date));
                birthday= Utils.DateToStr2(date);
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "").build();
        pvTime.setDate(startDate);
        pvTime.show();
    }


    /**
     * Assigned only in initOptionPicker and shown by the address row.
     */
    OptionsPickerView pvOptions;

    /**
     * Address tree from the application object. The three options lists are parallel to it:
     * options2Items[i] holds province i's cities, and options3Items[i][c] holds the counties of
     * city c.
     */
    List<ProvinceBean> jsonBean = new ArrayList<>();
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private List<List<CityBean>> options2Items = new ArrayList<>();
    private List<List<List<CountyBean>>> options3Items = new ArrayList<>();

    /**
     * Each selection index triple reads the same positions in the three parallel lists, so those
     * lists must stay aligned by province and city.
     */
    public void initOptionPicker(){
        pvOptions = new OptionsPickerView.Builder(_mActivity, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getCodeName()
                        + "-"
                        + options2Items.get(options1).get(option2).getCodeName()
                        + "-"
                        + options3Items.get(options1).get(option2).get(options3).getCodeName();
                addressTv.setText(tx);
                // Ids go into the save body; the names are kept alongside them.
                province=options1Items.get(options1).getId();
                provincename=options1Items.get(options1).getCodeName();
                city=options2Items.get(options1).get(option2).getId();
                cityname=options2Items.get(options1).get(option2).getCodeName();
                country=options3Items.get(options1).get(option2).get(options3).getId();
                countryname=options3Items.get(options1).get(option2).get(options3).getCodeName();
            }
        })

                .isCenterLabel(false)
                .build();


        // The picker receives the same list objects that initJsonData fills.
        pvOptions.setPicker(options1Items, options2Items,options3Items);//三级选择器
    }


    /**
     * Flattens the address tree into the three parallel picker lists, padding gaps so every
     * province has at least one city and every city at least one county.
     */
    private void initJsonData() {//解析数据

        jsonBean=Happ.getNewInstance().getAddressDataBean().getData();

        /**
         * 添加省份数据
         */
        for (int i=0;i<jsonBean.size();i++){
            // Copies each province as it stands, before any filler city is added below.
            options1Items.add(new ProvinceBean(jsonBean.get(i).getId(),jsonBean.get(i).getCodeName(),jsonBean.get(i).getCodeParent(),jsonBean.get(i).getCityBeanList()));
        }

        for (int i=0;i<jsonBean.size();i++){//遍历省份
            List<CityBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            List<List<CountyBean>> countyBean = new ArrayList<>();//该省的所有地区列表（第三级）


            // A province without cities gets one filler city that reuses the province's own id and
            // name and holds one county with empty values. This keeps every province index valid
            // at the second and third levels.
            if (jsonBean.get(i).getCityBeanList()==null ||jsonBean.get(i).getCityBeanList().size()==0) {//如果无城市数据，则填充副数据
                List<CountyBean> basedatas = new ArrayList<>();
                List<CityBean> cityBeans = new ArrayList<>();
                basedatas.clear();
                cityBeans.clear();
                basedatas.add(new CountyBean("", "", ""));
                cityBeans.add(new CityBean(jsonBean.get(i).getId(),jsonBean.get(i).getCodeName(),jsonBean.get(i).getCodeParent(),basedatas));
                // Stores the filler back on the province object from the application's address
                // data, so the city loop below sees one city.
                jsonBean.get(i).setCityBeanList(cityBeans);
            }

            for (int c=0; c<jsonBean.get(i).getCityBeanList().size(); c++){//遍历该省份的所有城市
                CityBean cityBean = jsonBean.get(i).getCityBeanList().get(c);
                cityList.add(new CityBean(cityBean.getId(), cityBean.getCodeName(), cityBean.getCodeParent(), cityBean.getCountyBeanList()));//添加城市
                List<CountyBean> countyBeans = new ArrayList<>();

                //如果该城市没有县，则将该城市作为县
                if (jsonBean.get(i).getCityBeanList().get(c).getCountyBeanList()==null || jsonBean.get(i).getCityBeanList().get(c).getCountyBeanList().size()==0){
                    countyBeans.add(new CountyBean(jsonBean.get(i).getCityBeanList().get(c).getId(),jsonBean.get(i).getCityBeanList().get(c).getCodeName(),jsonBean.get(i).getCityBeanList().get(c).getCodeParent()));
                }else{
                    //如果有县的话就添加县的所有数据
                    for (int d=0; d < jsonBean.get(i).getCityBeanList().get(c).getCountyBeanList().size();d++){//该城市对应地区所有数据
                        CountyBean AreaName = jsonBean.get(i).getCityBeanList().get(c).getCountyBeanList().get(d);
                        countyBeans.add(AreaName);//添加该城市所有地区数据
                    }
                }
                // One county list per city, in the same order as cityList, keeps
                // options3Items[i][c] aligned with options2Items[i][c].
                countyBean.add(countyBeans);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(countyBean);
        }
    }
    /**
     * Shows the portrait source chooser; each choice starts an activity whose result arrives in
     * onActivityResultNestedCompat.
     */
    private void choosePortrait() {
        final AlertDialog localAlertDialog = new AlertDialog.Builder(_mActivity).create();
        localAlertDialog.show();
        Window localWindow = localAlertDialog.getWindow();
        localWindow.setContentView(R.layout.custom_view);
        cancel = (TextView)localWindow.findViewById(R.id.cancel);
        gallery = (TextView)localWindow.findViewById(R.id.gallery);
        camera = (TextView)localWindow.findViewById(R.id.camera);
        gallery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Request 0: picks an existing JPEG through the system content chooser.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/jpeg");
                startActivityForResult(intent, 0);
                localAlertDialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (temp != null) {
                    temp.delete();
                }
                // The file name is built from the current date through Utils.DateToStr2, under the
                // external storage root.
                temp = new File(Environment.getExternalStorageDirectory() + "/" + Utils.DateToStr2(new Date()) + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to temp, so request 1 reads the photo from that
                // file rather than from the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                startActivityForResult(intent, 1);
                localAlertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                localAlertDialog.dismiss();
            }
        });
    }

    /**
     * Save body with single-quoted values; only userName is escaped. A region never picked is
     * concatenated as the text null, and an unset birthday as an empty string.
     */
    public String update(){
        return "{userName:'"+escape(userName)+"', sex:'"+sex+"', birthday:'"+birthday+"', province:'"+province+"', city:'"+city+"', country:'"+country+"'}";
    }

    private void submitUser() {
        // Reads the name at save time, so edits need no listener.
        userName = editNameTv.getText().toString().trim();
        Map<String, String> map = new HashMap<String, String>();
        map.put("token",token);
        map.put("body",update());
        OkGo.<UserBean>post(Utils.andUrl("user/saveUser"))
                .tag(this)
                .params(map)
                .execute(new JsonCallback<UserBean>() {
                    @Override
                    public void onSuccess(Response<UserBean> response) {
                        // Code "100" counts as a login-elsewhere signal only while
                        // Constant.ISLOGIN is true; the event tells other listeners and the screen
                        // closes.
                        if("100".equals(response.body().getCode())&& Constant.ISLOGIN) {
                            ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                            EventBus.getDefault().post(new MessageDataEvent("100"));
                            _mActivity.onBackPressed();
                        }else {
                            switch (response.body().getCode()) {
                                case "000":
                                    ToastUtils.toastS(_mActivity, "修改成功");
                                    _mActivity.onBackPressed();
                                    // Only non-empty values overwrite the cached user info. The
                                    // region fields are not copied into the cache here.
                                    if(!StringUtils.isEmpty(userName)) Happ.getNewInstance().getLoginBean().getData().getUserinfo().setUserName(userName);
                                    if (!StringUtils.isEmpty(sex))  Happ.getNewInstance().getLoginBean().getData().getUserinfo().setSex(sex);
                                    if (!StringUtils.isEmpty(birthday)) Happ.getNewInstance().getLoginBean().getData().getUserinfo().setBirthday(birthday);
                                    if (!StringUtils.isEmpty(zipcode)) Happ.getNewInstance().getLoginBean().getData().getUserinfo().setZipcode(zipcode);
                                    break;
                                case "102":
                                    ToastUtils.toastS(_mActivity, "该用户名已被其他人所使用");
                                    break;
                            }
                        }
                    }
                    @Override
                    public void onError(Response<UserBean> response) {
                        super.onError(response);
                    }
                });
    }
    /**
     * When nested in another PersonalDataFragment, the request is routed to the parent so the
     * result comes back through the parent's onActivityResult. Otherwise the pending child is
     * cleared and the request goes to the normal fragment path.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof PersonalDataFragment) {
            ((PersonalDataFragment) parentFragment).startActivityForResultFromChildFragment(intent, requestCode, this);
        } else {
            // 没有同类型的父Fragment时交给系统(即super)处理
            forResultChildFragment = null;
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Child fragment that started the pending request; it is set while passing up the parent chain
     * and cleared after one result is delivered.
     */
    private PersonalDataFragment forResultChildFragment;

    /**
     * Walks up through every PersonalDataFragment ancestor, each remembering which child asked,
     * until the topmost one starts the activity.
     */
    private void startActivityForResultFromChildFragment(Intent intent, int requestCode,
                                                         PersonalDataFragment childFragment) {

        // 子fragment调用startActivityForResult,由父fragment统一回调
        forResultChildFragment = childFragment;
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof PersonalDataFragment) {
            ((PersonalDataFragment) parentFragment).startActivityForResultFromChildFragment(intent, requestCode, this);
        } else {
            // 一直向上找,直到Fragment的父亲为null为止
            super.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Final, so the routing cannot be bypassed. A result goes down one level to the remembered
     * child, which repeats this until the fragment with no pending child handles it.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 被告知或者触发由子Fragment处理返回结果,转发onActivityResult到该子Fragment处理
        if (forResultChildFragment != null) {
            forResultChildFragment.onActivityResult(requestCode, resultCode, data);
            forResultChildFragment = null;
        } else {
            onActivityResultNestedCompat(requestCode, resultCode, data);
        }
    }
    static final String KEY_RESULT_TYPE = "type";

    /**
     * Request codes: 0 is a gallery pick, 1 is a camera capture and 3 is the crop result; other
     * codes are ignored.
     */
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0://相册
                if (data != null) {
                    // Without data (for example a cancelled pick), nothing changes.
                    uri = data.getData();
                    setControl(uri, 0);
                }
                break;
            case 1://拍照
                // Runs even when the camera was cancelled, passing the temp file's uri to the crop
                // screen.
                uri = Uri.fromFile(temp);
                startPhotoZoom(uri);
                break;
            case 3:
                if (data != null) {
                    // The cropped image from the returned intent is written over the camera file
                    // that the static uri still holds from case 1, then read from there. Type 1
                    // makes compressBmpFromBmp rotate the image by 90 degrees.
                    Bitmap cropped = data.getParcelableExtra("data");
                    if (cropped != null) {
                        try {
                            FileOutputStream out = new FileOutputStream(new File(uri.getPath()));
                            cropped.compress(Bitmap.CompressFormat.JPEG, 100, out);
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Setting type 1 here but 0 for the gallery means only camera images get the
                    // extra rotation.
                    setControl(uri, 1);
                }

                break;
        }
    }

    /**
     * 设置图片
     */
    private void setControl(Uri imgUri, int type) {
        InputStream stream;
        try {
            stream = resolver.openInputStream(imgUri);
            // The whole stream is kept in memory so it can be decoded twice: once for the bounds
            // and once for the pixels.
            byte[] data = readStream(stream);
            // 使用BitmapFactory.Options的inSampleSize参数来缩放
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 设置inJustDecodeBounds为true后，解码并不分配空间，但可计算出原始图片的长度和宽度，即opts.outWidth和opts.outHeight。
            opts.inJustDecodeBounds = true;
            getPicFromBytes(data, opts);
            // Sample size chosen from the measured bounds with a limit of 128*128 = 16384 passed
            // in; the next decode shrinks each side by this factor.
            int be = BitmapDecoder.computeSampleSize(opts, -1, 128*128);

            opts.inSampleSize = be;
            // 这里之前设置为了true，所以要改为false，否则就创建不出图片
            opts.inJustDecodeBounds = false;
            Bitmap mybitmap = getPicFromBytes(data, opts);

            Bitmap bitmap = compressBmpFromBmp(mybitmap, type);
            savaBitmap(bitmap);
            // The saved file now holds the image, so its bitmap can be freed.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();
            }
            mapFile.put("picture", file);
            // The header shows the source uri, not the saved portrait file.
            userHeaderImg.setImageURI(imgUri);
            submitPhoto();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request 3: crop the image at uri to a 1:1 ratio and a 100x100 output.
     */
    private void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        // return-data asks for the cropped image in the result intent. Case 3 reads it from that
        // intent.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Uploads the portrait file as multipart field imgFile with the token. On "000" the returned
     * data becomes the cached photo, and an UPDATEHEAD event goes to other screens.
     */
    private void submitPhoto() {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        List<File> fileList = new ArrayList<>();
        fileList.add(file);
        OkGo.<UploadPhotoBean>post(Utils.andUrl("user/uploadPhoto"))
                .tag(this)
                .isMultipart(true)
                .params(params)
                .addFileParams("imgFile", fileList)//多文件上传
                .execute(new JsonCallback<UploadPhotoBean>() {
                    @Override
                    public void onSuccess(Response<UploadPhotoBean> response) {
                        // A null body is ignored, as is any code other than "000" or a
                        // login-elsewhere "100".
                        if (response.body() != null) {
                           if("100".equals(response.body().getCode())&& Constant.ISLOGIN) {
                               ToastUtils.toastS(getActivity(), "您的账号在其它端口登录,请重新登录");
                               EventBus.getDefault().post(new MessageDataEvent("100"));
                               _mActivity.onBackPressed();
                           }else{
                               if("000".equals(response.body().getCode())){
                                   Happ.getNewInstance().getLoginBean().getData().getUserinfo().setUserPhoto(response.body().getData());
                                   EventBus.getDefault().post(new MessageDataEvent("UPDATEHEAD"));
                               }
                           }
                        }
                    }
                    @Override
                    public void onError(Response<UploadPhotoBean> response) {
                        super.onError(response);
                    }
                });
    }


    /**
     * Writes the bitmap as a full-quality JPEG to a fixed portrait.jpg under external storage,
     * replacing the previous one, and keeps it in file for upload.
     */
    @SuppressLint({"SimpleDateFormat", "NewApi"})
    public void savaBitmap(Bitmap bitmap) {
        filename = Environment.getExternalStorageDirectory() + "/portrait.jpg";
        file = new File(filename);
        try {
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                fOut.flush();
                fOut.close();
                // The EXIF rotation of the saved file is only printed; it does not change the
                // image.
                System.out.println(readPictureDegree(filename));
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 读取图片文件的旋转角度
     * @param path 图片文件路径
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // 读取图片中相机方向信息
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }
    /**
     * Re-encodes at falling JPEG quality until the result is at most 80 KB, decodes it back to a
     * bitmap, and for type 1 rotates it 90 degrees.
     */
    private Bitmap compressBmpFromBmp(Bitmap image, int type) {
        // 质量压缩
        // 100表示不压缩，将压缩后的数据放入到字节输出流中
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Whole kilobytes by integer division: 82943 bytes counts as 80 and stops the loop, while
        // 82944 counts as 81 and continues. Quality goes 100, 85, 70, 55, 40, 25, 10.
        while (baos.toByteArray().length / 1024 > 80) {
            // 循环判断压缩后图片是否大于80kb, 大于继续压缩
            baos.reset();// 重置baos即清空baos
            options -= 15;// 每次都减少15
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // 把压缩后的数据存放到baos中
        }
        // 读入
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 新建一个bitmap生成图像
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        if (type == 1) {
            bitmap = rotaingImageView(90, bitmap);
        }
        return bitmap;
    }

    /**
     * Returns a new bitmap rotated clockwise by angle degrees around its origin, with filtering
     * on; the input bitmap is left as it was.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }
    /**
     * 将一个InputStream里面的数据全部读出，返回字节数组
     */
    private byte[] readStream(InputStream is) throws Exception {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        byte[] data = os.toByteArray();
        os.flush();
        os.close();
        is.close();
        return data;
    }

    /**
     * Returns null when either argument is null. With inJustDecodeBounds set, the decode also
     * returns null but fills the option's width and height.
     */
    private Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
        if (bytes != null)
            if (opts != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
                        opts);
            }
        return null;

    }
}
