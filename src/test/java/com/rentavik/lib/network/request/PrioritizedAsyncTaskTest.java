/*
 * Checks that a prioritized task runs its background body at the priority given to its
 * constructor, then puts the thread back to the priority it had before.
 */
package com.rentavik.lib.network.request;

import static org.junit.Assert.assertEquals;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrioritizedAsyncTaskTest {

    private static int currentPriority() {
        return Process.getThreadPriority(Process.myTid());
    }

    @Test
    public void runsAtItsPriorityAndRestoresThePreviousOne() {
        PrioritizedAsyncTask<Integer> task = new PrioritizedAsyncTask<Integer>(10) {
            @Override
            protected Integer performInBackground() {
                return currentPriority();
            }
        };
        task.setPriority(20);
        // Even after the setPriority calls with 20 and -20, the body must observe 10.
        task.setPriority(-20);
        Process.setThreadPriority(3);

        assertEquals(Integer.valueOf(10), task.doInBackground());
        // Once doInBackground returns, the thread must be back at 3.
        assertEquals(3, currentPriority());
    }
}
