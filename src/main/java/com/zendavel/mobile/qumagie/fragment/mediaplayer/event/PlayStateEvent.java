/*
 * Reports a play state and index with an optional extra payload, recording the class and method
 * two frames above the constructor.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.event;

public class PlayStateEvent {
    public int state,playIdx;
    public Object extra;
    public String callerClass,callerMethod;

    public PlayStateEvent(int state,int index) {
        this(state,index,null);
        // Seen from the three-argument constructor, frame 2 is this constructor's caller; reading
        // frame 2 again from here gives the caller's caller, the same depth as a direct
        // three-argument call.
        this.callerClass= new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        this.callerMethod= new Throwable().fillInStackTrace().getStackTrace()[2].getMethodName();
    }

    public PlayStateEvent(int state,int index,Object extra) {
        this.state = state;
        this.extra = extra;
        this.playIdx = index;
        this.callerClass= new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        this.callerMethod= new Throwable().fillInStackTrace().getStackTrace()[2].getMethodName();
    }


}
