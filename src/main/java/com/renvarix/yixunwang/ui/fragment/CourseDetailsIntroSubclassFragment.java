/*
 * Shows a course's description as HTML in a WebView. onCreateView inflates the layout and calls
 * init. init binds the WebView and, when arguments exist, takes the course id from the course
 * details already stored in the app-wide Happ instance. It then posts that id as a JSON-like
 * string under the "body" parameter to the course/detail endpoint. On response code "000" the
 * returned cdesc HTML is loaded on the UI thread; other codes and errors leave the WebView
 * unchanged.
 */
package com.renvarix.yixunwang.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.renvarix.yixunwang.Happ;
import com.renvarix.yixunwang.R;
import com.renvarix.yixunwang.bean.CourseDetailsBean;
import com.renvarix.yixunwang.callback.JsonCallback;
import com.renvarix.yixunwang.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class CourseDetailsIntroSubclassFragment extends SupportFragment {

    static String KEY_COURSEID = "courseId";
    /**
     * Stays null when there are no arguments; toString then concatenates null, sending
     * {courseId:"null"}.
     */
    private String courseId;


    @BindView(R.id.intro_web)
    WebView intro_web;

    /**
     * The arguments bundle is empty but not null, and a non-null bundle is what makes init read
     * the course id.
     */
    public static CourseDetailsIntroSubclassFragment newInstance(){
        Bundle args=new Bundle();
        CourseDetailsIntroSubclassFragment fragment=new CourseDetailsIntroSubclassFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.course_details_intro_subclass_fragment,container,false);
        init(view);
        return view;
    }

    // JSON text sent as the request body
    @Override
    public String toString(){
        // For an id of 42 this gives {courseId:"42"}; the key is unquoted and the id is inserted
        // as it is.
        return "{" +
                "courseId:" + "\"" + courseId + "\"" +
                "}";
    }

    private void init(View view){
        ButterKnife.bind(this,view);
        Bundle bundle = getArguments();
        if (bundle!=null){
            // The bundle's contents are never read; the id comes only from the course details that
            // Happ already holds.
            courseId = Happ.getNewInstance().getCourseDetailsBean().getData().getCourseInfo().getCourseId();
        }
        Map<String,String> map = new HashMap<>();
        map.put("body",toString());
        // tag(this) marks the request with this fragment, so OkGo can cancel it by tag.
        OkGo.<CourseDetailsBean>post(Utils.andUrl("course/detail")).tag(this).params(map).execute(new JsonCallback<CourseDetailsBean>() {
            @Override
            public void onSuccess(final Response<CourseDetailsBean> response) {
                if (response.body()!=null){
                    switch (response.body().getCode()){
                        case "000":
                            // The WebView is updated through runOnUiThread so that it is always
                            // touched on the main thread, whichever thread the callback runs on.
                            _mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    String cdesc = response.body().getData().getCourseInfo().getCdesc();
                                    // A null base URL here means relative links and
                                    // images in cdesc will not resolve.
                                    intro_web.loadDataWithBaseURL(null, cdesc,"text/html", "UTF-8", null);
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onError(Response<CourseDetailsBean> response) {
                // Errors get only the base callback's handling; the WebView is left empty.
                super.onError(response);
            }
        });
    }
}
