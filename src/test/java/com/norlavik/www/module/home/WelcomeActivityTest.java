/*
 * Checks WelcomeActivity's launch paths under Robolectric, using the App helpers to let time pass,
 * read the dialog being shown and read the next started intent. On a first launch a YinsiDialog is
 * shown: agreeing clears the first-launch flag and goes to LoginActivity, and declining finishes
 * every open activity and leaves the flag set. A later launch with a stored token shows no dialog
 * and starts MainActivity after about a second.
 */
package com.norlavik.www.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.norlavik.www.R;
import com.norlavik.www.components.view.dialog.YinsiDialog;
import com.norlavik.www.module.home.activity.WelcomeActivity;
import com.norlavik.www.module.mine.activity.LoginActivity;
import com.norlavik.www.support.App;
import com.norlavik.www.util.SPUtils;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void firstLaunchAsksAndAgreeStoresTheFlagAndGoesToLogin() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A little time is let pass before reading the dialog, so that one shown just after start
        // is found.
        App.pass(100);
        Dialog dialog = App.shownDialog();
        assertTrue(String.valueOf(org.robolectric.shadows.ShadowDialog.getLatestDialog()), dialog instanceof YinsiDialog);
        App.tap(dialog.findViewById(R.id.text_right));
        assertFalse(SPUtils.isFirst(welcome));
        assertEquals(LoginActivity.class.getName(), App.nextStarted().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void laterLaunchSkipsTheDialogAndWithATokenGoesToMainAfterOneSecond() {
        SPUtils.setFirst(RuntimeEnvironment.getApplication());
        SPUtils.setToken(RuntimeEnvironment.getApplication(), "stored-token");
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(App.shownDialog());
        // Nothing has started after 900, but the start has happened after 1100 in total, which
        // puts the delay between the two, as the test name's one second says.
        App.pass(900);
        assertNull(App.nextStarted());
        App.pass(200);
        Intent next = App.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void declineClosesTheAppsActivitiesAndKeepsAsking() {
        Activity other = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SecurityManager before = System.getSecurityManager();
        // Replaces the security manager so that the System.exit reached by declining throws
        // instead of ending the test JVM; checkPermission allows every other action.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            App.tap(App.shownDialog().findViewById(R.id.text_left));
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(other.isFinishing());
        assertTrue(welcome.isFinishing());
        assertTrue(SPUtils.isFirst(welcome));
    }
}
