package com.tuya.smart.uispecs.component.recyclerView.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows carry swipe menus made by the menu creator for each row; taps on a row or on a
 * menu button go to their listeners. Rows can also be reordered by a long-press drag when enabled.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    private SwipeMenuCreator menuCreator;
    private SwipeMenuItemClickListener menuItemClickListener;
    private SwipeItemClickListener itemClickListener;
    private boolean longPressDragEnabled;
    private final java.util.List<View> headers = new java.util.ArrayList<>();

    public SwipeMenuRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                return longPressDragEnabled;
            }

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder from, @NonNull ViewHolder to) {
                getAdapter().notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(this);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        longPressDragEnabled = enabled;
    }

    /**
     * A view above the rows, with no swipe menu; the positions handed to the listeners and menus
     * stay those of the given adapter.
     */
    public void addHeaderView(View header) {
        headers.add(header);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() instanceof MenuAdapter) {
            MenuAdapter old = (MenuAdapter) getAdapter();
            old.inner.unregisterAdapterDataObserver(old.observer);
        }
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private static final int HEADER_TYPE = -1000;

    /** Puts each row of the given adapter in a SwipeMenuLayout with the menus made for its position. */
    private class MenuAdapter extends Adapter<ViewHolder> {

        private final Adapter inner;
        private AdapterDataObserver observer;

        MenuAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyItemRangeChanged(start + headers.size(), count);
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyItemRangeInserted(start + headers.size(), count);
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyItemRangeRemoved(start + headers.size(), count);
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyItemMoved(from + headers.size(), to + headers.size());
                }
            });
        }

        class Row extends ViewHolder {
            final ViewHolder holder;

            Row(SwipeMenuLayout layout, ViewHolder holder) {
                super(layout);
                this.holder = holder;
            }
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE - position : inner.getItemViewType(position - headers.size());
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType <= HEADER_TYPE && viewType > HEADER_TYPE - headers.size()) {
                return new ViewHolder(headers.get(HEADER_TYPE - viewType)) {
                };
            }
            ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
            SwipeMenuLayout layout = new SwipeMenuLayout(parent.getContext());
            layout.setLayoutParams(new LayoutParams(holder.itemView.getLayoutParams() == null
                    ? ViewGroup.LayoutParams.MATCH_PARENT : holder.itemView.getLayoutParams().width, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setContentView(holder.itemView);
            return new Row(layout, holder);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull final ViewHolder holder, int adapterPosition) {
            if (!(holder instanceof Row)) {
                return;
            }
            final Row row = (Row) holder;
            int position = adapterPosition - headers.size();
            inner.onBindViewHolder(row.holder, position);
            SwipeMenuLayout layout = (SwipeMenuLayout) row.itemView;
            SwipeMenu left = new SwipeMenu(layout, position);
            SwipeMenu right = new SwipeMenu(layout, position);
            if (menuCreator != null) {
                menuCreator.create(left, right, position);
            }
            layout.bindMenus(left, right, position, menuItemClickListener);
            row.holder.itemView.setOnClickListener(itemClickListener == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(row.itemView, row.getAdapterPosition() - headers.size());
                }
            });
        }
    }
}
