/*
 * Signs the user's data out of local storage by removing the token, avatar and profile preference
 * entries in one remove call.
 */
package com.renvarix.yixunwang.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import me.xiaopan.android.preference.PreferencesUtils;

public class UserInfosUtil {
    public static void clearUserInfos(@NonNull Context context) {
        // Keys not listed here stay stored, such as ACCOUNT, PHONE, DEVICE_ID and the guide flags.
        PreferencesUtils.remove(context, new String[]{
                //token和用户头像信息
                UserPreferenceKeys.TOKEN, UserPreferenceKeys.USER_AVATAR_PATH,
                UserPreferenceKeys.USER_AVATAR_URL,
                //用户基本信息
                UserPreferenceKeys.NICK_NAME, UserPreferenceKeys.BIRTHDAY,
                UserPreferenceKeys.PROVINCE, UserPreferenceKeys.CITY,
                UserPreferenceKeys.COUNTRY, UserPreferenceKeys.USERID,
                UserPreferenceKeys.USER_SIGNATURE, UserPreferenceKeys.USER_TYPE
        });
    }
}
