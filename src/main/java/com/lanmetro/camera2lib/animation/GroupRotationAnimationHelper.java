/*
 * Rotates a group of registered views together from one angle to another. Views go into a map used
 * as a set, and startRotate builds one 500 ms ObjectAnimator on the "rotation" property for each
 * view, after cancelling the set from the previous call. Every public method is synchronized on
 * the helper, so adding or removing views cannot interleave with building a rotation.
 */
package com.lanmetro.camera2lib.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;

import java.util.HashMap;

/**
 * set rotation animation in group.
 */
public class GroupRotationAnimationHelper {
    /**
     * Views to rotate, used as a set: the Boolean value is always true and only the keys are read.
     */
    HashMap<View,Boolean> mAnimateTargetList = new HashMap<>();
    AnimationSet mAnimationSet;
    AnimatorSet mAnimatorSet;


    public synchronized void addView(View v){
        mAnimateTargetList.put(v,true);
    }

    public synchronized void removeView(View v){
        mAnimateTargetList.remove(v);
    }

    public synchronized void clearAll(){
        mAnimateTargetList.clear();
    }


    public synchronized void startRotate(float fromDeg,float toDeg){

        // Equal angles return before the cancel below, so a rotation already running is left to
        // finish.
        if(fromDeg==toDeg){
            return;
        }

        Log.d("GroupRotationAnimation", "fromDegree : " + fromDeg + "  toDegree" + toDeg);

        // Cancelling the previous set stops its animators, so a new rotation does not fight one
        // still in progress.
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet = new AnimatorSet();

        for(View v:mAnimateTargetList.keySet()){
            Log.i("GroupRotationAnimation","View : "+ v);
            ObjectAnimator animation3 = ObjectAnimator.ofFloat(v, "rotation",new float[]{fromDeg, toDeg});
            animation3.setDuration(500);
            animation3.start();
            mAnimatorSet.playTogether(animation3);
        }
        mAnimatorSet.start();

    }


}
