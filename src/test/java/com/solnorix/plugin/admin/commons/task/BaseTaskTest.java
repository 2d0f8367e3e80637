/*
 * Runs CurrentUserTask against the BackendServer stub and checks each result path: success, server
 * error and connection failure.
 */
package com.solnorix.plugin.admin.commons.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.solnorix.host.client.http.wlqq.WlqqTaskResult;
import com.solnorix.plugin.employeeservice.entity.UserInfoBean;
import com.solnorix.plugin.employeeservice.task.CurrentUserTask;
import com.solnorix.stubs.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A task of the plug-in sent through BaseTask, the host's HTTP layer and the servers' replacement. */
@RunWith(RobolectricTestRunner.class)
public class BaseTaskTest {

    /**
     * outcome[0] shows which callback ran: a UserInfoBean on success, the error code String on
     * onError, or a Status on onFailure. outcome[1] holds the message.
     */
    private final Object[] outcome = new Object[3];
    private Activity activity;

    @Before
    public void setUp() {
        // The server is started before each test and stopped after it, so every test sees a
        // running server unless it stops the server itself.
        BackendServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    private void execute(long userId) throws InterruptedException {
        new CurrentUserTask(activity, userId) {
            @Override
            public void onSuccess(UserInfoBean result) {
                outcome[0] = result;
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                outcome[0] = errorCode;
                outcome[1] = errorMsg;
            }

            @Override
            public void onFailure(WlqqTaskResult.Status status, String message) {
                outcome[0] = status;
                outcome[1] = message;
            }
        }.execute();
        // Polls up to 100 times at 50 ms each, about 5 seconds, and idles the main looper each
        // time so callbacks posted there can run.
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(outcome[0]);
    }

    @Test
    public void currentUserArrivesParsed() throws Exception {
        execute(1002);
        UserInfoBean user = (UserInfoBean) outcome[0];
        assertEquals("Li Na", user.name);
        assertEquals("E1002", user.workNo);
        assertEquals("Solnorix Logistics-East Region-Shanghai Branch", user.organizationFullName);
    }

    @Test
    public void unknownUserGivesServerError() throws Exception {
        // The stub has no account for this id. Its error code and message pass through onError
        // unchanged.
        execute(4242);
        assertEquals("100404", outcome[0]);
        assertEquals("No account with id 4242", outcome[1]);
    }

    @Test
    public void stoppedServerGivesIoError() throws Exception {
        // With the server down, the task reports IO_ERROR with the plug-in's cannot-connect
        // message.
        BackendServer.stop();
        execute(1001);
        assertEquals(WlqqTaskResult.Status.IO_ERROR, outcome[0]);
        assertEquals(activity.getString(com.solnorix.phantom.plugin.employeeservice.R.string.err_cannot_connect_server), outcome[1]);
    }
}
