package com.app.vidiblackpinkfakevideocallwithlove.Utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class GetVideoDuration {
    /**
     * Length in whole seconds of the raw video resource with the given name.
     */
    public static long Duration(Context context, String video) {
        // An unknown name gives id 0, so the resource URI ends in "/0".
        int id = context.getResources().getIdentifier(video, "raw", context.getPackageName());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
            // Integer division drops the fraction, so 7400 ms gives 7. A null duration from the
            // retriever makes parseLong throw.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } finally {
            // release declares IOException, so it is caught here to keep the finally block from
            // masking the result.
            try {
                retriever.release();
            } catch (IOException ignored) {
                // Nothing is left to free once release has been tried.
            }
        }
    }
}
