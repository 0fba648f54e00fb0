// Stand-in for androidx.appcompat.app.AlertController under a made-up name: builds the alert's
// views (title, message, custom view, item list, positive/negative/neutral buttons) inside the
// dialog, from plain framework widgets.
package alert;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

public class DialogController {
    public final Context context;
    public final AppAlertDialog dialog;
    public CharSequence title;
    public CharSequence message;
    public View view;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public TextView titleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public DialogController(Context context, AppAlertDialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            // Only a null title hides the view here; AlertController also hides an empty title.
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
    }

    /** which = DialogInterface.BUTTON_POSITIVE / NEGATIVE / NEUTRAL (-1 / -2 / -3). */
    public void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // BUTTON_POSITIVE -1 goes to slot 0, -2 to slot 1 and -3 to slot 2; any other value throws
        // ArrayIndexOutOfBoundsException, where AlertController throws IllegalArgumentException.
        buttonTexts[-which - 1] = text;
        buttonListeners[-which - 1] = listener;
    }

    public Button getButton(int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    /** Lays out the dialog's content; called from the dialog's onCreate. */
    void install() {
        // This stub uses fixed dp and sp sizes and framework widgets, where AlertController
        // inflates the theme's alert layout.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(24), dp(20), dp(24), dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(titleView);
        setTitle(title);

        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setPadding(0, dp(12), 0, dp(12));
        messageView.setText(message);
        messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(messageView);
        root.addView(scroll);

        if (items != null) {
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items));
            list.setOnItemClickListener((parent, v, position, id) -> {
                if (itemsListener != null) {
                    itemsListener.onClick(dialog, position);
                }
                dialog.dismiss();
            });
            root.addView(list);
        }

        if (view != null) {
            // AlertController adds the custom view without first detaching it from an earlier
            // parent; this stub detaches it.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            root.addView(view);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(android.view.Gravity.END);
        neutralButton = makeButton(buttons, DialogInterface.BUTTON_NEUTRAL);
        View spacer = new View(context);
        buttons.addView(spacer, new LinearLayout.LayoutParams(0, 0, 1f));
        negativeButton = makeButton(buttons, DialogInterface.BUTTON_NEGATIVE);
        positiveButton = makeButton(buttons, DialogInterface.BUTTON_POSITIVE);
        root.addView(buttons);

        dialog.setContentView(root);
    }

    private Button makeButton(LinearLayout bar, int which) {
        Button button = new Button(context);
        CharSequence text = buttonTexts[-which - 1];
        DialogInterface.OnClickListener listener = buttonListeners[-which - 1];
        button.setText(text);
        button.setVisibility(text == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(dialog, which);
            }
            // This stub dismisses at once, while AlertController posts the dismiss to a handler so
            // that it runs after the click handlers.
            dialog.dismiss();
        });
        bar.addView(button);
        return button;
    }
}
