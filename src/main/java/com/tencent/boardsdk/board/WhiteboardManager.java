/*
 * Keeps a set of drawing boards in step between the local user and remote users. A single shared
 * instance holds every board handler, grouped by the part of the board id after its last
 * underscore, and tracks which board is current. Local actions go through dispatchEvents, which
 * passes them to the event listener and sends them to the server; failed sends are queued and
 * retried on a report thread. Remote events from onReceive and history pages from fetchBoardData
 * are handled on one worker thread, which applies page switches, deletions and backgrounds before
 * handing the actions to the target board's handler. init must run before any network call,
 * because it creates the HTTP, upload and download clients.
 */
package com.tencent.boardsdk.board;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.tencent.boardsdk.BoardSDK;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.BgColorAction;
import com.tencent.boardsdk.board.action.BgImageAction;
import com.tencent.boardsdk.board.action.CancelBgAction;
import com.tencent.boardsdk.board.action.ClearGroupDrawAction;
import com.tencent.boardsdk.board.action.PageCtrlAction;
import com.tencent.boardsdk.board.background.BackgroundInfo;
import com.tencent.boardsdk.board.report.BaseWbReportData;
import com.tencent.boardsdk.board.report.ReportAddLine;
import com.tencent.boardsdk.board.report.ReportAddPatternCircle;
import com.tencent.boardsdk.board.report.ReportAddPatternLine;
import com.tencent.boardsdk.board.report.ReportAddPatternRectangle;
import com.tencent.boardsdk.board.report.ReportBgColor;
import com.tencent.boardsdk.board.report.ReportDrag;
import com.tencent.boardsdk.board.report.ReportGlobalBgColor;
import com.tencent.boardsdk.board.report.ReportImage;
import com.tencent.boardsdk.board.report.ReportPageCtrl;
import com.tencent.boardsdk.board.report.WhiteboardReportConfig;
import com.tencent.boardsdk.board.report.action.ReportBuilder;
import com.tencent.boardsdk.board.report.action.WhiteboardReporter;
import com.tencent.boardsdk.cache.CacheHandlerService;
import com.tencent.boardsdk.config.FillMode;
import com.tencent.boardsdk.config.PaintType;
import com.tencent.boardsdk.config.WhiteboardConfig;
import com.tencent.boardsdk.cos.CosConfig;
import com.tencent.boardsdk.cos.CosServiceManager;
import com.tencent.boardsdk.cos.ProtocolSender;
import com.tencent.boardsdk.download.FileDownloadManager;
import com.tencent.boardsdk.http.ServiceRequest;
import com.tencent.boardsdk.http.WbCommand;
import com.tencent.boardsdk.http.WhiteboardHttpClient;
import com.tencent.boardsdk.log.LogHelper;
import com.tencent.boardsdk.log.Logger;
import com.tencent.boardsdk.utils.BitmapUtils;
import com.tencent.boardsdk.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 白板主管理类，负责管理画板相关的所有元素
 */
