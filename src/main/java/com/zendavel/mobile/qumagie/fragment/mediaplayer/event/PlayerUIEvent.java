/*
 * Carries a UI action code with up to two payloads and records the caller's caller for tracing;
 * object1 is null unless the three-argument constructor sets it.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.event;

public class PlayerUIEvent {
    public final int action;
    public final Object object;
    public Object object1;
    public String callerClass, callerMethod;

    public PlayerUIEvent(int action) {
        this(action, null);
        // Replaces what the two-argument constructor stored: from there frame 2 is the code that
        // called this constructor, but from here it is that code's caller, matching the other
        // constructors.
        this.callerClass = new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        this.callerMethod = new Throwable().fillInStackTrace().getStackTrace()[2].getMethodName();
    }

    public PlayerUIEvent(int action, Object object) {
        this.action = action;
        this.object = object;
        this.callerClass = new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        this.callerMethod = new Throwable().fillInStackTrace().getStackTrace()[2].getMethodName();
    }
    public PlayerUIEvent(int action, Object object, Object object1) {
        this.action = action;
        this.object = object;
        this.object1 = object1;
        this.callerClass = new Throwable().fillInStackTrace().getStackTrace()[2].getClassName();
        this.callerMethod = new Throwable().fillInStackTrace().getStackTrace()[2].getMethodName();
    }


}
