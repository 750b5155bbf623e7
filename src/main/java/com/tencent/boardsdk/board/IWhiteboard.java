package com.tencent.boardsdk.board;

import android.content.Context;
import android.graphics.Paint;

import com.tencent.boardsdk.config.FillMode;
import com.tencent.boardsdk.config.PaintType;
import com.tencent.boardsdk.config.WhiteboardConfig;
import com.tencent.boardsdk.cos.CosConfig;

import java.util.List;

public interface IWhiteboard {

    /**
     * 初始化
     **/
    void init(Context context, WhiteboardConfig config);

    /**
     * 设置画笔颜色
     **/
    void setPaintColor(int color);

    /**
     * 设置画笔大小
     **/
    void setPaintSize(int size);

    /**
     * 设置画笔样式
     **/
    void setPaintType(PaintType type);

    /**
     * 设置填充样式
     **/
    void setFillStyle(Paint.Style style);
    /**
     * 设置矩形边角
     **/
    void setCornerRadius(float radius);

    /**
     * 设置时间间隔
     **/
    void setTimePeriod(int timestamp);

    /**
     * 设置主动刷新时间间隔
     */
    void setInvalidatePeriod(int timestamp);

    /**
     * 撤销功能
     **/
    int undo();

    /**
     * 反撤销功能
     **/
    int redo();

    /**
     * 设置白板的背景颜色
     * @param color 背景颜色
     **/
    void setBackgroundColor(int color);

    /**
     * 设置全局白板的背景颜色
     * @param color 背景颜色
     **/
    void setGlobalBackgroundColor(int color);

    /**
     * Delivers events received from remote, together with the operation name.
     */
    void onReceive(String operate, List<WhiteboardEvent> whiteboardEvents);

    /**
     * 释放白板
     **/
    void release();

    /**
     * 清空白板
     */
    int clear();

    /**
     * 清除画笔
     */
    int clearDraws();

    /**
     * Clears only the drawings of the given owners.
     */
    void clearFileDraws(List<String> owners);



    void setCosConfig(CosConfig config);
    /**
     * 设置背景图片
     * @param resPath 图片路径
     **/
    void setBoardBackGround(String resPath, FillMode fillMode, IWbCallBack<String> cb);

    /**
     * Here the string is a board id, and keep decides whether the current background stays.
     */
    void setBoardBackGround(String boardId, boolean keep, IWbCallBack<String> cb);
    /**
     * 设置背景图片
     **/
    void setBoardBackGround(String boardId, FillMode fillMode, String fid, IWbCallBack<String> cb);
    /**
     * 设置回调
     */
    void setEventListener(WhiteboardEventListener whiteboardEventListener);


    /**
     * 获取当前的白板id
     */
    String getCurrentWhiteboardId();

    /**
     * 获取白板列表
     * **/
    List<String> getBoardList();

    /**
     * 获取fid列表
     * **/
    List<String> getFidList();

    /**
     * 翻页操作
     * @param boardId 切换到的白板
     * @param ids     删除的白板
     * @param force   是否强制切换
     * **/
    int whiteboardPageCtrlById(String boardId, List<String> ids, boolean force);
    /**
     * 删除白板
     * @param ids 删除的白板
     * **/
    int deleteBoardById(List<String> ids);

    /**
     * 创建子白板
     */
    String createSubBoard();

    /**
     * 切换白板
     * @param boardId 切换的页面
     * @param force   是否强制切换
     * **/
    int switchBoardById(String boardId, boolean force);

    /**
     * Get board data
     * @param cb 回调
     */
    void getBoardData(IWbCallBack cb);
}
