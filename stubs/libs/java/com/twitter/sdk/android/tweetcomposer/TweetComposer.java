// Stand-in for TweetComposer of Twitter Kit (com.twitter.sdk.android.tweetcomposer), which no
// registry here serves. createIntent() builds a plain share (ACTION_SEND) of the text, the link and
// the image, offered in the system chooser; no outside server is called by the stand-in.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.net.URL;

public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text;
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            StringBuilder message = new StringBuilder();
            if (!TextUtils.isEmpty(text)) {
                message.append(text);
            }
            if (url != null) {
                if (message.length() > 0) {
                    message.append(' ');
                }
                message.append(url.toString());
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.putExtra(Intent.EXTRA_TEXT, message.toString());
            Uri image = shareableImage();
            if (image != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, image);
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                send.setType("text/plain");
            }
            return Intent.createChooser(send, null);
        }

        /**
         * Another app can't open a file:// Uri of this app, so a file image is first added to the
         * media store and shared through its content Uri. Null when no image can be shared.
         */
        private Uri shareableImage() {
            if (imageUri == null) {
                return null;
            }
            if (!"file".equals(imageUri.getScheme())) {
                return imageUri;
            }
            try {
                String inserted = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        imageUri.getPath(), null, null);
                return inserted == null ? null : Uri.parse(inserted);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
