/*
 * Checks under Robolectric that an APDU channel built from ApduChannelRemote answers two
 * transmits. It also checks that, by the time release returns, the registered callback has heard
 * one success and no failure.
 */
package com.unionpay.tsm.connect;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import remote.ApduChannelRemote;

@RunWith(RobolectricTestRunner.class)
public class IRemoteApduTest {

    @Test
    public void channelTransmitsApdusAndTellsCallbackOfSuccess() throws Exception {
        List<String> heard = new ArrayList<>();
        IRemoteApdu apdu = IRemoteApdu.Stub.asInterface(new ApduChannelRemote());
        apdu.setMode(1);
        apdu.registerCallback(new IInitCallback.Stub() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onFailure() {
                heard.add("failure");
            }
        });
        // With the length argument 4 the command comes back with 9000 appended. With 9 the same
        // command gets only 6700.
        assertEquals("00A404009000", apdu.transmit("00A40400", 4));
        assertEquals("6700", apdu.transmit("00A40400", 9));
        apdu.release();
        // The list holds exactly one success. So the callback ran once before release returned,
        // and onFailure never ran.
        assertEquals(List.of("success"), heard);
    }
}
