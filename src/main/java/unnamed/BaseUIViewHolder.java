package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.delegate.BaseUIDelegate;

/**
 * Row holder of the typed list delegates; it keeps the listener its delegate hands it.
 */
public class BaseUIViewHolder extends RecyclerView.ViewHolder {

    protected BaseUIDelegate.HolderViewListener holderViewListener;

    public BaseUIViewHolder(View itemView) {
        super(itemView);
    }

    public void setHolderViewListener(BaseUIDelegate.HolderViewListener holderViewListener) {
        this.holderViewListener = holderViewListener;
    }
}
