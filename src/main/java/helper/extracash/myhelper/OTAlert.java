/*
 * Builds toasts, log lines and AlertDialogs on one Context: plain messages, a two-button choice, a
 * text entry and a list. A tap on a choice is reported through a listener field that must be set
 * by its setter before the user taps. showSelector reports to OnItemSelected, showWithEditText to
 * OnTextEntered, and showList to OnListItemSelected. The cancelAble flag is applied only by
 * showSelector.
 */
package helper.extracash.myhelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

public class OTAlert {

    public interface OnTextEntered {
        public void OnTextEntered(String str);
    }

    public interface OnListItemSelected {
        public void onDone(String str);
    }

    private Context context;
    private OnItemSelected onItemSelected;


    public interface OnItemSelected {
        public void OnItemSelected(String str);
    }

    /**
     * Defaults to true and is read when showSelector builds its dialog, so setCancelAble must be
     * called before that to take effect.
     */
    private boolean cancelAble = true;
    private OnTextEntered onTextEntered;
    private OnListItemSelected onListItemSelected;

    public OTAlert(Context context) {
        this.context = context;
    }


    public void toast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
    }

    public void log(String str) {
        Log.d("PAAlertLog", str);
    }


    public void show(String title, String body) {
        // The OK button's listener is empty; the dialog closes on its own when the button is
        // tapped.
        new AlertDialog.Builder(this.context).setTitle(title).setMessage(body)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    public void show(String body) {
        new AlertDialog.Builder(this.context).setMessage(body)
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }

    public void setOnItemSelected(OnItemSelected onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    /**
     * btn1 is the negative button and btn2 the positive one. Each tap passes that button's own
     * label to onItemSelected, so callers tell the choices apart by comparing strings with the
     * labels they passed in. If the dialog is cancelled instead, no callback runs.
     */
    public void showSelector(String title, String body, final String btn1, final String btn2) {
        new AlertDialog.Builder(this.context).setTitle(title).setMessage(body)
                .setNegativeButton(btn1, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onItemSelected.OnItemSelected(btn1);
                    }
                })
                .setPositiveButton(btn2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onItemSelected.OnItemSelected(btn2);
                    }
                }).setCancelable(cancelAble)
                .show();

    }

    public void setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
    }

    public void setOnTextEntered(OnTextEntered onTextEntered) {
        this.onTextEntered = onTextEntered;
    }

    public void showWithEditText(String title, String hint, String message, String btnOkText, String btnCancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Created per call and captured by the positive listener, which reads its text only at tap
        // time.
        final EditText edittext = new EditText(context);
        edittext.setHint(hint);
        builder.setMessage(message);
        builder.setTitle(title);
        builder.setView(edittext);

        builder.setPositiveButton(btnOkText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String str = edittext.getText().toString();
                // The text is passed as typed, including an empty string; filtering is left to the
                // listener.
                onTextEntered.OnTextEntered(str);
            }
        });

        // An empty btnCancelText omits the negative button entirely; a null one throws here.
        if (!btnCancelText.equals("")) {
            builder.setNegativeButton(btnCancelText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
        }
        builder.show();
    }

    public void setOnListItemSelected(OnListItemSelected onListItemSelected) {
        this.onListItemSelected = onListItemSelected;
    }

    public void showList(String title, final String[] list) {

        new AlertDialog.Builder(this.context).setTitle(title)
                .setItems(list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row, so the listener receives the
                        // original string from list.
                        onListItemSelected.onDone(list[which]);
                    }
                }).show();
    }
}
