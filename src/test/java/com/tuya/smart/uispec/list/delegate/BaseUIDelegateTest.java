package com.tuya.smart.uispec.list.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispec.list.bean.IUIItemBean;
import com.tuya.smart.uispec.list.operate.IOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseUIViewHolder;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class BaseUIDelegateTest {

    private final List<String> steps = new ArrayList<>();

    private class Row implements IUIItemBean {
    }

    @Test
    public void aRowIsPreparedThenBoundThenReported() {
        BaseUIDelegate<Row, BaseUIViewHolder> delegate = new BaseUIDelegate<Row, BaseUIViewHolder>(RuntimeEnvironment.getApplication()) {
            protected int getLayoutId() {
                return R.layout.ty_simple_list_item_1;
            }

            protected void bindItem(BaseUIViewHolder holder, Row item) {
                steps.add("bind");
            }

            protected BaseUIViewHolder createViewHolder(View itemView) {
                return new BaseUIViewHolder(itemView);
            }

            protected IOperator createOperator() {
                return holder -> steps.add("operate");
            }

            protected boolean isForItem(IUIItemBean item) {
                return item instanceof Row;
            }
        };
        delegate.setHolderViewListener((holder, item) -> steps.add("bound"));
        List<IUIItemBean> items = List.of(new Row());

        RecyclerView.ViewHolder holder = delegate.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        delegate.onBindViewHolder(items, 0, holder, new ArrayList<>());

        assertTrue(delegate.isForViewType(items, 0));
        assertEquals(List.of("operate", "bind", "bound"), steps);
    }
}
