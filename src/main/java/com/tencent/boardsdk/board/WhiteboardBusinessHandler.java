package com.tencent.boardsdk.board;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.tencent.boardsdk.R;
import com.tencent.boardsdk.board.action.BaseAction;
import com.tencent.boardsdk.board.action.ActionType;
import com.tencent.boardsdk.board.action.CircleAction;
import com.tencent.boardsdk.board.action.ClearAction;
import com.tencent.boardsdk.board.action.ClearDrawAction;
import com.tencent.boardsdk.board.action.DisplayAction;
import com.tencent.boardsdk.board.action.DragAction;
import com.tencent.boardsdk.board.action.EndPointAction;
import com.tencent.boardsdk.board.action.LaserPenAction;
import com.tencent.boardsdk.board.action.LineAction;
import com.tencent.boardsdk.board.action.MovePointAction;
import com.tencent.boardsdk.board.action.ShapeAction;
import com.tencent.boardsdk.board.action.PointAction;
import com.tencent.boardsdk.board.action.RectangleAction;
import com.tencent.boardsdk.board.action.ShapeMoveAction;
import com.tencent.boardsdk.board.action.StartPointAction;
import com.tencent.boardsdk.board.operation.BaseOperation;
import com.tencent.boardsdk.board.operation.DrawOperation;
import com.tencent.boardsdk.board.operation.EraseOperation;
import com.tencent.boardsdk.board.operation.MoveOperation;
import com.tencent.boardsdk.board.shape.BaseShape;
import com.tencent.boardsdk.board.shape.BasicPenShape;
import com.tencent.boardsdk.board.shape.CircleShape;
import com.tencent.boardsdk.board.shape.LineShape;
import com.tencent.boardsdk.board.shape.OvalShape;
import com.tencent.boardsdk.board.shape.PenPoint;
import com.tencent.boardsdk.board.shape.PenShape;
import com.tencent.boardsdk.board.shape.RoundRectShape;
import com.tencent.boardsdk.board.shape.ShapeBriefInfo;
import com.tencent.boardsdk.board.report.action.ReportBuilder;
import com.tencent.boardsdk.board.report.action.WhiteboardReporter;
import com.tencent.boardsdk.config.FillMode;
import com.tencent.boardsdk.config.PaintType;
import com.tencent.boardsdk.config.WhiteboardConfig;
import com.tencent.boardsdk.log.Logger;
import com.tencent.boardsdk.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 白板SDK的核心业务类：
 *
 * 1. 定时地重绘整个画布；
 * 2. 处理本地用户的触摸事件，以及收到的其他用户的Action对象；
 * 3. 缓存其他用户尚未收集齐整的笔画，收齐后再并入绘制列表；
 * 4. 撤销、重做、选择、移动和擦除图形。
 */
public final class WhiteboardBusinessHandler implements ActionsListener {

    private static final String TAG = "WhiteboardBusinessHanlder";

    /**
     * Upper bound that onScale clamps zoom to after each pinch step.
     */
    private static final float MAX_ZOOM = 4.0f;
    /**
     * Lower bound for zoom, so the view can never be zoomed out past the size of the surface.
     */
    private static final float MIN_ZOOM = 1.0f;
    /**
     * Damping factor for each pinch step: the change a scale factor makes is multiplied by this
     * before it is applied to zoom.
     */
    private static final float ZOOM_STEP = 0.95f;

    /**
     * Operator id for every local operation and the filter undoLast uses to find the user's own
     * operations; init replaces this default with the configured user id.
     */
    private String userId = "test";
    private String boardId = "";

    /**
     * Pixel size of the scaled background, or of the surface when there is no background;
     * clampOffset puts the surface size in place of a zero.
     */
    private int bitmapWidth = 0;
    private int bitmapHeight = 0;
    /**
     * Where the cached background is drawn; clampOffset keeps it equal to the translation plus the
     * fill offset times zoom.
     */
    private float bitmapOffsetX = 0;
    private float bitmapOffsetY = 0;
    /**
     * Centering gap that resizeBitmap computes when a fill mode keeps the aspect ratio, in
     * unzoomed surface pixels.
     */
    private float fillOffsetX = 0;
    private float fillOffsetY = 0;
    /**
     * Viewport translation in screen pixels, with screen = world * zoom + translate; clampOffset
     * holds it between size - size * zoom and 0.
     */
    private float translateX = 0;
    private float translateY = 0;

    /**
     * Current view scale, kept between MIN_ZOOM and MAX_ZOOM by the pinch handler; setZoom and
     * clear assign it without that check.
     */
    private float zoom = 1.0f;

    /**
     * 当前的背景图片（原图）
     */
    private volatile Bitmap background = null;

    /**
     * 锁住绘制部分
     */
    private final byte[] lock = new byte[1];

    /**
     * 缓存缩放后的Bitmap
     */
    private Bitmap cachedBackground = null;
    /**
     * 删除按钮
     */
    private volatile Bitmap deleteIcon = null;

    /**
     * Previous touch point, reset on each down and updated by isMoved, so onActionMove can measure
     * the drag delta between two events.
     */
    private float lastX = 0;
    private float lastY = 0;

    /**
     * 已完成的操作列表
     */
    List<BaseOperation> cacheOperations = Collections.synchronizedList(new LinkedList<>());

    /**
     * Operation对象的排序比较器
     */
    OperationComparator operationComparator = new OperationComparator();

    /**
     * 当前正在操作的对象，与cacheOperations不同在于，这个对象是正在生成中（手指尚未松开）。
     */
    BaseOperation currentOperation = null;
    /**
     * 尚未收集齐整的操作
     */
    List<BaseOperation> pendingOperations = Collections.synchronizedList(new LinkedList<>());

    /**
     * Application context, not the caller's context, so the handler holds no reference to a UI
     * component.
     */
    private Context context;

    /**
     * Surface that frames are drawn on; it is replaced by the attach methods and by updateSurface.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * True only between an attach call and onSurfaceDestroyed; drawOnSurface returns before
     * locking the canvas when it is false.
     */
    private boolean surfaceReady = false;

    /**
     * Last known paint color and size for each remote user id, filled from start actions; it
     * supplies the color and size of placeholder strokes built before their start arrives.
     */
    HashMap<String, WhiteboardConfig> boardConfigs = new HashMap<>();

    /**
     * Operations taken back by undoLast, newest on top; any new local commit clears it, so redo
     * only works right after undo with nothing drawn between.
     */
    Stack<BaseOperation> undoStack = new Stack<>();

    /**
     * Placeholder until init supplies the real configuration; paint type, colors, sizes, fill mode
     * and timer period are all read from it.
     */
    WhiteboardConfig config = new WhiteboardConfig("");
    /**
     * Transform for the cached background: scale by zoom first, then translate by bitmapOffsetX
     * and bitmapOffsetY.
     */
    Matrix matrix = new Matrix();

    /**
     * Finger position at the last pan event; the pan moves the view by the difference from it and
     * then stores the new position.
     */
    float touchDownX = 0;
    float touchDownY = 0;
    /**
     * Allows single-finger panning; a pinch turns it off, so a finger left on the screen after the
     * pinch does not move the view.
     */
    boolean touching = false;
    /**
     * Zoom as it was at the last updateZoomOffsets call; the ratio zoom / lastZoom scales the
     * offsets around the centre of the surface.
     */
    float lastZoom = 1.0f;

    /**
     * Built lazily on the first touch, because it needs the context that the constructor stores.
     */
    ScaleGestureDetector scaleDetector;

    /**
     * Timer, its task and the drawing flag are created together in startDrawTimer and torn down
     * together in stopDrawTimer.
     */
    private DrawTask drawTask = null;
    private Timer drawTimer = null;
    /**
     * Read inside the frame loop, so stopDrawTimer can cut short a frame that is already running
     * on the timer thread.
     */
    private AtomicBoolean drawing = new AtomicBoolean(false);

    /**
     * 当前被选中的图形
     */
    List<BaseShape> selectedShapes = new ArrayList<>();
    /**
     * Screen-space union of the selected shapes' bounds; the all-zero rectangle means no selection
     * and is what expandSelectionRect checks for.
     */
    RectF selectionRect = new RectF(0, 0, 0, 0);
    /**
     * Touch area of the delete icon, recomputed on each isNearSelection call.
     */
    RectF hitRect = new RectF(0, 0, 0, 0);

    /**
     * Id of the local stroke being drawn: set on each down and sent with its move and end actions,
     * so other users can attach those points to the right stroke.
     */
    private long strokeSequence;

    /**
     * Remote laser pointer; it is created by the first laser action, moved by the later ones and
     * cleared by a laser end.
     */
    private BaseShape laserShape;

    /**
     * Receives requests to refetch stroke data or to download the background again.
     */
    WhiteboardDataListener listener;

    /**
     * Queue for outgoing actions; only init creates it, and pause and release drop it.
     */
    WhiteboardSender actionSender;

    /**
     * Surface-to-background size ratios; updateBackgroundLayout sets them and resizeBitmap may
     * make one equal to the other.
     */
    float scaleX;
    float scaleY;

    /**
     * Surface fill color; zero means the configured background color is used instead.
     */
    int backgroundColor = 0;

    /**
     * Stores the board id, surface and listener and decodes the delete icon that the selection
     * frame shows; config and actionSender stay as placeholders until init.
     */
    public WhiteboardBusinessHandler(String boardId, SurfaceHolder holder,
                                     Context context, WhiteboardDataListener listener) {
        Logger.i(TAG, "WhiteboardBusinessHanlder constructor: " + boardId);
        this.boardId = boardId;
        this.surfaceHolder = holder;

        this.context = context.getApplicationContext();

        deleteIcon = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.delete);

