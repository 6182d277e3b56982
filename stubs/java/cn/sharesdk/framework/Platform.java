// Stand-in for ShareSDK's Platform, which no registry here serves: written from this app's calls.
// share() opens Android's share sheet in place of the platform's own client.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class Platform {

    private final Context context;
    private final String name;

    /** What to share: title, text, links, image and the platform's share type. */
    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        /** A remote image cannot ride in a text share; it is recorded only. */
        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /** The platform's message kind (e.g. web page); a text share has one kind. */
        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /** Sends ACTION_SEND with the title as subject and the text followed by the link, through a chooser. */
    public void share(ShareParams params) {
        String link = !TextUtils.isEmpty(params.url) ? params.url : params.titleUrl;
        StringBuilder body = new StringBuilder();
        if (!TextUtils.isEmpty(params.text)) {
            body.append(params.text);
        }
        if (!TextUtils.isEmpty(link)) {
            body.append(body.length() > 0 ? "\n" : "").append(link);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.title)
                .putExtra(Intent.EXTRA_TEXT, body.toString());
        Intent chooser = Intent.createChooser(send, name);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
