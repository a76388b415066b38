package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * A single-choice list: the chosen index is the dialog's value; a listener that wants each choice
 * hears it through onSingleChoose.
 */
public class SingleChooseComponent extends BodyComponent {

    private final ContentTypeSingleChooseBean bean;
    private final BooleanConfirmAndCancelListener listener;
    private int chosen;

    public SingleChooseComponent(Context context, ContentTypeSingleChooseBean bean, BooleanConfirmAndCancelListener listener) {
        super(context);
        this.bean = bean;
        this.listener = listener;
        this.chosen = bean.getChooseItem();
    }

    @Override
    protected View createView(DialogBuilder dialog) {
        RadioGroup group = new RadioGroup(context);
        String[] items = bean.getItems() == null ? new String[0] : bean.getItems();
        for (int i = 0; i < items.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(i + 1);
            button.setText(items[i]);
            group.addView(button);
        }
        if (chosen >= 0 && chosen < items.length) {
            group.check(chosen + 1);
        }
        group.setOnCheckedChangeListener((g, id) -> {
            chosen = id - 1;
            if (listener instanceof FamilyDialogUtils.SingleChooseConfirmAndCancelListener) {
                ((FamilyDialogUtils.SingleChooseConfirmAndCancelListener) listener).onSingleChoose(chosen);
            }
        });
        return group;
    }

    @Override
    protected Object getValue() {
        return chosen;
    }
}
