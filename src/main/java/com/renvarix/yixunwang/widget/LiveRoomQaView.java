/*
 * A Toolbar subclass that inflates a course question-and-answer panel: a RecyclerView of question
 * entries above a text input with an emoji pager and a send button. The constructor only inflates
 * views and wires the close, scroll and send handlers. initData must run next: it builds the
 * EmotionInputDetector and emoji pager, creates a LiveRoomQaPresenter attached to this view, and
 * requests the course's question list. The presenter answers through onGetUserInfo or onError.
 * Send packs the input into a JSONObject and hands it to OnQaViewListener as a new question or as
 * a reply, depending on isAskQuestion. The host then pushes new entries back in through
 * addQaEntity and addResponsEntity.
 */
package com.renvarix.yixunwang.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarix.live.ui.decoration.HorizontalDividerItemDecoration;
import com.renvarix.live.util.CommonUtils;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.adapter.video.EmoJiContainerAdapter;
import com.renvarix.yixunwang.adapter.video.LiveRoomQaAdapter2;
import com.renvarix.yixunwang.bean.QaEntity;
import com.renvarix.yixunwang.presenter.EmoJiHelper;
import com.renvarix.yixunwang.presenter.EmotionInputDetector;
import com.renvarix.yixunwang.presenter.video.LiveRoomQaPresenter;
import com.renvarix.yixunwang.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.xiaopan.android.preference.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomQaView extends Toolbar implements com.renvarix.yixunwang.ui.viewinterface.video.LiveRoomQaView {

    private RecyclerView rcvQas;
    private LiveRoomQaAdapter2 qaAdapter;
    /**
     * Pixel top of the first laid-out child, captured with lastPosition on every scroll-state
     * change so scrollToPosition can restore the exact scroll spot.
     */
    private int lastOffset;
    /**
     * Adapter position of that child; Integer.MAX_VALUE is the "nothing saved yet" marker that
     * scrollToPosition skips.
     */
    private int lastPosition = Integer.MAX_VALUE;
    private RelativeLayout rlLoadding;
    private ProgressBar pb;
    /**
     * Set only when a non-empty list has been bound; the host can read or reset it through
     * isGetData and setGetData.
     */
    private boolean isGetData;
    private String coursewareId;
    private EditText etContent;
    private TextView tvSend;
    private String mCourseId;
    public  Context mContext;
    private LinearLayout llEmotionLayout;
    private CheckBox cbSmile;
    private ViewPager vpEmotion;
    private CircleIndicator cIndicator;
    private EmotionInputDetector inputDetector;
    /**
     * True means the input posts new questions; false means it replies to mQaEntity. Its value
     * when the adapter is first built decides whether entries can be selected at all.
     */
    private boolean isAskQuestion;
    /**
     * Reply target chosen by tapping an entry; close clears it in reply mode, and send refuses to
     * run in reply mode while it is null.
     */
    private QaEntity mQaEntity;
    private OnQaViewListener mListener;
    private LiveRoomQaPresenter qaPresenter;
    private int index;
    private String TAG = getClass().getSimpleName();

    public LiveRoomQaView(Context context) {
        this(context,null);
    }

    public LiveRoomQaView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * initTypedArray has to run before init, because init builds the LinearLayoutManager from
     * mContext, which would still be null otherwise.
     */
    public LiveRoomQaView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        initTypedArray(context,attrs);
        init();
    }

    private void initTypedArray(Context mContext, AttributeSet attrs) {
        this.mContext=mContext;
    }

    private void init() {
        inflate(getContext() , R.layout.dialog_live_room_qa,this);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        rcvQas = (RecyclerView) findViewById(R.id.rcv_qas);
        rcvQas.setLayoutManager(new LinearLayoutManager(mContext));
        rlLoadding = (RelativeLayout) findViewById(R.id.rl_loadding);
        pb = (ProgressBar) findViewById(R.id.pb);
        initProduceMessageContainer();

        // Does nothing until setOnQaViewListenerr has been called. It also uses inputDetector,
        // which only initData creates, so initData must have run before the close icon is tapped.
        ivClose.setOnClickListener(v->{
            if (mListener!=null){
                if (isAskQuestion){
                    etContent.setHint("向老师提问");
                }else {
                    etContent.setHint("回复学生的问题");
                    mQaEntity=null;
                }
                mListener.onQaClose();
                inputDetector.hideEmotionLayout(false);
                setEmotionLayoutVisibility(false);
                // The cast requires this view's parent to be a RelativeLayout. Resetting
                // bottomMargin to 0 undoes any lift applied for the keyboard or emoji panel.
                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.bottomMargin=0;
                requestLayout();
                cbSmile.setChecked(false);
                if (inputDetector.isSoftInputShown()) {
                    inputDetector.hideSoftInput();
                }
            }
        });
        initListener();
    }

    private void initProduceMessageContainer() {
        findViewById(R.id.give_a_like).setVisibility(GONE);
        etContent = (EditText) findViewById(R.id.msg);
        cbSmile = (CheckBox)findViewById(R.id.cb_smile);
        tvSend = (TextView)findViewById(R.id.send);
        llEmotionLayout = (LinearLayout)findViewById(R.id.ll_emotion_container);
        vpEmotion = (ViewPager)findViewById(R.id.vp);
        cIndicator = (CircleIndicator)findViewById(R.id.c_indicator);
        ((LinearLayout.LayoutParams)etContent.getLayoutParams()).leftMargin= CommonUtils.dp2px(mContext,15.0F);
    }

    /**
     * Child 0 is the topmost laid-out row. For example, if row 4 sits 30 px above the list's top,
     * this stores lastPosition 4 and lastOffset -30.
     */
    private void getPositionAndOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rcvQas.getLayoutManager();
        View firstVisiableChildView = layoutManager.getChildAt(0);
        if(firstVisiableChildView != null) {
            lastOffset = firstVisiableChildView.getTop();
            lastPosition = layoutManager.getPosition(firstVisiableChildView);
        }
    }

    /**
     * Replays the saved position and offset. It is a no-op before any scroll has happened, because
     * lastPosition still holds Integer.MAX_VALUE.
     */
    public void scrollToPosition() {
        if (rcvQas.getLayoutManager() != null&& lastPosition>=0&&lastPosition!=Integer.MAX_VALUE) {
            ((LinearLayoutManager) rcvQas.getLayoutManager()).scrollToPositionWithOffset(lastPosition, lastOffset);
        }
    }

    /**
     * mContext must be an Activity, or the cast throws. Every call rebuilds the detector and the
     * emoji adapter, but the presenter is created and attached only once. The request body is
     * built by string concatenation: courseId abc gives {courseId:"abc"}.
     */
    public void initData(String mCourseId){
        inputDetector = EmotionInputDetector.with((Activity)mContext)
                .bindSendButton(tvSend)
                .bindToEditText(etContent)
                .setEmotionView(llEmotionLayout)
                .bindToContent(null)
                .bindToEmotionButton(cbSmile);
                inputDetector.setOnOperateListener(new EmotionInputDetector.OnOperateListener() {
                    @Override
                    public void onSwitchCBSmile(boolean isChecked) {
                        // Runs 200 ms after the emoji checkbox toggles. It restores a zero bottom
                        // margin and full-parent height on this view, which again assumes
                        // RelativeLayout parameters.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) getLayoutParams();
                                layoutParams.bottomMargin=0;
                                layoutParams.height= ViewGroup.LayoutParams.MATCH_PARENT;
                                requestLayout();
                            }
                        },200);
                    }
                });
                EmoJiHelper helper = new EmoJiHelper(3,mContext,etContent);
                EmoJiContainerAdapter adapter = new EmoJiContainerAdapter(helper.getPagers());
                vpEmotion.setAdapter(adapter);
                cIndicator.setViewPager(vpEmotion);
        this.mCourseId = mCourseId;
        if (qaPresenter==null){
            qaPresenter = new LiveRoomQaPresenter(mContext);
            qaPresenter.attachView(this);
        }
        Map<String, String> params = new HashMap<>();
        params.put("body","{courseId:\""+mCourseId+"\"}");
        qaPresenter.makeNetworkRequest(0,"askQuestion/list",params);
    }

    private void initListener() {
        // Saves the position on every state change (drag, settle, idle), so the saved value is the
        // latest place the user left the list at.
        rcvQas.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(recyclerView.getLayoutManager() != null) {
                    getPositionAndOffset();
                }
            }
        });
        // Empty text only shows a toast. In reply mode, a missing target or an empty target id
        // returns silently and keeps the typed text.
        tvSend.setOnClickListener(view->{
            String content = etContent.getText().toString();
            if (TextUtils.isEmpty(content)){
                ToastUtils.showToast("请输入您需要咨询的问题");
            }else {
                String qid="";
                if (!isAskQuestion) {
                    if (mQaEntity==null){
                        return;
                    }
                    qid = mQaEntity.getId();
                    if (TextUtils.isEmpty(qid)){
                        return;
                    }
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    // Android's JSONObject.put drops the key when the value is null, so an unset
                    // courseware id or an absent uid leaves that field out entirely.
                    jsonObject.put("userid",PreferencesUtils.getString(mContext,"uid") );
                    jsonObject.put("courseid",mCourseId);
                    jsonObject.put("coursewareid",coursewareId);
                    jsonObject.put("content",content);
                    String nickName = PreferencesUtils.getString(mContext,"nickName");
                    if (!TextUtils.isEmpty(nickName)){
                        jsonObject.put("showname",nickName);
                    }
                    // A reply adds pid (the question's id) and replyname; a new question carries
                    // only the common fields. The listener does the actual sending.
                    if (!isAskQuestion) {
                        String replyName = mQaEntity.getShowname();
                        jsonObject.put("pid",qid);
                        jsonObject.put("replyname",replyName);
                        if (mListener != null) {
                            mListener.onResponseQuestion(jsonObject);
                        }
                    }else {
                        if (mListener != null) {
                            mListener.onAskQuestion(jsonObject);
                        }
                    }
                    // Clearing happens even when no listener is set. If a JSONException is thrown,
                    // the input keeps its text.
                    etContent.setText(null);
                    etContent.setHint("请输入您的问题");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setAskQuestion(boolean isAskQuestion) {
        this.isAskQuestion = isAskQuestion;
    }

    /**
     * The overlay is hidden whatever arrives. A null or empty list leaves isGetData false and
     * creates no adapter, so addQaEntity and addResponsEntity stay no-ops.
     */
    @Override
    public void onGetUserInfo(List<QaEntity> entity) {
        rlLoadding.setVisibility(GONE);
        if (entity!=null&&!entity.isEmpty()){
            isGetData=true;
            bindQaData(entity);
        }
    }

    /**
     * Only the first non-empty list is bound; later lists are ignored because qaAdapter already
     * exists. Every entry gets type 0, the adapter doubles as the divider's paint provider, and
     * the list starts scrolled to the last entry.
     */
    private void bindQaData(List<QaEntity> entity) {
        if (qaAdapter==null){
            qaAdapter = new LiveRoomQaAdapter2(mContext,entity,R.layout.item_live_room_qa_1);
            for (QaEntity qaEntity : entity) {
                qaEntity.setType(0);
            }
            rcvQas.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).paintProvider(qaAdapter).build());
            rcvQas.setAdapter(qaAdapter);
            rcvQas.scrollToPosition(qaAdapter.getItemCount()-1);
            if (!isAskQuestion)
            qaAdapter.setOnSelectQuestionListener(mQaEntity -> {
                this.mQaEntity=mQaEntity;
                String userid = mQaEntity.getUserid();
                if ((!TextUtils.isEmpty(userid)&& TextUtils.equals(userid, PreferencesUtils.getString(mContext,"uid")))) {//判断是否是自己的问题
                    return;
                }
                String showname = mQaEntity.getShowname();
                if (!TextUtils.isEmpty(showname))
                etContent.setHint("回复" + showname);
                inputDetector.showSoftInput();
                // indexOf finds the entry by equals, and that index is kept in the index field.
                index = qaAdapter.getData().indexOf(mQaEntity);
                rcvQas.scrollToPosition(index);
            });
        }
    }


    /**
     * Only hides the loading overlay; isGetData and the list stay as they were.
     */
    @Override
    public void onError(String errorCode, String errorMessage) {
        rlLoadding.setVisibility(GONE);
    }

    public boolean isGetData() {
        return isGetData;
    }

    public void setGetData(boolean isGetData) {
        this.isGetData = isGetData;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }
    /**
     * Appends to the adapter's list and announces the new last slot. For example, 5 rows become 6,
     * item 5 is inserted and the list scrolls to it. Ignored before the first list is bound.
     */
    public void addQaEntity(QaEntity qa) {
        if (qaAdapter!=null){
            qaAdapter.getData().add(qa);
            qaAdapter.notifyItemInserted(qaAdapter.getItemCount()-1);
            rcvQas.scrollToPosition(qaAdapter.getItemCount()-1);
        }
    }

    /**
     * Finds the first top-level entry whose id equals the reply's pid and appends the reply to its
     * children, creating the list if needed. It then scrolls to that row and redraws it. Replies
     * with an empty pid, or with no matching parent, are dropped.
     */
    public void addResponsEntity(QaEntity qa) {
        boolean isResponse = isAskQuestion;
        String pid = qa.getPid();//回复的那个问题的id
        if (!TextUtils.isEmpty(pid)) {
            if (qaAdapter != null) {
                List<QaEntity> qaData = qaAdapter.getData();
                if (qaData!=null) {
                    for (QaEntity entity : qaData) {
                        String id = entity.getId();
                        if (!TextUtils.isEmpty(id) && TextUtils.equals(pid, id)) {
                            List<QaEntity> children = entity.getChildren();
                            if (children==null){
                                children = new ArrayList<>();
                            }
                            children.add(qa);
                            entity.setChildren(children);
                            int index = qaData.indexOf(entity);
                            rcvQas.scrollToPosition(index);
                            qaAdapter.notifyItemChanged(index);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls to the top-level entry whose id equals this entry's pid. A null or unmatched pid
     * leaves the list where it is.
     */
    public void scrollToSomePosition(QaEntity qaEntity){
        String pid = qaEntity.getPid();
        if (qaAdapter != null) {
            List<QaEntity> qaData = qaAdapter.getData();
            if (qaData!=null) {
                for (QaEntity entity : qaData) {
                    String id = entity.getId();
                    if (!TextUtils.isEmpty(id) && TextUtils.equals(pid, id)) {
                        int index = qaData.indexOf(entity);
                        rcvQas.scrollToPosition(index);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads qaAdapter without a null check, so call it only after a list has been bound.
     */
    public void scroollToBottom() {
        rcvQas.scrollToPosition(qaAdapter.getItemCount()-1);
    }

    /**
     * Only false has an effect, hiding the emoji container; true leaves the visibility untouched.
     */
    public void setEmotionLayoutVisibility(boolean isHidden) {
        if (!isHidden) {
            llEmotionLayout.setVisibility(GONE);
        }
    }
    public int getEmotionLayoutVisibility(){
        return llEmotionLayout.getVisibility();
    }

    public RecyclerView getRcvQas() {
        return rcvQas;
    }

    public CheckBox getCbSmile() {
        return cbSmile;
    }

    public EmotionInputDetector getInputDetector() {
        return inputDetector;
    }

    public void setOnQaViewListenerr(OnQaViewListener listener){
        this.mListener = listener;
    }

    /**
     * The close handler calls onQaClose and the send handler calls onAskQuestion or
     * onResponseQuestion, choosing by isAskQuestion.
     */
    public interface OnQaViewListener{
        void onQaClose();
        void onAskQuestion(JSONObject jsonObject);
        void onResponseQuestion(JSONObject jsonObject);
        void onSoftKeyboardOpened(int height);
        void onSoftKeyboardClosed();
    }
}
