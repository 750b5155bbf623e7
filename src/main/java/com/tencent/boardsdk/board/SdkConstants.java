/*
 * Holds two shared string constants used as identifiers elsewhere in the SDK.
 */
package com.tencent.boardsdk.board;

public class SdkConstants {
    public static final String BOARD_SDK = "boardsdk";
    public static final String HTTP = "HTTP";
}
