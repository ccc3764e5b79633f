/*
 * Hands out the integers 0 to n-1 in shuffled order, each once per pass, and reshuffles the same
 * range when the queue runs out. extendSize widens the range and reshuffles the pending values
 * together with the new ones. nextInt polls the queue and reset empties it. All three synchronize
 * on the queue object, so they share one lock.
 */
package com.zendavel.mobile.qumagie.common.component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RandomIntSequenceGenerator {

    private boolean isInit = false;
    /**
     * Exclusive upper bound of the range: the next value added by extendSize starts here.
     */
    private int mSize = 0;
    private Queue<Integer> mRandomSeq;

    public RandomIntSequenceGenerator() {
        mRandomSeq = new LinkedList<>();
    }

    public void extendSize(int size)
    {
        synchronized (mRandomSeq) {
            int old_size = mSize;
            mSize = mSize + size;
            List<Integer> temp = new ArrayList<Integer>(mRandomSeq.size() + size);
            temp.addAll(mRandomSeq);

            // Only the new values old_size to mSize-1 are added. For example, with mSize 3 and [2]
            // still queued, extendSize(2) adds 3 and 4 and shuffles them with 2. The values 0 and
            // 1, already handed out, wait for the next refill.
            for (int i = old_size; i < mSize; i++) {
                temp.add(i);
            }

            Collections.shuffle(temp);
            mRandomSeq.clear();
            mRandomSeq.addAll(temp);
        }
    }

    /**
     * Returns -1 when there is no queue or the range is empty; otherwise it takes the next value
     * from the queue.
     */
    public int nextInt() {
        if(mRandomSeq==null){
            return -1;
        }
        synchronized (mRandomSeq){
            if(mRandomSeq.size() > 0){
                return mRandomSeq.poll();
            }else{
                // Queue exhausted: refill with a new shuffle of the same range
                int old_size = mSize;
                // Zeroing mSize makes extendSize rebuild 0 to old_size-1. This is a nested
                // synchronized call on the same monitor, which Java allows. If old_size is 0 the
                // queue stays empty, poll gives null, and the method returns -1.
                mSize = 0;
                extendSize(old_size);
                Integer next = mRandomSeq.poll();
                return next == null ? -1 : next;
            }
        }
    }

    @Override
    public String toString() {
        int queue_size = 0;
        String content = "[";
        String str_queue = "";
        synchronized (mRandomSeq) {
            queue_size = mRandomSeq.size();
            for (Integer temp : mRandomSeq) {
                content += temp + " ," ;
            }
            // Cuts the final character, the trailing comma, before closing the bracket.
            str_queue = content.substring(0,content.length()-1)+"]";
        }
        return super.toString() + "Size :" + mSize + " queue: " + queue_size + str_queue;
    }

    public void reset (){
        synchronized(mRandomSeq) {
            mSize = 0;
            mRandomSeq.clear();
        }
    }


}
