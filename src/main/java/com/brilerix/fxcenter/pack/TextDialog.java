/*
 * Shows a message in a scrolling text view inside an alert dialog whose window is widened to full
 * width once shown.
 */
package com.brilerix.fxcenter.pack;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextDialog {


    public static void showTextDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // These padding values are raw pixels.
        textView.setPadding(16, 16, 16, 16);

        // A null listener means the positive button simply dismisses the dialog.
        AlertDialog dialog = builder.setView(textView)
                .setTitle(DecryptUtil.decode(new byte[]{}, new byte[]{}))
                .setPositiveButton(DecryptUtil.decode(new byte[]{}, new byte[]{}),
                        null)
                .create();

        dialog.show();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Applied after show() so the window exists; width fills the parent and height fits the
        // text.
        dialog.getWindow().setLayout(params.width, params.height);

    }
}
