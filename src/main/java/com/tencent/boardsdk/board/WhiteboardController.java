package com.tencent.boardsdk.board;

import android.content.Context;
import android.graphics.Paint;

import com.tencent.boardsdk.config.FillMode;
import com.tencent.boardsdk.config.PaintType;
import com.tencent.boardsdk.config.WhiteboardConfig;
import com.tencent.boardsdk.cos.CosConfig;

import java.util.List;

/**
 * What the app can do with the whiteboard: drawing settings, undo and redo, backgrounds, boards
 * and pages, and the remote data it sends and receives.
 */
public interface WhiteboardController {
    void init(Context context, WhiteboardConfig config);

    void setPaintColor(int paintColor);

    void setPaintSize(int paintSize);

    void setPaintType(PaintType paintType);

    void setFillStyle(Paint.Style style);

    void setCornerRadius(float radius);

    void setTimePeriod(int length);

    void setInvalidatePeriod(int time);

    int undo();

    int redo();

    void setBackgroundColor(int backgroundColor);

    void setGlobalBackgroundColor(int backgroundColor);

    void onReceive(String boardId, List<WhiteboardEvent> events);

    void release();

    int clear();

    int clearDraws();

    void clearFileDraws(List<String> fids);

    void setCosConfig(CosConfig config);

    void setBoardBackGround(String fid, FillMode fillMode, IWbCallBack<String> callback);

    void setBoardBackGround(String fid, boolean keepRatio, IWbCallBack<String> callback);

    void setBoardBackGround(String fid, FillMode fillMode, String boardId, IWbCallBack<String> callback);

    void setEventListener(WhiteboardEventListener eventListener);

    String getCurrentWhiteboardId();

    List<String> getBoardList();

    List<String> getFidList();

    int whiteboardPageCtrlById(String toBoardId, List<String> fids, boolean fromLocal);

    int deleteBoardById(List<String> fids);

    String createSubBoard();

    int switchBoardById(String boardId, boolean fromLocal);

    void getBoardData(IWbCallBack callback);
}
