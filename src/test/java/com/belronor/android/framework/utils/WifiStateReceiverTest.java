package com.belronor.android.framework.utils;

import static android.os.Looper.getMainLooper;
import static org.assertj.core.api.Assertions.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WifiStateReceiverTest {
    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * This is a field rather than a local, so the lambdas can add to it.
     */
    private int runs;

    private void broadcastConnectivityChange() {
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric queues the broadcast on the main looper, so without idling the receiver has
        // not run when the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void runsTheRegisteredRunnableOnConnectivityChangeUntilUnregistered() {
        WifiStateReceiver receiver = new WifiStateReceiver();
        receiver.register(context, () -> runs += 1);
        broadcastConnectivityChange();
        // The runnables add 1 and 10, so the total shows which ones ran: 11 means the first once,
        // then the second once.
        assertThat(runs).isEqualTo(1);

        // A second register swaps the runnable: one registration, only the new runnable runs.
        receiver.register(context, () -> runs += 10);
        assertThat(shadowOf(context).getRegisteredReceivers()).hasSize(1);
        broadcastConnectivityChange();
        assertThat(runs).isEqualTo(11);

        receiver.unregister(context);
        broadcastConnectivityChange();
        // Still 11 after unregister, so the broadcast reached no runnable.
        assertThat(runs).isEqualTo(11);
    }
}
