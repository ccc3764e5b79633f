/*
 * Tracks cancellation of one HTTP request through up to two handles: an optional Future and a
 * command result controller that setRequest gives the live connection. setCancel cancels whichever
 * handles are set. isCancelled asks the Future first, then the command result controller, and uses
 * its own flag only when both are null. reset clears the Future and the flag and resets the
 * existing command result controller, so the same instance can serve another request.
 */
package com.zendavel.qdk.qtshttp;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;

import java.util.concurrent.Future;

public class QtsHttpCancelController {
    private QBW_CommandResultController commandResultController = new QBW_CommandResultController();
    private boolean mCancel = false;
    private Future mFuture = null;

    /**
     * Reset to default, reuse the controller.
     */
    public void reset() {
        mCancel = false;
        mFuture = null;
        if (commandResultController != null) {
            commandResultController.reset();
            commandResultController.setReturnNow(false);
        }
    }

    /**
     * Any object that is neither a Future nor a command result controller, including null, is
     * ignored.
     */
    public void setObject(Object obj) {
        if (obj instanceof Future) {
            mFuture = (Future) obj;
        } else if (obj instanceof QBW_CommandResultController) {
            commandResultController = (QBW_CommandResultController) obj;
        }
    }

    public QBW_CommandResultController getCommandResultController() {
        return commandResultController;
    }

    /**
     * With a Future, the own flag is set only if the Future was still running. Without one, the
     * flag is always set.
     */
    public void setCancel() {
        if (mFuture != null) {
            if (!mFuture.isDone()) {
                mFuture.cancel(true);
                mCancel = true;
            }
        } else {
            mCancel = true;
        }

        if (commandResultController != null) {
            commandResultController.cancel();
        }
    }

    public boolean isCancelled() {
        if (mFuture != null) {
            return mFuture.isCancelled();
        } else if (commandResultController != null) {
            return commandResultController.isCancelled();
        }
        return mCancel;
    }

    public boolean isCanCancel() {
        if (mFuture == null) {
            return false;
        }
        return true;
    }
}
