/*
 * Drives the platform share service inside Robolectric and prints what it does. The launcher agent
 * is initialised with the test application, and the share service is fetched from the agent's
 * context. The service is given channel keys, an app name and a completion/exception listener. A
 * URL content is then shared silently, and the started activity is read back from the shadow
 * application to print what was sent. After that a contact listener is set and an SMS content is
 * shared, and the two install checks are printed last.
 */
package examples;

import android.app.Activity;
import android.content.Intent;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.ShareService;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Share service example: set up the channels, share to WeChat and by SMS, ask the install checks. */
@RunWith(RobolectricTestRunner.class)
public class ShareExample {
    @Test
    public void run() {
        // The agent is set up with Robolectric's application first, because the context and the
        // service lookup below go through this same agent instance.
        LauncherApplicationAgent.getInstance().init(RuntimeEnvironment.getApplication());
        // The built, set-up activity is used only by the DingDing install check at the end.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MicroApplicationContext framework = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        // The lookup key is the interface's fully qualified class name as a string, not the class
        // object.
        ShareService share = framework.findServiceByInterface(ShareService.class.getName());

        share.initWeixin("wx-example-app", "wx-example-secret");
        share.initWeiBo("weibo-example-key", "weibo-example-secret", "https://example.org/weibo/callback");
        share.initDingDing("ding-example-app");
        share.setAppName("Norlavik");
        // The listener only prints the channel number and, on failure, the exception message.
        share.setShareActionListener(new ShareService.ShareActionListener() {
            @Override public void onComplete(int channel) {
                System.out.println("listener: onComplete(channel=" + channel + ")");
            }
            @Override public void onException(int channel, ShareException e) {
                System.out.println("listener: onException(channel=" + channel + ", " + e.getMessage() + ")");
            }
        });

        ShareContent content = new ShareContent();
        content.setContentType("url");
        content.setTitle("Task 42 is done");
        content.setContent("All evidence is uploaded.");
        content.setUrl("https://example.org/task?id=42");
        HashMap<String, Object> extra = new HashMap<>();
        extra.put("isAppendChannel", true);
        content.setExtraInfo(extra);
        // The second argument is the channel number, which the weixin install check below also
        // uses. The third argument is the value read back as the "biz" extra.
        share.silentShare(content, 8, "example");
        // The next started activity is a chooser intent. The actual send intent travels inside it
        // as EXTRA_INTENT, so the channel, biz and text are read from that inner intent. A missing
        // share_type prints as -1.
        Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        System.out.println("share app started: " + chooser.getAction() + " titled \""
                + chooser.getStringExtra(Intent.EXTRA_TITLE) + "\", channel " + send.getIntExtra("share_type", -1)
                + ", biz " + send.getStringExtra("biz"));
        System.out.println("shared text:\n" + send.getStringExtra(Intent.EXTRA_TEXT));

        // The listener is set before the SMS share so that this share reports its content to it.
        // The listener prints the extData as the recipient and the content as the message.
        share.setContactShareListener(sms ->
                System.out.println("contact listener: SMS to " + sms.getExtData() + ": " + sms.getContent()));
        ShareContent sms = new ShareContent();
        sms.setContent("Your task 42 is done.");
        sms.setExtData("+47 400 00 000");
        // This uses the same silentShare call as above, with channel 2 and only content and
        // extData set.
        share.silentShare(sms, 2, "example");

        System.out.println("isChannelClientInstalled(weixin=8): " + share.isChannelClientInstalled(8));
        System.out.println("isDingDingInstalled: " + share.isDingDingInstalled(activity));
    }
}
