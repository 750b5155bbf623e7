/*
 * Holds one operator's batch of board actions for one board and converts it three ways: into a
 * JSON object for sending, from a received JSON object back into typed actions, and into a list of
 * report records. While building records it also submits a named statistics report for most items
 * to the WhiteboardReporter singleton. Report building reads the current board id, user id and
 * timestamp from the WhiteboardManager singleton rather than from this event. Free-hand strokes
 * arrive as START, MOVE and END actions that may be split across several events, so the stroke
 * under construction lives in a static field shared by all instances.
 */
package com.tencent.boardsdk.board;

import android.util.Log;

import com.tencent.boardsdk.board.action.ActionType;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.BgColorAction;
import com.tencent.boardsdk.board.action.BgImageAction;
import com.tencent.boardsdk.board.action.CancelBgAction;
import com.tencent.boardsdk.board.action.CircleAction;
import com.tencent.boardsdk.board.action.ClearAction;
import com.tencent.boardsdk.board.action.ClearDrawAction;
import com.tencent.boardsdk.board.action.ClearGroupDrawAction;
import com.tencent.boardsdk.board.action.DisplayAction;
import com.tencent.boardsdk.board.action.DragAction;
import com.tencent.boardsdk.board.action.EndPointAction;
import com.tencent.boardsdk.board.action.LaserPenAction;
import com.tencent.boardsdk.board.action.LaserPenEndAction;
import com.tencent.boardsdk.board.action.LineAction;
import com.tencent.boardsdk.board.action.MovePointAction;
import com.tencent.boardsdk.board.action.PageCtrlAction;
import com.tencent.boardsdk.board.action.PointAction;
import com.tencent.boardsdk.board.action.RectangleAction;
import com.tencent.boardsdk.board.action.ShapeMoveAction;
import com.tencent.boardsdk.board.action.StartPointAction;
import com.tencent.boardsdk.board.shape.BaseShape;
import com.tencent.boardsdk.board.shape.BasicPenShape;
import com.tencent.boardsdk.board.shape.LineShape;
import com.tencent.boardsdk.board.shape.OvalShape;
import com.tencent.boardsdk.board.shape.PenPoint;
import com.tencent.boardsdk.board.shape.RoundRectShape;
import com.tencent.boardsdk.board.report.ReportImage;
import com.tencent.boardsdk.board.report.ReportAddLine;
import com.tencent.boardsdk.board.report.ReportBgColor;
import com.tencent.boardsdk.board.report.ReportCleanDraws;
import com.tencent.boardsdk.board.report.ReportDisplayLine;
import com.tencent.boardsdk.board.report.ReportDrag;
import com.tencent.boardsdk.board.report.ReportGlobalBgColor;
import com.tencent.boardsdk.board.report.ReportPageCtrl;
import com.tencent.boardsdk.board.report.ReportAddPatternCircle;
import com.tencent.boardsdk.board.report.ReportAddPatternLine;
import com.tencent.boardsdk.board.report.ReportAddPatternRectangle;
import com.tencent.boardsdk.board.report.ReportPoint;
import com.tencent.boardsdk.board.report.BaseWbReportData;
import com.tencent.boardsdk.board.report.WbReportData;
import com.tencent.boardsdk.board.report.action.ReportBuilder;
import com.tencent.boardsdk.board.report.action.WhiteboardReporter;
import com.tencent.boardsdk.log.Logger;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhiteboardEvent {
    private static final String TAG = "c";
    /**
     * Board the actions belong to. The one-argument constructor sets "#DEFAULT" until setBoardId
     * or initFromJsonData replaces it.
     */
    private String boardId;
    private String operator;
    /**
     * Ordered action list, appended to by addAction and initFromJsonData. getActions hands out
     * this same list, so callers see later additions.
     */
    private List<BaseAction> actions;

    public WhiteboardEvent(String operator) {
        this.operator = operator;
        this.boardId = "#DEFAULT";
        this.actions = new LinkedList<>();
    }

    public WhiteboardEvent(String operator, String boardId) {
        this.operator = operator;
        this.boardId = boardId;
        this.actions = new LinkedList<>();
    }

    public void addAction(BaseAction action) {
        actions.add(action);
    }

    /**
     * Writes boardId, operator and each action's own toJson output, in list order, under the keys
     * boardId, operator and actions. An empty list yields an empty actions array. initFromJsonData
     * reads the same three keys back.
     */
    public JSONObject buildJsonData() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("boardId", boardId);
        jsonObject.put("operator", operator);
        JSONArray jsonArray = new JSONArray();
        for (BaseAction action : actions) {
            jsonArray.put(action.toJson());
        }
        jsonObject.put("actions", jsonArray);
        return jsonObject;
    }

    /**
     * Each call also submits statistics reports and advances the shared stroke and id-counter
     * state, so building twice for one event reports twice.
     */
    public List<BaseWbReportData> buildReportData() {
        return buildReports();
    }
    /**
     * Stroke being assembled between a START and its END. Because it is static, it carries a
     * stroke across events and instances: a START in one event and its END in a later one still
     * yield one record. A new START discards any unfinished stroke.
     */
    private static ReportAddLine canvasReportData = null;
    /**
     * Process-wide counter that fills the low 32 bits of ids from mId; each call increments it.
     */
    private static int id_count = 0;
    private long mId() {
        // Whole seconds go in the high 32 bits and the counter in the low bits. For example, at
        // 1000 s with the counter at 5 the id is 1000<<32 | 5 = 4294967296005. Ids made in the
        // same second differ only by the counter.
        long id = (System.currentTimeMillis() / 1000) << 32;
        return id | (id_count++);
    }

    /**
     * Walks the actions in order and turns each into zero, one or two report records. MOVE and
     * START produce no record of their own; they only grow the pending stroke, which END emits.
     */
    private List<BaseWbReportData> buildReports() {
        List<BaseWbReportData> reportDataList = new LinkedList<>();
        for (BaseAction action : actions) {
            // MOVE is left out of the log because a stroke produces many of them.
            if (action.getType() != ActionType.MOVE) {
                Logger.i(TAG, "generateConfData->action: " + action.getType());
            }
            // Board and user ids are read from the manager for every action, so records carry the
            // board that is current at build time, not this event's boardId.
            String currentBoardId = WhiteboardManager.getInstance().getCurrentWhiteboardId();
            String reportId = WhiteboardManager.getInstance().getConfig().getUserId();
            long seq = action.getSeq();
            switch (action.getType()) {
                case START: {
                    StartPointAction startAction = (StartPointAction) action;
                    // Starts a new stroke record with its first point. The action's timestamp is
                    // passed as both record time and start time, and MOVE and END later advance
                    // the time.
                    canvasReportData = new ReportAddLine(mId(), startAction.getCurrentTimestamp(),
                            currentBoardId, operator, startAction.getCurrentTimestamp(), startAction.getColor(),
                            startAction.getThin(), startAction.getScale(), false);
                    canvasReportData.addPoint(new ReportPoint(startAction.getSeq(),
                            startAction.getPointX(), startAction.getPointY()));
                    break;
                }
                case MOVE: {
                    PointAction pointAction = (PointAction) action;
                    // A MOVE with no pending stroke, for example because its START was never seen,
                    // is logged and dropped.
                    if (null != canvasReportData) {
                        canvasReportData.addPoint(new ReportPoint(pointAction.getSeq(),
                                pointAction.getPointX(), pointAction.getPointY()));
                        canvasReportData.setTime(pointAction.getCurrentTimestamp());
                    } else {
                        Log.w(TAG, "generateConfData->ignore unexpect MOVE action");
                    }
                    break;
                }
                case END: {
                    PointAction pointAction = (PointAction) action;
                    if (null != canvasReportData) {
                        canvasReportData.addPoint(new ReportPoint(pointAction.getSeq(),
                                pointAction.getPointX(), pointAction.getPointY()));
                        canvasReportData.setTime(pointAction.getCurrentTimestamp());
                        // Only END moves the stroke into the output list and clears the pending
                        // field, so an unfinished stroke yields nothing from this call.
                        reportDataList.add(canvasReportData);
                        canvasReportData = null;
                        //提交数据
                        WhiteboardReporter.getInstance().report(
                                new ReportBuilder<>("add_line",
                                        0)
                                        .setBoardId(currentBoardId)
                                        .setUserId(reportId)
                                        .setSeq(seq));
                    } else {
                        Log.w(TAG, "generateConfData->ignore unexpect END action");
                    }
                    break;
                }
                case DISPLAY: {
                    // The DISPLAY record is filled from the action by applyItem, then stamped with
                    // the current board id.
                    reportDataList.add(
                            new ReportDisplayLine().applyItem(action).setBoardId(currentBoardId)
                    );
                    //提交数据
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("display_line",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setUserId(reportId)
                                    .setSeq(seq));
                    break;
                }
                case DRAG: {
                    DragAction dragAction = (DragAction) action;
                    // Offsets and scale are cast to int, so a fractional value such as an offset
                    // of 12.7 is reported as 12. DRAG submits no statistics report.
                    reportDataList.add(new ReportDrag(mId(), dragAction.getCurrentTimestamp(),
                            currentBoardId, (int) dragAction.getXOffset(), (int) dragAction.getYOffset(),
                            (int) dragAction.getScale()));
                    break;
                }
                case CLEAR: {
                    // CLEAR records use the action's getTimestamp2 value rather than the manager's
                    // timestamp.
                    reportDataList.add(
                            new WbReportData("clean", mId(),
                                    action.getTimestamp2(), currentBoardId));
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("clean",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setUserId(reportId)
                                    .setSeq(seq));
                    break;
                }
                // Both clear-draw kinds share one record type. applyItem copies the action's
                // specifics, and either kind sends a "clean_draws" report.
                case CLEAR_DRAW:
                case CLEAR_GROUP_DRAW: {
                    ReportCleanDraws reportData = new ReportCleanDraws(mId(),
                            action.getTimestamp2(), currentBoardId);
                    reportData.applyItem(action);
                    reportDataList.add(reportData);
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("clean_draws",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setUserId(reportId)
                                    .setSeq(seq));
                    break;
                }
                case LINE: {
                    // Pattern shapes get their geometry from applyItem and their uid from this
                    // event's operator, not from the manager's user id.
                    ReportAddPatternLine reportData = new ReportAddPatternLine();
                    reportData.applyItem(action);
                    reportData.setBoardId(currentBoardId);
                    reportData.setUid(operator);
                    reportDataList.add(reportData);
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("add_pattern_line",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setUserId(reportId)
                                    .setSeq(seq));
                    break;
                }
                case RECTANGLE: {
                    ReportAddPatternRectangle reportData = new ReportAddPatternRectangle();
                    reportData.applyItem(action);
                    reportData.setBoardId(currentBoardId);
                    reportData.setUid(operator);
                    reportDataList.add(reportData);
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("add_pattern_rectangle",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setUserId(reportId)
                                    .setSeq(seq));
                    break;
                }
                case CIRCLE: {
                    ReportAddPatternCircle reportData = new ReportAddPatternCircle();
                    reportData.applyItem(action);
                    reportData.setBoardId(currentBoardId);
                    reportData.setUid(operator);
                    reportDataList.add(reportData);
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("add_pattern_circle",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setUserId(reportId)
                                    .setSeq(seq));
                    break;
                }
                // Setting and cancelling a background share one record type. Its statistics report
                // carries the record's url but no user id or seq.
                case UPDATE_BG:
                case CANCEL_BG: {
                    ReportImage reportData = new ReportImage();
                    reportData.applyItem(action);
                    reportData.setBoardId(currentBoardId);
                    reportDataList.add(reportData);
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("image",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setUrl(reportData.getUrl()));
                    break;
                }
                case PAGE_CTRL: {
                    PageCtrlAction pageCtrlAction = (PageCtrlAction) action;
                    // The switch record is stamped with the board that is current before the
                    // switch; the target board appears only in the statistics report, through
                    // setToBoardId.
                    ReportPageCtrl reportPageCtrl = new ReportPageCtrl(
                            "switchBoard", pageCtrlAction.getSeq(),
                            getCurrentTimestamp(), currentBoardId);
                    reportDataList.add(reportPageCtrl);
                    WhiteboardReporter.getInstance().report(
                            new ReportBuilder<>("switch_board",
                                    0)
                                    .setBoardId(currentBoardId)
                                    .setToBoardId(pageCtrlAction.getToBoardId())
                                    .setUserId(reportId)
                                    .setSeq(seq));
                    // A second record listing the deleted boards is added only when the action
                    // deletes at least one board. Both records share the action's seq.
                    if (pageCtrlAction.getDeleteBoards().size() > 0) {
                        ReportPageCtrl reportPageDel = new ReportPageCtrl(
                                "deleteBoards",
                                pageCtrlAction.getSeq(),
                                getCurrentTimestamp(),
                                currentBoardId);
                        reportPageDel.getDeletedBoardIds().addAll(pageCtrlAction.getDeleteBoards());
                        reportDataList.add(reportPageDel);
                    }
                    break;
                }
                case SHAPE_MOVE: {
                    appendShapeReports(reportDataList, currentBoardId, (ShapeMoveAction) action);
                    break;
                }
                case BG_COLOR: {
                    BaseWbReportData report;
                    ReportBuilder reporter;
                    BgColorAction bgAction = ((BgColorAction) action);
                    int color = bgAction.getColor();
                    // A global colour yields a record with no board id and a set_global_bg report
                    // carrying the colour as text. Otherwise the record uses the action's own
                    // board id while the report uses the current one. Both reports also get the
                    // colour through setColor.
                    if (bgAction.isGlobal()) {
                        report = new ReportGlobalBgColor(bgAction.getSeq(), getCurrentTimestamp(), color);
                        // 组装上报数据
                        reporter = new ReportBuilder<>(
                                "set_global_bg", 0)
                                .setBoardId(currentBoardId)
                                .setExtraInfo(String.valueOf(color));
                    } else {
                        // 组装上报数据
                        report = new ReportBgColor(bgAction.getSeq(), getCurrentTimestamp(), bgAction.getBoardId(), color);
                        reporter = new ReportBuilder<>("set_board_bg",
                                0).setBoardId(currentBoardId);
                    }
                    WhiteboardReporter.getInstance().report(reporter.setColor(color));
                    reportDataList.add(report);
                    break;
                }
                // Types without a case are logged and produce neither a record nor a report.
                default:
                    Log.w(TAG, "buildReportData:: not support action type" + action.getType());
                    break;
            }
        }
        return reportDataList;
    }

    /**
     * Page and colour records take this manager-supplied time instead of a time stored on the
     * action.
     */
    private long getCurrentTimestamp() {
        return WhiteboardManager.getInstance().getTimestamp();
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<BaseAction> getActions() {
        return actions;
    }

    public String getBoardId() {
        return boardId;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * Maps the numeric "action" field to a concrete action type, which then reads its own fields.
     * Codes with no case return null, which initFromJsonData drops. A missing "action" key makes
     * getInt throw JSONException.
     */
    private BaseAction parseAction(JSONObject jsonObject) throws JSONException {
        BaseAction action = null;
        int actionCode = jsonObject.getInt("action");
        switch (actionCode) {
            case 1:
                action = new StartPointAction();
                break;
            case 2:
                action = new MovePointAction();
                break;
            case 3:
                action = new EndPointAction();
                break;
            case 9:
                action = new ShapeMoveAction();
                break;
            case 6:
                action = new LaserPenAction();
                break;
            case 7:
                action = new LaserPenEndAction();
                break;
            case 8:
                action = new DisplayAction();
                break;
            case 101:
                action = new ClearAction();
                break;
            case 102:
                action = new ClearDrawAction();
                break;
            case 103:
                action = new ClearGroupDrawAction();
                break;
            case 301:
                action = new DragAction();
                break;
            case 201:
                action = new BgImageAction();
                break;
            case 203:
                action = new BgColorAction();
                break;
            case 202:
                action = new CancelBgAction();
                break;
            case 401:
                action = new PageCtrlAction();
                break;
            case 10:
                action = new LineAction();
                break;
            case 11:
                action = new CircleAction();
                break;
            case 12:
                action = new RectangleAction();
                break;
            default:
                break;
        }
        // Only a recognised action reads the rest of the object.
        if (null != action) {
            action.initFromJsonData(jsonObject);
        }
        return action;
    }

    /**
     * Fills this event from a received object. It returns untouched only when both operator and
     * boardId are absent; if just one of them is present, getString throws JSONException. Parsed
     * actions are appended to the existing list rather than replacing it.
     */
    public void initFromJsonData(JSONObject jsonObject) throws JSONException {
        if (!jsonObject.has("operator") && !jsonObject.has("boardId")) {
            return;
        }
        operator = jsonObject.getString("operator");
        boardId = jsonObject.getString("boardId");
        JSONArray jsonArray = jsonObject.getJSONArray("actions");
        if (null == jsonArray) {
            Log.e(TAG, "no action array");
            return;
        }
        // Each action is stamped with this event's operator and board. An unknown code is skipped
        // and the remaining entries still load.
        for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject object = jsonArray.getJSONObject(i);
            BaseAction action = parseAction(object);
            if (action != null) {
                action.setIdentifier(operator);
                action.setBoardId(boardId);
                actions.add(action);
            }
        }
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Turns each shape carried by a move action into a full add record, so moved shapes are sent
     * again as new items. Sizes are normalised against action.getPosY(): a stroke width w becomes
     * w*10000/posY, so 5 at posY 1000 gives 50. Scale is cast to int before it is multiplied by
     * 100, so 1.5 gives 100. Shapes of any other kind are skipped.
     */
    private void appendShapeReports(List<BaseWbReportData> reportData, String boardId, ShapeMoveAction action) {
        for (BaseShape shape : action.getShapes()) {
            if (shape instanceof BasicPenShape) {
                Logger.i(TAG, "generateConfData: Path");
                BasicPenShape theShape = (BasicPenShape) shape;
                ReportAddLine reportPath = null;
                // The first point creates the record and takes the shape's seq; later points use
                // their own seq. A pen shape with no points leaves reportPath null, and that null
                // is still added to the list.
                for (PenPoint point : theShape.getPoints()) {
                    // Normalised coordinates are truncated to int.
                    int ptX = (int) (point.getNormX());
                    int ptY = (int) (point.getNormY());
                    if (reportPath == null) {
                        reportPath = new ReportAddLine(mId(), shape.getTimestamp(), boardId, shape.getOwner(),
                            shape.getTimestamp(), shape.getColor(), (int) (shape.getStrokeWidth() * 10000 / action.getPosY()),
                                (int)shape.getScale() * 100, false);
                        reportPath.addPoint(new ReportPoint(shape.getShapeSeq(), ptX, ptY));
                    } else {
                        reportPath.addPoint(new ReportPoint(point.getShapeSeq(), ptX, ptY));
                    }
                }
                reportData.add(reportPath);
            } else if (shape instanceof LineShape) {
                Logger.i(TAG, "generateConfData: Line");
                ReportAddPatternLine line = new ReportAddPatternLine(mId(), shape.getTimestamp(), boardId, shape.getOwner(),
                        shape.getTimestamp(), shape.getColor(), (int) (shape.getStrokeWidth() * 10000 / action.getPosY()),
                        (int)shape.getScale() * 100, false);
                // Two-point shapes store the start as the shape seq with NormX/NormY and the end
                // as the move seq with NormX2/NormY2.
                line.setPoints(
                    new ReportPoint(shape.getShapeSeq(), (int)shape.getNormX(), (int)shape.getNormY()),
                    new ReportPoint(shape.getMoveSeq(), (int)shape.getNormX2(),
                            (int)shape.getNormY2())
                );
                reportData.add(line);
            } else if (shape instanceof RoundRectShape) {
                Logger.i(TAG, "generateConfData: Rect");
                ReportAddPatternRectangle rectangle = new ReportAddPatternRectangle(mId(), shape.getTimestamp(), boardId, shape.getOwner(),
                        shape.getTimestamp(), shape.getColor(), (int) (shape.getStrokeWidth() * 10000 / action.getPosY()),
                        (int)shape.getScale() * 100, false);
                rectangle.setPoints(
                    new ReportPoint(shape.getShapeSeq(), (int)shape.getNormX(), (int)shape.getNormY()),
                    new ReportPoint(shape.getMoveSeq(), (int)shape.getNormX2(),
                            (int)shape.getNormY2())
                );
                // Rectangles and circles also pass the shape's style flag as their fill setting.
                rectangle.setFillRect(shape.getStyleFlag());
                // Corner radius is normalised the same way as stroke width: 20 at posY 1000 gives
                // 200.
                rectangle.setCornerRadius((int) (((RoundRectShape) shape).getCornerRadius() * 10000.0F / action.getPosY()));
                reportData.add(rectangle);
            } else if (shape instanceof OvalShape) {
                Logger.i(TAG, "generateConfData: Circle");
                ReportAddPatternCircle circle = new ReportAddPatternCircle(mId(), shape.getTimestamp(), boardId, shape.getOwner(),
                        shape.getTimestamp(), shape.getColor(), (int) (shape.getStrokeWidth() * 10000 / action.getPosY()),
                        (int)shape.getScale() * 100, false);
                circle.setPoints(
                    new ReportPoint(shape.getShapeSeq(), (int)shape.getNormX(), (int)shape.getNormY()),
                    new ReportPoint(shape.getMoveSeq(), (int)shape.getNormX2(),
                            (int)shape.getNormY2())
                );
                circle.setFillRect(shape.getStyleFlag());
                reportData.add(circle);
            }
        }
    }
}
