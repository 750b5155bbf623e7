package com.tencent.boardsdk.board;

/**
 * What the app can do with the whiteboard (drawing settings, undo and redo, backgrounds, boards and
 * pages, the remote data it sends and receives): the SDK's IWhiteboard, as WhiteboardManager names it.
 */
public interface WhiteboardController extends IWhiteboard {
}
