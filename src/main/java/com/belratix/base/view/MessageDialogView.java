/*
 * Builds a dialog from named fields: a vertical layout with a header image loaded from the app's
 * assets as child 0 and a description text as child 1.
 */
package com.belratix.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belratix.base.StormHashMap;

import java.io.IOException;

public class MessageDialogView extends Dialog {

    public MessageDialogView(Context context) {
        super(context);
    }

    // Shows the "headerImage" asset above the "description" text.
    public static MessageDialogView getView(Context context, StormHashMap dict) {
        MessageDialogView dialog = new MessageDialogView(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView header = new ImageView(context);
        try {
            // The header is an asset path; an unreadable asset is rethrown unchecked, so the
            // dialog is never built without its header.
            header.setImageDrawable(Drawable.createFromStream(context.getAssets().open((String) dict.get("headerImage")), null));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        layout.addView(header);
        TextView description = new TextView(context);
        description.setText((String) dict.get("description"));
        layout.addView(description);
        dialog.setContentView(layout);
        return dialog;
    }
}
