/*
 * Builds toasts that show text in the custom_toast layout. makeText inflates that layout, puts the
 * text in its R.id.text view, then swaps the layout in as the view of a standard toast.
 */
package com.melretra.motorbike.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melretra.motorbike.R;

public class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.custom_toast, null);

        TextView textView = layout.findViewById(R.id.text);
        textView.setText(text);

        // The standard toast supplies the duration, and its own view is replaced on the next line.
        Toast customToast = Toast.makeText(context, text, duration);
        customToast.setView(layout);
        return customToast;
    }
}