public final class WhiteboardManager implements WhiteboardController, WhiteboardDataListener, ProtocolSender {
    /**
     * Holds no underscore, so boardKeyOf returns the whole string as its group key. Ids made by
     * createSubBoard end in "_#DEFAULT" and fall into the same group. whiteboardPageCtrlById
     * strips this id from any delete list.
     */
    public static final String DEFAULT_BOARD_ID = "#DEFAULT";
    /**
     * The newest remote page-control action that passed the sequence check in handleReceived.
     * onBackgroundDownloaded and the UPDATE_BG branch read it to decide whether a background
     * belongs to the board that page control switched to.
     */
    static volatile PageCtrlAction lastPageCtrl;
    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread never
     * sees a partly built object.
     */
    public static volatile WhiteboardManager instance;
    /**
     * Milliseconds the report thread waits before resending events whose report failed.
     */
    private static final int REPORT_RETRY_DELAY_MS = 5000;
    /**
     * Monitor used only while getInstance creates the instance.
     */
    private static final byte[] SINGLETON_LOCK = new byte[1];
    /**
     * Authorization levels stored in authorizeLevel; the level stays AUTHORIZE_NONE until
     * verifySdk stores a server-granted level of at least AUTHORIZE_NORMAL.
     */
    public static final int AUTHORIZE_NONE = 0;
    public static final int AUTHORIZE_NORMAL = 1;
    private final String TAG = "WhiteboardManager";
    /**
     * While this is AUTHORIZE_NONE, fetchBoardData, onReceive, sendToRemote and dispatchEvents do
     * nothing beyond logging or reporting an error. verifySdk is the only place that writes it.
     */
    private int authorizeLevel;
    /**
     * Outer key is the group from boardKeyOf; inner map goes from full board id to handler.
     * obtainBoard fills each group with a LinkedHashMap, so handlers keep their creation order
     * when iterated. Example: "android_u1_5_2_#DEFAULT" is stored under group "#DEFAULT".
     */
    Map<String, HashMap<String, WhiteboardBusinessHandler>> boardHandlers = new ConcurrentHashMap<>();
    /**
     * Reused by getBoardList, which clears and refills it on each call, so a list returned earlier
     * changes on the next call.
     */
    List<String> boardIdList = new ArrayList<>();
    /**
     * Placeholder until init replaces it with the caller's config; drawing, surface and user
     * settings are read from whichever object is held here.
     */
    WhiteboardConfig config = new WhiteboardConfig("");
    Context appContext;
    SurfaceHolder surfaceHolder;
    /**
     * Incremented by createSubBoard so that two boards made in the same second by the same user
     * still get different ids.
     */
    int createdBoardCount = 0;
    /**
     * The board that takes touches, undo/redo, clears and background bitmaps.
     * getCurrentWhiteboardId creates the default board here when it is null, so most reads of the
     * current id can create it.
     */
    private WhiteboardBusinessHandler currentBoard;
    /**
     * Highest page-control sequence accepted so far; a remote page control with a sequence no
     * greater than this is dropped as late. releaseInternal resets it to 0.
     */
    long lastPageCtrlSeq = 0;
    /**
     * Guards replacing currentBoard in switchBoardById against setBackgroundBitmap, so a bitmap is
     * never applied to a board that is being swapped out.
     */
    private final byte[] boardLock = new byte[1];
    /**
     * Last known background image action per board id. It is used to download the background again
     * when a board becomes current, when the handler asks for a redownload, or after history is
     * applied. It is dropped on cancel, clear and board deletion.
     */
    private HashMap<String, BgImageAction> bgImageActions = new HashMap<>();
    /**
     * workerHandler runs received events, history pages, background retries and release one at a
     * time. reportHandler runs delayed line refetches and report retries.
     */
    Handler workerHandler;
    Handler reportHandler;
    WhiteboardHttpClient httpClient;
    private WhiteboardEventListener eventListener;
    private CosServiceManager cosManager;
    private FileDownloadManager fileDownloadManager;
    /**
     * Events whose server report failed, waiting for retryReportTask.
     */
    List<WhiteboardEvent> pendingReports = new LinkedList<>();
    /**
     * Drains pendingReports in one batch. The events are copied before sending, so reportBoardData
     * works on a snapshot; the shared list is then emptied.
     */
    private Runnable retryReportTask = new Runnable() {
        @Override
        public void run() {
            if (pendingReports.isEmpty()) {
                return;
            }
            LinkedList<WhiteboardEvent> pendings = new LinkedList<>(pendingReports);
            reportBoardData(pendings);
            pendingReports.clear();
        }
    };
    /**
     * Reset to false when a history fetch starts. parseBoardDataResponse sets it from each page's
     * "is_finish" flag before the page reaches fetchBoardData's callback, and fetchBoardData reads
     * it to decide whether to request another page.
     */
    private AtomicBoolean historyFinished = new AtomicBoolean(false);
    /**
     * Urls whose downloaded image failed to decode once and already have a fresh download posted.
     */
    private final Set<String> backgroundRetries =
            Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * @return 获取白板管理实例
     */
    public static WhiteboardManager getInstance() {
        // The first null check skips locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (SINGLETON_LOCK) {
                if (null == instance) {
                    instance = new WhiteboardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Starts two background threads with their own loopers and keeps a Handler for each. The
     * threads are started here and not stopped anywhere in this class.
     */
    private WhiteboardManager() {
        HandlerThread reporter = new HandlerThread("WhiteboardManagerReporter");
        reporter.start();
        reportHandler = new Handler(reporter.getLooper());
        HandlerThread worker = new HandlerThread("WhiteboardManagerWorder");
        worker.start();
        workerHandler = new Handler(worker.getLooper());
    }

    /**
     * 删除指定画板
     *
     * @param fids 需要删除的画板id列表
     */
    @Override
    public int deleteBoardById(List<String> fids) {
        // Switches to the default board, then deletes the listed boards and sends that page
        // control to remote because fromLocal is true. The default board is removed from the list
        // and is never deleted this way.
        return whiteboardPageCtrlById(DEFAULT_BOARD_ID, fids, true);
    }

    /**
     * Finds the handler through its group key, removes it from the group and releases it. Returns
     * -1 only for an empty id and 0 otherwise, including when no handler is found. currentBoard is
     * not changed here, even when it holds the removed handler.
     */
    private int deleteHandlerByBoardId(String deleteId) {
        if (TextUtils.isEmpty(deleteId)) {
            Logger.i(TAG, "deleteHandlerByBoardId: invalid boardId");
            return -1;
        }
        final String boardKey = boardKeyOf(deleteId);
        int ret = 0;
        if (boardHandlers.containsKey(boardKey) && boardHandlers.get(boardKey).containsKey(deleteId)) {
            WhiteboardBusinessHandler removedHandler = boardHandlers.get(boardKey).remove(deleteId);
            removedHandler.release();
        } else {
            Logger.i(TAG, "deleteHandlerByBoardId: not found handler of " + deleteId);
        }
        return ret;
    }

    /**
     * Resolves the aspect-dependent fill modes into a concrete one before the bitmap is applied.
     * The three ratio modes compare the bitmap's width/height with 16:9. A 2000x1000 bitmap has
     * ratio 2.0 > 1.78 and gets FILL_HORIZONTAL, while 1600x1200 has 1.33 and gets FILL_VERTICAL.
     * A null bitmap falls back to FILL_FILL. FILL_FILL, and any value not listed, stays FILL_FILL.
     */
    private long setBackgroundBitmapWithFit(String fid, Bitmap bm, FillMode fillMode) {
        FillMode realFillMode;
        switch (fillMode) {
            default:
            case FILL_FILL:
                realFillMode = FillMode.FILL_FILL;
                break;
            case FILL_DEFAULT:
            case FILL_HORIZONTAL:
            case FILL_VERTICAL:
                realFillMode = FillMode.FILL_FILL;
                if (bm != null) {
                    float screenRatio = 1.0f * bm.getWidth() / bm.getHeight();
                    float width = 16.0f;
                    float height = 9.0f;
                    float factor = width / height;
                    realFillMode = screenRatio > factor ? FillMode.FILL_HORIZONTAL :
                            FillMode.FILL_VERTICAL;
                }
                break;
        }

        return setBackgroundBitmap(fid, bm, realFillMode);
    }

    /**
     * Applies the bitmap only when boardId is the current board and returns the sequence the
     * handler gives back; it returns -1 for any other board. A null bitmap with null mode is how
     * callers cancel a background.
     */
    private long setBackgroundBitmap(String boardId, Bitmap bitmap, FillMode fillMode) {
        Logger.i(TAG, "setBackgroundBitmap to boardId: " + boardId);
        synchronized (boardLock) {
            long sequence;
            if (currentBoard != null && currentBoard.getBoardId().equals(boardId)) {
                sequence = currentBoard.setBackgroundBitmap(bitmap, fillMode);
            } else {
                Logger.i(TAG, "setBackgroundBitmap: not current board.");
                sequence = -1L;
            }
            return sequence;
        }
    }

    /**
     * Synchronized on the instance, not on boardLock. It gets the default board through
     * obtainBoard, creating it if needed, and makes it current; it does not call init or attach a
     * sized surface.
     */
    private synchronized WhiteboardBusinessHandler createDefaultBoard(SurfaceHolder surfaceHolder) {
        currentBoard = obtainBoard(DEFAULT_BOARD_ID, surfaceHolder);
        return currentBoard;
    }

    /**
     * Asks CacheHandlerService to run action 1. startCacheDownload uses action 2 together with a
     * url.
     */
    private void clearCache() {
        Intent intent = new Intent(BoardSDK.getInstance().getContext(), CacheHandlerService.class);
        intent.putExtra("action", 1);
        BoardSDK.getInstance().getContext().startService(intent);
    }

    /**
     * Returns an existing handler with its surface refreshed, or builds a new one and stores it
     * under its group. An empty id is treated as the default board, and a missing group is created
     * first. The result is never null.
     */
    private WhiteboardBusinessHandler obtainBoard(String boardId, SurfaceHolder surfaceHolder) {
        if (TextUtils.isEmpty(boardId)) {
            boardId = DEFAULT_BOARD_ID;
        }
        final String boardKey = boardKeyOf(boardId);
        WhiteboardBusinessHandler handler = null;
        if (boardHandlers.containsKey(boardKey)) {
            if (boardHandlers.get(boardKey).containsKey(boardId)) {
                handler = boardHandlers.get(boardKey).get(boardId);
            }
        } else {
            //board = LinkedHashMap ! keep order
            boardHandlers.put(boardKey, new LinkedHashMap<String, WhiteboardBusinessHandler>());
        }
        if (handler == null) {
            handler = new WhiteboardBusinessHandler(boardId, surfaceHolder, appContext, this);
            boardHandlers.get(boardKey).put(boardId, handler);
        } else {
            handler.updateSurface(surfaceHolder, appContext, this);
        }
        return handler;
    }

    /**
     * With global set, the color goes into config and to every stored handler and the current
     * board, and fid is ignored. Otherwise only the board fid is colored, and it is created
     * through obtainBoard if it does not exist yet.
     */
    private void setBackgroundColorInternal(int color, String fid, boolean global, boolean sendToServer) {
        Logger.i(TAG, "setBackgroundColor:: backgroundColor: " + color + " boardId: " + fid + " global: " + global + " sync: " + sendToServer);
        if (global) {
            config.setBackgroundColor(color);
            Iterator<Map.Entry<String, HashMap<String, WhiteboardBusinessHandler>>> it = boardHandlers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, HashMap<String, WhiteboardBusinessHandler>> entry = it.next();
                for (Map.Entry<String, WhiteboardBusinessHandler> innerEntry : entry.getValue().entrySet()) {
                    WhiteboardBusinessHandler boardHandler = innerEntry.getValue();
                    if (boardHandler == null) {
                        continue;
                    }
                    boardHandler.setBackgroundColor(color);
                }
            }
            if (currentBoard != null) {
                currentBoard.setBackgroundColor(color);
            }
        } else {
            // An empty board id on the non-global path returns before anything is sent to the
            // server.
            if (TextUtils.isEmpty(fid)) {
                Log.i(TAG, "setBackgroindColor: invalid boardid");
                return;
            }
            WhiteboardBusinessHandler handle = obtainBoard(fid, surfaceHolder);
            handle.setBackgroundColor(color);
        }

        // Remote and history colors come in with sendToServer false, so they are applied locally
        // without being echoed back to the server.
        if (!sendToServer) {
            return;
        }
        sendBackgroundColorEvent(color, global);
    }

    /**
     * Both global and per-board color changes are sent as an event tagged with the current board
     * id. The global flag carried in BgColorAction is what widens the scope on the receiving side.
     */
    private void sendBackgroundColorEvent(int color, boolean global) {
        List<WhiteboardEvent> queue = new LinkedList<>();
        WhiteboardEvent whiteboardEvent = new WhiteboardEvent(config.getUserId(), getCurrentWhiteboardId());
        final long sequence = Utils.generateSequence();
        BgColorAction bgColorAction = new BgColorAction(sequence, color, global);
        bgColorAction.setIdentifier(getConfig().getUserId());
        bgColorAction.setBoardId(getCurrentWhiteboardId());
        whiteboardEvent.addAction(bgColorAction);
        queue.add(whiteboardEvent);
        dispatchEvents(getCurrentWhiteboardId(), queue);
    }

    /**
     * A global change passes an empty board id, because setBackgroundColorInternal ignores fid
     * when global is true.
     */
    private void setBackgroundColorOn(int color, boolean global, boolean sendToServer) {
        setBackgroundColorInternal(color, global ? "" : getCurrentWhiteboardId(), global, sendToServer);
    }

    /**
     * An empty url becomes a CancelBgAction and any other url a BgImageAction with the given mode.
     * Either way it is sent through dispatchEvents under boardId.
     */
    private void sendBackgroundImageEvent(long sequence, int mode, String url, String boardId) {
        List<WhiteboardEvent> queue = new LinkedList<>();
        WhiteboardEvent whiteboardEvent = new WhiteboardEvent(config.getUserId(), boardId);
        if (TextUtils.isEmpty(url)) {
            CancelBgAction cancelBgAction = new CancelBgAction(sequence);
            whiteboardEvent.addAction(cancelBgAction);
        } else {
            BgImageAction updateBgAction = new BgImageAction(sequence, url, mode, 0);
            whiteboardEvent.addAction(updateBgAction);
        }
        queue.add(whiteboardEvent);
        dispatchEvents(boardId, queue);
    }

    /**
     * 获取当前所有的白板全量数据
     */
    @Override
    public void getBoardData(final IWbCallBack callback) {
        // Checks authorization with the report config's user id and signature before any history
        // is requested. A failed check reaches the caller as error 30403 with the authorization
        // message, whatever error verifySdk received.
        verifySdk(getReportConfig().getUserId(), getReportConfig().getUserSig(), new IWbCallBack<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                fetchBoardData(callback);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(TAG, "verifySDK: SDK没有授权，请联系客服申请开通！");
                Utils.notifyError(callback, "boardsdk", 30403, "SDK没有授权，请联系客服申请开通！");
            }
        });
    }

    /**
     * Fetches history one page at a time. Each page is posted to the worker thread to be applied
     * and also collected into history. The caller's callback gets the full list once, after the
     * page whose response says it is finished. Any error on any page ends the loop and is passed
     * to the caller.
     */
    private void fetchBoardData(final IWbCallBack callback) {
        if (authorizeLevel == AUTHORIZE_NONE) {
            Logger.e(TAG, "getBoardData: SDK" +
                    "没有授权，请联系客服申请开通！");
            Utils.notifyError(callback, "boardsdk", 30403, "SDK没有授权，请联系客服申请开通！");
            return;
        }
        clearCache();
        // Cleared first, so a finished flag left over from an earlier fetch cannot end this loop
        // after its first page.
        historyFinished.set(false);
        final List<BaseWbReportData> history = new LinkedList<>();
        requestBoardData(new IWbCallBack<List<BaseWbReportData>>() {
            @Override
            public void onSuccess(final List<BaseWbReportData> data) {
                history.addAll(data);
                // historyFinished was already updated from this page's "is_finish" by
                // parseBoardDataResponse before this callback ran.
                if (!historyFinished.get()) {
                    Logger.i(TAG, "sync whiteboard history drawing dada successfully, but not finished yet, sync again.");
                    // Pages are applied on the worker thread, the same thread that runs
                    // handleReceived, so board state is only changed from that thread during
                    // history replay.
                    workerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyHistory(data);
                        }
                    });
                    // Passes this same callback again, so the next page lands in the same history
                    // list and goes through the same finished check.
                    requestBoardData(this);
                } else {
                    workerHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            applyHistory(data);
                        }
                    });
                    // The caller is notified right after the last page is posted, so the board may
                    // still be applying that page when the callback runs.
                    Utils.notifySuccess(callback, history);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Utils.notifyError(callback, module, errCode, errMsg);
            }
        });
    }

    /**
     * Builds the get_board_data request for the room id from the report config and sends it
     * through the "whiteboard" module. The reply is parsed by parseBoardDataResponse. A JSON error
     * while building the request is reported to the callback as code -1.
     */
    private void requestBoardData(final IWbCallBack<List<BaseWbReportData>> callback) {
        try {
            WbCommand wbCommand = new WbCommand("open_conf_svc", "get_board_data");
            JSONObject request = wbCommand.toJson();
            // getReportConfig returns a new empty config when no listener is set, so conf_id then
            // comes from that empty config.
            if (getReportConfig() == null) {
                Utils.notifyError(callback, "boardsdk", -1,
                        "Invalid WhiteboardReportConfig: WhiteboardEventListener not set yet.");
                return;
            }
            request.put("conf_id", getReportConfig().getAvroomId());
            Logger.i(TAG, "getBoardData: req :: " + request.toString());
            sendCosRequest("whiteboard", wbCommand, request.toString(),
                    new IWbCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Logger.i(TAG, "getBoardData: rsp ::" + data);
                            parseBoardDataResponse(data, callback);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Utils.notifyError(callback, module, errCode, errMsg);
                        }
                    });
        } catch (Exception e) {
            Utils.notifyError(callback, "boardsdk", -1, e.toString());
        }
    }

    /**
     * 获取当前所有画板ID
     *
     * @return 所有画板列表
     */
    @Override
    public List<String> getBoardList() {
        // Flattens every group into board ids, keeping each group's insertion order; the order
        // between groups follows the concurrent map.
        boardIdList.clear();
        for (Map.Entry<String, HashMap<String, WhiteboardBusinessHandler>> entry : boardHandlers.entrySet()) {
            boardIdList.addAll(entry.getValue().keySet());
        }
        return boardIdList;
    }

    /**
     * @return 获取白板配置
     */
    public WhiteboardConfig getConfig() {
        return config;
    }

    /**
     * @return 获取当前白板ID
     */
    @Override
    public String getCurrentWhiteboardId() {
        // Has a side effect: with no current board, this creates the default board using whatever
        // surface holder is stored.
        if (null == currentBoard) {
            currentBoard = createDefaultBoard(surfaceHolder);
        }
        return currentBoard.getBoardId();
    }

    /**
     * 获取所有的fid
     */
    @Override
    public List<String> getFidList() {
        // Returns group keys, not board ids. Two boards "android_u1_1_1_#DEFAULT" and "#DEFAULT"
        // give the single entry "#DEFAULT".
        List<String> fidList = new ArrayList<>();
        fidList.addAll(boardHandlers.keySet());

        return fidList;
    }

    /**
     * Falls back to a new empty config when no listener is set, so callers get an object back
     * either way.
     */
    public WhiteboardReportConfig getReportConfig() {
        if (eventListener == null) {
            return new WhiteboardReportConfig();
        }
        return eventListener.getReportConfig();
    }

    /**
     * Current wall-clock time in whole seconds.
     */
    private long nowSeconds() {
        return (System.currentTimeMillis() / 1000 & 0x00000000FFFFFFFF);
    }

    /**
     * Prefers the listener's timestamp; nowSeconds is used only when no listener is set.
     */
    public long getTimestamp() {
        if (eventListener == null) {
            return nowSeconds();
        }
        return eventListener.getTimestamp();
    }

    /**
     * 初始化白板
     *
     * @param context 白板上下文
     * @param config  白板配置
     */
    @Override
    public void init(Context context, WhiteboardConfig config) {
        // Only the application context is kept, so the manager does not hold the caller's context.
        // When either configured surface dimension is 0, the size becomes screen width by
        // width*9/16; a 1080-pixel-wide screen gives 1080x607, since 607.5 is truncated by the int
        // cast.
        appContext = context.getApplicationContext();
        this.config = config;
        if (this.config.getSurfaceWidth() == 0 || this.config.getSurfaceHeight() == 0) {
            //适应比例为 16:9 的屏幕
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = (int) (width * 9f / 16);
            this.config.setSurfaceSize(width, height);
        }
        // These clients are created only here. Uploads, downloads and server requests depend on
        // them, so init has to run before any of those calls.
        httpClient = new WhiteboardHttpClient();
        cosManager = new CosServiceManager(this);
        fileDownloadManager = new FileDownloadManager();
    }

    /**
     * 拖动、缩放图片
     *
     * @param event 用户操作事件
     */
    public void onBitmapDragOrScale(MotionEvent event) {
        // Drag and scale gestures go to the current board's onTouchEvent, while drawing touches go
        // to onSingleTouch through onTouchEvent below; both are dropped when there is no current
        // board.
        if (null == currentBoard) {
            return;
        }
        currentBoard.onTouchEvent(event);
    }

    /**
     * After a 500 ms delay on the report thread, fetches one line identified by owner, board and
     * sequence and applies it through applyHistory. It then reports how long the fetch took.
     * Errors are dropped without retry.
     */
    @Override
    public void onDataRefetch(final String owner, final String boardId, final long seq) {
        reportHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final long start = System.currentTimeMillis();
                getSpecificLine(owner, boardId, seq, new IWbCallBack<List<BaseWbReportData>>() {
                    @Override
                    public void onSuccess(List<BaseWbReportData> data) {
                        long timeConsume = System.currentTimeMillis() - start;
                        applyHistory(data);
                        WhiteboardReporter.getInstance().report(new ReportBuilder("get_line")
                                .setTimeConsume(timeConsume)
                                .setActionInfo(String.format(Locale.getDefault(), "owner = %s, " +
                                        "boardId = %s, seq = %d", owner, boardId, seq)));
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });
            }
        }, 500);
    }

    /**
     * Sends protocol messages from the upload manager through the "cos" module; history and
     * reports use "whiteboard" instead.
     */
    @Override
    public void onProtocolMessageSendRequest(WbCommand wbCommand, String data,
                                             IWbCallBack<String> callback) {
        sendCosRequest("cos", wbCommand, data, callback);
    }

    /**
     * Unauthorized sessions drop incoming events. Otherwise the events are handled on the worker
     * thread, in the order they were posted, alongside history pages and release.
     */
    @Override
    public void onReceive(final String boardId, final List<WhiteboardEvent> events) {
        if (authorizeLevel == AUTHORIZE_NONE) {
            Log.e(TAG, "onDrawData: SDK" +
                    "没有授权，请联系客服申请开通！");
            return;
        }
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                handleReceived(boardId, events);
            }
        });
    }

    /**
     * Acts only when boardId is the current board and a background action is recorded for it. An
     * empty recorded url is logged and skipped.
     */
    @Override
    public void onRedownloadBackground(String boardId) {
        if (getCurrentWhiteboardId().equals(boardId) && bgImageActions.get(boardId) != null) {
            String url = bgImageActions.get(boardId).getUrl();
            if (TextUtils.isEmpty(url)) {
                Log.i(TAG, "onRedownloadBackground: nothing to download");
                return;
            }
            Log.i(TAG, "onRedownloadBackground: onRedownloadBackground");
            downloadBackground(url, boardId);
            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log")
                    .setActionInfo("onRedownloadBackground")
                    .setBoardId(boardId)
                    .setUrl(url));
        }
    }

    /**
     * 交给画板处理触摸事件
     *
     * @param event 用户操作事件
     */
    public void onTouchEvent(MotionEvent event) {
        // Forwards drawing touches to the current board; ignored when there is no current board.
        if (null == currentBoard) {
            return;
        }
        currentBoard.onSingleTouch(event);
    }

    /**
     * 恢复上一次操作
     */
    @Override
    public int redo() {
        // Returns 0 whether or not a board was there to redo.
        if (null != currentBoard) {
            currentBoard.redo();
        }
        return 0;
    }

    /**
     * 释放整个白板
     */
    @Override
    public void release() {
        // Runs on the worker thread, after every task already queued there; releaseInternal then
        // drops tasks queued after it.
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseInternal();
            }
        });
    }

    /**
     * Wraps the actions in one event for boardId from senderId and sends it through
     * dispatchEvents. Empty or null action lists and unauthorized sessions stop here with only a
     * log line.
     */
    public void sendToRemote(final String boardId, final String senderId, final List<BaseAction> actions) {
        if (actions == null || actions.isEmpty()) {
            Logger.e(TAG, "sendToRemote: empty actions, nothing to do");
            return;
        }
        if (authorizeLevel == AUTHORIZE_NONE) {
            Log.e(TAG, "sendToRemote: SDK没有授权，请联系客服申请开通！");
            return;
        }
        final List<WhiteboardEvent> queue = new LinkedList<>();
        WhiteboardEvent whiteboardEvent = new WhiteboardEvent(senderId, boardId);
        whiteboardEvent.getActions().addAll(actions);
        queue.add(whiteboardEvent);
        dispatchEvents(boardId, queue);
    }

    /**
     * 设置画板背景颜色
     *
     * @param backgroundColor 背景颜色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Colors only the current board and sends the change to the server.
        setBackgroundColorOn(backgroundColor, false, true);
    }

    /**
     * 设置当前画板背景
     */
    @Override
    public void setBoardBackGround(final String fid, final FillMode fillMode, final IWbCallBack<String> callback) {
        // Targets whichever board is current at the time of the call.
        setBoardBackGround(fid, fillMode, getCurrentWhiteboardId(), callback);
    }

    /**
     * 设置画板背景，支持本地文件或网络图片，传空则取消背景
     */
    @Override
    public void setBoardBackGround(final String fid, FillMode fillMode, final String boardId,
                                   final IWbCallBack<String> callback) {
        // An empty fid cancels the background. The bitmap is cleared, the stored action is
        // forgotten, and a cancel event is sent. That event carries the sequence from
        // setBackgroundBitmap, which is -1 when boardId is not current. A fid starting with "http"
        // is downloaded; any other value is treated as a local file path.
        Logger.i(TAG, "setBoardBackGround: " + fid + " on " + getCurrentWhiteboardId());
        if (TextUtils.isEmpty(fid)) {
            long sequence = setBackgroundBitmap(boardId, (Bitmap) null,
                    (FillMode) null);
            bgImageActions.remove(boardId);
            sendBackgroundImageEvent(sequence, 0, null, boardId);
            return;
        }
        if (fid.startsWith("http") || fid.startsWith("https")) { // 在线资源
            handleNetworkPicture(fid, fillMode, boardId, callback);
        } else {
            setBoardBackgroundFile(fid, fillMode, boardId, callback);
        }
    }

    /**
     * keepRatio picks FILL_DEFAULT, which setBackgroundBitmapWithFit resolves by aspect ratio,
     * instead of stretching with FILL_FILL.
     */
    @Override
    public void setBoardBackGround(String fid, boolean keepRatio, IWbCallBack<String> callback) {
        setBoardBackGround(fid, keepRatio ? FillMode.FILL_DEFAULT : FillMode.FILL_FILL, getCurrentWhiteboardId(),
                callback);
    }

    /**
     * A missing file fails at once. Otherwise the file is uploaded, and on success the local copy
     * is decoded and applied. The event sent and the action recorded carry the upload result, not
     * the local path, so remote users and later redownloads use that value.
     */
    private void setBoardBackgroundFile(final String fid, final FillMode fillMode,
                                        final String boardId, final IWbCallBack<String> callback) {
        File file = new File(fid);
        if (!file.exists()) {
            Logger.w(TAG, "setBoardBackGround->file not found");
            if (callback != null) {
                callback.onError("boardsdk", -1, "file not found");
            }
            return;
        }
        cosManager.upload(fid, new WhiteboardCallback<String>() {
            @Override
            public void onResult(int streamId) {

            }

            @Override
            public void onSuccess(String result) {
                Bitmap bitmap = BitmapUtils.decodeSampleBitmapFromFilePath(appContext, fid);
                if (bitmap != null && !bitmap.isRecycled()) {
                    long sequence = setBackgroundBitmapWithFit(boardId, bitmap,
                            fillMode);
                    sendBackgroundImageEvent(sequence, fillMode.getValue(), result, boardId);
                    BgImageAction action = new BgImageAction(sequence, result, fillMode.getValue(), 0);
                    action.setTimestamp(nowSeconds());
                    action.setBoardId(boardId);
                    bgImageActions.put(action.getBoardId(), action);
                    Utils.notifySuccess(callback, result);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Utils.notifyError(callback, module, errCode, errMsg);
            }
        });
    }

    /**
     * Downloads the image to a local file and decodes it. The original url is sent and recorded,
     * so remote users fetch the same source. A bitmap that cannot be decoded is only logged.
     */
    private void handleNetworkPicture(final String url, final FillMode fillMode,
                                      final String boardId, final IWbCallBack<String> callback) {
        downloadImageFile(url, boardId, new IWbCallBack<BackgroundInfo>() {
            @Override
            public void onSuccess(BackgroundInfo info) {
                Bitmap bitmap = BitmapUtils.decodeSampleBitmapFromFilePath(appContext, info.getFilePath());
                if (bitmap != null && !bitmap.isRecycled()) {
                    long sequence = setBackgroundBitmapWithFit(boardId, bitmap,
                            fillMode);
                    sendBackgroundImageEvent(sequence, fillMode.getValue(), url, boardId);
                    BgImageAction action = new BgImageAction(sequence, url, fillMode.getValue(), 0);
                    action.setTimestamp(nowSeconds());
                    action.setBoardId(boardId);
                    bgImageActions.put(action.getBoardId(), action);
                    Utils.notifySuccess(callback, url);
                    return;
                }
                Logger.i(TAG, "handleNetworkPicture::downloadImage:::onSuccess: bm == null || bm.isRecycled(): ");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Utils.notifyError(callback, module, errCode, errMsg);
            }
        });
    }

    /**
     * Used for backgrounds that arrive from remote or history, so it never sends an event. Success
     * continues in onBackgroundDownloaded; a failure is only logged and reported as
     * download_bitmap.
     */
    private void downloadBackground(final String imgUrl, final String boardId) {
        downloadImageFile(imgUrl, boardId, new IWbCallBack<BackgroundInfo>() {
            @Override
            public void onSuccess(BackgroundInfo info) {
                onBackgroundDownloaded(imgUrl, boardId, info);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Logger.e(TAG, String.format(Locale.getDefault(), "downloadImage:::errCode: %d," +
                        " " + "errMsg: %s", errCode, errMsg));
                WhiteboardReporter.getInstance().report(new ReportBuilder("download_bitmap",
                        errCode, errMsg, "")
                        .setBoardId(boardId)
                        .setUrl(imgUrl));
            }
        });
    }

    /**
     * Builds a get_line request for one line of one owner on one board and hands the reply to
     * parseLineResponse. Request build errors reach the callback as code -1.
     */
    private void getSpecificLine(String owner, String boardId, long seq,
                                 final IWbCallBack<List<BaseWbReportData>> callback) {
        try {
            if (getReportConfig() == null) {
                Utils.notifyError(callback, "boardsdk", -1,
                        "Invalid WhiteboardReportConfig: WhiteboardEventListener not set yet.");
                return;
            }
            WbCommand wbCommand = new WbCommand("open_conf_svc", "get_line");
            JSONObject request = wbCommand.toJson();
            request.put("conf_id", getReportConfig().getAvroomId());
            request.put("boardId", boardId);
            request.put("owner", owner);
            request.put("seq", seq);
            Logger.i(TAG, "getSpecificLine: req :: " + request.toString());
            sendCosRequest("whiteboard", wbCommand, request.toString(),
                    new IWbCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Logger.i(TAG, "getSpecificLine: rsp ::" + data);
                            parseLineResponse(data, callback);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Utils.notifyError(callback, module, errCode, errMsg);
                        }
                    });
        } catch (Exception e) {
            Utils.notifyError(callback, "boardsdk", -1, e.toString());
        }
    }

    /**
     * Sends verify_sdk with the app id over the "whitelist" route, signed with the given
     * identifier and sig. On a normal reply it stores the "level" field in authorizeLevel. The
     * callback succeeds only for a level of at least AUTHORIZE_NORMAL, and each outcome is also
     * reported.
     */
    private void verifySdk(String identifier, String sig, final IWbCallBack<Integer> callback) {
        try {
            WbCommand wbCommand = new WbCommand("open_conf_svc", "verify_sdk");
            JSONObject request = wbCommand.toJson();
            request.put("sdkappid", BoardSDK.getInstance().getAppId());
            Logger.i(TAG, "verifySDK: req :: " + request.toString());
            ServiceRequest serviceRequest = new ServiceRequest(wbCommand.getCmd(), wbCommand.getSubCmd(),
                    request.toString());
            httpClient.request(identifier, sig, "whitelist", serviceRequest, new IWbCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject response = (JSONObject) new JSONTokener(data).nextValue();
                        Logger.i(TAG, "verifySDK: rsp :: " + data);
                        String actionStatus = response.optString("ActionStatus", "");
                        if (!TextUtils.isEmpty(actionStatus) || actionStatus.equalsIgnoreCase("FAIL")) {
                            int error_code = response.getInt("ErrorCode");
                            String error_info = response.getString("ErrorInfo");
                            Utils.notifyError(callback, "boardsdk", error_code, error_info);
                            WhiteboardReporter.getInstance().report(new ReportBuilder("boardsdk_android_log",
                                    error_code, "verifySDK error::" + error_info, "")
                                    .setBoardId(getCurrentWhiteboardId())
                                    .setUserId(getReportConfig().getUserId()));
                        } else {
                            int errorCode = response.getInt("error_code");
                            if (errorCode != 0) {
                                String errorMessage = response.getString("error_msg");
                                Utils.notifyError(callback, "boardsdk", errorCode,
                                        errorMessage);
                                WhiteboardReporter.getInstance().report(new ReportBuilder("verify_sdk",
                                        errorCode,
                                        errorMessage,
                                        "")
                                        .setBoardId(getCurrentWhiteboardId())
                                        .setUserId(getReportConfig().getUserId()));
                                return;
                            }
                            // optInt gives 0 when "level" is missing, which leaves the session at
                            // AUTHORIZE_NONE and the callback gets 30403.
                            authorizeLevel = response.optInt("level");
                            if (authorizeLevel >= AUTHORIZE_NORMAL) {
                                Utils.notifySuccess(callback, authorizeLevel);
                            } else {
                                Utils.notifyError(callback, "boardsdk", 30403,
                                        "SDK没有授权，请联系客服申请开通！");
                            }
                            WhiteboardReporter.getInstance().report(new ReportBuilder("verify_sdk",
                                    authorizeLevel)
                                    .setBoardId(getCurrentWhiteboardId())
                                    .setUserId(getReportConfig().getUserId()));
                        }
                    } catch (Exception e) {
                        Utils.notifyError(callback, "boardsdk", -1, e.toString());
                        WhiteboardReporter.getInstance().report(new ReportBuilder("verify_sdk",
                                -1,
                                e.toString(),
                                "")
                                .setBoardId(getCurrentWhiteboardId())
                                .setUserId(getReportConfig().getUserId()));
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    WhiteboardReporter.getInstance().report(new ReportBuilder("verify_sdk",
                            errCode,
                            errMsg,
                            "")
                            .setBoardId(getCurrentWhiteboardId())
                            .setUserId(getReportConfig().getUserId()));
                }
            });
        } catch (Exception e) {
            Utils.notifyError(callback, "boardsdk", -1, e.toString());
        }
    }

    /**
     * Wraps the command and body in a ServiceRequest and sends it through the given module; the
     * callback receives the raw response string.
     */
    private void sendCosRequest(String module, WbCommand wbCommand, String data,
                                IWbCallBack<String> callback) {
        ServiceRequest request = new ServiceRequest(wbCommand.getCmd(), wbCommand.getSubCmd(), data);
        httpClient.request(module, request, callback);
    }

    /**
     * Runs when a background file has arrived. If the board matches the last page control's
     * target, that page control is replayed locally first, including its deletions, without
     * sending. The image is then applied only when the board is still current.
     */
    private void onBackgroundDownloaded(final String imgUrl, final String boardId, BackgroundInfo info) {
        Logger.i(TAG, "downloadImage:::onSuccess: downloadImage::" + imgUrl + " for boardId = " + info.getBoardId());
        //lastPageCtrl::ToBoardId得到的fid回调更新
        if (null != lastPageCtrl && info.getBoardId().equals(lastPageCtrl.getToBoardId())) {
            whiteboardPageCtrlById(boardId, lastPageCtrl.getDeleteBoards(), false);
        }
        if (!info.getBoardId().equalsIgnoreCase(getCurrentWhiteboardId())) {
            Logger.w(TAG, "onSuccess: not current board, ignore");
            return;
        }

        Bitmap bitmap = BitmapUtils.decodeSampleBitmapFromFilePath(appContext,
                info.getFilePath());
        // An undecodable image triggers one fresh download on the worker thread; a second
        // failure for the same url stops there.
        if (bitmap == null || bitmap.isRecycled()) {
            Logger.i(TAG, "downloadImage:::onSuccess: bm == null || bm.isRecycled(): ");
            // add returns false when this url already failed once. Removing it then lets a later,
            // separate download of the same url get its own single retry.
            if (!backgroundRetries.add(imgUrl)) {
                backgroundRetries.remove(imgUrl);
                return;
            }
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadBackground(imgUrl, boardId);
                }
            });
            return;
        }
        // A decoded image clears any earlier failure mark for this url.
        backgroundRetries.remove(imgUrl);
        // A recorded mode of 1 keeps the image stretched with FILL_FILL; any other mode, or no
        // record, lets the aspect ratio choose between horizontal and vertical.
        FillMode fillMode = FillMode.FILL_DEFAULT;
        BgImageAction action = bgImageActions.get(info.getBoardId());
        if (action != null) {
            if (action.getMode() == 1) {
                fillMode = FillMode.FILL_FILL;
            }
        }

        setBackgroundBitmapWithFit(info.getBoardId(), bitmap, fillMode);
        WhiteboardReporter.getInstance().report(new ReportBuilder("download_bitmap",
                0)
                .setBoardId(boardId)
                .setActionInfo(imgUrl)
                .setUrl(imgUrl));
    }

    /**
     * Copies the delete list before adding it to the action, so later changes to the caller's list
     * do not reach the sent action. The action goes out under the current board id with a fresh
     * sequence and getTimestamp.
     */
    private void sendPageCtrlAction(String toBoardId, List<String> deleteBoardIds) {
        List<String> beDeleted = new ArrayList<>(deleteBoardIds);
        PageCtrlAction action = new PageCtrlAction(Utils.generateSequence(), getTimestamp());
        action.setToBoardId(toBoardId);
        action.getDeleteBoards().addAll(beDeleted);
        sendToRemote(currentBoard.getBoardId(), getConfig().getUserId(), Collections.<BaseAction>singletonList(action));
    }

    /**
     * Each merge helper adds a history record's actions to the single event kept for its board,
     * creating that event on first sight. The LinkedHashMap passed in keeps boards in first-seen
     * order.
     */
    private void mergeAddLine(HashMap<String, WhiteboardEvent> events, ReportAddLine reportAddLine) {
        if (!events.containsKey(reportAddLine.getBoardId())) {
            events.put(reportAddLine.getBoardId(), new WhiteboardEvent(reportAddLine.getUid(),
                    reportAddLine.getBoardId()));
        }
        events.get(reportAddLine.getBoardId()).getActions().addAll(reportAddLine.toItems());
    }

    /**
     * Unlike line records, the event is created with an empty sender and gets its board id set
     * afterwards, on every call.
     */
    private void mergeBgColor(HashMap<String, WhiteboardEvent> events, ReportBgColor reportBgColor) {
        if (!events.containsKey(reportBgColor.getBoardId())) {
            events.put(reportBgColor.getBoardId(), new WhiteboardEvent(""));
        }
        WhiteboardEvent event = events.get(reportBgColor.getBoardId());
        event.setBoardId(reportBgColor.getBoardId());
        event.getActions().addAll(reportBgColor.toItems());
    }

    /**
     * Same pattern as mergeBgColor: empty sender, board id set after lookup.
     */
    private void mergeDrag(HashMap<String, WhiteboardEvent> events, ReportDrag reportDrag) {
        if (!events.containsKey(reportDrag.getBoardId())) {
            events.put(reportDrag.getBoardId(), new WhiteboardEvent(""));
        }
        WhiteboardEvent event = events.get(reportDrag.getBoardId());
        event.setBoardId(reportDrag.getBoardId());
        event.getActions().addAll(reportDrag.toItems());
    }

    /**
     * Circles reuse the line pattern, with the record's uid as the event's sender.
     */
    private void mergePatternCircle(HashMap<String, WhiteboardEvent> events,
                                    ReportAddPatternCircle reportAddPatternCircle) {
        if (!events.containsKey(reportAddPatternCircle.getBoardId())) {
            events.put(reportAddPatternCircle.getBoardId(), new WhiteboardEvent(reportAddPatternCircle.getUid(),
                    reportAddPatternCircle.getBoardId()));
        }
        events.get(reportAddPatternCircle.getBoardId()).getActions().addAll(reportAddPatternCircle.toItems());
    }

    /**
     * Pattern lines use the same sender-and-board construction as mergeAddLine.
     */
    private void mergePatternLine(HashMap<String, WhiteboardEvent> events,
                                  ReportAddPatternLine reportAddPatternLine) {
        if (!events.containsKey(reportAddPatternLine.getBoardId())) {
            events.put(reportAddPatternLine.getBoardId(), new WhiteboardEvent(reportAddPatternLine.getUid(),
                    reportAddPatternLine.getBoardId()));
        }
        events.get(reportAddPatternLine.getBoardId()).getActions().addAll(reportAddPatternLine.toItems());
    }

    /**
     * Rectangles follow the same grouping as the other pattern shapes.
     */
    private void mergePatternRectangle(HashMap<String, WhiteboardEvent> events,
                                       ReportAddPatternRectangle rectangle) {
        if (!events.containsKey(rectangle.getBoardId())) {
            events.put(rectangle.getBoardId(), new WhiteboardEvent(rectangle.getUid(),
                    rectangle.getBoardId()));
        }
        events.get(rectangle.getBoardId()).getActions().addAll(rectangle.toItems());
    }

    /**
     * Turns every event into report records and posts them in one report_board_data request for
     * the current room. Nothing is sent when the events yield no records. On a failed request the
     * events are queued and a resend is scheduled 5000 ms later on the report thread. A JSON error
     * is only logged, so those events are not retried.
     */
    private void reportBoardData(final List<WhiteboardEvent> events) {
        List<BaseWbReportData> dataList = new LinkedList<>();
        for (WhiteboardEvent event : events) {
            dataList.addAll(event.buildReportData());
        }

        if (dataList.isEmpty()) {
            Logger.i(TAG, "reportBoardData: report data empty, return;");
            return;
        }
        try {
            WbCommand wbCommand = new WbCommand("open_conf_svc", "report_board_data");
            JSONObject request = wbCommand.toJson();
            request.put("conf_id", getReportConfig().getAvroomId());

            JSONArray boardDataList = new JSONArray();
            for (BaseWbReportData data : dataList) {
                JSONObject jsonObject = data.toJson();
                boardDataList.put(jsonObject);
            }
            request.put("board_data_list", boardDataList);
            Logger.i(TAG, "reportBoardData: req ::" + request.toString());
            sendCosRequest("whiteboard", wbCommand, request.toString(),
                    new IWbCallBack<String>() {
                        @Override
                        public void onSuccess(String data) {
                            Logger.i(TAG, "reportBoardData: rsp ::" + data);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            pendingReports.addAll(events);
                            reportHandler.postDelayed(retryReportTask, REPORT_RETRY_DELAY_MS);
                        }
                    });
        } catch (Exception e) {
            Logger.e(TAG, "reportBoardData::Exception happended.", e);
        }
    }

    /**
     * Asks CacheHandlerService (action 2) to fetch the url ahead of time, for boards that are not
     * being shown.
     */
    private void startCacheDownload(String src) {
        Intent intent = new Intent(BoardSDK.getInstance().getContext(), CacheHandlerService.class);
        intent.putExtra("action", 2);
        intent.putExtra("url", src);
        BoardSDK.getInstance().getContext().startService(intent);
    }

    /**
     * Handles two error shapes: an "ActionStatus" form with ErrorCode/ErrorInfo, and an
     * "error_code" form. Otherwise it maps each item's "type" to its report class; unknown types
     * are logged and skipped. For example, items "addLine", "foo", "drag" yield two records.
     */
    private void parseBoardDataResponse(String data,
                                        IWbCallBack<List<BaseWbReportData>> callback) {
        try {
            JSONObject response = (JSONObject) new JSONTokener(data).nextValue();
            String actionStatus = response.optString("ActionStatus", "");
            if (!TextUtils.isEmpty(actionStatus) || actionStatus.equalsIgnoreCase("FAIL")) {
                int error_code = response.getInt("ErrorCode");
                String error_info = response.getString("ErrorInfo");
                if (callback != null) {
                    Logger.e(TAG, "parseGetBoardDataResponse: SSO error" + error_info);
                    callback.onError("boardsdk", error_code, error_info);
                }
                WhiteboardReporter.getInstance().report(new ReportBuilder("get_board_data",
                        error_code,
                        error_info,
                        "")
                        .setBoardId(getCurrentWhiteboardId())
                        .setUserId(getReportConfig().getUserId()));
                return;
            }
            int errorCode = response.getInt("error_code");
            if (errorCode != 0) {
                if (callback != null) {
                    callback.onError("boardsdk", errorCode, response.getString("error_msg"));
                }
                return;
            }
            // Defaults to true, so a page without the flag ends fetchBoardData's paging loop.
            historyFinished.set(response.optBoolean("is_finish", true));
            JSONArray boardDataList = response.getJSONArray("board_data_list");
            List<BaseWbReportData> history = new LinkedList<>();
            int length = boardDataList.length();
            for (int index = 0; index < length; index++) {
                JSONObject item = boardDataList.getJSONObject(index);
                String type = item.getString("type");
                BaseWbReportData reportData = null;
                switch (type) {
                    case "addLine":
                        reportData = new ReportAddLine(item);
                        break;
                    case "image":
                        reportData = new ReportImage(item);
                        break;
                    case "drag":
                        reportData = new ReportDrag(item);
                        break;
                    case "addPatternLine":
                        reportData = new ReportAddPatternLine(item);
                        break;
                    case "addPatternCircle":
                        reportData = new ReportAddPatternCircle(item);
                        break;
                    case "addPatternRectangle":
                        reportData = new ReportAddPatternRectangle(item);
                        break;
                    case "switchBoard":
                        reportData = new ReportPageCtrl(type, item);
                        break;
                    case "setBoardBG":
                        reportData = new ReportBgColor(item);
                        break;
                    case "setGlobalBG":
                        reportData = new ReportGlobalBgColor(item);
                        break;
                    default:
                        Logger.w(TAG, "parseGetBoardDataResponse->ignore type: " + type);
                        break;
                }
                if (reportData != null) {
                    history.add(reportData);
                }
            }
            Utils.notifySuccess(callback, history);
        } catch (Exception e) {
            Utils.notifyError(callback, "boardsdk", -1, e.toString());
        }
    }

    /**
     * Uses the same two error shapes as parseBoardDataResponse. On success the whole response
     * object is parsed as a single ReportAddLine and returned as a one-item list.
     */
    private void parseLineResponse(String data,
                                   IWbCallBack<List<BaseWbReportData>> callback) {
        try {
            JSONObject response = (JSONObject) new JSONTokener(data).nextValue();
            String actionStatus = response.optString("ActionStatus", "");
            if (!TextUtils.isEmpty(actionStatus) || actionStatus.equalsIgnoreCase("FAIL")) {
                int error_code = response.getInt("ErrorCode");
                String error_info = response.getString("ErrorInfo");
                if (callback != null) {
                    Logger.e(TAG, "parseGetBoardDataResponse: SSO error" + error_info);
                    callback.onError("boardsdk", error_code, error_info);
                }
                WhiteboardReporter.getInstance().report(new ReportBuilder("get_board_data",
                        error_code,
                        error_info,
                        "")
                        .setBoardId(getCurrentWhiteboardId())
                        .setUserId(getReportConfig().getUserId()));
            } else {
                int errorCode = response.getInt("error_code");
                if (errorCode != 0) {
                    if (callback != null) {
                        callback.onError("boardsdk", errorCode, response.getString("error_msg"));
                    }
                    return;
                }
                Utils.notifySuccess(callback,
                        Collections.<BaseWbReportData>singletonList(new ReportAddLine(response)));
            }

        } catch (Exception e) {
            Utils.notifyError(callback, "boardsdk", -1, e.toString());
        }
    }

    /**
     * Returns without any callback when callback is null or url is empty. A downloaded path is
     * paired with boardId in a BackgroundInfo. An error's module name gets "downloadFile" appended
     * and the url is added to its message.
     */
    private void downloadImageFile(final String url, final String boardId,
                                   final IWbCallBack<BackgroundInfo> callback) {
        if (callback == null || TextUtils.isEmpty(url)) {
            Log.w(TAG, "handleDownloadImage: invalid params");
            return;
        }
        fileDownloadManager.download(url, new WhiteboardCallback<String>() {
            @Override
            public void onResult(int streamId) {

            }

            @Override
            public void onSuccess(String result) {
                Utils.notifySuccess(callback, new BackgroundInfo(result, boardId));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Utils.notifyError(callback, module + "downloadFile",
                        errCode, errMsg + " url: " + url);
            }
        });
    }

    /**
     * The listener sees the events before the server report is started; unauthorized sessions do
     * neither.
     */
    private void dispatchEvents(String boardId, final List<WhiteboardEvent> events) {
        if (authorizeLevel == AUTHORIZE_NONE) {
            Log.e(TAG, "onDrawData: SDK" +
                    "没有授权，请联系客服申请开通！");
            return;
        }
        if (eventListener != null) {
            eventListener.onDrawData(boardId, events);
        }
        reportBoardData(events);
    }

    /**
     * Makes sure a current board with a sized surface exists, then walks the records in order.
     * Images, switches and global colors act immediately, and any other record listed below is
     * batched per board. Because a switch can change the current board, the current board's
     * background is fetched after the walk. The batches are then fed through onReceive.
     */
    private void applyHistory(List<BaseWbReportData> history) {
        if (currentBoard == null) {
            createDefaultBoard(surfaceHolder);
            currentBoard.init(config);
            currentBoard.attachSurfaceSized(surfaceHolder, config.getFormat(),
                    config.getSurfaceWidth(),
                    config.getSurfaceHeight());
        }
        HashMap<String, WhiteboardEvent> fidEvents = new LinkedHashMap<>();
        for (BaseWbReportData rd : history) {
            switch (rd.getType()) {
                case "addLine":
                    mergeAddLine(fidEvents, (ReportAddLine) rd);
                    break;
                case "addPatternLine":
                    mergePatternLine(fidEvents, (ReportAddPatternLine) rd);
                    break;
                case "addPatternCircle":
                    mergePatternCircle(fidEvents, (ReportAddPatternCircle) rd);
                    break;
                case "addPatternRectangle":
                    mergePatternRectangle(fidEvents, (ReportAddPatternRectangle) rd);
                    break;
                case "drag":
                    mergeDrag(fidEvents, (ReportDrag) rd);
                    break;
                case "image":
                    handleImageData((ReportImage) rd);
                    break;
                case "switchBoard":
                    // fromLocal is false, so switches replayed from history are not sent out
                    // again.
                    WhiteboardManager.getInstance().switchBoardById(rd.getBoardId(), false);
                    break;
                case "setBoardBG":
                    mergeBgColor(fidEvents, (ReportBgColor) rd);
                    break;
                case "setGlobalBG":
                    // Applied locally with sendToServer false, so replayed colors are not reported
                    // again.
                    setBackgroundColorOn(((ReportGlobalBgColor) rd).getColor(), true, false);
                    break;
                default:
                    break;
            }
        }

        // Runs after all records, so it targets the board that the last replayed switch made
        // current.
        if (bgImageActions.get(getCurrentWhiteboardId()) != null) {
            String url = bgImageActions.get(getCurrentWhiteboardId()).getUrl();
            if (!TextUtils.isEmpty(url)) {
                downloadBackground(url, getCurrentWhiteboardId());
            }
        }

        // onReceive posts each batch to the worker thread, so these drawings are applied after
        // this method returns, one board at a time in first-seen order.
        for (Map.Entry<String, WhiteboardEvent> entry : fidEvents.entrySet()) {
            List<WhiteboardEvent> events = new LinkedList<>();
            events.add(entry.getValue());
            onReceive(entry.getKey(), events);
        }
    }

    /**
     * Both clear methods act only on the current board, passing true, and return 0 whether a board
     * existed or not.
     */
    @Override
    public int clear() {
        if (null != currentBoard) {
            currentBoard.clear(true);
        }

        return 0;
    }

    @Override
    public int clearDraws() {
        if (null != currentBoard) {
            currentBoard.clearBoard(true);
        }

        return 0;
    }

    /**
     * Treats each fid as a group key and clears every board in that group locally, collecting
     * their ids. One ClearGroupDrawAction carrying the given fids and the cleared board ids is
     * then sent under the current board. The action is sent even when no group matched.
     */
    @Override
    public void clearFileDraws(List<String> fids) {
        if (fids == null || fids.size() == 0) {
            Log.i(TAG, "clearFileDraws: nothing to clear");
            return;
        }
        List<String> onlyCur = new ArrayList<>();
        for (String batchFid : fids) {
            if (boardHandlers.containsKey(batchFid)) {
                Map<String, WhiteboardBusinessHandler> handlers = boardHandlers.get(batchFid);
                final Set<String> keys = handlers.keySet();
                for (String key : keys) {
                    WhiteboardBusinessHandler handler = handlers.get(key);
                    if (handler == null) {
                        continue;
                    }
                    handler.clearBoard(false);
                    onlyCur.add(handler.getBoardId());
                }
            }
        }

        List<WhiteboardEvent> queue = new LinkedList<>();
        WhiteboardEvent event = new WhiteboardEvent(config.getUserId(), getCurrentWhiteboardId());
        final long sequence = Utils.generateSequence();
        ClearGroupDrawAction action = new ClearGroupDrawAction(sequence);
        action.setIdentifier(getConfig().getUserId());
        action.setBoardId(getCurrentWhiteboardId());
        action.getFids().addAll(fids);
        action.getExtraFids().addAll(onlyCur);
        event.addAction(action);
        queue.add(event);
        dispatchEvents(getCurrentWhiteboardId(), queue);
    }

    /**
     * Builds an id from user id, current seconds, the incremented counter and the default id. For
     * user "u1" on its third call it gives "android_u1_<seconds>_3_#DEFAULT", whose group key is
     * "#DEFAULT". It then switches to the new board and sends that switch.
     */
    @Override
    public String createSubBoard() {
        final String boardId = String.format(Locale.getDefault(), "android_%s_%d_%d_%s",
                config.getUserId(), System.currentTimeMillis() / 1000, ++createdBoardCount,
                DEFAULT_BOARD_ID);
        switchBoardById(boardId, true);
        return boardId;
    }

    /**
     * Records the image as the board's background. On the current board an empty url clears the
     * bitmap and any other url is downloaded and applied. For any other board the url is only
     * handed to the cache service for later.
     */
    private void handleImageData(ReportImage image) {
        LogHelper.writeLog("WhiteboardManager: handleImageData: background image url: " +
                        image.getUrl(),
                null);
        Log.i(TAG, ": handleImageData: background image url: " + image.getUrl());
        BgImageAction bgImageAction = new BgImageAction(image.getSeq(), image.getUrl(),
                image.getMode(), 0);
        bgImageAction.setTimestamp(image.getUpdateTime());
        bgImageAction.setBoardId(image.getBoardId());
        bgImageActions.put(bgImageAction.getBoardId(), bgImageAction);
        if (image.getBoardId().equalsIgnoreCase(getCurrentWhiteboardId())) {
            if (TextUtils.isEmpty(image.getUrl())) {
                setBackgroundBitmap(image.getBoardId(), (Bitmap) null, (FillMode) null);
            } else {
                downloadBackground(image.getUrl(), getCurrentWhiteboardId());
            }
        } else {
            startCacheDownload(image.getUrl());
        }
    }

    // 画板分组键：最后一个下划线之后的部分
    private String boardKeyOf(String boardId) {
        final String splitter = "_";
        // Text after the last underscore: "android_u1_7_1_#DEFAULT" gives "#DEFAULT". An id with
        // no underscore gives lastIndexOf -1, so the whole id is returned.
        return boardId.substring(boardId.lastIndexOf(splitter) + 1);
    }

    /**
     * Clears and releases every stored handler and the current board. It then empties the maps and
     * background records, resets the page-control sequence and the configured background color to
     * -1, and drops tasks still queued on the worker. authorizeLevel, lastPageCtrl, the event
     * listener and the clients are kept.
     */
    private void releaseInternal() {
        lastPageCtrlSeq = 0;
        config.setBackgroundColor(-1);
        Iterator<Map.Entry<String, HashMap<String, WhiteboardBusinessHandler>>> it = boardHandlers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, HashMap<String, WhiteboardBusinessHandler>> entry = it.next();
            for (String fid : entry.getValue().keySet()) {
                WhiteboardBusinessHandler boardHandler = entry.getValue().get(fid);
                if (boardHandler == null) {
                    continue;
                }

                boardHandler.clear(false);
                boardHandler.release();
            }
            entry.getValue().clear();
        }
        boardHandlers.clear();

        if (null != currentBoard) {
            currentBoard.clear(false);
            currentBoard.release();
            currentBoard = null;
        }

        bgImageActions.clear();
        workerHandler.removeCallbacksAndMessages(null);
        Log.i(TAG, "release finished.");
        clearCache();
    }

    /**
     * A first pass handles actions with manager-level effects: clears, page control, colors and
     * background changes. Every action, including those, is then passed on to the handler of
     * boardId.
     */
    private void handleReceived(String boardId, final List<WhiteboardEvent> events) {
        for (WhiteboardEvent event : events) {
            for (BaseAction action : event.getActions()) {
                switch (action.getType()) {
                    case CLEAR:
                        bgImageActions.remove(action.getBoardId());
                        break;
                    case PAGE_CTRL:
                        PageCtrlAction pageCtrlAction = (PageCtrlAction) action;
                        // Sequences must increase. After seq 5 is accepted, a page control with
                        // seq 4 or 5 is logged and dropped.
                        if (pageCtrlAction.getSeq() > lastPageCtrlSeq) { // 忽略延时命令
                            Logger.i(TAG, "onReceive: PageCtrlAction: " + pageCtrlAction.toString());
                            lastPageCtrlSeq = pageCtrlAction.getSeq();
                            lastPageCtrl = pageCtrlAction;
                            handlePageCtrl(pageCtrlAction);
                        } else {
                            Logger.e(TAG, "onReceive: delay action ::: " +
                                    "PageCtrlAction " +
                                    ":: seq:::" + pageCtrlAction.toString());
                        }
                        break;
                    case BG_COLOR:
                        BgColorAction action1 = (BgColorAction) action;
                        setBackgroundColorInternal(action1.getColor(), action1.getBoardId(), action1.isGlobal(), false);
                        break;
                    case CANCEL_BG:
                        Log.i(TAG, "onReceive: CANCEL_BG");
                        setBackgroundBitmap(action.getBoardId(), (Bitmap) null, (FillMode) null);
                        bgImageActions.remove(action.getBoardId());
                        break;
                    case UPDATE_BG:
                        BgImageAction bgImageAction = (BgImageAction) action;
                        Logger.i(TAG, "onReceive: BgImageAction: " + bgImageAction.toString());
                        bgImageActions.put(bgImageAction.getBoardId(), bgImageAction);
                        // Before any page control has arrived, a new background is downloaded only
                        // when it belongs to the current board. After one has arrived, the board
                        // must also be the last page control's target.
                        if (lastPageCtrl == null) {
                            if (action.getBoardId().equals(getCurrentWhiteboardId())) {
                                downloadBackground(bgImageActions.get(action.getBoardId()).getUrl(),
                                        getCurrentWhiteboardId());
                            }
                        } else if (lastPageCtrl != null && lastPageCtrl.getToBoardId().equals(action.getBoardId()) && getCurrentWhiteboardId().equals(action.getBoardId())) { // 有PageCtrl 事件的board bg
                            Logger.i(TAG, "current board:::onReceive: downloadBitmap::BgImageAction: " + bgImageAction.toString());
                            downloadBackground(bgImageActions.get(action.getBoardId()).getUrl(),
                                    getCurrentWhiteboardId());
                        }
                        break;
                    case CLEAR_GROUP_DRAW:
                        handleClearGroupDraw((ClearGroupDrawAction) action);
                        break;
                    default:

                }
            }
        }
        // obtainBoard creates the board and its group when they are missing, so actions for a
        // board never seen before still reach a new handler.
        final List<BaseAction> ret = collectActions(events);
        if (ret != null && ret.size() > 0) {
            final String boardKey = boardKeyOf(boardId);
            WhiteboardBusinessHandler handler;
            if (boardHandlers.containsKey(boardKey) && !boardHandlers.get(boardKey).containsKey(boardId) && boardHandlers.get(boardKey).get(boardId) != null) {
                handler = boardHandlers.get(boardKey).get(boardId);
            } else {
                handler = obtainBoard(boardId, surfaceHolder);
            }
            handler.onActionsReceived(ret);
        }
    }

    /**
     * Flattens every event's actions into one list, keeping event order and then action order.
     */
    private List<BaseAction> collectActions(List<WhiteboardEvent> events) {
        LinkedList<BaseAction> actions = new LinkedList<>();
        for (WhiteboardEvent event : events) {
            actions.addAll(event.getActions());
        }
        return actions;
    }

    /**
     * Each fid is a group key; every board in that group is cleared locally without re-sending.
     * The current board is also cleared when its id contains fid as a substring.
     */
    private void handleClearGroupDraw(ClearGroupDrawAction groupDrawAction) {
        for (String fid : groupDrawAction.getFids()) {
            Log.i(TAG, "handleClearDrawByGroupId: " + fid);
            if (boardHandlers.containsKey(fid)) {
                final Map<String, WhiteboardBusinessHandler> handlers = boardHandlers.get(fid);
                final Set<String> keys = handlers.keySet();
                for (String key : keys) {
                    WhiteboardBusinessHandler handler = handlers.get(key);
                    if (handler == null) {
                        continue;
                    }
                    handler.clearBoard(false);
                }
            }
            if (currentBoard.getBoardId().contains(fid)) {
                currentBoard.clearBoard(false);
            }
        }
    }

    /**
     * Switches to the target and deletes the listed boards without sending anything back. It then
     * deletes boards matched by file id and reports the switch. Finally it fetches the target's
     * recorded background, if its url is not empty.
     */
    private void handlePageCtrl(PageCtrlAction action) {
        String toBoardId = action.getToBoardId();

        whiteboardPageCtrlById(toBoardId, action.getDeleteBoards(), false);
        handleFileDelete(action.getDeleteFiles());
        WhiteboardReporter.getInstance().report(new ReportBuilder("switch_board",
                0)
                .setBoardId(getCurrentWhiteboardId())
                .setToBoardId(toBoardId)
                .setUserId(action.getIdentifier())
                .setSeq(action.getSeq()));

        if (bgImageActions.get(toBoardId) != null) {
            String url = bgImageActions.get(toBoardId).getUrl();
            if (TextUtils.isEmpty(url)) {
                Logger.i(TAG, "handleBoardSwitch: no need down background");
                return;
            }
            downloadBackground(url, toBoardId);
        }
    }

    /**
     * Matches board ids by substring, so file "f1" also selects a board whose id contains "f10".
     * The ids are gathered first and deleted afterwards, so the maps are not changed while they
     * are being walked.
     */
    private void handleFileDelete(List<String> files) {
        List<String> toBeDeleted = new ArrayList<>();
        for (String fileId : files) {
            Iterator<Map.Entry<String, HashMap<String, WhiteboardBusinessHandler>>> it = boardHandlers.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, HashMap<String, WhiteboardBusinessHandler>> entry = it.next();
                for (Map.Entry<String, WhiteboardBusinessHandler> innerEntry : entry.getValue().entrySet()) {
                    String boardId = innerEntry.getKey();
                    if (TextUtils.isEmpty(boardId)) {
                        Log.i(TAG, "handleFileDelete: invalid boardid");
                        continue;
                    }

                    if (boardId.contains(fileId)) {
                        toBeDeleted.add(boardId);
                    }
                }
            }

        }
        for (String boardId : toBeDeleted) {
            deleteHandlerByBoardId(boardId);
            bgImageActions.remove(boardId);
        }
    }

    /**
     * Stores the new holder and overwrites the configured surface size with the real one. The
     * current board is then re-initialised and re-attached at that size; other boards pick it up
     * when they are switched to.
     */
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        this.surfaceHolder = surfaceHolder;
        config.setSurfaceSize(width, height);
        if (currentBoard != null) {
            currentBoard.init(config);
            currentBoard.attachSurfaceSized(surfaceHolder, config.getFormat(),
                    config.getSurfaceWidth(),
                    config.getSurfaceHeight());
        }
        Logger.i(TAG, String.format(Locale.getDefault(), "surface size: %d x %d)",
                config.getSurfaceWidth(),
                config.getSurfaceHeight()));
    }

    /**
     * Only the current board is told; other boards hold no active surface work here.
     */
    public void surfaceDestroy() {
        if (currentBoard != null) {
            currentBoard.onSurfaceDestroyed();
        }
    }

    /**
     * Only stores the flag in config.
     */
    @Deprecated
    public void setDottedEnable(boolean cornerable) {
        this.config.setDottedEnable(cornerable);
    }

    /**
     * The listener supplies the report config and timestamp and receives outgoing draw data. Until
     * it is set, report config fields are empty.
     */
    @Override
    public void setEventListener(WhiteboardEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Stored in config for boards to read; nothing is pushed to the current board here.
     */
    @Override
    public void setFillStyle(Paint.Style mStyle) {
        this.config.setFillStyle(mStyle);
    }

    /**
     * 设置全局画板背景颜色
     *
     * @param backgroundColor 背景颜色
     */
    @Override
    public void setGlobalBackgroundColor(int backgroundColor) {
        // Colors every board, stores the color in config and sends a global change.
        setBackgroundColorOn(backgroundColor, true, true);
    }

    /**
     * Stored in config only.
     */
    @Override
    public void setInvalidatePeriod(int time) {
        this.config.setInvalidatePeriod(time);
    }

    /**
     * 设置画笔颜色
     */
    @Override
    public void setPaintColor(int paintColor) {
        // Only stored in config; setPaintType is the one paint setter that also notifies the
        // current board.
        this.config.setPaintColor(paintColor);
    }

    /**
     * 设置画笔尺寸
     */
    @Override
    public void setPaintSize(int paintSize) {
        // Only stored in config.
        this.config.setPaintSize(paintSize);
    }

    /**
     * 设置画笔类型
     */
    @Override
    public void setPaintType(PaintType paintType) {
        // Unlike the other paint setters, the current board is told at once, so a tool change
        // takes effect on the board being shown.
        this.config.setPaintType(paintType);
        if (null != currentBoard) {
            currentBoard.onPaintTypeChanged(paintType);
        }
    }

    /**
     * Stores the holder and creates the default board if none is current, or else hands the holder
     * to the current board. Size and format are attached later by surfaceChanged.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (null == currentBoard) {
            createDefaultBoard(this.surfaceHolder);
        } else {
            currentBoard.updateSurface(surfaceHolder, appContext, this);
        }
    }

    /**
     * Stored in config only.
     */
    @Override
    public void setTimePeriod(int length) {
        this.config.setTimePeriod(length);
    }

    /**
     * Goes to the upload manager that init created.
     */
    @Override
    public void setCosConfig(CosConfig config) {
        cosManager.setConfig(config);
    }

    /**
     * Stored in config only.
     */
    @Override
    public void setCornerRadius(float radius) {
        this.config.setCornerRadius(radius);
    }

    /**
     * deleteId is the board to switch to. It returns -1 when the id is empty or already current.
     * Otherwise the old board is paused, and the new board is obtained, initialised and attached
     * to the stored surface under boardLock. With fromLocal, a page control with no deletions is
     * sent. It returns 0 after a switch.
     */
    @Override
    public int switchBoardById(final String deleteId, boolean fromLocal) {
        if (TextUtils.isEmpty(deleteId)) {
            Logger.e(TAG, "switchBoardId: invalid board id ");
            return -1;
        }
        if (currentBoard != null && currentBoard.getBoardId().equals(deleteId)) {
            Logger.i(TAG, "Already current page, no need to switch.");
            return -1;
        }
        Logger.i(TAG, "switchBoardById: " + deleteId + " sync: " + fromLocal);
        synchronized (boardLock) {
            if (currentBoard != null) {
                currentBoard.pause();
            }
            currentBoard = obtainBoard(deleteId, surfaceHolder);
            currentBoard.init(config);
            currentBoard.attachSurfaceSized(surfaceHolder, config.getFormat(),
                    config.getSurfaceWidth(),
                    config.getSurfaceHeight());
        }

        if (fromLocal) {
            // An empty delete list: a plain switch removes no boards on remote sides.
            sendPageCtrlAction(deleteId, Collections.EMPTY_LIST);
        }
        return 0;
    }

    /**
     * 撤销上一次操作
     */
    @Override
    public int undo() {
        // Returns 0 whether or not a board was there to undo.
        if (null != currentBoard) {
            currentBoard.undo();
        }

        return 0;
    }

    /**
     * Switches first, then deletes the listed boards; the default id is removed from fids in
     * place, so fids must be a mutable list when it holds that id. With fromLocal, the page
     * control is sent only when there was something to delete. The return value is -1 in every
     * case.
     */
    @Override
    public int whiteboardPageCtrlById(String toBoardId, List<String> fids, boolean fromLocal) {
        Logger.i(TAG, "whiteboardPageCtrlById: " + toBoardId);
        switchBoardById(toBoardId, fromLocal);
        if (fids != null && !fids.isEmpty()) {
            if (fids.contains(DEFAULT_BOARD_ID)) {
                Logger.e(TAG, "whiteboardPageCtrlById: not allow to delete default board.");
                fids.remove(DEFAULT_BOARD_ID);
            }
            for (String fid : fids) {
                deleteHandlerByBoardId(fid);
                // If the board just deleted is the current one and no target was given, the
                // default board becomes the target that is shown locally and sent to remote.
                if (currentBoard.getBoardId().equals(fid) && TextUtils.isEmpty(toBoardId)) {
                    toBoardId = DEFAULT_BOARD_ID;
                    switchBoardById(toBoardId, false);
                }
            }
            // An empty target still becomes the default id for the page control sent, even when
            // none of the deleted boards was current and no local switch happened.
            if (TextUtils.isEmpty(toBoardId)) {
                toBoardId = DEFAULT_BOARD_ID;
            }
            if (fromLocal) {
                sendPageCtrlAction(toBoardId, fids);
            }
        }
        return -1;
    }
}
