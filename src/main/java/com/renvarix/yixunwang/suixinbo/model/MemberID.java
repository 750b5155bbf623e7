package com.renvarix.yixunwang.suixinbo.model;

/**
 * 直播间成员, listed in LiveView.refreshMember.
 */
public class MemberID {
}
