package com.zendavel.mobile.qumagie.service.transfer_v2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/**
 * The transfer service's own threads live as long as the service.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferServiceV2Test {

    @Test
    public void aDestroyedServiceLeavesNoControlThread() throws Exception {
        ServiceController<TransferServiceV2> controller = Robolectric.buildService(TransferServiceV2.class).create();
        controller.get().doAsyncWith(TransferServiceV2.Download).stopAllUncompletedTask();
        assertTrue(waitFor(true));
        controller.destroy();
        assertFalse(waitFor(false));
    }

    /** Waits up to 10 s for the control thread to be alive (or gone); tells whether it is alive. */
    private boolean waitFor(boolean alive) throws InterruptedException {
        for (int i = 0; i < 100 && controlThread() != alive; i++) {
            Thread.sleep(100);
        }
        return controlThread();
    }

    private boolean controlThread() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().equals("Transfer Control Thread")) return true;
        }
        return false;
    }
}
