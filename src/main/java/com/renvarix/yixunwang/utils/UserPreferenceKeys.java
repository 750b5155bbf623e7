/*
 * Holds the string keys under which account, device, profile, guide and study state are saved in
 * preferences. Saved entries are found by the string values, not the constant names. Changing a
 * value therefore leaves earlier saved data under the old key, where this code no longer reads it.
 */
package com.renvarix.yixunwang.utils;

public class UserPreferenceKeys {

    /**
     * Account and contact keys. UserInfosUtil.clearUserInfos does not remove these, so they
     * survive a clear of user info.
     */
    public static final String ACCOUNT = "account";
    public static final String IS_PHONE_SET = "is_phone_set";
    public static final String TICKET = "ticket";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";

    public static final String IS_AGREED = "isAgreed";
    public static final String DEVICE_ID = "deviceId";//用户device_id
    public static final String IS_DEVICEID_SET = "isDeviceIdSet";
    /**
     * TOKEN and the two avatar keys are cleared by UserInfosUtil.clearUserInfos along with the
     * profile keys below.
     */
    public static final String TOKEN = "token";
    public static final String USER_AVATAR_PATH = "userAvatarPath";
    public static final String USER_AVATAR_URL = "userAvatarUrl";

    public static final String NICK_NAME = "nickName";
    public static final String BIRTHDAY = "birthday";
    public static final String USER_TYPE = "userType";

    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String COUNTRY = "country";
    /**
     * USERID is stored under the short key uid.
     */
    public static final String USERID = "uid";
    public static final String USER_SIGNATURE = "userSignature";
    public static final String GUIDE_PROGRESS_TYPE = "guideProgressType";

    /**
     * The selected major is stored as an id, a name and a path under three separate keys.
     */
    public static final String SELECTED_MAJOR_ID = "majorId";
    public static final String SELECTED_MAJOR_NAME = "majorName";
    public static final String SELECTED_MAJOR_PATH = "majorPath";

    public static final String IS_TODAY_TASK_GUIDE_SHOW = "isTodayTaskGuideShow";
    /**
     * The stored key is isStudyScheduleShow, without the word Guide found in the constant name.
     */
    public static final String IS_STUDY_SCHEDULE_GUIDE_SHOW = "isStudyScheduleShow";

    public static final String TOPIC_JSON_ARRAY = "topicJsonArray";//申论答案更改记录string
    public static final String OTHER_MODE_TOPIC_JSON_ARRAY = "otherModeTopicJsonArray";//错题本、收藏里面申论更改记录string
    public static final String IS_NEXT_TOPIC_TIP_SHOW = "isNextTopicTipShow";

    public static final String SETTINGID = "settingId";

    /**
     * SETTINGID and NTALKER_SETTING_ID share the value settingId, so both read and write the same
     * stored entry.
     */
    public static final String NTALKER_SETTING_ID = "settingId";
    public static final String CHANNEL_ID = "channelId";//渠道ID
    public static final String SIGN_DAY = "signDay";

    public static final String IS_JPUSH_DEVICE_ID_TAG = "isJpushDeviceIdTag";
    /**
     * A key separate from IS_JPUSH_DEVICE_ID_TAG, so the two flags are stored independently.
     */
    public static final String IS_JPUSH_DEVICE_ID_AND_PHONE_TAG = "isJpushDeviceIdAndPhoneTag";

    public static final String IS_MAJOR_SELECT_GUIDE_SHOW = "isMajorSelectGuideShow";
    public static final String MAJOR_DATA = "majorData";

    public static final String SPLASH_AD_URL = "splashAdUrl";//启动页广告的地址
    public static final String IS_CHANNEL_SELECT = "isChannelSelect";
    public static final String IS_UPDATE_MAJOR = "isUpdateMajor";
    public static final String IS_CHAPTER_PRESENTATION_REMIND = "isChapterPresentationRemind";

    public static final String IS_GUIDE_SHOW = "isGuideShow";

    /**
     * The stored key is spelled isSelcetProjectBefore, and it must stay that way to match values
     * that are already saved.
     */
    public static final String IS_SELECT_PROJECT_BEFORE = "isSelcetProjectBefore";

    /**
     * Keys below this point are not cleared by UserInfosUtil.clearUserInfos.
     */
    public static final String SUBJECT_IDS = "subjectIds";//网课 推荐课程 科目选择id

    public static final String IS_SUBJECT_SELECT = "isSubjectSelect";
    public static final String IS_SSA_NEED_TO_KNOW_SHOW = "isSSANeedToKnowShow";//申论模考大赛 须知 动画的

}
