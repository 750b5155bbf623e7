/*
 * Bridges a classroom screen to the TICManager singleton: each public method starts one
 * asynchronous SDK call and passes its success or error back through the ClassroomView given to
 * the constructor. Apart from that view the presenter keeps no state. Joining reads the current
 * role and setup from the ClassInfo singleton, so ClassInfo must be filled in before joinClassroom
 * is called.
 */
package com.renvarix.live.tic.presenter;

import android.text.TextUtils;

import com.renvarix.live.tic.ClassInfo;
import com.renvarix.live.tic.observer.ClassEventObservable;
import com.renvarix.live.tic.observer.ClassroomIMObservable;
import com.renvarix.live.tic.viewinterface.ClassroomView;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ticsdk.TICClassroomOption;
import com.tencent.ticsdk.TICManager;

public class ClassroomPresenter {

    ClassroomView classroomView;

    public ClassroomPresenter(ClassroomView classroomView) {
        this.classroomView=classroomView;
    }

    public void createClassroom(int roomId)
    {
        TICManager.getInstance().createClassroom(roomId, new ILiveCallBack()
            {
                @Override
                public void onSuccess(Object data)
                {
                    // The SDK's success payload is cast to Integer and handed on as the created
                    // room id.
                    classroomView.onCreateClassroomSuccess((Integer)data);
                }

                @Override
                public void onError(String module, int errCode, String errMsg)
                {
                    classroomView.onCreateClassFail(module, errCode, errMsg);
                }
            });
    }

    public void joinClassroom(final int roomId, String privateMapKey)
    {
        // Camera and microphone open automatically only for a teacher; a student joins with both
        // off, while the speaker opens for either role and controlRole is the same value for both.
        TICClassroomOption option=new TICClassroomOption().setRoomId(roomId)
                .controlRole("teacher")//角色名
                .autoSpeaker(true)//初始化完成后自动打开扬声器
                .setRole(ClassInfo.getInstance().isRoleTeacher()? TICClassroomOption.Role.TEACHER: TICClassroomOption.Role.STUDENT)//直播中角色(老师or学生)
                .autoCamera(ClassInfo.getInstance().isRoleTeacher())//初始化完成后是否自动打开摄像头
                .autoMic(ClassInfo.getInstance().isRoleTeacher())//初始化完成后是否自动打开麦克风
                .setClassroomIMListener(ClassroomIMObservable.getInstance())//群相关回调，以观察者模式分发
                .setClassEventListener(ClassEventObservable.getInstance());//课堂事件回调，以观察者模式分发

        // The private map key is attached only when both conditions hold; a null or empty key, or
        // a non-Qcloud setup, joins without one.
        if(ClassInfo.getInstance().isQcloud()&&!TextUtils.isEmpty(privateMapKey))
        {
            option.privateMapKey(privateMapKey);
        }

        TICManager.getInstance().joinClassroom(option,new ILiveCallBack(){
            @Override
            public void onSuccess(Object data)
            {
                // Reports the roomId this method was given, not the SDK's data; the parameter is
                // final so the callback can capture it.
                classroomView.onJoinClassroomSuccess(roomId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg)
            {
                classroomView.onJoinClassroomFail(module, errCode, errMsg);
            }
        });
    }
}
