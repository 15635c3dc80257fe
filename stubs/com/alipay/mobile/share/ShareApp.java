/*
 * Stand-in for the framework's share app (id 10000012) that silentShare starts: it takes the
 * content, channel and biz from the start params, hands the content to the system share sheet
 * (ACTION_SEND with title, text and URL, the channel and biz as extras, chooser titled with the
 * app name) and tells the share service's ShareActionListener how that went.
 */
package com.alipay.mobile.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.framework.service.impl.ShareConstant;

public class ShareApp implements MicroApplicationContext.App {
    public static final String APP_ID = "10000012";

    @Override
    public void start(MicroApplicationContext context, Bundle params) {
        int channel = params.getInt("share_type");
        ShareContent content = (ShareContent) params.getSerializable("share_content");
        ShareService service = context.findServiceByInterface(ShareService.class.getName());
        ShareService.ShareActionListener listener = service == null ? null : service.getShareActionListener();
        try {
            StringBuilder text = new StringBuilder();
            for (String part : new String[]{content.getTitle(), content.getContent(), content.getUrl()}) {
                if (TextUtils.isEmpty(part)) continue;
                if (text.length() > 0) text.append('\n');
                text.append(part);
            }
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, text.toString())
                    .putExtra("share_type", channel)
                    .putExtra("biz", params.getString("biz"));
            Intent chooser = Intent.createChooser(send, ShareConstant.appName);
            Activity top = context.getTopActivity().get();
            Context from = top != null ? top : context.getApplicationContext();
            if (top == null) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) listener.onException(channel, new ShareException(String.valueOf(e.getMessage())));
            return;
        }
        if (listener != null) listener.onComplete(channel);
    }
}
