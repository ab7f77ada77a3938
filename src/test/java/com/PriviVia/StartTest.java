/*
 * Checks the login screen, the hand-off from login to Home, and Home's balance loading under
 * Robolectric against the local test backend. Two tests log in through the real form, while
 * homeOpensForLoggedInUser writes the saved-login preferences directly. The backend's request log
 * is sliced from its length before the login, so only this test's requests are examined.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher, login and Home's own jobs against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void server() throws Exception {
        TestSupport.startServer();
    }

    private Activity login(String mobile, String pin) {
        // Fills mobile and PIN and taps login. The caller must wait for the outcome itself,
        // because the request runs off the main thread.
        ActivityLogin login = TestSupport.start(ActivityLogin.class);
        ((EditText) login.findViewById(R.id.input_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.input_pin)).setText(pin);
        TestSupport.click(login.findViewById(R.id.btnlogin));
        return login;
    }

    @Test
    public void launcherShowsLoginForm() {
        ActivityLogin login = TestSupport.start(ActivityLogin.class);
        assertNotNull(login.findViewById(R.id.input_mobile));
        assertNotNull(login.findViewById(R.id.btnlogin));
    }

    @Test
    public void homeOpensForLoggedInUser() {
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
        // With saved login preferences, the login screen starts Home by itself, so following its
        // started activity yields Home.
        ActivityHome home = (ActivityHome) TestSupport.follow(TestSupport.start(ActivityLogin.class));
        assertNotNull(home.findViewById(R.id.gridviewtabrech));
    }

    @Test
    public void demoAgentLogsInAndSeesBalances() throws Exception {
        // The log length is taken first, so the later sublist holds only requests made from here
        // on.
        int logged = TestSupport.standInLog().size();
        Activity login = login(TestSupport.AGENT, TestSupport.PIN);
        // Login either starts the next screen or finishes, and either one ends the wait.
        TestSupport.waitUntil(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());
        assertEquals("Agent", TestSupport.prefs().getString("ut_type", ""));
        assertTrue(TestSupport.prefs().getBoolean("rememberme", false));
        ActivityHome home = TestSupport.start(ActivityHome.class);
        // "-" is excluded along with empty text, so the wait ends only once a figure has arrived.
        TestSupport.waitUntil(() -> !TestSupport.text(home, R.id.txtdmttarget).isEmpty()
                && !TestSupport.text(home, R.id.txtdmttarget).equals("-"));
        // The balance must read as the rupee sign, a space, digits and two decimals, e.g. "₹
        // 1234.50".
        assertTrue(TestSupport.text(home, R.id.txtdmttarget).matches("\u20b9 \\d+\\.\\d\\d"));
        List<String> requests = TestSupport.standInLog().subList(logged, TestSupport.standInLog().size());
        assertTrue(requests.stream().anyMatch(l -> l.contains("/appapi2/balance")));
        // No logged request may carry pwd or password as a query parameter.
        assertTrue("the PIN travels in no URL", requests.stream().noneMatch(l -> l.matches(".*[?&](pwd|password)=.*")));
    }

    @Test
    public void wrongPinIsRefusedWithServersMessage() {
        login(TestSupport.AGENT, "9999");
        assertEquals("Invalid mobile number or PIN", TestSupport.awaitMessage());
        // A refused login must leave no username saved.
        assertEquals("", TestSupport.prefs().getString("username", ""));
    }
}
