/*
 * Runs the pay service client against an in-process remote under Robolectric. Before each test,
 * the remote object is registered as the binder for its component and a client is bound, with the
 * main looper idled so the connection callback arrives. The tests drive requests through
 * RequestExecutor and ResultReplyHandler, then check the reply bundles, the per-type request state
 * and the pending tables. They also check the connection listeners and that the parcel classes
 * read back what they wrote.
 */
package com.unionpay.payservice.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.unionpay.extras.ListHolder;
import com.unionpay.extras.ParcelBundle;
import com.unionpay.extras.Point;
import com.unionpay.extras.Result;
import com.unionpay.extras.StringHolder;
import com.unionpay.payservice.ipc.response.ParcelLogin;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.PayServiceRemote;

@RunWith(RobolectricTestRunner.class)
public class PayServiceTest {
    private static final ComponentName REMOTE = new ComponentName("com.unionpay.payservice", "remote.PayServiceRemote");

    private final Application app = RuntimeEnvironment.getApplication();
    private PayService service;

    /** The caller's receiver of one request. */
    static class Receiver extends ReplyStub {
        /**
         * Keeps only the last reply. onError does nothing, so the tests read failures from the
         * reply's errorCode.
         */
        Bundle reply;

        @Override
        public void onReply(Bundle reply) {
            this.reply = reply;
        }

        @Override
        public void onError(String errorCode, String errorDesc) {
        }
    }

    private PayService bind() {
        PayService bound = new PayService(app);
        bound.bind();
        // Without idling, the connection callback would not have run and the client would have no
        // remote yet.
        shadowOf(Looper.getMainLooper()).idle();
        return bound;
    }

    @Before
    public void registerRemote() {
        shadowOf(app).setComponentNameAndServiceForBindService(REMOTE, new PayServiceRemote());
        service = bind();
    }

    @Test
    public void stringRequestGetsLoginReplyCarryingItsData() throws Exception {
        StringHolder request = new StringHolder();
        request.setValue("order-42");
        Receiver receiver = new Receiver();
        // No looper idle follows, so the reply must already be in place when execute returns.
        assertEquals(0, new RequestExecutor(service, 0, request, receiver).execute());
        assertEquals("0000", receiver.reply.getString("errorCode"));
        ParcelLogin login = receiver.reply.getParcelable("result");
        StringHolder echoed = login.getBundle().getParcelable("request");
        assertEquals("order-42", echoed.getValue());
        assertEquals(0, service.requestStates[0]);
    }

    @Test
    public void failedPublicKeyReturnsStatusAndSendsNothing() throws Exception {
        List<String> calls = new ArrayList<>();
        // Every call on this proxy records its method name and returns 7.
        service.remoteService = (IPayService) java.lang.reflect.Proxy.newProxyInstance(
                IPayService.class.getClassLoader(), new Class<?>[] {IPayService.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return 7;
                });
        assertEquals(7, new RequestExecutor(service, 0, new StringHolder(), new Receiver()).execute());
        // Only getPublicKey ran, so a non-zero key status is returned as it is and the request
        // itself is never sent.
        assertEquals(List.of("getPublicKey"), calls);
    }

    @Test
    public void serviceErrorReachesReceiverAndClearsState() throws Exception {
        Receiver receiver = new Receiver();
        // A null request still returns 0 from execute; the failure comes back inside the reply as
        // 010001.
        assertEquals(0, new RequestExecutor(service, 0, null, receiver).execute());
        assertEquals("010001", receiver.reply.getString("errorCode"));
        assertEquals("the request carries no parcel", receiver.reply.getString("errorDesc"));
        assertEquals(0, service.requestStates[0]);
        assertTrue(PayService.pendingReceivers(service, 0).isEmpty());
    }

    @Test
    public void replyTextWithoutBytesGivesError010035() {
        Receiver receiver = new Receiver();
        // Sets up a request in flight: the receiver sits under key "5" with state 1, and the
        // handler built with transaction 5 must find it under that text key.
        PayService.pendingReceivers(service, 0).put("5", receiver);
        service.requestStates[0] = 1;
        Bundle reply = new Bundle();
        reply.putString("errorCode", "0000");
        // A plain string where the handler expects bytes gives 010035 and clears the state.
        reply.putString("result", "not a ciphertext");
        new ResultReplyHandler(service, 0, 5).onReply(reply);
        assertEquals("010035", receiver.reply.getString("errorCode"));
        assertEquals(0, service.requestStates[0]);
    }

    @Test
    public void type1000ReachesReplyCallbackThroughReceiverStub() throws Exception {
        List<Integer> transCodes = new ArrayList<>();
        service.setReplyCallback(new ReplyCallback() {
            @Override
            public void deliverResult(String errorCode, String description, int transCode, Bundle result) {
                assertEquals("0000", errorCode);
                transCodes.add(transCode);
            }

            @Override
            public IBinder asBinder() {
                return null;
            }
        });
        // Type 1000 with transaction code 3 and no receiver: the result goes to the reply callback
        // instead, exactly once.
        assertEquals(0, new RequestExecutor(service, 1000, new Result(), 3, null, app).execute());
        assertEquals(List.of(3), transCodes);
        // The callback entry for type 1000 is removed after delivery.
        assertTrue(PayService.pendingReplyCallbacks(service, 1000).isEmpty());
    }

    @Test
    public void connectAndDisconnectReachResultListener() {
        List<String> heard = new ArrayList<>();
        PayService.addResultListener(new ResultListener() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        });
        // The listener was added after the bind in registerRemote, so it hears only this bind's
        // success.
        PayService bound = bind();
        assertTrue(bound.connected);
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        // The last bound connection is the one this bind made; disconnecting it should clear
        // connected and report failure.
        connections.get(connections.size() - 1).onServiceDisconnected(REMOTE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bound.connected);
        assertEquals(List.of("success", "failure"), heard);
    }

    @Test
    public void parcelsRoundTrip() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        ParcelBundle sent = new ParcelBundle();
        sent.setBundle(bundle);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals("v", ((ParcelBundle) ParcelBundle.CREATOR.createFromParcel(parcel)).getBundle().getString("k"));
        parcel.setDataPosition(0);
        // The same bytes read back as an AppDetail, so AppDetail reads the layout that
        // ParcelBundle writes.
        assertEquals("AppDetail [mDetail=Bundle(k:v;)]",
                com.unionpay.detail.AppDetail.CREATOR.createFromParcel(parcel).toString());
        assertEquals("AppDetail [mDetail=null]", new com.unionpay.detail.AppDetail().toString());
        parcel.recycle();
    }

    @Test
    public void listHolderRebuildsAppParcelables() {
        ListHolder sent = new ListHolder();
        sent.setItems(List.of(new Point()));
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The item comes back as a Point, so ListHolder keeps each item's class across the parcel.
        assertTrue(((ListHolder) ListHolder.CREATOR.createFromParcel(parcel)).getItems().get(0) instanceof Point);
        parcel.recycle();
    }
}
