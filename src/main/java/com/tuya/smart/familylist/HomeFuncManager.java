/*
 * Shows home function items in a dialog pinned to the top of the screen. The constructor creates a
 * HomeFuncPresenter and gives it this manager as its view. showItems pushes a list into the
 * adapter, and refresh builds the dialog once, reapplies its window settings and content view,
 * then shows it. release forwards destruction to the presenter.
 */
package com.tuya.smart.familylist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.smart.familylist.api.item.IHomeFuncItem;
import com.tuya.smart.familylist.api.view.IHomeFuncView;

import java.util.List;

import unnamed.HomeFuncAdapter;
import unnamed.HomeFuncDialog;
import unnamed.HomeFuncPresenter;
import unnamed.HomepageUtils;

public class HomeFuncManager implements IHomeFuncView {

    private Dialog dialog;

    private View view;
    private Context context;
    private HomeFuncAdapter adapter;
    private HomeFuncPresenter controller;

    public HomeFuncManager(Context context, View view, HomeFuncAdapter adapter) {
        this.context = context;
        this.view = view;
        this.adapter = adapter;
        controller = new HomeFuncPresenter(context, this);
    }

    @Override
    public void showItems(List<IHomeFuncItem> itemList) {
        adapter.setItems(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        HomepageUtils.prepare();

        view.forceLayout();

        // The dialog is created on the first refresh and reused on every later one.
        if (dialog == null) {
            dialog = new HomeFuncDialog(context);
        }

        // Configuration runs on every refresh, so the same view is set as the content each time.
        configureDialog(dialog, view);
        dialog.show();
    }

    public void release() {
        controller.onDestroy();
    }

    public interface OnFuncChooseListener {
    }

    /**
     * Gives the dialog a transparent window background, top gravity, full width and content
     * height, then makes it cancelable and sets the custom view as its content.
     */
    private static void configureDialog(Dialog dialog, View customView) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(customView);
    }
}
