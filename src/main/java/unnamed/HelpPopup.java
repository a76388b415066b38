package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * The text of a help popup; a tap on it asks for more help.
 */
public class HelpPopup {

    private final TextView view;

    public HelpPopup(Context context, String content, boolean bold, View.OnClickListener helpListener) {
        view = new TipView(context, content, bold);
        view.setOnClickListener(helpListener);
    }

    public void setContent(String content) {
        view.setText(content);
    }

    public TextView getView() {
        return view;
    }
}
