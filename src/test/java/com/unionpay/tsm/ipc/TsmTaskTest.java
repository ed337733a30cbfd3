/*
 * Exercises TsmTask against a TsmSession that Robolectric's shadowed bindService connects to a
 * TsmServiceRemote instance. Before each test the session binds and the main looper is idled, so
 * the connection callback has already recorded "connected". Tests that need to see traffic replace
 * session.service with a dynamic proxy. The proxy logs each method name with its second argument,
 * then returns a fixed status or forwards to the bound service. The expected call lists show the
 * task's order: requestChallenge, then verifyChallenge, then the operation itself.
 */
package com.unionpay.tsm.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Looper;

import com.unionpay.tsm.connect.IInitCallback;
import com.unionpay.tsm.request.TsmInitSessionRequest;
import com.unionpay.tsm.request.TsmLoadRequest;
import com.unionpay.tsm.request.TsmSyncRequest;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.TsmServiceRemote;

@RunWith(RobolectricTestRunner.class)
public class TsmTaskTest {
    /**
     * The shadow hands TsmServiceRemote to a bind for this component. The disconnect test passes
     * the same name to onServiceDisconnected.
     */
    private static final ComponentName REMOTE = new ComponentName("com.unionpay.tsmservice", "remote.TsmServiceRemote");

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();
    /**
     * Each entry is {method name, second argument}, or {method name, null} when the call had no
     * arguments.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private TsmSession session;

    private final TsmCallback callback = new TsmCallback.TsmCallbackStub() {
        @Override
        public void onResult(Bundle result) {
            // Records both the operation code and the aid from the bundle the service answers
            // with, so a test can see that both reached it.
            heard.add("operation " + result.getInt("operation") + " " + result.getString("aid"));
        }

        @Override
        public void onMessage(String type, String message) {
        }
    };

    @Before
    public void bind() {
        shadowOf(app).setComponentNameAndServiceForBindService(REMOTE, new TsmServiceRemote());
        session = new TsmSession(app);
        session.setConnectionCallback(new IInitCallback.Stub() {
            @Override
            public void onSuccess() {
                heard.add("connected");
            }

            @Override
            public void onFailure() {
                heard.add("disconnected");
            }
        });
        session.bind();
        // bind delivers onServiceConnected through the main looper. Idling runs it, so
        // session.connected is set and "connected" is recorded before any test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Records each call that reaches the service; answers challengeStatus or passes it on. */
    private void recordCalls(int challengeStatus) {
        // Keeps the bound service so that forwarded calls still reach it after the field is
        // replaced.
        TsmService real = session.service;
        session.service = (TsmService) Proxy.newProxyInstance(TsmService.class.getClassLoader(),
                new Class<?>[] {TsmService.class}, (proxy, method, args) -> {
                    calls.add(new Object[] {method.getName(), args == null ? null : args[1]});
                    // A non-zero status answers every method without reaching the service. With 9,
                    // requestChallenge returns 9, and the failed-challenge test shows the task
                    // stops there.
                    if (challengeStatus != 0) {
                        return challengeStatus;
                    }
                    try {
                        return method.invoke(real, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper, so assertThrows sees the service's own
                        // exception type.
                        throw e.getCause();
                    }
                });
    }

    private List<String> callNames() {
        List<String> names = new ArrayList<>();
        calls.forEach(call -> names.add((String) call[0]));
        return names;
    }

    @Test
    public void taskRunsOperationAndCallbackGetsServiceAnswer() throws Exception {
        TsmLoadRequest request = new TsmLoadRequest();
        Bundle data = new Bundle();
        data.putString("aid", "A000000333");
        request.setBundle(data);
        // With the real service behind the session, operation 1 returns 0. The callback then hears
        // operation 1 with the aid taken from the request's bundle.
        assertEquals(0, new TsmTask(session, 1, request, callback).execute());
        assertEquals(List.of("connected", "operation 1 A000000333"), heard);
    }

    @Test
    public void failedChallengeReturnsStatusAndRunsNothing() throws Exception {
        recordCalls(9);
        assertEquals(9, new TsmTask(session, 1, new TsmLoadRequest(), callback).execute());
        assertEquals(List.of("requestChallenge"), callNames());
    }

    @Test
    public void wrongRequestClassThrowsBeforeOperationIsSent() {
        recordCalls(0);
        // A TsmInitSessionRequest given to operation 1 fails the cast only after both challenge
        // calls. The operation itself never reaches the service.
        assertThrows(ClassCastException.class, () -> new TsmTask(session, 1, new TsmInitSessionRequest(), callback).execute());
        assertEquals(List.of("requestChallenge", "verifyChallenge"), callNames());
    }

    @Test
    public void connectionSetupReachesServiceWithSyncArgument() throws Exception {
        recordCalls(0);
        // The six-argument constructor ends with initConnection, the last recorded call, whose
        // second argument is the 5000 given here. It also runs with a null callback.
        assertEquals(0, new TsmTask(session, 1000, new TsmSyncRequest(), 5000, null, app).execute());
        Object[] last = calls.get(calls.size() - 1);
        assertEquals("initConnection", last[0]);
        assertEquals(5000, last[1]);
    }

    @Test
    public void connectAndDisconnectReachConnectionCallback() {
        assertTrue(session.connected);
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        // The session's connection is the most recently bound one. Calling its
        // onServiceDisconnected and idling imitates the service going away, so connected turns
        // false and the callback hears "disconnected".
        connections.get(connections.size() - 1).onServiceDisconnected(REMOTE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(session.connected);
        assertEquals(List.of("connected", "disconnected"), heard);
    }
}