        this.listener = listener;
    }

    /**
     * The field is set to null only when a live bitmap was recycled, so a second call finds
     * nothing to do.
     */
    private void recycleCachedBitmap() {
        if (cachedBackground != null &&
                !cachedBackground.isRecycled()) {
            cachedBackground.recycle();
            cachedBackground = null;
        }
    }

    /**
     * Called on the timer thread at each period of the draw timer.
     */
    private void drawFrame() {
        drawOnSurface();
    }

    /**
     * 直接在Surface上绘制背景、所有操作的图形以及激光笔
     */
    private void drawOnSurface() {
        // The whole frame is drawn under lock, so pause, release and setBackgroundBitmap cannot
        // recycle a bitmap while it is being drawn.
        synchronized (lock) {
            if (!surfaceReady) return;
            if (surfaceHolder == null) return;

            // A handler whose board id is not the manager's current board skips the frame entirely
            // and leaves the surface untouched.
            if(!getBoardId().equals(WhiteboardManager.getInstance().getCurrentWhiteboardId())) {
                Log.e(TAG, "drawBackgroundBitmap: this boardId::::" + getBoardId() + " ::::" + WhiteboardManager.getInstance().getCurrentWhiteboardId() );
                return;
            }

            // A snapshot lets network and touch threads change the lists during the frame; the
            // order puts cached shapes first, then pending ones, then the stroke still being drawn
            // on top.
            CopyOnWriteArrayList<BaseOperation> operations = new CopyOnWriteArrayList<>();
            operations.addAll(cacheOperations);
            operations.addAll(pendingOperations);
            if (currentOperation != null) {
                operations.add(currentOperation);
            }

            Canvas canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas();
                if (canvas != null) {
                    // A zero backgroundColor falls back to the configured color; every frame
                    // clears the surface before it draws.
                    int t = backgroundColor == 0 ? config.getBackgroundColor() : backgroundColor;
                    canvas.drawColor(t);
                    // The background image is drawn before any shape, so shapes always appear
                    // above it.
                    drawCachedBitmap(canvas);

                    for (BaseOperation operation : operations) {
                        // When stopDrawTimer has cleared the flag, the rest of the frame is
                        // skipped but the canvas is still posted in finally.
                        if (!drawing.get()) {
                            break;
                        }

                        if (operation instanceof DrawOperation) {
                            BaseShape shape = operation.getShape();
                            // Shapes hidden by erasing, undo or a remote display action stay in
                            // the list but are not drawn.
                            if (!shape.isDisplayed()) {
                                continue;
                            }

                            shape.draw(canvas, getTranslateX(), getTranslateY(), zoom);
                        } else if (operation instanceof MoveOperation) {
                            // For a MoveOperation only its target, the dashed selection frame, is
                            // drawn; the shapes it moves are drawn through their own
                            // DrawOperations.
                            BaseShape shape = ((MoveOperation) operation).getTarget();

                            if (null != shape && !shape.isHidden()) {
                                shape.draw(canvas, getTranslateX(), getTranslateY(), zoom);
                            }
                        }
                    }

                    // The laser pointer is drawn last, so it stays above all shapes.
                    if (laserShape != null) {
                        laserShape.draw(canvas, getTranslateX(), getTranslateY(), zoom);
                    }
                }
            } catch (IllegalArgumentException illegalArgumentException) {
                Logger.e(TAG, "drawCacheShapes: ", illegalArgumentException);
            } catch (Exception e) {
                Logger.e(TAG, "drawCacheShapes: ", e);
            } finally {
                // Posts only a canvas that was actually locked; a failed lock leaves nothing to
                // post.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }


    /**
     * 缩放背景图片，这里，注意处理偏移量
     */
    private Bitmap resizeBitmap(int backWidth, int backHeight,
                                int surfaceWidth, int surfaceHeight, FillMode fillMode) {
        // A null result makes updateBackgroundLayout ask the listener to download the background
        // again.
        if (background == null || background.isRecycled()) {
            Log.i(TAG, "resizeBitmap: backgroundBitmap is null or recycled.");
            return null;
        }

        Matrix matrix = new Matrix();

        // Example with surface 1080x1920 and background 1000x1000: scaleX is 1.08 and scaleY 1.92;
        // FILL_HORIZONTAL finds scaleX smaller, gives fillOffsetY (1920 - 1080) * 0.5 = 420 and
        // scaleY 1.08, centering a 1080x1080 image vertically.
        switch (fillMode) {
            case FILL_VERTICAL:
                fillOffsetY = 0f;
                if (scaleY < scaleX) {
                    /**
                     * 按Y轴的比例缩放，X轴要做对称的偏移
                     */
                    float width = surfaceWidth - backWidth * scaleY;
                    fillOffsetX = width * 0.5f;
                } else {
                    fillOffsetX = 0f;
                }
                scaleX = scaleY;
                break;
            case FILL_HORIZONTAL:
                fillOffsetX = 0f;
                if (scaleX < scaleY) {
                    /**
                     * 按X轴的比例缩放，Y轴要做对称的偏移
                     */
                    float height = surfaceHeight - backHeight * scaleX;
                    fillOffsetY = height * 0.5f;
                } else {
                    fillOffsetY = 0f;
                }
                scaleY = scaleX;
                break;
            case FILL_FILL:
                /**
                 * 拉伸模式，X轴和Y轴各自缩放
                 */
                fillOffsetX = 0f;
                fillOffsetY = 0f;
                break;
        }
        // The bitmap offset is reset to the bare fill offset, so any earlier panning of the
        // background is dropped until the next clampOffset.
        bitmapOffsetX = fillOffsetX;
        bitmapOffsetY = fillOffsetY;

        // Both ratios now hold the final factors; under FILL_FILL they still differ and the image
        // is stretched.
        matrix.postScale(scaleX, scaleY);

        // Scales the whole source with filtering into a new bitmap that becomes cachedBackground.
        return Bitmap.createBitmap(background, 0, 0, backWidth, backHeight, matrix, true);
    }

    private BaseAction buildNormalShapeAction(ActionType type,
                                              long sequence,
                                              float eventX, float eventY) {
        // With no stroke in progress there is nothing to describe, and onTouchUp sends no action.
        if (currentOperation == null) {
            Logger.i(TAG, "buildNormalShapeAction: invalid operation");
            return null;
        }
        // The end point is mapped back to world space and scaled to 0..10000 of the surface: touch
        // x 540 with translateX 0, zoom 1 and width 1080 gives 5000.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // The start point comes from the shape's stored normalized coordinates, and the comparison
        // below uses them unchanged.
        float startX = currentOperation.getShape().getNormX();
        float startY = currentOperation.getShape().getNormY();

        /**
         * 去掉偏移量，转换成百分比坐标
         */
        eventX = toWorldX(eventX) * 10000f / width;
        eventY = toWorldY(eventY) * 10000f / height;

        /**
         * 起点与终点相同的图形不需要保存
         */
        if (startX == eventX && startY == eventY) {
            Logger.i(TAG, "invalid shape, begin point equals end point");
            // Clearing currentOperation here means the finishDrawing call that follows commits
            // nothing, so a zero-length shape is dropped locally as well.
            currentOperation = null;
            return null;
        }

        // The start point carries the shape's own sequence, which is its id, and the end point
        // carries the new sequence from the up event.
        PointAction startAction = new PointAction(ActionType.START, currentOperation.getShape().getShapeSeq(), startX, startY);
        // Type END marks this point as the end of the shape.
        PointAction endAction = new PointAction(ActionType.END, sequence, eventX, eventY);

        // Pen size is scaled by the surface height with integer arithmetic: size 6 on a 1920 px
        // surface gives 60000 / 1920 = 31.
        BaseAction data = null;
        /**
         * 笔头的大小按画布高度换算成百分比
         */
        float size = config.getPaintSize() * 10000 / height;
        // A type other than the three listed leaves data null, and the caller then sends nothing.
        switch (type) {
            case LINE:
                data = new LineAction(sequence, config.getPaintColor(), size, zoom, getTimestamp3(), startAction, endAction);
                break;
            case RECTANGLE:
                data = new RectangleAction(sequence, config.getPaintColor(), size, zoom, getTimestamp3(), startAction, endAction);
                break;
            case CIRCLE:
                data = new CircleAction(sequence, config.getPaintColor(), size, zoom, getTimestamp3(), startAction, endAction);
                break;
        }

        return data;
    }

    private List<ShapeBriefInfo> eraseShapesInCircle(String user, float eventX, float eventY, float circleRadius) {
        // Collects the owner and sequence of each erased shape so the caller can send them as one
        // DisplayAction that hides them.
        List<ShapeBriefInfo> shapeBriefInfoList = new ArrayList<>();

        // All shapes hit by one touch share a single EraseOperation, so a single undo brings them
        // all back.
        EraseOperation operation = null;
        boolean has = false;
        // Only committed shapes are tested, on a copy of the list; strokes still pending from
        // other users cannot be erased.
        for (BaseOperation baseOperation : new CopyOnWriteArrayList<>(cacheOperations)) {
            if (baseOperation instanceof DrawOperation) {
                BaseShape shape = baseOperation.getShape();
                // isShapeHit already hides a shape that it hits; the call below repeats that on
                // the same shape.
                boolean hit = isShapeHit(shape, eventX, eventY, circleRadius);
                if (hit) {
                    has = has || hit;
                    baseOperation.getShape().setDisplayed(false);
                    // The first hit creates the operation with a fresh sequence and timestamp;
                    // each later hit is added to it.
                    if (null == operation) {
                        operation = new EraseOperation(user, shape);
                        operation.setSeq(Utils.generateSequence());
                        operation.setTimestamp(getTimestamp3());
                    } else {
                        operation.addShape(shape);
                    }
                    shapeBriefInfoList.add(new ShapeBriefInfo(shape.getOwner(), shape.getShapeSeq()));
                }
            }
        }
        if (operation != null) {
            // Adding the erase to the cache makes it the user's newest operation, so undoLast
            // finds it before older drawings.
            cacheOperations.add(operation);
            Collections.sort(cacheOperations, operationComparator);

        }

        return shapeBriefInfoList;
    }

    private void onActionMove(float eventX, float eventY, long sequence) {
        // The delta is taken before isMoved overwrites lastX and lastY with this point.
        float diffX = eventX - lastX;
        float diffY = eventY - lastY;

        // Points that moved 0.1 px or less on both axes are ignored.
        if (!isMoved(eventX, eventY)) {
            Logger.i(TAG, "onActionMove: same point.");
            return;
        }
        // An existing operation simply receives the point, unless it is a fresh selection move
        // that has no drag shape yet.
        if (currentOperation != null) {
            // startSelection leaves the MoveOperation without a shape; the first real drag
            // replaces it with one whose LineShape follows the finger, and commitSelection later
            // reads the drag's width and height from that shape.
            if (currentOperation instanceof MoveOperation && currentOperation.getShape() == null) {
                /**
                 * 重新设置当前操作
                 */
                BaseShape oldShape = ((MoveOperation) currentOperation).getTarget();

                // The drag line starts at this point with the current translation, so its stored
                // start marks where the drag began.
                BaseShape shape = new LineShape(sequence,
                        eventX, getTranslateX(),
                        eventY, getTranslateY(),
                        config.getPaintColor(), config.getPaintSize(), zoom, userId);
                currentOperation = new MoveOperation(userId, shape);
                currentOperation.setSeq(sequence);
                currentOperation.setTimestamp(getTimestamp3());

                /**
                 * 把偏移前的选框也一并传过来
                 */
                ((MoveOperation) currentOperation).setTarget(oldShape);
                ((MoveOperation) currentOperation).getShapes().addAll(selectedShapes);
            }
            // Each move extends the shape with this point and its sequence.
            currentOperation.getShape().onActionMove(eventX, eventY, sequence);
        } else if (config.getPaintType() != PaintType.BOX_SELECTOR && config.getPaintType() != PaintType.POINT_SELECTOR) {
            /**
             * 新的绘制
             */
            BaseShape shape = new BasicPenShape(sequence,
                    eventX, getTranslateX(),
                    eventY, getTranslateY(),
                    config.getPaintColor(), config.getPaintSize(), zoom, userId);
            // With no operation in progress and no selector mode active, a move alone starts a
            // freehand stroke with the current paint settings.
            currentOperation = new DrawOperation(userId, shape);
            currentOperation.getShape().onActionMove(eventX, eventY, sequence);
        }

        /**
         * 如果是MoveOperation，则是涉及多个元素的拖拽，从缓存中找到所有被拖拽的元素，一一偏移
         */
        if (currentOperation != null && (currentOperation instanceof MoveOperation)) {
            // Every cached or pending shape that equals one of the selected shapes is moved; the
            // lists are copied so that they can change while this runs.
            CopyOnWriteArrayList<BaseOperation> operations = new CopyOnWriteArrayList<>();
            operations.addAll(cacheOperations);
            operations.addAll(pendingOperations);

            /**
             * 移动操作
             */
            ((MoveOperation) currentOperation).getTarget().translate(diffX, diffY, zoom);
            // Example: a finger moving from x 100 to 130 gives diffX 30, and the frame and each
            // selected shape move 30 screen pixels, with zoom passed along to translate.
            for (BaseOperation operation : operations) {
                List<BaseShape> subShape = ((MoveOperation) currentOperation).getShapes();
                for (BaseShape target : subShape) {
                    if (target == null) {
                        continue;
                    }
                    if (target.equals(operation.getShape())) {
                        operation.getShape().translate(diffX, diffY, zoom);
                    }

                }

            }
        }
    }

    private void startSelection(float eventX, float eventY, long seq, long timestamp) {
        // The MoveOperation starts with no shape; onActionMove replaces it once the user drags.
        currentOperation = new MoveOperation(userId, null);
        currentOperation.setSeq(seq);
        currentOperation.setTimestamp(timestamp);

        // Sequence 0 marks the frame as a local helper shape; its corners come from selectionRect,
        // which is in screen pixels.
        RoundRectShape roundRectShape = new RoundRectShape(0, selectionRect.left, getTranslateX(),
                selectionRect.top, getTranslateY(),
                Color.BLACK, 3, zoom, userId);
        roundRectShape.setBitmap(deleteIcon);
        roundRectShape.setStyle(Paint.Style.STROKE);
        // Stretches the frame to the bottom-right corner of the selection.
        roundRectShape.onActionMove(selectionRect.right, selectionRect.bottom, 0);
        roundRectShape.setDashed(true);

        /**
         * 框选
         */
        ((MoveOperation) currentOperation).setTarget(roundRectShape);

        // The selected shapes are marked with setDrawable(false) and then carried by the move, so
        // the drag can find them.
        for (BaseShape baseShape : selectedShapes) {
            baseShape.setDrawable(false);
        }
        ((MoveOperation) currentOperation).getShapes().addAll(selectedShapes);
    }

    private void addRemoteLine(long pendingSeq, long seq,
                               float x, float y, int paintColor, int paintSize, float zoom,
                               String userId, long ts, boolean displayed) {
        // A remote stroke whose start arrived before any of its points; pendingSeq becomes the
        // sequence of its first recorded point.
        PenShape shape = new BasicPenShape(seq,
                x, getTranslateX(),
                y, getTranslateY(),
                paintColor, paintSize, this.zoom, userId);
        shape.setTimestamp(ts);
        shape.setDisplayed(displayed);
        // The first point is recorded while the start flag is false, and only then is the stroke
        // marked as having its start.
        shape.setStartReceived(false);
        shape.onActionMove(x, y, pendingSeq);
        shape.setStartReceived(true);

        // The operation's sequence is the stroke id that later move and end actions match against.
        DrawOperation operation = new DrawOperation(userId, shape);
        operation.setSeq(seq);
        operation.setTimestamp(shape.getTimestamp());

        pendingOperations.add(operation);

        // The pending list is kept sorted by operationComparator after every insert.
        Collections.sort(pendingOperations, operationComparator);
    }

    private void drawCachedBitmap(Canvas canvas) {
        synchronized (lock) {
            // This runs inside drawOnSurface, which already holds lock; Java monitors are
            // re-entrant, so the nested synchronized does not block.
            if (cachedBackground != null && !cachedBackground.isRecycled()) {
                canvas.drawBitmap(cachedBackground, matrix, null);
            }
        }
    }

    /**
     * 扩大选择区域
     * <p>
     * 每次调用，都把当前的shape相关区域融进来
     *
     * @param rectF
     */
    private void expandSelectionRect(RectF rectF) {
        // The all-zero rectangle stands for an empty selection, so the first shape's bounds become
        // the selection exactly.
        if (selectionRect.left == 0 && selectionRect.right == 0 &&
                selectionRect.top == 0 && selectionRect.bottom == 0) {
            /**
             * 第一次的时候，直接取图元的矩形框作为选择框
             */
            selectionRect.set(rectF.left, rectF.top, rectF.right, rectF.bottom);
        } else {
            // An edge moves only when the new shape reaches past it, and it then takes 12 px of
            // margin: left 100 and shape left 80 give 68, while shape left 120 keeps 100.
            float left = selectionRect.left < rectF.left ? selectionRect.left : rectF.left - 12f;
            float top = selectionRect.top < rectF.top ? selectionRect.top : rectF.top - 12f;
            float right = selectionRect.right > rectF.right ? selectionRect.right : rectF.right + 12f;
            float bottom = selectionRect.bottom > rectF.bottom ? selectionRect.bottom : rectF.bottom + 12f;
            selectionRect.set(left, top, right, bottom);
        }
    }


    private void drawLaserPen(BaseAction action) {
        LaserPenAction pointAction = (LaserPenAction) action;
        // The laser position arrives on the 0..10000 scale and is converted to this surface's
        // pixels and then to screen pixels.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        /**
         * 1. 涉及到坐标系的转换，彼端与此端的画布大小可能不一样，导致绘制位置出现偏差
         */
        float xx = pointAction.getX() * width / 10000;
        // Example: x 5000 on width 1080 gives 540; with zoom 2 and translateX -540, toScreenX
        // gives 540 * 2 - 540 = 540.
        float yy = pointAction.getY() * height / 10000;

        // The laser shape is built from screen coordinates, unlike strokes, which are built from
        // world coordinates plus the translation.
        xx = toScreenX(xx);
        yy = toScreenY(yy);

        // The first laser action only creates the red circle at its point and returns; later
        // actions update the radius and move it.
        if (laserShape == null) {
            laserShape = new CircleShape(pointAction.getSeq(), xx, yy, Color.RED,
                    pointAction.getR() * height / 10000, pointAction.getR() * height / 10000, userId);
            return;
        } else {
            ((CircleShape) laserShape).setRadius(pointAction.getR() * height / 10000);
        }
        // The log line shows the incoming sequence beside the shape's last recorded sequence,
        // which the check below compares.
        Log.i(TAG, "drawLaserPen: LaserAction seq = " + pointAction.getSeq() + "  laserPenShape.getLastPointSequence(): " + laserShape.getMoveSeq());
        laserShape.onActionMove(xx, yy, pointAction.getSeq());
        // An older sequence is logged only after the point has already been applied.
        if (pointAction.getSeq() < laserShape.getMoveSeq()) {
            Log.e(TAG, "drawLaserPen: invalid seq");
        }
    }

    /**
     * DisplayAction对象，按照displayed的状态设置相关shape的显示状态
     */
    private void handleDisplayAction(DisplayAction displayAction) {
        // A null action or an empty shape list returns without changing anything.
        if (displayAction == null) {
            Logger.e(TAG, "handleDisplayAction: invalid metadata");
            return;
        }
        // Each entry names a shape by owner id and sequence, and shapes are found that way.
        List<ShapeBriefInfo> shapes = displayAction.getLines();
        if (shapes == null || shapes.isEmpty()) {
            Logger.e(TAG, "handleDisplayAction: empty shapes, nothing to do");
            return;
        }

        // Both committed and pending strokes are searched, so a stroke can be hidden before its
        // end arrives; the local stroke in progress is not searched.
        List<BaseOperation> operations = new LinkedList<>();
        operations.addAll(cacheOperations);
        operations.addAll(pendingOperations);

        // Every DrawOperation is checked against every entry; owners match case-insensitively.
        for (BaseOperation operation : operations) {
            if (operation instanceof DrawOperation) {
                /**
                 * 通过发送方、和sequence，来描述一个shape
                 */
                for (ShapeBriefInfo shapeBriefInfo : shapes) {
                    // A match takes the action's display flag, and a report is sent for every
                    // match.
                    BaseShape shape = operation.getShape();
                    if (shapeBriefInfo.getSeq() == shape.getShapeSeq()
                            && shapeBriefInfo.getUid().equalsIgnoreCase(shape.getOwner())) {
                        operation.getShape().setDisplayed(displayAction.isDisplay());

                        WhiteboardReporter.getInstance()
                                .report(new ReportBuilder("display_line", 0)
                                        .setBoardId(getBoardId())
                                        .setUserId(displayAction.getIdentifier())
                                        .setSeq(displayAction.getSeq()));
                    }
                }
            }
        }
    }

    private void handleViewportAction(DragAction dragAction) {
        /**
         * 百分比坐标转换成绝对坐标值
         */
        float offsetX = dragAction.getXOffset();
        // Offsets arrive on the 0..10000 scale and are converted to this surface's pixels.
        float offsetY = dragAction.getYOffset();
        int surfaceWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int surfaceHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // Example: 2500 on a width of 1080 gives an offset of 270, which becomes translateX -270.
        offsetX = offsetX * surfaceWidth / 10000f;
        offsetY = offsetY * surfaceHeight / 10000f;

        /**
         * 偏移
         */
        setViewportOffsetX(offsetX);
        // The setters negate the offset, the reverse of sendViewport, which sends -translate.
        setViewportOffsetY(offsetY);

        /**
         * 缩放
         */
        setZoom(dragAction.getScale());
    }

    private void handleEndAction(EndPointAction action) {
        // A shape sequence of zero selects the older matching by sequence ranges; a non-zero one
        // names the stroke directly.
        if (action.getShapeSeq() == 0) {
            applyEndAction(action);
        } else {
            applyEndActionNew(action);
        }

    }

    private void handleMoveAction(MovePointAction action) {
        // Same protocol split as for end actions: zero means range matching, non-zero means
        // matching by stroke id.
        if (action.getShapeSeq() == 0) {
            applyMoveAction(action);
        } else {
            applyMoveActionNew(action);
        }


    }

    private void handleShapeDrawAction(ShapeAction action) {
        // A remote line, rectangle or circle arrives complete in one action holding a start and an
        // end point.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        PointAction startAction = action.getBeginPoint();
        PointAction endAction = action.getEndPoint();
        if (startAction == null || endAction == null) {
            Logger.e(TAG, "handleNormalShapeDrawAction: invalid data.");
            return;
        }
        // Both points go from the 0..10000 scale to surface pixels and then to screen pixels.
        float startX = startAction.getPointX() * width / 10000;
        float startY = startAction.getPointY() * height / 10000;

        startX = toScreenX(startX);
        startY = toScreenY(startY);

        float endX = endAction.getPointX() * width / 10000;
        float endY = endAction.getPointY() * height / 10000;

        endX = toScreenX(endX);
        endY = toScreenY(endY);

        /**
         * 起点与终点相同的图形不要
         */
        if (startX == endX && startY == endY) {
            // A shape whose screen start equals its end is dropped without being stored.
            Log.i(TAG, "handleShapeDrawAction: ignore shape");
            return;
        }

        int paintColor = action.getColor();
        // The normalized thickness goes back to pixels with integer arithmetic: 31 on a 1920 px
        // surface gives 5.
        int paintSize = action.getThin() * height / 10000;

        String userId = action.getIdentifier();

        // The end point's sequence becomes the sequence of the shape's second point.
        long timestamp = endAction.getSeq();

        // Shapes are built from the screen start and the current translation, the same way local
        // shapes are built from touch points.
        BaseShape shape = null;
        switch (action.getType()) {
            case LINE:
                /**
                 * 创建一条直线
                 */
                shape = new LineShape(startAction.getSeq(),
                        startX, getTranslateX(),
                        startY, getTranslateY(),
                        paintColor, paintSize, zoom, userId);
                // A line needs nothing beyond its two points.
                break;
            case RECTANGLE: {
                /**
                 * 创建一个圆角矩形
                 */

                shape = new RoundRectShape(startAction.getSeq(),
                        startX, getTranslateX(),
                        startY, getTranslateY(),
                        paintColor, paintSize, zoom, userId);
                // Rectangles also carry a fill flag and a corner radius; the radius is converted
                // from 0..10000 of the height back to pixels.
                RectangleAction rectangleAction = (RectangleAction) action;
                shape.setStyleFlag(rectangleAction.getFillRect());
                float cornerRadius = rectangleAction.getCornerRadius() * height / 10000f;
                ((RoundRectShape) shape).setCornerRadius(cornerRadius);
            }
            break;
            case CIRCLE: {
                /**
                 * 创建一个圆
                 */
                shape = new OvalShape(startAction.getSeq(),
                        startX, getTranslateX(),
                        startY, getTranslateY(),
                        paintColor, paintSize, zoom, userId);
                shape.setStyleFlag(((CircleAction) action).getFillRect());
            }
            break;
            default:
                // Any other action type is ignored, so nothing is added.
                return;
        }
        // The start point's sequence becomes the shape id, which display and move actions later
        // use to find it.
        shape.setShapeSeq(startAction.getSeq());
        shape.setTimestamp(action.getTimestamp2());
        // The end point completes the shape in one step.
        shape.onActionMove(endX, endY, timestamp);
        shape.setDisplayed(action.isEnabled());

        // The operator is the sender, so undoLast never picks up this shape for the local user.
        DrawOperation operation = new DrawOperation(action.getIdentifier(), shape);
        operation.setSeq(action.getSeq());
        operation.setTimestamp(action.getTimestamp2());

        // An operation equal to this one is removed first, so the list holds only one copy.
        if (cacheOperations.contains(operation)) {
            cacheOperations.remove(operation);
        }
        cacheOperations.add(operation);

        Collections.sort(cacheOperations, operationComparator);
    }

    private void handleShapeMoveAction(ShapeMoveAction action) {
        // The log tags are shared with handleDisplayAction; a null action or an empty move list
        // returns early.
        if (action == null) {
            Logger.e(TAG, "handleDisplayAction: invalid metadata");
            return;
        }
        List<ShapeBriefInfo> shapes = action.getMoves();
        if (shapes == null || shapes.isEmpty()) {
            Logger.e(TAG, "handleDisplayAction: empty shapes, nothing to do");
            return;
        }
        // Target positions arrive on the 0..10000 scale and are converted with the current surface
        // size.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        // currentOperation may be null; the instanceof check below skips it then.
        List<BaseOperation> operations = new LinkedList<>();
        operations.addAll(cacheOperations);
        operations.addAll(pendingOperations);
        operations.add(currentOperation);

        // Shapes are found by owner, matched case-insensitively, and sequence, in both the
        // committed and the pending lists.
        for (BaseOperation operation : operations) {
            if (operation instanceof DrawOperation) {
                for (ShapeBriefInfo shapeBriefInfo : shapes) {
                    BaseShape shape = operation.getShape();
                    if (shapeBriefInfo.getUid().equalsIgnoreCase(shape.getOwner())
                            && shapeBriefInfo.getSeq() == shape.getShapeSeq()) {
                        // Old and new positions both go through the same conversion, so the delta
                        // is in screen pixels: width 1080, old 1000 and new 2000 at zoom 1 give
                        // diffX 108.
                        float originOldX = toScreenX(operation.getShape().getNormX() * width / 10000f);
                        float originOldY = toScreenY(operation.getShape().getNormY() * height / 10000f);
                        float newX = toScreenX(shapeBriefInfo.getPositionX() * width / 10000f);
                        float newY = toScreenY(shapeBriefInfo.getPositionY() * height / 10000f);
                        // Moving by the difference lands the shape's anchor on the sent position.
                        float diffX = newX - originOldX;
                        float diffY = newY - originOldY;
                        operation.getShape().translate(diffX, diffY, zoom);
                        // Any local selection is cleared, because a remote move can leave the
                        // frame away from the shapes.
                        clearSelection();
                    }
                }
            }
        }
    }

    private void handleStartAction(StartPointAction action) {
        // The protocol is chosen by the shape sequence, as for move and end actions.
        if (action.getShapeSeq() == 0) {
            applyStartAction(action);
        } else {
            applyStartActionNew(action);
        }
    }

    /**
     * 橡皮擦的碰撞检测，命中的图形会被隐藏
     *
     * @param shape
     * @param eventX
     * @param eventY
     * @param circleRadius
     */
    private boolean isShapeHit(BaseShape shape, float eventX, float eventY, float circleRadius) {
        Logger.d(TAG, "handleImpactChecking: x = " + eventX
                + "  y = " + eventY + " circleRadius = " + circleRadius
                + " scale = " + zoom);
        // Hidden shapes are never hit, so erasing the same place twice returns an empty list.
        if (!shape.isDisplayed()) {
            return false;
        }
        // The hit test gets screen coordinates plus the translation and zoom, and the circle
        // radius widens the target.
        boolean hit = shape.hitTestWithDelta(eventX, getTranslateX(), eventY, getTranslateY(), circleRadius, zoom);
        if (hit) {
            shape.setDisplayed(false);
            return true;
        }
        return false;
    }

    private void setViewportOffsetX(float currentOffsetX) {
        // The offset is stored negated, so a positive offset pans the content toward the left.
        this.translateX = -currentOffsetX;
    }

    private void onActionDown(float eventX, float eventY) {
        // The eraser does all its work on touch up, so a down starts no stroke.
        if (config.getPaintType() == PaintType.LINE_ERASER) {
            Logger.i(TAG, "handleMotionActionDown: LINE_ERASER now");
            return;
        }
        // Each down gets a new stroke id, which the move and end actions sent for this stroke
        // reuse.
        strokeSequence = Utils.generateSequence();
        long ts = getTimestamp3();
        // Seeding the last point makes the first move measure its delta from the down position.
        lastX = eventX;
        lastY = eventY;
        /**
         * 如果已经处于选中状态：点中删除按钮则删除选中的图形，点在选框外则取消选择
         */
        if (selectedShapes.size() > 0) {

            // With a selection active, a tap near the delete icon deletes the selection, a tap
            // outside the frame ends it, and a tap inside does nothing until the finger drags.
            if (isNearSelection(eventX, eventY)) {
                groupSelectedShapes();
            } else if (!isInSelectionRect(eventX, eventY)) {
                clearSelection();
            }
            return;
        }

        // The starting shape depends on the paint type; the shape is built from the screen point
        // and the current translation.
        BaseShape shape = null;
        // Types with no case here, such as the point selector, return without starting an
        // operation.
        switch (config.getPaintType()) {
            case PATH:
                shape = new BasicPenShape(strokeSequence, eventX, getTranslateX(), eventY, getTranslateY(),
                        config.getPaintColor(), config.getPaintSize(), zoom, userId);
                break;
            case LINE:
                shape = new LineShape(strokeSequence,
                        eventX, getTranslateX(),
                        eventY, getTranslateY(),
                        config.getPaintColor(), config.getPaintSize(), zoom, userId);
                break;
            case RECT:
                shape = new RoundRectShape(strokeSequence,
                        eventX, getTranslateX(),
                        eventY, getTranslateY(),
                        config.getPaintColor(), config.getPaintSize(), zoom, userId);
                shape.setStyle(config.getStyle());
                ((RoundRectShape) shape).setCornerRadius(config.getCornerRadius());
                break;
            case CIRCLE:
                shape = new OvalShape(strokeSequence,
                        eventX, getTranslateX(),
                        eventY, getTranslateY(),
                        config.getPaintColor(), config.getPaintSize(), zoom, userId);
                shape.setStyle(config.getStyle());
                break;
            // The box selector draws a black dashed frame 3 px wide, which handleSelectTap later
            // reads to decide what lies inside.
            case BOX_SELECTOR: {
                shape = new RoundRectShape(strokeSequence,
                        eventX, getTranslateX(),
                        eventY, getTranslateY(),
                        Color.BLACK, 3, zoom, userId);
                shape.setStyle(Paint.Style.STROKE);
                shape.setDashed(true);
            }
            break;
            default:
                return;
        }
        // The timestamp comes from the manager's clock, which is shared with remote actions.
        shape.setTimestamp(ts);

        // An earlier operation that never got its up event is committed now and not lost; this
        // counts as a new edit, so the redo history is cleared.
        if (currentOperation != null) {
            /**
             * 提交上一次操作，上一次操作未结束，这一次就出现了
             */
            cacheOperations.add(currentOperation);
            // Any new committed operation clears the redo history.
            undoStack.clear();
            currentOperation = null;
        }
        // The new operation takes the stroke id as its sequence and gets the same timestamp as its
        // shape.
        currentOperation = new DrawOperation(userId, shape);
        currentOperation.setSeq(strokeSequence);
        currentOperation.setTimestamp(ts);

        Logger.i(TAG, "handleMotionActionDown: x = " + eventX + " y = " + eventY +
                " seq = " + strokeSequence);

        // Only freehand strokes are sent point by point; lines, rectangles and circles are sent
        // whole when the finger lifts.
        if (config.getPaintType() != PaintType.PATH) {
            return;
        }

        // The start carries a scale of 1 and the pen size as a share of surface height: size 6 on
        // 1920 px gives 31.
        StartPointAction action = new StartPointAction(strokeSequence,
                shape.getNormX(), shape.getNormY(),
                1f,
                config.getPaintColor(),
                config.getPaintSize() * 10000 / WhiteboardManager.getInstance().getConfig().getSurfaceHeight(),
                ts);
        // Before init, or after pause or release, actionSender is null and the start is not sent.
        if (actionSender != null) {
            actionSender.enqueueAction(action);
        }

    }

    /**
     * 调度单个动作，按类型调用不同的方法来实现
     *
     * @param action
     */
    private void dispatchAction(BaseAction action) {
        // Handles the remote actions that are not drawing actions; any type without a case here is
        // ignored.
        switch (action.getType()) {
            case DISPLAY:
                handleDisplayAction((DisplayAction) action);
                break;

            case CLEAR:
                clear(false);
                break;
            case CLEAR_DRAW:
                clearBoard(false);
                break;
            case SHAPE_MOVE:
                handleShapeMoveAction((ShapeMoveAction) action);
                break;
        }
    }

    private void applyEndAction(EndPointAction action) {
        // In the older protocol the action's own sequence places the point in time, and strokes
        // are matched by sequence ranges.
        long timestamp = action.getSeq();
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float eventX = action.getPointX() * width / 10000;
        float eventY = action.getPointY() * height / 10000;
        // Pending strokes are scanned newest first, and only the sender's own strokes are
        // considered.
        for (int i = pendingOperations.size() - 1; i >= 0; i--) {
            BaseOperation operation = pendingOperations.get(i);
            if (null == operation) {
                continue;
            }
            if (!operation.getOperator().equalsIgnoreCase(action.getIdentifier())) {
                continue;
            }

            // A stroke covers the sequences from its first point, its shape id, to its last
            // recorded point.
            long shapeStartSequence = operation.getShape().getShapeSeq();
            long shapeEndSequence = operation.getShape().getMoveSeq();

            // An end later than the stroke's last point closes that stroke: the end point is
            // appended and the stroke moves from pending to the sorted cache.
            if (timestamp > shapeEndSequence) {
                /**
                 * 更新这个shape的终点
                 */
                operation.getShape().onActionMove(toWorldX(eventX), toWorldY(eventY), timestamp);
                // Marks the stroke as having its end.
                operation.getShape().setEndReceived(true);

                /**
                 * 移出未完成列表
                 */
                pendingOperations.remove(operation);
                /**
                 * 加入缓存
                 */
                if (cacheOperations.contains(operation)) {
                    // An equal operation already in the cache is removed before the add, so only
                    // one copy stays.
                    cacheOperations.remove(operation);
                }
                Logger.i(TAG, "handleEndAction: add 1");
                cacheOperations.add(operation);

                Collections.sort(cacheOperations, operationComparator);
                break;

            } else if (timestamp > shapeStartSequence && timestamp < shapeEndSequence) {
                /**
                 * 收到的这个end之后的点，属于下一条线
                 */
                Logger.d(TAG, "handleEndAction: 两条线段拼接在一起了，需要解开::" + String.format(Locale.getDefault(),
                        "seq: %d, startSeq: %d, lastPointSequence: %d",
                        timestamp, shapeStartSequence, shapeEndSequence));

                // An end that falls inside a stroke means two strokes were stitched together; the
                // points after the end belong to the next stroke and are split off.
                List<PenPoint> subShape = new ArrayList<>();
                BasicPenShape basicPenShape = null;
                PenShape current = (PenShape) operation.getShape();
                // Points are compared by their own sequence; only those later than the end
                // sequence move.
                for (PenPoint point : current.getPoints()) {
                    if (point.getShapeSeq() > timestamp) {
                        // The first later point creates the new stroke at the end point's
                        // position; each further point is appended to it.
                        if (basicPenShape == null) {
                            WhiteboardConfig whiteboardConfig = boardConfigs.get(action.getIdentifier());
                            // Fallback color and size 6 are used when no start from this user has
                            // been seen yet.
                            int color = -16776961;
                            int size = 6;
                            if (whiteboardConfig != null) {
                                color = whiteboardConfig.getPaintColor();
                                size = whiteboardConfig.getPaintSize();
                            }

                            basicPenShape = new BasicPenShape(timestamp, toWorldX(eventX), getTranslateX(),
                                    toWorldY(eventY), getTranslateY(),
                                    color, size, zoom, action.getIdentifier());
                        } else {
                            // Stored points are on the 0..10000 scale and are converted back to
                            // surface pixels.
                            basicPenShape.onActionMove(point.getNormX() * width / 10000, point.getNormY() * height / 10000, point.getShapeSeq());
                        }
                        subShape.add(point);
                    }
                }

                // The split-off stroke takes the end's sequence as its id and a fresh timestamp.
                DrawOperation operation1 = new DrawOperation(action.getIdentifier(), basicPenShape);
                operation1.setSeq(timestamp);
                operation1.setTimestamp(getTimestamp3());

                // If the original stroke had its end already, the original is added to the cache;
                // otherwise the split-off stroke goes to the pending list.
                if (operation.getShape().isEndReceived()) {
                    Logger.i(TAG, "handleEndAction: add 2");
                    cacheOperations.add(operation);
                    Collections.sort(cacheOperations, operationComparator);
                } else {
                    Logger.i(TAG, "handleEndAction: add 3");
                    pendingOperations.add(operation1);
                    Collections.sort(pendingOperations, operationComparator);
                }
                ((PenShape) operation.getShape()).getPoints().removeAll(subShape);
                // After the moved points are removed, the original stroke is closed with this end
                // point.
                operation.getShape().setReady(true);
                operation.getShape().onActionMove(toWorldX(eventX), toWorldY(eventY), timestamp);
                break;
            } else {
                // An end at or before a stroke's first point matches nothing here, and the scan
                // moves on to older strokes.
                Logger.i(TAG, "handleEndAction: add 4");
            }
        }
    }

    /**
     * 旧协议下的Move点，追加到同一用户对应的线上
     *
     * @param action
     */
    private void applyMoveAction(MovePointAction action) {
        // Points are matched in three tiers: pending strokes, then finished strokes, then a new
        // placeholder.
        long timestamp = action.getSeq();

        String userId = action.getIdentifier();
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        float eventX = action.getPointX() * width / 10000;
        float eventY = action.getPointY() * height / 10000;

        // Example: a pending stroke from 100 to 150 takes a move with sequence 160 as well as one
        // with 120; a move with 90 falls through to older strokes.
        for (int i = pendingOperations.size() - 1; i >= 0; i--) {
            BaseOperation operation = pendingOperations.get(i);
            if (null == operation) {
                Logger.e(TAG, "handleMoveActionWithOldProtocal: operation == null");
                continue;
            }
            if (!userId.equalsIgnoreCase(operation.getOperator())) {
                continue;
            }

            // Same range rule as for end actions: start is the shape id, end is the last recorded
            // point.
            long shapeStartSequence = operation.getShape().getShapeSeq();
            long shapeEndSequence = operation.getShape().getMoveSeq();

            if (timestamp > shapeEndSequence) {
                operation.getShape().onActionMove(toWorldX(eventX), toWorldY(eventY), timestamp);
                return;
            } else if (timestamp > shapeStartSequence && timestamp < shapeEndSequence) {
                // A point that falls inside the range is appended the same way as one after the
                // end.
                operation.getShape().onActionMove(toWorldX(eventX), toWorldY(eventY), timestamp);
                return;
            }
        }

        // A finished stroke takes only points that fall inside its range.
        for (int i = cacheOperations.size() - 1; i >= 0; i--) {
            BaseOperation operation = cacheOperations.get(i);
            if (!userId.equalsIgnoreCase(operation.getOperator())) {
                continue;
            }
            long shapeStartSequence = operation.getShape().getShapeSeq();
            long shapeEndSequence = operation.getShape().getMoveSeq();

            if (timestamp > shapeStartSequence && timestamp < shapeEndSequence) {
                /**
                 * Move比End迟到了，直接追加到Shape后面即可
                 */
                Logger.i(TAG, "handleMoveAction: move比end晚到了");
                // A move that arrives after its stroke was already closed is appended to the
                // finished shape.
                operation.getShape().onActionMove(toWorldX(eventX), toWorldY(eventY), timestamp);
                return;
            }
        }

        // No stroke matched, so the move belongs to a stroke whose start has not arrived.
        Logger.i(TAG, "handleMoveAction: Move 比 Start早到" + timestamp);
        // Fallback color and size 6 are used until a start from this user supplies real values.
        int color = -16776961;
        int size = 6;

        WhiteboardConfig whiteboardConfig = boardConfigs.get(userId);
        if (whiteboardConfig != null) {
            color = whiteboardConfig.getPaintColor();
            size = whiteboardConfig.getPaintSize();
        }

        /**
         * start尚未收到，先临时生成一条线
         */
        BasicPenShape shape = new BasicPenShape(timestamp, toWorldX(eventX), getTranslateX(),
                toWorldY(eventY), getTranslateY(),
                color, size, zoom, userId);
        // Flagged as missing its start, so applyStartAction can later absorb it into the real
        // stroke.
        shape.setTimestamp(action.getTimestamp2());
        shape.setStartReceived(false);
        shape.onActionMove(toWorldX(eventX), toWorldY(eventY), timestamp);

        DrawOperation operation = new DrawOperation(userId, shape);
        operation.setSeq(timestamp);
        operation.setTimestamp(shape.getTimestamp());
        // The placeholder waits in the sorted pending list for its start and its end.
        pendingOperations.add(operation);

        Collections.sort(pendingOperations, operationComparator);
    }

    /**
     * 旧协议下的Start点：新建一条线，并与未完成列表里同一用户的线做拆分或合并
     *
     * @param action
     */
    private void applyStartAction(StartPointAction action) {
        // In the older protocol the start's own sequence is the stroke id and its first point.
        long timestamp = action.getSeq();

        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        float eventX = action.getPointX() * width / 10000;
        float eventY = action.getPointY() * height / 10000;
        // The user's paint settings are stored only the first time; later starts in this protocol
        // do not change them.
        WhiteboardConfig whiteboardConfig = boardConfigs.get(action.getIdentifier());
        if (null == whiteboardConfig) {
            whiteboardConfig = new WhiteboardConfig(action.getIdentifier());
            whiteboardConfig.setPaintColor(action.getColor());
            whiteboardConfig.setPaintSize(action.getThin() * height / 10000);
            boardConfigs.put(action.getIdentifier(), whiteboardConfig);
        }

        // The thickness goes back to pixels with integer arithmetic, and the scale is taken from
        // the action.
        BasicPenShape shape = new BasicPenShape(timestamp, toWorldX(eventX), getTranslateX(),
                toWorldY(eventY), getTranslateY(),
                action.getColor(), action.getThin() * height / 10000, action.getScale(), action.getIdentifier());
        shape.setStartReceived(true);
        shape.setTimestamp(action.getTimestamp2());
        shape.onActionMove(toWorldX(eventX), toWorldY(eventY), timestamp);
        shape.setDisplayed(action.isEnabled());

        // Pending strokes from the same user are scanned oldest first, to split a stroke that
        // holds this one's points or to absorb points that came early.
        for (int i = 0; i < pendingOperations.size(); i++) {
            BaseOperation operation = pendingOperations.get(i);
            if (null == operation) {
                continue;
            }
            if (!operation.getOperator().equalsIgnoreCase(action.getIdentifier())) {
                continue;
            }
            // The operation's sequence is the first sequence of that stroke.
            long lastSequence = operation.getSeq();
            if (operation.getShape().isStartReceived()) {
                // A stroke that has its start but whose range contains this start has taken points
                // of the new stroke; those later than this start move over.
                if (timestamp > lastSequence && timestamp < operation.getShape().getMoveSeq()) {
                    /**
                     * 解开拼在一起的两个线段
                     */
                    Logger.i(TAG, "handleStartAction: 两条线段拼接在一起了，需要解开");
                    List<PenPoint> subShape = new ArrayList<>();
                    // Example: a stroke from 100 to 180 and a new start 140 give the new stroke
                    // every point after 140.
                    for (PenPoint point : ((PenShape) operation.getShape()).getPoints()) {
                        if (point.getShapeSeq() > timestamp) {
                            shape.onActionMove(point.getNormX() * width / 10000, point.getNormY() * height / 10000, point.getShapeSeq());
                            subShape.add(point);
                        }

                    }
                    ((PenShape) operation.getShape()).getPoints().removeAll(subShape);
                    // The stroke's path and last sequence are rebuilt from the points it keeps, so
                    // its own late end closes it.
                    List<PenPoint> kept = ((PenShape) operation.getShape()).getPoints();
                    // The stroke is closed again at the last point it keeps.
                    PenPoint last = kept.get(kept.size() - 1);
                    operation.getShape().onActionMove(last.getNormX() * width / 10000, last.getNormY() * height / 10000, last.getShapeSeq());
                    // Marks the trimmed stroke as ready.
                    operation.getShape().setReady(true);
                }
            } else {
                // A stroke still waiting for its start whose id is later than this start gets its
                // points added to the new stroke and is removed.
                if (timestamp < lastSequence && !operation.getShape().isStartReceived()) {
                    Logger.i(TAG, "handleStartAction: 找到该用户最早的还没收到start时间的笔画，" +
                            "并且当前的这条线的start的seq小于最早的那条线的seq，则判定这个start是该条线的");
                    // The early points are replayed in their stored order, converted from 0..10000
                    // back to surface pixels.
                    for (PenPoint point : ((PenShape) operation.getShape()).getPoints()) {
                        shape.onActionMove(point.getNormX() * width / 10000, point.getNormY() * height / 10000, point.getShapeSeq());
                    }
                    // Removing by index and then breaking keeps the loop away from the shifted
                    // indices.
                    pendingOperations.remove(i);
                    break;
                }

            }
        }

        // The new stroke, with any points it took over, waits in pending for its end.
        DrawOperation startOperation = new DrawOperation(action.getIdentifier(), shape);
        startOperation.setSeq(timestamp);
        startOperation.setTimestamp(action.getTimestamp2());
        pendingOperations.add(startOperation);

        Collections.sort(pendingOperations, operationComparator);
    }

    /**
     * 分发批量动作：可批处理的动作先收集起来一起处理，其余动作逐个分发
     *
     * @param actions
     */
    private void dispatchBatch(List<BaseAction> actions) {
        // Drawing actions are gathered into a batch, and the batch is flushed before each other
        // action, so the two kinds are handled in the order they arrived.
        if (actions.size() > 0) {
            List<BaseAction> laserActionList = new LinkedList<>();
            for (BaseAction baseAction : actions) {
                if (null == baseAction) {
                    continue;
                }
                // Example: [move, move, clear, move] flushes the first two moves, then clears, and
                // flushes the last move after the loop.
                if (baseAction.isDrawing()) {
                    laserActionList.add(baseAction);
                    continue;
                }

                // Flushing an empty batch only writes a log line.
                flushLaserBatch(laserActionList);

                dispatchAction(baseAction);
            }

            // Drawing actions left after the last other action are handled here.
            if (laserActionList.size() > 0) {
                flushLaserBatch(laserActionList);
            }
        } else {
            // An empty batch changes nothing and is only logged.
            Logger.e(TAG, "onReceived: not found any data.");
            return;
        }
    }

    private void setViewportOffsetY(float currentOffsetY) {
        // Stored negated, like the X offset.
        this.translateY = -currentOffsetY;
    }

    private void applyEndActionNew(EndPointAction action) {
        long timestamp = action.getSeq();
        // In the newer protocol the shape sequence names the stroke directly, and the action's own
        // sequence orders the point.
        long shapeSequence = action.getShapeSeq();

        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float originX = action.getPointX() * width / 10000;
        float originY = action.getPointY() * height / 10000;

        // Points are converted from 0..10000 to surface pixels and then through toWorldX and
        // toWorldY.
        float eventX = toWorldX(originX);
        float eventY = toWorldY(originY);
        boolean hasFound = false;

        // Scanning from the end visits cached strokes newest first, then pending ones, then the
        // local stroke in progress.
        CopyOnWriteArrayList<BaseOperation> operations = new CopyOnWriteArrayList<>();
        if (currentOperation != null) {
            operations.add(currentOperation);
        }
        operations.addAll(pendingOperations);
        operations.addAll(cacheOperations);

        for (int i = operations.size() - 1; i >= 0; i--) {
            BaseOperation operation = operations.get(i);

            if (!operation.getOperator().equalsIgnoreCase(action.getIdentifier())) {
                continue;
            }
            // A match needs the same user, compared case-insensitively, and an operation sequence
            // equal to the stroke id.
            if (shapeSequence != operation.getSeq()) {
                continue;
            }

            // A matched stroke gets the end point, is marked ended and moves to the cache,
            // whichever list it was in.
            hasFound = true;
            /**
             * 更新这个shape的终点
             */
            operation.getShape().onActionMove(eventX, eventY, timestamp);
            operation.getShape().setEndReceived(true);

            /**
             * 移出未完成列表
             */
            pendingOperations.remove(operation);
            /**
             * 加入缓存
             */
            if (cacheOperations.contains(operation)) {
                cacheOperations.remove(operation);
            }
            // The cache stays sorted after the add.
            cacheOperations.add(operation);
            Collections.sort(cacheOperations, operationComparator);

            // A stroke that ended without its start asks the listener to fetch the stroke again.
            if (!operation.getShape().isStartReceived()) {
                if (listener != null) {
                    listener.onDataRefetch(action.getIdentifier(), boardId, shapeSequence);
                }
            }
            break;
        }

        // With no matching stroke, a placeholder is made so the end point can be drawn, and the
        // full stroke is requested.
        if (!hasFound) {
            Logger.e(TAG, "handleEndActionWithNewrotocol: not found::" + action.toString());

            // Fallback color and size 6 are used when this user's settings are not known.
            int color = -16776961;
            int size = 6;

            WhiteboardConfig whiteboardConfig = boardConfigs.get(action.getIdentifier());
            if (whiteboardConfig != null) {
                color = whiteboardConfig.getPaintColor();
                size = whiteboardConfig.getPaintSize();
            }

            /**
             * 没找到对应的线，先临时生成一条，再请求补齐数据
             */
            BasicPenShape shape = new BasicPenShape(shapeSequence, 0, getTranslateX(),
                    0, getTranslateY(),
                    color, size, zoom, action.getIdentifier());
            // The placeholder takes the display flag from the action, so an end that arrives
            // hidden stays hidden.
            shape.setTimestamp(action.getTimestamp2());
            shape.setDisplayed(action.isEnabled());
            // Marked as missing its start, so a later start fills in the color and width.
            shape.setStartReceived(false);
            shape.onActionMove(eventX, eventY, timestamp);

            DrawOperation operation = new DrawOperation(action.getIdentifier(), shape);
            operation.setSeq(shapeSequence);
            operation.setTimestamp(shape.getTimestamp());

            // The placeholder stays pending until a start completes it; the refetch asks for the
            // missing data.
            pendingOperations.add(operation);
            if (listener != null) {
                listener.onDataRefetch(action.getIdentifier(), boardId, shapeSequence);
            }

            Collections.sort(pendingOperations, operationComparator);
        }
    }

    private void applyMoveActionNew(MovePointAction action) {
        // The move's own sequence orders the point; the shape sequence names the stroke.
        long timestamp = action.getSeq();
        long shapeSequence = action.getShapeSeq();
        String userId = action.getIdentifier();

        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        float originX = action.getPointX() * width / 10000;
        float originY = action.getPointY() * height / 10000;

        float eventX = toWorldX(originX);
        float eventY = toWorldY(originY);

        boolean hasFound = false;

        // Same search as for end actions: current, pending and cached strokes, newest cached
        // first.
        CopyOnWriteArrayList<BaseOperation> operations = new CopyOnWriteArrayList<>();
        if (currentOperation != null) {
            operations.add(currentOperation);
        }

        operations.addAll(pendingOperations);
        operations.addAll(cacheOperations);

        for (int i = operations.size() - 1; i >= 0; i--) {
            BaseOperation operation = operations.get(i);
            if (null == operation) {
                Logger.e(TAG, "handleMoveActionWithNewProtocal: operation == null");
                continue;
            }
            if (!userId.equalsIgnoreCase(operation.getOperator())) {
                continue;
            }

            // Only an operation whose sequence equals the stroke id takes the point.
            if (shapeSequence != operation.getSeq()) {
                continue;
            }

            // The first match gets the point, and the method returns without sorting.
            hasFound = true;
            operation.getShape().onActionMove(eventX, eventY, timestamp);
            return;

        }

        // No stroke known: a placeholder is made, but unlike an end, no refetch is requested.
        if (!hasFound) {
            Logger.e(TAG, "handleMoveActionWithNewProtocal: found target shape::" + action.toString());

            int color = -16776961;
            int size = 6;

            WhiteboardConfig whiteboardConfig = boardConfigs.get(userId);
            if (whiteboardConfig != null) {
                color = whiteboardConfig.getPaintColor();
                size = whiteboardConfig.getPaintSize();
            }

            /**
             * 没找到对应的线，先临时生成一条
             */
            BasicPenShape shape = new BasicPenShape(shapeSequence, 0, getTranslateX(),
                    0, getTranslateY(),
                    color, size, zoom, userId);
            // The placeholder is shown at once, while the end path takes the display flag from its
            // action.
            shape.setTimestamp(action.getTimestamp2());
            // Placeholders from moves are always shown.
            shape.setDisplayed(true);
            shape.setStartReceived(false);
            shape.onActionMove(eventX, eventY, timestamp);

            DrawOperation operation = new DrawOperation(userId, shape);
            operation.setSeq(shapeSequence);
            operation.setTimestamp(shape.getTimestamp());
            // The placeholder joins the pending list, which is sorted again below.
            pendingOperations.add(operation);
        }
        // Reached only when a placeholder was added, since a match returns earlier.
        Collections.sort(pendingOperations, operationComparator);

    }

    private void applyStartActionNew(StartPointAction action) {
        // In the newer protocol a start's own sequence is the stroke id, so it matches an
        // operation with the same sequence.
        long timestamp = action.getSeq();
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float originX = action.getPointX() * width / 10000;
        float originY = action.getPointY() * height / 10000;

        float eventX = toWorldX(originX);
        float eventY = toWorldY(originY);
        boolean hasFound = false;

        // Moves or an end that came before the start may already have made a placeholder with this
        // id.
        CopyOnWriteArrayList<BaseOperation> operations = new CopyOnWriteArrayList<>();

        if (currentOperation != null) {
            operations.add(currentOperation);
        }
        operations.addAll(pendingOperations);
        operations.addAll(cacheOperations);

        /**
         * 按用户和sequence找到本地对应的shape
         */
        for (int i = operations.size() - 1; i >= 0; i--) {
            // The scan covers cached strokes newest first, then pending ones, then the local
            // stroke in progress.
            BaseOperation operation = operations.get(i);
            if (null == operation) {
                Logger.e(TAG, "handleStartActionWithNewProtocol: operation == null");
                continue;
            }
            if (!action.getIdentifier().equalsIgnoreCase(operation.getOperator())) {
                continue;
            }
            long idSequence = operation.getSeq();
            // A match needs the same user and an operation sequence equal to this start's
            // sequence.
            if (timestamp != idSequence) {
                continue;
            }

            // The placeholder made by early points takes the real pen settings and its start
            // point.
            hasFound = true;
            Logger.i(TAG, "handleStartActionWithNewProtocol: arrivied late" + action.toString());
            /**
             * start晚到了，补上画笔的属性和起点
             */
            operation.getShape().setColor(action.getColor());
            // Thickness goes back to pixels from the normalized value: 31 on 1920 px gives 5.
            operation.getShape().setScale(action.getScale());
            operation.getShape().setStrokeWidth(action.getThin() * height / 10000);
            operation.getShape().onActionMove(eventX, eventY, timestamp);
            // Marking the start stops applyEndActionNew from requesting a refetch for this stroke.
            operation.getShape().setStartReceived(true);
            break;
        }

        // With no placeholder, the start opens a new pending stroke.
        if (!hasFound) {
            Log.e(TAG, "handleStartActionWithNewProtocol: not found:::" + action.toString());

            WhiteboardConfig whiteboardConfig = boardConfigs.get(action.getIdentifier());
            if (null == whiteboardConfig) {
                whiteboardConfig = new WhiteboardConfig(action.getIdentifier());
            }
            // In this protocol every start overwrites the user's stored paint settings, which
            // later placeholders use.
            whiteboardConfig.setPaintColor(action.getColor());
            whiteboardConfig.setPaintSize(action.getThin() * height / 10000);
            boardConfigs.put(action.getIdentifier(), whiteboardConfig);

            // The stroke id and the sequence of its first point are both the start's sequence.
            addRemoteLine(timestamp, timestamp, eventX, eventY,
                    action.getColor(), action.getThin() * height / 10000, action.getScale(), action.getIdentifier(),
                    action.getTimestamp2(), action.isEnabled());
        }
    }

    private void flushLaserBatch(List<BaseAction> laserActionList) {
        // An empty batch returns at once; dispatchBatch calls this before every other action.
        if (laserActionList == null || laserActionList.size() == 0) {
            Logger.i(TAG, "handleMultiChannelDraw: nothing to draw");
            return;
        }
        // Stroke and shape actions in the batch are applied first; laser actions fall through that
        // dispatch and are handled in the loop below.
        dispatchActions(laserActionList);

        // Only the laser types are handled here; the others were applied above.
        for (BaseAction action : laserActionList) {
            switch (action.getType()) {
                case LASER_PEN:
                    drawLaserPen(action);
                    break;

                case LASER_PEN_END:
                    // A laser end removes the pointer, and the next laser action creates a new
                    // one.
                    laserShape = null;
                    break;
            }
        }
        /**
         * 清空列表
         */
        laserActionList.clear();
    }

    private void commitSelection(boolean submit) {
        // The move action stores the surface size, so the shapes' positions can be rescaled.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        // Each commit gets a fresh sequence.
        long seq = Utils.generateSequence();
        ShapeMoveAction action = new ShapeMoveAction(seq, getTimestamp3());
        action.setPosition(width, height);
        // Only a selection MoveOperation is committed; otherwise only the submit flag is checked
        // below.
        if (currentOperation != null && (currentOperation instanceof MoveOperation)) {
            ((MoveOperation) currentOperation).setTarget(null);

            // The frame is taken out of the operation, and selectionRect is rebuilt around the
            // moved shapes.
            selectionRect.set(0, 0, 0, 0);
            // Each moved shape is listed with its owner, sequence and new normalized position,
            // which handleShapeMoveAction uses as the target.
            for (BaseShape subShape : ((MoveOperation) currentOperation).getShapes()) {
                action.getShapes().add(subShape);
                ShapeBriefInfo info = new ShapeBriefInfo(subShape.getOwner(), subShape.getShapeSeq(),
                        subShape.getNormX(), subShape.getNormY());
                action.addMove(info);
                /**
                 * 用移动后的图形重新计算选框
                 */
                expandSelectionRect(subShape.getBoundsOnScreen(getTranslateX(), getTranslateY(), zoom));
            }
            /**
             * 移动的宽高
             */
            float shapeWidth = 0;
            // The drag size is read from the drag line's two stored points; a selection that was
            // never dragged has no shape and keeps 0.
            float shapeHeight = 0;
            // Only a MoveOperation that got a drag shape in onActionMove has a shape here.
            if (currentOperation.getShape() != null) {
                BaseShape shape = currentOperation.getShape();
                shapeWidth = shape.getNormX2() - shape.getNormX();
                shapeHeight = shape.getNormY2() - shape.getNormY();
            }
            // The move is sent and kept for undo only on submit and when both drag extents are
            // non-zero.
            if (submit && shapeWidth != 0 && shapeHeight != 0) {
                actionSender.enqueueAction(action);
                cacheOperations.add(currentOperation);
            }
            // The selection move ends here, whether or not it was sent.
            currentOperation = null;
        }

        // Without submit, the selected shapes are only marked with setDrawable(false), and
        // selectedShapes keeps them.
        if (!submit) {
            if (selectedShapes.size() > 0) {
                for (BaseShape baseShape : selectedShapes) {
                    baseShape.setDrawable(false);
                }
            }
        }
    }

    /**
     * 是否点在选框右上角的删除按钮附近
     *
     * @param eventX
     * @param eventY
     * @return
     */
    private boolean isNearSelection(float eventX, float eventY) {
        // The hit box is centered on the top-right corner of the selection, sized like the delete
        // icon.
        int width = deleteIcon.getWidth();
        int height = deleteIcon.getHeight();

        // Example: a 48x48 icon at corner (500, 100) gives a box from 476 to 524 across.
        hitRect.set(selectionRect.right - width * 0.5f, selectionRect.top - height * 0.5f
                , selectionRect.right + width * 0.5f, selectionRect.top + height * 0.5f);

        /**
         * 触控不必那么精确
         */
        if (eventX < hitRect.left - 20 || eventX > hitRect.right + 20 ||
                eventY < hitRect.top - 20 || eventY > hitRect.bottom + 20) {
            // 20 px of slack on every side: the same icon accepts x from 456 to 544.
            return false;
        }
        return true;
    }


    /**
     * 把手机屏幕上的点击坐标转换为白板绘图坐标系中的坐标
     *
     * @param x 屏幕点击坐标X
     * @return
     */
    private float toWorldX(float x) {
        /**
         * eventX（手机屏幕上的点击距离左边距离） = 画布偏移量 +  缩放比例（zoom）* 白板绘图坐标系中的坐标
         */
        return (x - translateX) / zoom;
    }

    private void onTouchMove(float eventX, float eventY) {
        /**
         * 橡皮擦模式下，什么都不用干...
         */
        if (config.getPaintType() == PaintType.LINE_ERASER) {
            // The eraser acts only when the finger lifts, so moves neither draw nor send.
            return;
        }

        // Each move point gets its own sequence, which orders it inside the stroke on other
        // devices.
        long sequence = Utils.generateSequence();
        // The local shape is updated before anything is sent.
        onActionMove(eventX, eventY, sequence);

        // Only freehand strokes send their points one by one.
        if (config.getPaintType() != PaintType.PATH) {
            return;
        }
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        float worldX = toWorldX(eventX);
        float worldY = toWorldY(eventY);
        // Example: world x 540 on width 1080 gives 5000.
        float percentX = worldX * 10000f / width;
        float percentY = worldY * 10000f / height;
        // The point carries its own sequence and the stroke id, so the newer protocol can match it
        // by id.
        MovePointAction action = new MovePointAction(sequence, strokeSequence, percentX, percentY);
        if (actionSender != null) {
            actionSender.enqueueAction(action);
        }
    }

    private void dispatchActions(List<BaseAction> actionList) {
        // Locks on the handler, so two threads cannot dispatch batches at the same time.
        synchronized (this) {
            // Cases use enum ordinals: 0, 1 and 2 go to the start, move and end handlers and 13 to
            // 15 to shape drawing, and each cast relies on the action type at that ordinal.
            for (BaseAction action : actionList) {
                /**
                 * 按枚举序号分派
                 */
                switch (action.getType().ordinal()) {
                    // A start action.
                    case 0:
                        handleStartAction((StartPointAction) action);
                        break;

                    case 1:
                        handleMoveAction((MovePointAction) action);
                        break;


                    case 2:
                        handleEndAction((EndPointAction) action);
                        break;


                    // The three ordinals that reach handleShapeDrawAction, which then switches on
                    // the type itself.
                    case 13:
                    case 14:
                    case 15:
                        handleShapeDrawAction((ShapeAction) action);
                        break;

                    default:
                        break;
                }
            }
        }
    }


    /**
     * 把手机屏幕上的点击坐标转换为白板绘图坐标系中的坐标
     *
     * @param y 屏幕点击坐标Y
     * @return
     */
    private float toWorldY(float y) {
        // Inverse of toScreenY: y 540 with translateY -540 and zoom 2 gives 540.
        return (y - translateY) / zoom;
    }

    private boolean isMoved(float eventX, float eventY) {
        // Both axes use the same 0.1 px threshold.
        boolean value = Math.abs(eventX - lastX) > 0.1f
                || Math.abs(eventY - lastY) > 0.1f;
        // The last point is updated even when the move is too small, so small steps are not added
        // up.
        lastX = eventX;
        lastY = eventY;

        return value;
    }

    private float toScreenX(float x) {
        // World to screen: world x 540 at zoom 2 with translateX -540 gives 540; toWorldX undoes
        // this with (x - translateX) / zoom.
        return x * zoom + translateX;
    }

    /**
     * 手指松开时，ACTION_UP/ACTION_CANCEL/ACTION_POINTER_UP
     *
     * @param eventX
     * @param eventY
     */
    private void onTouchUp(float eventX, float eventY) {
        // In selector modes lifting the finger selects shapes or commits a move, and no drawing
        // action is sent here.
        if (config.getPaintType() == PaintType.POINT_SELECTOR ||
                config.getPaintType() == PaintType.BOX_SELECTOR) {
            handleSelectTap(eventX, eventY);
        } else {

            // The surface size turns positions into 0..10000 values.
            int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
            int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
            BaseAction action = null;
            // Each up gets a fresh sequence for the action it sends.
            long sequence = Utils.generateSequence();
            Logger.i(TAG, "handleMotionActionUp: x = " + eventX
                    + " y =  seq = " + sequence);

            long ts = getTimestamp3();
            /**
             * 按PaintType的枚举序号分派
             */
            switch (config.getPaintType().ordinal()) {
                // Ordinal 1 ends a freehand stroke: the point is converted to world space and then
                // to 0..10000, and sent with the stroke id.
                case 1:
                    // Converted to world space first, so the sent point does not depend on this
                    // device's pan and zoom.
                    eventX = toWorldX(eventX);
                    eventY = toWorldY(eventY);
                    /**
                     * 这里取百分比坐标系
                     */
                    eventX = eventX * 10000f / width;
                    eventY = eventY * 10000f / height;

                    // Carries its own sequence and the stroke id, as move actions do.
                    action = new EndPointAction(sequence, strokeSequence, eventX, eventY);
                    break;

                // Ordinals 2, 3 and 4 describe the finished shape with its start and end points.
                case 2:
                    action = buildNormalShapeAction(ActionType.LINE, sequence, eventX, eventY);

                    break;

                // Rectangles also send the fill style and a corner radius scaled to height.
                case 3:
                    action = buildNormalShapeAction(ActionType.RECTANGLE, sequence, eventX, eventY);

                    if (action != null) {
                        // The action is null for a zero-length shape, so the fill and radius are
                        // set only on a real one.
                        RectangleAction rectangle = (RectangleAction) action;
                        rectangle.setFillRect(config.getFillStyle());
                        /**
                         * 取百分比值
                         */
                        float cornerRadius = config.getCornerRadius() * 10000f / height;

                        // Example: radius 20 px on 1920 px height gives 104.17.
                        rectangle.setCornerRadius(cornerRadius);
                    }

                    break;

                // Circles also send the fill style.
                case 4: {
                    action = buildNormalShapeAction(ActionType.CIRCLE, sequence, eventX, eventY);
                    if (action != null) {
                        ((CircleAction) action).setFillRect(config.getFillStyle());
                    }
                }
                break;

                // Ordinal 7 erases at the lifted point, using the paint size as the radius.
                case 7:
                    /**
                     * 擦除与触点相交的图形，并发送一个隐藏它们的DisplayAction
                     */
                    List<ShapeBriefInfo> shapeList = eraseShapesInCircle(userId, eventX, eventY, config.getPaintSize());
                    // Nothing hit means nothing to send, and the method returns before
                    // finishDrawing.
                    if (shapeList == null || shapeList.isEmpty()) {
                        return;
                    }
                    // Hiding the erased shapes for other users is sent as a display action with
                    // the flag false.
                    action = new DisplayAction(sequence, false, ts);
                    ((DisplayAction) action).getLines().addAll(shapeList);
                    break;
                // Any other paint type returns before finishDrawing, so an unfinished
                // currentOperation stays until the next down commits it.
                default:
                    return;
            }
            // The stroke is committed locally before the action is sent, even when no action was
            // built.
            finishDrawing();

            // A zero-length shape leaves action null, so nothing is sent.
            if (action == null) {
                return;
            }
            if (actionSender != null) {
                actionSender.enqueueAction(action);
            }
        }
    }

    private float toScreenY(float y) {
        // World to screen on the Y axis, matching toScreenX.
        return y * zoom + translateY;
    }

    /**
     * 选择模式下手指松开：选中图形，或者提交对已选图形的移动
     *
     * @param eventX
     * @param eventY
     */
    private void handleSelectTap(float eventX, float eventY) {
        // With nothing selected, the tap selects; with a selection active, the tap commits the
        // pending move.
        if (selectedShapes.size() <= 0) {
            // Scanning from the end visits cached shapes newest first, then pending ones.
            List<BaseOperation> operations = new CopyOnWriteArrayList<>();
            operations.addAll(pendingOperations);
            operations.addAll(cacheOperations);
            /**
             * 要么单个选中，要么矩形框选，二选其一
             */
            for (int i = operations.size() - 1; i >= 0; i--) {
                // Only DrawOperations hold selectable shapes.
                BaseOperation operation = operations.get(i);
                if (operation instanceof DrawOperation) {
                    BaseShape shape = operation.getShape();
                    // Hidden shapes cannot be selected.
                    if (!shape.isDisplayed()) {
                        continue;
                    }
                    // Point mode tests the tap position; box mode tests against the dashed box
                    // drawn since the down.
                    boolean isHit = false;
                    // The tap is tested in screen coordinates with the current translation and
                    // zoom.
                    if (config.getPaintType() == PaintType.POINT_SELECTOR) {
                        /**
                         * 点选择器
                         */
                        isHit = shape.hitTest(eventX, eventY, getTranslateX(), getTranslateY(), zoom);
                    } else if (config.getPaintType() == PaintType.BOX_SELECTOR) {
                        /**
                         * 框选器
                         */
                        if (currentOperation == null || !(currentOperation instanceof DrawOperation)) {
                            // Box selection needs the box made in onActionDown; without a
                            // DrawOperation there is nothing to test against.
                            continue;
                        }
                        // The box's screen bounds are compared with each shape's own screen
                        // bounds.
                        RectF select = ((RoundRectShape) currentOperation.getShape()).getBoundsOnScreen(getTranslateX(), getTranslateY(), zoom);
                        isHit = shape.isInsideRect(select, getTranslateX(), getTranslateY(), zoom);

                    }
                    // Each selected shape is marked with setDrawable(false) and added to the
                    // frame's bounds.
                    if (isHit) {
                        shape.setDrawable(false);
                        float offsetX = getTranslateX();
                        float offsetY = getTranslateY();
                        /**
                         * 加入选择序列
                         */
                        RectF rectF = shape.getBoundsOnScreen(offsetX, offsetY, zoom);
                        // Grows selectionRect to cover this shape plus margin.
                        expandSelectionRect(rectF);

                        // Adds the shape to the selection list.
                        selectedShapes.add(shape);

                        /**
                         * 点选只选一个；框选则遍历到结束
                         */
                        if (config.getPaintType() == PaintType.POINT_SELECTOR) {
                            // Point selection stops at the first, newest, hit.
                            break;
                        }
                    }
                }
            }
            // The box drawing or previous operation is dropped, so it is not committed as a shape.
            currentOperation = null;
        } else {
            // A second tap while a selection is active commits and sends the drag.
            commitSelection(true);
        }

        // A new frame is built from selectionRect after every tap, even when nothing was selected.
        startSelection(eventX, eventY, Utils.generateSequence(), getTimestamp3());
    }

    private void updateZoomOffsets() {
        // The surface size sets the centre that zooming keeps fixed.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
        // The ratio to the previous zoom is applied to the existing offsets, so repeated pinch
        // steps add up.
        float scale = zoom / lastZoom;
        // Keeps the centre fixed: width 1080, translateX 0 and zoom 1 to 2 give -(540 * 2 - 540) =
        // -540, and world x 540 still lands at screen 540.
        translateX = -((-translateX + width * 0.5f) * scale - width * 0.5f);
        translateY = -((-translateY + height * 0.5f) * scale - height * 0.5f);

        // The background offset is scaled the same way, so it stays in line with the shapes.
        bitmapOffsetX = -((-bitmapOffsetX + width * 0.5f) * scale - width * 0.5f);
        bitmapOffsetY = -((-bitmapOffsetY + height * 0.5f) * scale - height * 0.5f);

        // Stores the zoom as the base for the next ratio.
        lastZoom = zoom;
    }

    private void updateBackgroundLayout() {
        // The cached background is rebuilt for the current surface size and fill mode.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        /**
         * 使用背景图片的原始宽高
         */
        if (background != null) {
            // Ratios use the original bitmap size; resizeBitmap may then make one equal to the
            // other.
            int backWidth = background.getWidth();
            int backHeight = background.getHeight();
            // Example: a 1080 px surface over a 1000 px image gives scaleX 1.08.
            scaleX = 1f * width / backWidth;
            scaleY = 1f * height / backHeight;

            /**
             * 复位原始状态！
             */
            if (cachedBackground != null &&
                    !cachedBackground.isRecycled()) {
                cachedBackground.recycle();
                cachedBackground = null;
            }

            // The old cache was recycled just before, so a null here leaves no background.
            cachedBackground = resizeBitmap(backWidth, backHeight, width, height, config.getFillMode());

            // A good bitmap sets the background size, and a failure asks for the background to be
            // downloaded again.
            if (cachedBackground != null && !cachedBackground.isRecycled()) {
                bitmapWidth = cachedBackground.getWidth();
                bitmapHeight = cachedBackground.getHeight();
            } else {
                // Reports a failed resize.
                if (listener != null) {
                    listener.onRedownloadBackground(getBoardId());
                }
            }
        } else {
            // Without a background, the surface size stands in for the bitmap size that
            // clampOffset reads.
            bitmapWidth = width;
            bitmapHeight = height;
        }

        /**
         * 需要考虑到边距（实现左上角定位）
         */
        matrix.reset();

        // Scale by zoom first, then translate, so the offset is not scaled a second time.
        matrix.setScale(zoom, zoom);

        // The offset is in screen pixels.
        matrix.postTranslate(bitmapOffsetX, bitmapOffsetY);
    }

    private void undoLast() {
        // Collects the shapes that the action will describe; an empty list means nothing is sent.
        List<ShapeBriefInfo> shapeList = new LinkedList<>();
        // An empty cache leaves undoStack unchanged.
        if (cacheOperations.isEmpty()) {
            Logger.i(TAG, "handleRevokeAction: nothing to undo");
            return;
        }

        BaseOperation operation = null;
        // Only the user's own newest operation is undone; other users' operations are skipped
        // over.
        for (int i = cacheOperations.size() - 1; i >= 0; i--) {
            BaseOperation operation1 = cacheOperations.get(i);
            if (null == operation1) {
                continue;
            }
            /**
             * 撤销自己的操作
             */
            if (operation1.getOperator().equalsIgnoreCase(userId)) {
                // The operation leaves the cache at once.
                operation = cacheOperations.remove(i);
                break;
            }

        }
        // No own operation means nothing to undo.
        if (null == operation) {
            return;
        }
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        BaseAction action = null;
        // Undoing a drawing hides its shape and tells others to hide it too.
        if (operation instanceof DrawOperation) {
            /**
             * 隐藏这个shape
             */
            operation.getShape().setDisplayed(false);

            /**
             * 发出去一个显示消息，包含当前操作的shape的相关信息
             */
            action = new DisplayAction(Utils.generateSequence(), false, getTimestamp3());
            // The shape is named by owner and sequence, as handleDisplayAction matches it.
            ShapeBriefInfo info = new ShapeBriefInfo(operation.getShape().getOwner(), operation.getShape().getShapeSeq());
            ((DisplayAction) action).addLine(info);

            shapeList.add(info);
        } else if (operation instanceof EraseOperation) {
            /**
             * 重新显示被擦除的shape
             */
            action = new DisplayAction(Utils.generateSequence(), true, getTimestamp3());

            // Undoing an erase shows again every erased shape still in the cache.
            EraseOperation eraseOperation = (EraseOperation) operation;
            // An erase with no shapes returns here, before the operation is pushed.
            if (eraseOperation.getShapes() == null || eraseOperation.getShapes().isEmpty()) {
                return;
            }
            // A copy is scanned, so the list may change during the loop.
            for (BaseOperation baseOperation : new CopyOnWriteArrayList<>(cacheOperations)) {

                if (baseOperation == null || !(baseOperation instanceof DrawOperation)) {
                    continue;
                }
                for (BaseShape baseShape : eraseOperation.getShapes()) {
                    if (baseOperation.getShape() != null
                            && baseOperation.getShape().equals(baseShape)) {
                        // Each restored shape is listed in the display action with the flag true.
                        baseOperation.getShape().setDisplayed(true);

                        ShapeBriefInfo info = new ShapeBriefInfo(baseShape.getOwner(), baseShape.getShapeSeq());
                        ((DisplayAction) action).addLine(info);

                        shapeList.add(info);
                    }
                }
            }
        } else if (operation instanceof MoveOperation) {
            /**
             * 还原这个操作！
             */
            action = new ShapeMoveAction(Utils.generateSequence(), getTimestamp3());

            // Undoing a move shifts each moved shape still in the cache back by a delta taken from
            // the drag line's two points.
            MoveOperation moveOperation = (MoveOperation) operation;
            // A move with no shapes returns early.
            if (moveOperation.getShapes() == null || moveOperation.getShapes().isEmpty()) {
                return;
            }
            // Shapes are found by equality against each cached DrawOperation.
            for (BaseOperation baseOperation : new CopyOnWriteArrayList<>(cacheOperations)) {

                if (baseOperation == null || !(baseOperation instanceof DrawOperation)) {
                    continue;
                }
                for (BaseShape baseShape : moveOperation.getShapes()) {
                    if (baseShape == null) {
                        continue;
                    }
                    if (baseShape.equals(baseOperation.getShape())) {
                        // Points of the drag line go through toScreenX and the 0..10000 scaling to
                        // form the delta.
                        float selectionOldX = toScreenX(moveOperation.getShape().getNormX());
                        float selectionOldY = toScreenY(moveOperation.getShape().getNormY());
                        float selectionNewX = toScreenX(moveOperation.getShape().getNormX2()) * width / 10000f;
                        float selectionNewY = toScreenY(moveOperation.getShape().getNormY2()) * height / 10000f;
                        float diffX = selectionOldX * width / 10000f - selectionNewX;
                        float diffY = selectionOldY * height / 10000f - selectionNewY;
                        // Shifts the shape by that delta, in screen pixels, with the current zoom.
                        baseOperation.getShape().translate(diffX, diffY, zoom);

                        // Other users get each shape's position after this shift.
                        ShapeBriefInfo info = new ShapeBriefInfo(baseShape.getOwner(),
                                baseShape.getShapeSeq(),
                                baseShape.getNormX(),
                                baseShape.getNormY());

                        ((ShapeMoveAction) action).addMove(info);
                        shapeList.add(info);
                    }
                }
            }
        }
        // The operation is pushed even when no shape matched, so redo can bring it back.
        undoStack.push(operation);

        // Nothing is sent when no shape was affected.
        if (shapeList.isEmpty()) {
            Logger.i(TAG, "undo: nothing to undo");
            return;
        }
        // Sends the display or move action built above.
        actionSender.enqueueAction(action);
    }

    private void redoLast() {
        List<ShapeBriefInfo> shapeList = new LinkedList<>();
        if (undoStack.isEmpty()) {
            Logger.w(TAG, "handleUndoRevoke: nothing to redo");
            return;
        }

        // The newest undone operation is reapplied.
        BaseOperation operation = undoStack.pop();
        if (null == operation) {
            Logger.e(TAG, "handleUndoRevoke: nothing to redo: operation == null");
            return;
        }
        BaseAction action = null;
        // Redoing a drawing shows its shape again and tells others to show it.
        if (operation instanceof DrawOperation) {
            /**
             * 重新显示这个shape
             */
            operation.getShape().setDisplayed(true);

            /**
             * 发出去一个显示消息，包含当前操作的shape的相关信息
             */
            action = new DisplayAction(Utils.generateSequence(), true, getTimestamp3());
            ShapeBriefInfo info = new ShapeBriefInfo(operation.getShape().getOwner(), operation.getShape().getShapeSeq());
            ((DisplayAction) action).addLine(info);

            // Lists the shape the action describes.
            shapeList.add(info);
        } else if (operation instanceof EraseOperation) {
            /**
             * 重新隐藏被擦除的shape
             */
            action = new DisplayAction(Utils.generateSequence(), false, getTimestamp3());

            // Redoing an erase hides the erased shapes again.
            EraseOperation eraseOperation = (EraseOperation) operation;
            if (eraseOperation.getShapes() == null || eraseOperation.getShapes().isEmpty()) {
                return;
            }
            // Shapes are matched by equality in a copy of the cache.
            for (BaseOperation baseOperation : new CopyOnWriteArrayList<>(cacheOperations)) {
                if (null == baseOperation) {
                    Logger.e(TAG, "handleUndoRevoke: cacheOperation == null");
                    continue;
                }
                for (BaseShape baseShape : eraseOperation.getShapes()) {
                    if (baseOperation.getShape() != null && baseOperation.getShape().equals(baseShape)) {
                        // Each shape hidden again is listed with the flag false.
                        baseOperation.getShape().setDisplayed(false);

                        ShapeBriefInfo info = new ShapeBriefInfo(baseShape.getOwner(), baseShape.getShapeSeq());
                        ((DisplayAction) action).addLine(info);

                        shapeList.add(info);
                    }
                }
            }
        } else if (operation instanceof MoveOperation) {
            /**
             * 重新执行这个移动
             */
            action = new ShapeMoveAction(Utils.generateSequence(), getTimestamp3());

            // Redoing a move shifts the shapes by a delta built from the same drag points as undo,
            // with the roles of the points swapped.
            MoveOperation moveOperation = (MoveOperation) operation;
            if (moveOperation.getShapes() == null || moveOperation.getShapes().isEmpty()) {
                return;
            }
            // The surface size scales drag points in the delta.
            int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
            int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();
            for (BaseOperation baseOperation : new CopyOnWriteArrayList<>(cacheOperations)) {

                if (baseOperation == null || !(baseOperation instanceof DrawOperation)) {
                    continue;
                }
                for (BaseShape baseShape : moveOperation.getShapes()) {
                    if (baseShape == null) {
                        continue;
                    }
                    if (baseShape.equals(baseOperation.getShape())) {
                        // The drag line's first point acts as the new position here, its second as
                        // the old one.
                        float selectionNewX = toScreenX(moveOperation.getShape().getNormX());
                        float selectionNewY = toScreenY(moveOperation.getShape().getNormY());
                        float selectionOldX = toScreenX(moveOperation.getShape().getNormX2()) * width / 10000f;
                        float selectionOldY = toScreenY(moveOperation.getShape().getNormY2()) * height / 10000f;
                        // The delta subtracts the scaled new point from the old one.
                        float diffX = selectionOldX - selectionNewX * width / 10000f;
                        float diffY = selectionOldY - selectionNewY * height / 10000f;
                        // Shifts each matching shape and lists its new position.
                        baseOperation.getShape().translate(diffX, diffY, zoom);

                        ShapeBriefInfo info = new ShapeBriefInfo(baseShape.getOwner(),
                                baseShape.getShapeSeq(),
                                baseShape.getNormX(),
                                baseShape.getNormY());

                        ((ShapeMoveAction) action).addMove(info);
                        shapeList.add(info);
                    }
                }
            }
        }

        // The operation goes back into the sorted cache even when no shape matched.
        cacheOperations.add(operation);
        Collections.sort(cacheOperations, operationComparator);

        // Nothing is sent when no shape was affected.
        if (shapeList.isEmpty()) {
            Logger.i(TAG, "undo: nothing to undo");
            return;
        }

        // Sends the display or move action built above.
        actionSender.enqueueAction(action);
    }


    /**
     * 用背景色清空画布
     */
    private void initBackground() {
        // Paints the surface once with the background color; unlike drawOnSurface it does not
        // check surfaceReady or the current board.
        if (surfaceHolder == null) {
            return;
        }

        // The canvas is posted in finally, so a failure while drawing does not leave the surface
        // locked.
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            if (null != canvas) {
                // Zero means the configured color is used.
                int t = backgroundColor == 0 ? config.getBackgroundColor() : backgroundColor;
                canvas.drawColor(t);
            } else {
                Logger.i(TAG, "no canvas available.");
            }
        }catch (IllegalArgumentException illegalArgumentException) {
            Logger.e(TAG, "initBackground: ", illegalArgumentException);
        } catch (Exception e) {
            Logger.e(TAG, "initBackground: ", e);
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }


    /**
     * 定时刷新绘制任务
     */
    private class DrawTask extends TimerTask {

        /**
         * Runs on the Timer thread at every period of the draw timer.
         */
        @Override
        public void run() {
            // Each run draws one full frame.
            drawFrame();
        }
    }

    private void startDrawTimer() {
        // Any previous timer is stopped first, so only one timer draws at a time.
        stopDrawTimer();
        // A new Timer is needed, because a cancelled Timer cannot schedule again.
        drawTimer = new Timer("drawTimer");

        drawTask = new DrawTask();

        // The first frame comes after one period, and the period must be positive, because
        // Timer.schedule rejects zero or negative periods.
        drawTimer.schedule(drawTask, config.getInvalidatePeriod(), config.getInvalidatePeriod());

        // Frames draw all their operations only while this flag is true.
        drawing.set(true);
        Logger.i(TAG, "initTimer: " + config.toString());
    }

    private void stopDrawTimer() {
        // Cancels the timer and removes its cancelled tasks.
        if (drawTimer != null) {
            drawTimer.cancel();
            drawTimer.purge();
        }
        // Also cancels the task itself.
        if (drawTask != null) {
            drawTask.cancel();
        }

        // A frame that is running when this is cleared stops at its next operation.
        drawing.set(false);
        Logger.i(TAG, "stopTimer");
    }

    private void showAllShapes() {
        // On reattach every shape, including pending strokes and the one in progress, is marked
        // ready again.
        CopyOnWriteArrayList<BaseOperation> operations = new CopyOnWriteArrayList<>();
        operations.addAll(cacheOperations);
        operations.addAll(pendingOperations);

        if (currentOperation != null) {
            operations.add(currentOperation);
        }

        // DrawOperations mark their shape; MoveOperations mark their frame unless it is hidden or
        // missing.
        for (BaseOperation operation : operations) {
            if (operation instanceof DrawOperation) {
                BaseShape shape = operation.getShape();

                // Marks the shape ready.
                shape.setReady(true);
            } else if (operation instanceof MoveOperation) {
                // The frame is the selection target, which can be null after a commit.
                BaseShape shape = ((MoveOperation) operation).getTarget();

                if (null == shape) {
                    continue;
                }

                if (shape.isHidden()) {
                    continue;
                }
                shape.setReady(true);
            }
        }

        // The laser pointer is marked too.
        if (laserShape != null) {
            laserShape.setReady(true);
        }
    }

    /**
     * 处理边界引起的偏移问题
     */
    private void clampOffset() {
        // Keeps the panned and zoomed content covering the surface.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        // Zero sizes take the surface size.
        if (bitmapWidth == 0) {
            bitmapWidth = width;
        }
        if (bitmapHeight == 0) {
            bitmapHeight = height;
        }

        /**
         * 处理X轴的偏移
         */
        if (translateX <= (width - width * zoom)) {
            // Example: width 1080 at zoom 2 allows translateX from -1080 to 0, and any value
            // beyond that is moved to the nearer bound.
            translateX = width - width * zoom;
        } else if (translateX > 0) {
            translateX = 0;
        }
        /**
         * 处理Y轴（同上）
         */
        if (translateY <= (height - height * zoom)) {
            // The Y axis follows the same rule with the surface height.
            translateY = height - height * zoom;
        } else if (translateY > 0) {
            translateY = 0;
        }
        // The background follows the translation plus its centering gap scaled by zoom: fill gap
        // 420 at zoom 2 with translateY -960 gives -120.
        bitmapOffsetX = translateX + fillOffsetX * zoom;
        bitmapOffsetY = translateY + fillOffsetY * zoom;
    }

    private void sendViewport() {
        // Other users get the viewport on the 0..10000 scale.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        // Sends -translate scaled: translateX -540 on width 1080 gives 5000, which
        // handleViewportAction turns back into translateX -540.
        DragAction action = new DragAction(Utils.generateSequence(), zoom,
                -translateX * 10000f / width, -translateY * 10000f / height,
                getTimestamp3());
        actionSender.enqueueAction(action);
    }

    private void initScaleDetector() {
        // The listener runs on the thread that feeds onTouchEvent and changes zoom and the offsets
        // directly.
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // Example: a factor of 1.1 turns zoom 1 into 1 + 0.1 * 0.95 = 1.095.
                        float nextFactor = detector.getScaleFactor();
                        // The change of each gesture step is damped by 0.95, so a steady pinch
                        // keeps the zoom.
                        zoom *= 1 + (nextFactor - 1) * ZOOM_STEP;

                        // Clamped before the offsets are updated, so updateZoomOffsets scales by
                        // the zoom that is actually kept.
                        if (zoom > MAX_ZOOM) {
                            zoom = MAX_ZOOM;
                        } else if (zoom < MIN_ZOOM) {
                            zoom = MIN_ZOOM;
                        }

                        // Scales the offsets around the centre of the surface.
                        updateZoomOffsets();

                        // Clamps the translation to the zoomed bounds.
                        clampOffset();
                        // Rebuilds the background matrix from the new zoom and offset.
                        matrix.setScale(zoom, zoom);
                        matrix.postTranslate(bitmapOffsetX, bitmapOffsetY);

                        // The step is taken, so the detector measures the next factor from this
                        // event rather than from the start of the pinch.
                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        /**
                         * 缩放开始时，停止单指拖动
                         */
                        touching = false;
                        // Turns off panning while the pinch lasts.
                        return super.onScaleBegin(detector);
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {
                        // Panning stays off after the pinch until the next down sets touching
                        // again.
                        touching = false;
                        super.onScaleEnd(detector);
                    }
                });
    }

    private void clearSelection() {
        // The all-zero rectangle means no selection.
        selectionRect.set(0, 0, 0, 0);
        selectedShapes.clear();
        // The selection move in progress is dropped, and a drawing operation stays.
        if (currentOperation != null &&
                (currentOperation instanceof MoveOperation)) {
            currentOperation = null;
        }
    }

    private void groupSelectedShapes() {
        // Deletes the selection: hides each selected shape, records one EraseOperation for undo
        // and tells others to hide them.
        if (selectedShapes == null || selectedShapes.isEmpty()) {
            return;
        }
        // One operation covers all selected shapes, so one undo restores them.
        EraseOperation operation = null;
        // Only shapes found in the cache are hidden and recorded.
        for (BaseOperation baseOperation : new CopyOnWriteArrayList<>(cacheOperations)) {
            if (baseOperation instanceof DrawOperation) {
                BaseShape shape = baseOperation.getShape();
                // Selection membership uses the shapes' equals.
                if (selectedShapes.contains(shape)) {
                    shape.setDisplayed(false);
                    if (null == operation) {
                        operation = new EraseOperation(userId, shape);
                        operation.setSeq(Utils.generateSequence());
                        operation.setTimestamp(getTimestamp3());
                        // The first shape goes into the constructor, so continue keeps it from
                        // being added a second time.
                        continue;
                    }
                    operation.addShape(shape);
                }
            }
        }

        // No selected shape was found in the cache, so nothing is sent.
        if (null == operation) {
            return;
        }

        /**
         * 发出去一个显示消息，包含当前操作的shape的相关信息
         */
        List<ShapeBriefInfo> shapeList = new ArrayList<>();
        // Every selected shape is listed for other users, including any not found in the cache.
        for (BaseShape shape : selectedShapes) {
            shapeList.add(new ShapeBriefInfo(shape.getOwner(), shape.getShapeSeq()));
        }

        /**
         * 发送删除动作
         */
        BaseAction action = new DisplayAction(Utils.generateSequence(), false, getTimestamp3());
        ((DisplayAction) action).getLines().addAll(shapeList);
        // Enqueues the hide action for other users.
        actionSender.enqueueAction(action);

        /**
         * 加入缓存操作列表
         */
        cacheOperations.add(operation);
        // The erase becomes the user's newest operation for undo.
        Collections.sort(cacheOperations, operationComparator);

        // The selection ends after the delete.
        clearSelection();
    }

    private float getTranslateX() {
        return translateX;
    }

    private float getTranslateY() {
        return translateY;
    }

    private void finishDrawing() {
        // An up with no operation in progress commits nothing.
        if (currentOperation == null) {
            Logger.e(TAG, "onActionUp: no  channel or currentOperation available");
            return;
        }

        // Every commit outside eraser mode clears the redo history.
        if (config.getPaintType() != PaintType.LINE_ERASER) {
            cacheOperations.add(currentOperation);
            undoStack.clear();
        }
        // The next down or move starts a new operation.
        currentOperation = null;
    }

    /**
     * 释放位图资源
     */
    private void releaseBitmaps() {
        // Callers hold lock, so no frame is drawing these bitmaps when they are recycled.
        recycleBackgroundBitmap();
        recycleCachedBitmap();
    }

    private void recycleBackgroundBitmap() {
        // The field is cleared only after a live bitmap is recycled.
        if (background != null && !background.isRecycled()) {
            background.recycle();
            background = null;
        }
    }

    /**
     * Sets or removes the background and returns a fresh sequence.
     */
    public long setBackgroundBitmap(Bitmap bitmap, FillMode fillMode) {
        Logger.i(TAG, "setBackgroundBitmap: " + fillMode);
        // A null bitmap removes the background, resets zoom to 1 and sets the bitmap size to the
        // surface size.
        if (bitmap == null) {
            synchronized (lock) {
                releaseBitmaps();
            }

            bitmapOffsetX = 0;
            bitmapOffsetX = 0;

            // Resets zoom to 1.
            zoom = 1f;

            // Surface size stands in for the bitmap size.
            bitmapWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
            bitmapHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

            // The returned sequence comes from the same generator as action sequences.
            return Utils.generateSequence();
        }
        // A null fill mode keeps the configured one.
        if (fillMode != null) {
            this.config.setFillMode(fillMode);
        }

        // The previous background is recycled, so the caller must not use it again.
        recycleBackgroundBitmap();
        background = bitmap;

        // The layout is rebuilt under lock, because it recycles and replaces the cached bitmap
        // that frames draw.
        synchronized (lock) {
            /**
             * 背景更新后，重新生成缓存bitmap并重置偏移
             */
            updateBackgroundLayout();
        }

        // Returns a fresh sequence once the layout is rebuilt.
        return Utils.generateSequence();
    }

    /**
     * Releases the bitmaps, drops the sender and stops drawing under lock; only init creates a new
     * sender.
     */
    public void pause() {
        synchronized (lock) {
            releaseBitmaps();
            // Releases the sender and clears the field.
            if (actionSender != null) {
                actionSender.release();
                actionSender = null;
            }
            // Stops the draw timer.
            stopDrawTimer();
            Log.i(TAG, "pause: ");
        }
    }

    public void setZoom(float zoom) {
        // Stored as given, with no clamping to the zoom limits and no rebuild of the matrix.
        this.zoom = zoom;
    }


    /**
     * Zero restores the configured color at the next frame.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        Logger.i(TAG, "setBackgroundColor: " + backgroundColor + " boardid :" + getBoardId());
    }

    /**
     * Navigation only: a pinch zooms and one finger pans; drawing goes through onSingleTouch.
     */
    public void onTouchEvent(MotionEvent event) {
        // The detector is built on first use.
        if (scaleDetector == null) {
            initScaleDetector();
        }

        int pointerCount = event.getPointerCount();

        // Every event with two or more fingers goes only to the scale detector.
        if (pointerCount > 1) {
            scaleDetector.onTouchEvent(event);
            return;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Records where a single finger went down and allows panning.
                    if (pointerCount == 1) {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        touching = true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Pans by the delta since the last event: moving from 100 to 130 adds 30 to
                    // translateX before clampOffset.
                    if (pointerCount == 1 && touching) {
                        float moveX = event.getX();
                        float moveY = event.getY();

                        // The delta since the last event.
                        float offsetX = moveX - touchDownX;
                        float offsetY = moveY - touchDownY;
                        translateX += offsetX;
                        translateY += offsetY;

                        // The background moves with the shapes.
                        bitmapOffsetX += offsetX;
                        bitmapOffsetY += offsetY;

                        // Keeps the pan within the zoomed bounds.
                        clampOffset();

                        // The next move measures from here.
                        touchDownX = moveX;
                        touchDownY = moveY;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //复位
                    touchDownX = 0;
                    // Resets the anchor when the finger lifts.
                    touchDownY = 0;
                    break;
            }
        }

        // The matrix is rebuilt after every event, so it follows any change above.
        matrix.setScale(zoom, zoom);
        matrix.postTranslate(bitmapOffsetX, bitmapOffsetY);
    }

    /**
     * @param holder
     */
    @Deprecated
    public void attachSurface(SurfaceHolder holder) {
        // Order matters: paint the background, rebuild the layout, mark shapes ready and start the
        // timer, then set surfaceReady; the lock holds back the first frame until all of this is
        // done.
        synchronized (lock) {
            this.surfaceHolder = holder;
            // Paints the background color first.
            initBackground();
            // Rebuilds the cached background for the surface.
            updateBackgroundLayout();
            showAllShapes();
            // Starts the frame timer.
            startDrawTimer();
            // Frames draw from here on.
            surfaceReady = true;
        }
    }

    /**
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    public void attachSurfaceSized(SurfaceHolder holder, int format, int width, int height) {
        // Same setup as attachSurface, with the given size as the first bitmap size;
        // updateBackgroundLayout replaces it when a background exists.
        synchronized (lock) {
            this.surfaceHolder = holder;
            // Seeds the height too.
            bitmapWidth = width;
            bitmapHeight = height;
            initBackground();
            updateBackgroundLayout();
            showAllShapes();
            startDrawTimer();
            surfaceReady = true;
        }
    }

    /**
     * Replaces the holder, context and listener without restarting the timer or setting
     * surfaceReady.
     */
    public void updateSurface(SurfaceHolder holder, Context context, WhiteboardDataListener listener) {
        this.surfaceHolder = holder;
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * Leaving both selector modes with a selection active ends it without sending the move.
     */
    public void onPaintTypeChanged(PaintType paintType) {
        if (paintType != PaintType.POINT_SELECTOR
                && paintType != PaintType.BOX_SELECTOR) {
            // Nothing is selected, so there is nothing to end.
            if(selectedShapes == null || selectedShapes.size() <= 0) {
                return;
            }
            /**
             * 退出选择模式，结束当前的选择
             */
            commitSelection(false);
        }
    }

    /**
     * 必须的初始化，否则会NullPointerException
     * @param config
     */
    public void init(WhiteboardConfig config) {
        // Replaces the placeholder config and creates the sender with this board and user.
        this.config = config;
        Logger.i(TAG, "init: " + config.toString());
        this.userId = config.getUserId();
        // The only place that creates actionSender.
        this.actionSender = new WhiteboardSender(this.boardId, this.userId, config.getTimePeriod(), this.context);
    }

    /**
     * Entry point for remote action batches.
     */
    @Override
    public void onActionsReceived(List<BaseAction> actions) {
        // Batches are dispatched in arrival order.
        dispatchBatch(actions);
    }

    /**
     * Removes the background and all shapes and resets color and zoom; true also sends a
     * ClearAction, and remote clears pass false.
     */
    public void clear(boolean isLoopBack) {
        synchronized (lock) {
            // Releases bitmaps under lock, as frames use them.
            releaseBitmaps();
        }

        // Passing false keeps clearBoard from sending its own action, so at most one clear goes
        // out.
        clearBoard(false);
        // The configured color is stored directly, in place of zero.
        backgroundColor = config.getBackgroundColor();
        bitmapOffsetX = 0;
        bitmapOffsetX = 0;

        // Zoom goes back to 1 without changing the translation.
        zoom = 1f;

        bitmapWidth = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        bitmapHeight = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        // Only a local clear is sent.
        if (isLoopBack) {
            ClearAction action = new ClearAction(Utils.generateSequence());
            actionSender.enqueueAction(action);
        }
    }

    /**
     * Edges count as inside; with no selection only the point (0, 0) matches the all-zero
     * rectangle.
     */
    public boolean isInSelectionRect(float x, float y) {
        // Checks the X range, then the Y range.
        if (x >= selectionRect.left && x <= selectionRect.right) {
            return y >= selectionRect.top && y <= selectionRect.bottom;
        }
        return false;
    }

    /**
     * Stops drawing, empties the shape lists, drops the sender and paints a blank background.
     */
    public void release() {
        Log.i(TAG, "release");
        // Runs under lock, so no frame runs during release.
        synchronized (lock) {
            stopDrawTimer();
            cacheOperations.clear();
            pendingOperations.clear();
            if (actionSender != null) {
                actionSender.release();
                actionSender = null;
            }
            recycleBackgroundBitmap();
            // The last paint shows only the background color.
            initBackground();
        }
    }

    /**
     * Drawing input: the point is clamped to the surface and passed to the down, move or up
     * handler.
     */
    public void onSingleTouch(MotionEvent event) {
        // The detector is built here too, in case this event comes first.
        if (scaleDetector == null) {
            initScaleDetector();
        }
        // The surface size bounds the point.
        int width = WhiteboardManager.getInstance().getConfig().getSurfaceWidth();
        int height = WhiteboardManager.getInstance().getConfig().getSurfaceHeight();

        /**
         * 把触点限制在画布范围内
         */
        float x;
        // Example: an x of -5 becomes 0, and one of 1100 on a 1080 px surface becomes 1080.
        float y;

        // Clamps X to the surface.
        if (event.getX() < 0) {
            x = 0;
        } else if (event.getX() > width) {
            x = width;
        } else {
            x = event.getX();
        }

        if (event.getY() < 0) {
            y = 0;
        } else if (event.getY() > height) {
            y = height;
        }else{
            y = event.getY();
        }

        // Switches on the full action value, so each case must match it exactly.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(x, y);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // A second finger lifting is handled like an up, which ends the stroke.
            case MotionEvent.ACTION_POINTER_UP:
                onTouchUp(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y);
                break;
        }
    }

    /**
     * Clears selection and all shapes; true sends a ClearDrawAction for this board.
     */
    public void clearBoard(boolean isLoopBack) {
        // Ends any selection and its move first.
        clearSelection();
        /**
         * 清空所有的画笔记录
         */
        pendingOperations.clear();
        // Also empties the committed shapes.
        cacheOperations.clear();

        // Drops the stroke in progress.
        currentOperation = null;

        // Only a local clear is sent.
        if (isLoopBack) {
            ClearDrawAction action = new ClearDrawAction(Utils.generateSequence());
            action.setBoardId(getBoardId());

            actionSender.enqueueAction(action);
        }
    }

    /**
     * Compared with the manager's current board id before each frame is drawn.
     */
    public String getBoardId() {
        return boardId;
    }

    /**
     * Undoes the user's newest own operation.
     */
    public void undo() {
        undoLast();
        // Clears the selection, because undo can move or hide selected shapes.
        clearSelection();
    }

    /**
     * Redoes the newest undone operation.
     */
    public void redo() {
        redoLast();
    }

    /**
     * Stops frames before the surface goes away.
     */
    public void onSurfaceDestroyed() {
        Logger.i(TAG, "surfaceDestroy");

        // Under lock, so a frame that is drawing finishes before surfaceReady is cleared.
        synchronized (lock) {
            stopDrawTimer();
            surfaceReady = false;
        }
    }

    /**
     * Current zoom as stored.
     */
    public float getZoom() {
        return zoom;
    }

    /**
     * Local operation timestamps come from the manager's clock.
     */
    public long getTimestamp3() {
        // Reads the time from the manager.
        return WhiteboardManager.getInstance().getTimestamp();
    }

    /**
     * Raw Comparator used to keep both operation lists sorted; it delegates to
     * BaseOperation.compareTo.
     */
    private class OperationComparator implements Comparator {

        /**
         * A null first argument counts as equal to anything, and other cases use a's own ordering.
         */
        public int compareOperations(BaseOperation a, BaseOperation b) {
            // Null guard for the first argument.
            if (null == a) {
                return 0;
            }
            return a.compareTo(b);
        }

        /**
         * Casts both arguments, so the lists must hold only BaseOperation objects.
         */
        @Override
        public int compare(Object a, Object b) {
            return compareOperations((BaseOperation) a, (BaseOperation) b);
        }
    }
}
