/*
 * Builds and shows dialogs by stacking an optional title, a content part (choice list,
 * single-choice list, text input or custom view) and button components on a DialogBuilder chain,
 * then calling show with the caller's context and returning the resulting Dialog. The general
 * builders choose a TitleOnlyComponent or a TitleContentComponent depending on which texts are
 * non-empty. They choose a SingleButtonComponent, a ButtonPairComponent or no buttons depending on
 * which labels are non-empty. Many short and deprecated overloads only fill in resource labels or
 * fixed layout flags, then forward to showInputDialogSimple, showSaveDialogFull, showViewDialog or
 * showListDialog. Along the way they wrap the simpler listener interfaces at the bottom in
 * anonymous BooleanConfirmAndCancelListener adapters. The class has no fields, and each dialog
 * comes from its own DialogBuilder.Builder.create() chain.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.ContentInputManager;
import com.tuya.smart.uispecs.component.dialog.IDialogListener;
import com.tuya.smart.uispecs.component.dialog.bean.ContentTypeSingleChooseBean;

import java.util.Map;

import unnamed.CustomViewComponent;
import unnamed.ChoiceListComponent;
import unnamed.SingleChooseComponent;
import unnamed.DialogBuilder;
import unnamed.CancelButtonComponent;
import unnamed.ButtonPairComponent;
import unnamed.SingleButtonComponent;
import unnamed.BodyComponent;
import unnamed.TitleComponent;
import unnamed.R;
import unnamed.TitleContentComponent;
import unnamed.TitleOnlyComponent;

/**
 * Static helpers that assemble dialogs from title, content and button components and show them.
 * <p>
 * Most methods return {@code null} when the {@link Context} is neither an {@link Activity} nor a {@link Service};
 * some of them accept only an {@link Activity}.
 * </p>
 */
public class FamilyDialogUtils {

    /**
     * Shows a choice list with a single entry, the confirm label in the secondary title color,
     * followed by a separate cancel button. A tap on the list entry reports confirmation, and the
     * cancel button reports cancellation to the listener.
     */
    public static Dialog showConfirmDialog(Context context, String content, String contentSummary, final ConfirmAndCancelListener listener) {
        // A null context fails both instanceof tests too, so null, application or other
        // non-Activity, non-Service contexts return null before any resource is read.
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        // The content argument becomes the title text and contentSummary the second line; the
        // three true flags pass to TitleContentComponent unchanged.
        return DialogBuilder.Builder.create().add(new TitleContentComponent(context, content, contentSummary, true, true, true))
                .add(new ChoiceListComponent(context,
                        new String[]{context.getResources().getString(R.string.ty_confirm)},
                        R.color.uispecs_text_color_title_second, new BooleanConfirmAndCancelListener() {
                     // Tapping the confirm entry calls onConfirmClick when a listener is present
                     // and returns true; the list's onCancel path returns true without notifying
                     // anyone.
                     @Override
                     public boolean onConfirm(Object selectData) {
                         if (listener != null) {
                             listener.onConfirmClick();
                         }
                         return true;
                     }

                     @Override
                     public boolean onCancel(Object selectData) {
                         return true;
                     }
                 }))
                .add(new CancelButtonComponent(context, context.getResources().getString(R.string.ty_cancel), new BooleanConfirmAndCancelListener() {
                     // The cancel button reports its press through this onConfirm, so
                     // onCancelClick is forwarded here; its onCancel returns false and notifies no
                     // one.
                     @Override
                     public boolean onConfirm(Object selectData) {
                         if (listener != null) {
                             listener.onCancelClick();
                         }
                         return true;
                     }

                     @Override
                     public boolean onCancel(Object selectData) {
                         return false;
                     }
                 }))
                .setCancelable(true)
                .setButtonsHorizontal(true)
                .setCanceledOnTouchOutside(true)
                .setShowDivider(false)
                .build().show(context);
    }

    public interface MultiChooseListener {

    }

    public interface MultiChooseCACListener {

    }

    /**
     * single choice dialog
     */
    public interface SingleChooseListener {
        /**
         * which is the Integer that the choice list passes as selectData, unboxed before this
         * call.
         */
        void onChoose(int which);

        /**
         * the cancel button was clicked
         */
        void onCancel();

    }


    /**
     * Adds a selection callback on top of the boolean confirm and cancel pair it inherits.
     */
    public interface SingleChooseConfirmAndCancelListener extends BooleanConfirmAndCancelListener {
        void onSingleChoose(Object selectData);
    }

    /**
     * Both title strings are empty, so no title component is built further down and the choice
     * list receives true for its titleComponent == null argument.
     */
    public static Dialog showSingleChooseDialog(Context context, String[] contents, SingleChooseListener listener) {
        return showTitledSingleChooseDialog(context, "", "", contents, listener);
    }

    public static Dialog showTitledSingleChooseDialog(Context context, String content, String contentSummary, String[] contents, SingleChooseListener listener) {
        // context.getString runs before showStyledSingleChooseDialog checks the context, so a null
        // context throws NullPointerException here instead of returning null.
        return showSingleChooseWithCancel(context, content, contentSummary, contents, context.getString(R.string.ty_cancel), listener);
    }

    /**
     * single choice dialog with a cancel button in the title text color
     */
    public static Dialog showSingleChooseWithCancel(Context context, String title, String titleSummary, String[] content, String cancelContent, SingleChooseListener listener) {
        // The cancel label gets the title text color at size 16f; the color lookup also
        // dereferences the context before any type check.
        return showStyledSingleChooseDialog(context, title, titleSummary, content, cancelContent,
                context.getResources().getColor(R.color.uispecs_text_color_title), 16f, listener);
    }

    public static Dialog showStyledSingleChooseDialog(Context context, String title, String titleSummary, String[] content, String cancelContent,
                                                      int cancelContentColor, float cancelContentSize,
                                                      final SingleChooseListener listener) {

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        TitleContentComponent titleComponent = null;
        // A title component exists when either text is non-empty; with both empty, the builder's
        // title slot receives null.
        if (!TextUtils.isEmpty(titleSummary) || !TextUtils.isEmpty(title)) {
            titleComponent = new TitleContentComponent(context, title, titleSummary, false);
        }

        return DialogBuilder.Builder.create().add(titleComponent)
                .add(new ChoiceListComponent(context, content, titleComponent == null, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        if (listener != null) {
                            // selectData must be an Integer here. Any other type throws
                            // ClassCastException, and null throws NullPointerException when it is
                            // unboxed for onChoose(int).
                            listener.onChoose((Integer) selectData);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                }))
                .add(new CancelButtonComponent(context, cancelContent, false, cancelContentColor, cancelContentSize, new BooleanConfirmAndCancelListener() {
                    // As in showConfirmDialog, the cancel button reports through onConfirm, which
                    // forwards to listener.onCancel and returns true.
                    @Override
                    public boolean onConfirm(Object selectData) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return false;
                    }
                }))
                .setCancelable(true)
                .setButtonsHorizontal(true)
                .setCanceledOnTouchOutside(true)
                .setShowDivider(false)
                .build().show(context);
    }

    /**
     * 双按钮对话框, 可设置按钮颜色
     *
     * @param context    must be an activity
     * @param leftColor  color of the left button
     * @param rightColor color of the right button
     * @param listener   button callback
     * @return the dialog, or null when the context is not an activity
     */
    public static Dialog showSizedInputDialog(Context context, String titleText, String titleSummary, String leftContent, String rightContent, int leftColor, int rightColor, boolean isHorizontal, final BooleanConfirmAndCancelListener listener) {
        // Unlike most builders in this class, a Service context is rejected as well; a null
        // context fails instanceof and also returns null.
        if (!(context instanceof Activity)) {
            return null;
        }

        Dialog dialog;
        BodyComponent bodyComponent = null;
        TitleContentComponent titleComponent = null;
        // No title is built when both texts are empty; otherwise the trailing true and false flags
        // pass to TitleContentComponent unchanged.
        if (TextUtils.isEmpty(titleSummary) && TextUtils.isEmpty(titleText)) {
            titleComponent = null;
        } else {
            titleComponent = new TitleContentComponent(context, titleText, titleSummary, true, false);
        }

        // With both labels empty, bodyComponent stays null and no button component is created.
        if (!TextUtils.isEmpty(leftContent) || !TextUtils.isEmpty(rightContent)) {
            // With exactly one label set, a single button is built from that label.
            if (TextUtils.isEmpty(leftContent) || TextUtils.isEmpty(rightContent)) {
                // For example, leftContent "" with rightContent "OK" gives one button labelled
                // "OK". In that case leftColor, rightColor and the bold flag are never applied.
                bodyComponent = new SingleButtonComponent(context, listener, TextUtils.isEmpty(leftContent) ? rightContent : leftContent);
            } else {
                // The pair constructor receives rightContent before leftContent, the same argument
                // order that every ButtonPairComponent call in this class uses.
                ButtonPairComponent pairComponent = new ButtonPairComponent(context, rightContent, leftContent, listener);
                bodyComponent = pairComponent;
                // Colors and bold are set on the pair after it is constructed, and only on this
                // two-button path.
                pairComponent.setButtonColors(leftColor, rightColor);
                pairComponent.setBold(true);
            }
        }
        // isHorizontal also drives touch-outside cancel: horizontal buttons can be dismissed by
        // tapping outside, while vertical ones cannot. The cancelable and divider flags are fixed
        // to true.
        dialog = DialogBuilder.Builder.create().add(titleComponent).add(bodyComponent).setButtonsHorizontal(isHorizontal).setCanceledOnTouchOutside(isHorizontal).setCancelable(true).setShowDivider(true).build().show(context);

        return dialog;
    }


    /**
     * 自定义Dialog
     * 显示标题和正文
     *
     * @param context      an activity or a service
     * @param titleText    the title text showing in dialog
     * @param contentText  the body text showing in dialog
     * @param leftButton   the text for back/cancel button
     * @param rightButton  the text for confirm/sure button
     * @param buttonsLevel to the horizontal or vertical
     * @param centerTitle  to display title in the center
     * @param listener     button callback
     * @return dialog instance
     * @link BooleanConfirmAndCancelListener
     */
    public static Dialog showInputDialog(Context context, String titleText, String contentText, String leftButton, String rightButton,
                                         boolean buttonsLevel, boolean centerTitle, final BooleanConfirmAndCancelListener listener) {
        Dialog dialog;

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        BodyComponent bodyComponent = null;
        TitleComponent titleComponent = null;
        // Three title cases. Both texts empty gives no title; exactly one set gives a
        // TitleOnlyComponent showing that text; both set gives a TitleContentComponent that also
        // receives centerTitle.
        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText)) {
            titleComponent = null;
        } else if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(contentText)) {
            if (TextUtils.isEmpty(titleText)) {
                // Example: titleText "" and contentText "Delete?" make "Delete?" the title text,
                // so the lone text still appears.
                titleText = contentText;
            }
            titleComponent = new TitleOnlyComponent(context, titleText, true);
        } else {
            titleComponent = new TitleContentComponent(context, titleText, contentText, true, centerTitle);
        }

        // Buttons follow the same pattern as the title: none when both labels are empty, one
        // button with the non-empty label, or a pair when both are set.
        if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
            if (TextUtils.isEmpty(leftButton) || TextUtils.isEmpty(rightButton)) {
                bodyComponent = new SingleButtonComponent(context, listener, TextUtils.isEmpty(leftButton) ? rightButton : leftButton);
            } else {
                bodyComponent = new ButtonPairComponent(context, rightButton, leftButton, listener);
            }
        }

        // Only the button orientation is set here; cancelable, touch-outside and divider are left
        // at the builder's defaults.
        dialog = DialogBuilder.Builder.create().add(titleComponent).add(bodyComponent).setButtonsHorizontal(buttonsLevel).build().show(context);

        return dialog;
    }


    /**
     * Same assembly as showInputDialog without a centering option; many confirm and cancel
     * wrappers in this class end up here.
     */
    public static Dialog showInputDialogSimple(Context context, String titleText, String contentText, String leftButton, String rightButton,
                                               boolean buttonsLevel, final BooleanConfirmAndCancelListener listener) {
        Dialog dialog;

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        BodyComponent bodyComponent = null;
        TitleComponent titleComponent = null;
        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText)) {
            titleComponent = null;
        } else if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(contentText)) {
            if (TextUtils.isEmpty(titleText)) {
                titleText = contentText;
            }
            titleComponent = new TitleOnlyComponent(context, titleText, true);
        } else {
            // The four-argument TitleContentComponent constructor is used, so there is no
            // centering choice on this path.
            titleComponent = new TitleContentComponent(context, titleText, contentText, true);
        }

        if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
            if (TextUtils.isEmpty(leftButton) || TextUtils.isEmpty(rightButton)) {
                bodyComponent = new SingleButtonComponent(context, listener, TextUtils.isEmpty(leftButton) ? rightButton : leftButton);
            } else {
                bodyComponent = new ButtonPairComponent(context, rightButton, leftButton, listener);
            }
        }

        dialog = DialogBuilder.Builder.create().add(titleComponent).add(bodyComponent).setButtonsHorizontal(buttonsLevel).build().show(context);

        return dialog;
    }

    /**
     * Fixes the buttons to vertical by passing false as buttonsLevel.
     */
    public static Dialog showInputDialogDefault(Context context, String titleText, String contentText, String leftButton, String rightButton, final BooleanConfirmAndCancelListener listener) {
        return showInputDialogSimple(context, titleText, contentText, leftButton, rightButton, false, listener);
    }

    /**
     * 只有确认按钮的对话框
     */
    public static Dialog showSimpleDialog(Context context, String titleText, String contentText) {
        // The empty ConfirmListener gives a single confirm button whose press notifies nobody; the
        // adapter below still returns true.
        return showConfirmListenerDialog(context, titleText, contentText, new ConfirmListener() {
            @Override
            public void onConfirmClick() {

            }
        });
    }

    public static Dialog showConfirmListenerDialog(Context context, String titleText, String contentText, final ConfirmListener listener) {
        // rightButton is "", so showInputDialogSimple builds one SingleButtonComponent with the
        // confirm label, laid out horizontally.
        return showInputDialogSimple(context, titleText, contentText, context.getResources().getString(R.string.ty_confirm), "", true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            // Returns true without a callback, because ConfirmListener has no cancel method.
            @Override
            public boolean onCancel(Object selectData) {
                return true;
            }
        });
    }

    /**
     * Confirm (left) and cancel (right) buttons; an empty label leaves one button.
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String titleText, String contentText, String confirmText, String cancelText,
                                                    boolean isHorizontal, final BooleanConfirmAndCancelListener listener) {
        // confirmText is the left label and cancelText the right one, so the pair built downstream
        // receives cancelText first.
        return showInputDialogSimple(context, titleText, contentText, confirmText, cancelText, isHorizontal, listener);
    }

    public static Dialog showConfirmAndCancelDialog(Context context, String titleText, String contentText, String confirmText, String cancelText,
                                                    boolean isHorizontal, final ConfirmAndCancelListener listener) {
        // The overload is chosen by listener type; a bare null listener matches both this overload
        // and the previous one, and fails to compile unless it is cast.
        return showFlaggedInputDialog(context, titleText, contentText, confirmText, cancelText, isHorizontal, listener);
    }

    /**
     * A custom view above a cancel and a confirm button, stacked vertically.
     */
    public static Dialog showConfirmAndCancelDialog(Context context, String titleText, String contentText, View contentView, String cancelText,
                                                    String confirmText, final ConfirmAndCancelListener listener) {
        // The Context overload of showViewConfirmDialog is chosen because context is declared as
        // Context, and it returns the Dialog. cancelText goes in as its leftButton and confirmText
        // as its rightButton, and buttons are always vertical there.
        return showViewConfirmDialog(context, titleText, contentText, contentView, cancelText, confirmText, listener);
    }

    /**
     * 确认取消对话框
     */
    public static Dialog showConfirmCancelDialog(Context context, String titleText, String contentText, final ConfirmAndCancelListener listener) {
        // Confirm label on the left, cancel label on the right, vertical layout. onConfirm
        // forwards to onConfirmClick and onCancel to onCancelClick, and both return true.
        return showInputDialogSimple(context, titleText, contentText, context.getResources().getString(R.string.ty_confirm), context.getResources().getString(R.string.ty_cancel), false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object selectData) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        });
    }

    /**
     * 保存对话框(默认保存和取消)
     */
    public static Dialog showSaveDialog(Context context, String titleText, String contentText, String leftText, String rightText, final SaveListener listener) {
        // leftText and rightText become the input hint and the left-side hint; the buttons are
        // labelled from R.string.save (left) and R.string.cancel (right).
        return showSaveDialogWithHints(context, titleText, contentText, leftText, rightText, context.getResources().getString(R.string.save), context.getResources().getString(R.string.cancel), listener);
    }

    /**
     * 保存对话框(可自定义显示文字)
     */
    public static Dialog showSaveDialogWithHints(Context context, String title, String contentText, String contentTextHint,
                                                 String contentTextHintLeft, String leftButton, String rightButton, final SaveListener listener) {
        Dialog dialog;

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        TitleComponent titleComponent = null;
        // Title choice: nothing when both texts are empty, a TitleOnlyComponent with whichever
        // text is set, or a TitleContentComponent with both.
        if (!TextUtils.isEmpty(contentText) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(title)) {
                String text = TextUtils.isEmpty(title) ? contentText : title;
                titleComponent = new TitleOnlyComponent(context, text, true);
            } else {
                titleComponent = new TitleContentComponent(context, title, contentText, true);
            }
        }

        ContentInputManager content = new ContentInputManager(context, contentTextHint, contentTextHintLeft);
        // Differs from showSaveDialogFull only by the extra true argument passed to
        // ButtonPairComponent.
        dialog = DialogBuilder.Builder.create().add(titleComponent).add(content).add(new ButtonPairComponent(context, rightButton, leftButton, true, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                if (listener != null) {
                    // selectData is cast to String: null passes through as null, and any other
                    // type throws ClassCastException. onSave's boolean is ignored, and the handler
                    // always returns true.
                    listener.onSave((String) selectData);
                }
                return true;
            }

            @Override
            public boolean onCancel(Object selectData) {
                // Cancel forwards to onCancel when a listener is present and returns true; the
                // input is not read on this path.
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        })).build().show(context);

        return dialog;
    }

    /***
     * 保存对话框
     */
    public static Dialog showSaveDialogFull(Context context, String title, String contentText, String contentTextHint,
                                            String contentTextHintLeft, String leftButton, String rightButton, final SaveListener listener) {
        Dialog dialog;

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        TitleComponent titleComponent = null;
        if (!TextUtils.isEmpty(contentText) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(title)) {
                String text = TextUtils.isEmpty(title) ? contentText : title;
                titleComponent = new TitleOnlyComponent(context, text, true);
            } else {
                titleComponent = new TitleContentComponent(context, title, contentText, true);
            }
        }

        ContentInputManager content = new ContentInputManager(context, contentTextHint, contentTextHintLeft);
        // Same stack as showSaveDialogWithHints (title, input manager, button pair), but built
        // with the four-argument pair constructor.
        dialog = DialogBuilder.Builder.create().add(titleComponent).add(content).add(new ButtonPairComponent(context, rightButton, leftButton, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                if (listener != null) {
                    // The value onSave returns is not read here; of the save dialogs in this
                    // class, only showEditDialog acts on it.
                    listener.onSave((String) selectData);
                }
                return true;
            }

            @Override
            public boolean onCancel(Object selectData) {
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        })).build().show(context);

        return dialog;
    }

    /**
     * An input dialog whose field starts with the text; it stays open while the listener's onSave
     * answers true (the text was refused), and closes once it answers false.
     */
    public static Dialog showEditDialog(Context context, String title, String contentText, String contentTextHint,
                                        String text, String leftButton, String rightButton, final SaveListener listener) {
        // Service contexts are accepted here just as in the other save dialogs.
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }
        // A title component is always built, even when title is empty; contentText only decides
        // between the title-only and title-plus-content forms.
        TitleComponent titleComponent = TextUtils.isEmpty(contentText) ? new TitleOnlyComponent(context, title, true)
                : new TitleContentComponent(context, title, contentText, true);
        // No left-side hint is given; text is passed as the fourth argument of the input manager.
        ContentInputManager content = new ContentInputManager(context, contentTextHint, null, text);
        return DialogBuilder.Builder.create().add(titleComponent).add(content).add(new ButtonPairComponent(context, rightButton, leftButton, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                // A null listener yields true. Otherwise the result is the inverse of onSave:
                // onSave answering false makes this return true, and answering true makes it
                // return false.
                return listener == null || !listener.onSave((String) selectData);
            }

            @Override
            public boolean onCancel(Object selectData) {
                // Cancel notifies the listener if present and returns true whatever the input
                // holds.
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            }
        })).build().show(context);
    }

    public static Dialog showSaveDialogDefault(Context context, String title, String contentText, String contentTextHint,
                                               String contentTextHintLeft, final SaveListener listener) {
        // Button labels come from R.string.save and R.string.cancel, so the pair receives the
        // cancel label first.
        return showSaveDialogFull(context, title, contentText, contentTextHint, contentTextHintLeft, context.getResources().getString(R.string.save), context.getResources().getString(R.string.cancel), listener);
    }


    /**
     * 自定义显示View和按钮文本
     *
     * @param context      must be an activity
     * @param titleText    the title text showing in dialog
     * @param contentText  the body text showing in dialog
     * @param centerTitle  to display title in the center
     * @param contentView  the custom view shown in the body
     * @param listener     button callback
     * @return dialog instance, or null when the context is not an activity
     * @link BooleanConfirmAndCancelListener
     */
    public static Dialog showCustomViewDialog(Context context, String titleText, String contentText, boolean centerTitle, String leftButton, String rightButton,
                                              int leftColor, int rightColor, boolean buttonBold, boolean autoDismiss, boolean isHorizontal, boolean isButton, View contentView,
                                              final BooleanConfirmAndCancelListener listener) {
        Dialog dialog;

        // Only Activity contexts get through; null and Service contexts return null.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            return null;
        }

        TitleComponent title = null;
        // Same three-way title choice as showInputDialog; centerTitle reaches only the
        // TitleContentComponent case.
        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText)) {
            title = null;
        } else if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(contentText)) {
            if (TextUtils.isEmpty(titleText)) {
                titleText = contentText;
            }
            title = new TitleOnlyComponent(context, titleText, true);
        } else {
            title = new TitleContentComponent(context, titleText, contentText, true, centerTitle);
        }


        BodyComponent bodyComponent = null;
        if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
            if (TextUtils.isEmpty(leftButton) || TextUtils.isEmpty(rightButton)) {
                // One label gives a plain SingleButtonComponent, so leftColor, rightColor,
                // buttonBold and autoDismiss have no effect.
                bodyComponent = new SingleButtonComponent(context, listener, TextUtils.isEmpty(leftButton) ? rightButton : leftButton);
            } else {
                ButtonPairComponent pairComponent = new ButtonPairComponent(context, rightButton, leftButton, listener);
                bodyComponent = pairComponent;
                pairComponent.setButtonColors(leftColor, rightColor);
                pairComponent.setBold(buttonBold);
                // autoDismiss is applied after construction, like the colors and the bold flag,
                // and only to the pair.
                pairComponent.setAutoDismiss(autoDismiss);
            }
        }

        // The custom view component is always added between title and buttons. isButton controls
        // touch-outside cancel, while cancelable is fixed to false and a divider is requested.
        dialog = DialogBuilder.Builder.create().add(title).add(new CustomViewComponent(context, contentView)).add(bodyComponent)
                .setButtonsHorizontal(isHorizontal).setCanceledOnTouchOutside(isButton).setCancelable(false).setShowDivider(true).build().show(context);

        return dialog;
    }

    /**
     * 显示自定义View对话框
     *
     * @param context     an activity or a service
     * @param contentView the custom view shown in the body
     * @param listener    button callback
     * @return dialog instance
     */
    public static Dialog showViewDialog(Context context, String title, String contentText, String leftButton, String rightButton, boolean isHorizontal,
                                        View contentView,
                                        final BooleanConfirmAndCancelListener listener) {
        Dialog dialog;

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        BodyComponent bodyComponent = null;
        TitleComponent titleComponent = null;
        // Title choice follows the same three cases as showInputDialog, always with the
        // four-argument TitleContentComponent.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(contentText)) {
            titleComponent = null;
        } else if (TextUtils.isEmpty(title) || TextUtils.isEmpty(contentText)) {
            if (TextUtils.isEmpty(title)) {
                title = contentText;
            }
            titleComponent = new TitleOnlyComponent(context, title, true);
        } else {
            titleComponent = new TitleContentComponent(context, title, contentText, true);
        }

        if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
            if (TextUtils.isEmpty(leftButton) || TextUtils.isEmpty(rightButton)) {
                bodyComponent = new SingleButtonComponent(context, listener, TextUtils.isEmpty(leftButton) ? rightButton : leftButton);
            } else {
                bodyComponent = new ButtonPairComponent(context, rightButton, leftButton, listener);
            }
        }
        // The custom view is always placed between title and buttons; only the orientation is set
        // on the builder.
        dialog = DialogBuilder.Builder.create().add(titleComponent).add(new CustomViewComponent(context, contentView))
                .add(bodyComponent).setButtonsHorizontal(isHorizontal).build().show(context);
        return dialog;
    }

    /**
     * 显示列表对话框(单选)
     */
    public static Dialog showListDialog(Context context, String titleText, String contentText,
                                        String[] data, int chooseItem,
                                        String leftButton, String rightButton,
                                        boolean buttonsLevel,
                                        final BooleanConfirmAndCancelListener listener) {
        // isShowOnlyTitle is false, so a title component is always built and the dialog is made
        // non-cancelable.
        return showListDialogFull(context, titleText, contentText, data, chooseItem, leftButton, rightButton, buttonsLevel, false, listener);
    }


    /**
     * 显示列表对话框(单选)
     *
     * @param leftButton      the left button
     * @param rightButton     the right button
     * @param buttonsLevel    true is horizontal LTR: left --------->   right
     *                        false is vertical
     * @param isShowOnlyTitle when true the title and content are shown together if either is set
     * @param listener        button and selection callback
     * @return dialog instance
     */
    public static Dialog showListDialogFull(Context context, String titleText, String contentText,
                                            String[] data, int chooseItem,
                                            String leftButton, String rightButton,
                                            boolean buttonsLevel,
                                            boolean isShowOnlyTitle,
                                            final BooleanConfirmAndCancelListener listener) {
        Dialog dialog;

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        TitleComponent title = null;
        // In this mode a single TitleContentComponent carries both texts when either is set, and
        // no title is built when both are empty.
        if (isShowOnlyTitle) {
            if(!TextUtils.isEmpty(contentText) || !TextUtils.isEmpty(titleText)){
                title = new TitleContentComponent(context, titleText, contentText, true);
            }
        } else {
            // Otherwise a title component is always made. With one text set, a TitleOnlyComponent
            // shows that text; with both empty, it is built from contentText, which is empty as
            // well.
            if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(titleText)) {
                if (TextUtils.isEmpty(titleText)) {
                    titleText = contentText;
                }
                title = new TitleOnlyComponent(context, titleText, true);
            } else {
                title = new TitleContentComponent(context, titleText, contentText, true);
            }
        }

        BodyComponent bodyComponent = null;
        if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
            if (TextUtils.isEmpty(leftButton) || TextUtils.isEmpty(rightButton)) {
                bodyComponent = new SingleButtonComponent(context, listener, TextUtils.isEmpty(leftButton) ? rightButton : leftButton);
            } else {
                bodyComponent = new ButtonPairComponent(context, rightButton, leftButton, listener);
            }
        }

        // The bean carries the items and the chooseItem index into SingleChooseComponent.
        ContentTypeSingleChooseBean chooseBean = new ContentTypeSingleChooseBean();
        chooseBean.setItems(data);
        chooseBean.setChooseItem(chooseItem);
        // The same listener is handed to both the single-choice list and the buttons.
        // isShowOnlyTitle also sets cancelable, so only that mode allows the dialog to be
        // cancelled.
        dialog = DialogBuilder.Builder.create().add(title).add(new SingleChooseComponent(context, chooseBean, listener))
                .add(bodyComponent).setButtonsHorizontal(buttonsLevel).setCancelable(isShowOnlyTitle).build().show(context);
        return dialog;
    }

    /**
     * 单选CAC模式
     */
    public interface SingleChooseCACListener {
        /**
         * which is unboxed from the Integer selectData that reaches the confirm handler.
         */
        void onChoose(int which);

        void onCancel();
    }

    /**
     * 单选CAC对话框, 按钮为完成和取消
     */
    public static Dialog showCACSingleChooseDialog(Context context, String titleText, String[] data, int chooseItem, final SingleChooseCACListener listener) {
        // Finish is the left label and cancel the right one, vertical. contentText is "", so
        // showListDialogFull shows the title through a TitleOnlyComponent.
        return showListDialog(context, titleText, "", data, chooseItem, context.getResources().getString(R.string.finish),
                context.getResources().getString(R.string.cancel), false, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        if (listener != null) {
                            // selectData must be an Integer; null throws NullPointerException on
                            // unboxing and any other type throws ClassCastException.
                            listener.onChoose((Integer) selectData);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        return true;
                    }
                });
    }


    // 简单单选
    public static Dialog showSingleChooseSimple(Context context, String title, String contentText, String[] data,
                                                String cancelText, final SingleChooseListener listener) {
        TitleComponent titleComponent = null;
        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        // Same title choice as the save dialogs, except that false is passed to the title
        // components where most builders pass true.
        if (!TextUtils.isEmpty(contentText) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(contentText) || TextUtils.isEmpty(title)) {
                String text = TextUtils.isEmpty(title) ? contentText : title;
                titleComponent = new TitleOnlyComponent(context, text, false);
            } else {
                titleComponent = new TitleContentComponent(context, title, contentText, false);
            }
        }

        // Unlike showStyledSingleChooseDialog, the buttons are vertical and no cancelable,
        // touch-outside or divider flag is set.
        Dialog dialog = DialogBuilder.Builder.create().add(titleComponent)
                .add(new ChoiceListComponent(context, data, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object selectData) {
                        if (listener != null) {
                            listener.onChoose((Integer) selectData);
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return true;
                    }
                })).add(new CancelButtonComponent(context, cancelText, new BooleanConfirmAndCancelListener() {
                    // The cancel button again reports through onConfirm, forwarding to onCancel;
                    // its onCancel returns false.
                    @Override
                    public boolean onConfirm(Object selectData) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object selectData) {
                        return false;
                    }
                })).setButtonsHorizontal(false).build().show(context);


        return dialog;
    }


    @Deprecated
    public static void showDeprecatedInputDialog(Activity activity, String title,
                                                 String contentTextHint, String contentTextHintLeft,
                                                 String rightButton, String leftButton,
                                                 final InputDialogListener listener) {
        // The cast selects the Context overload; without it the call would resolve to this
        // Activity overload again and recurse.
        showDeprecatedInputDialog((Context) activity, title, contentTextHint, contentTextHintLeft, rightButton, leftButton, listener);
    }

    @Deprecated
    public static void showDeprecatedInputDialog(Context context, String title,
                                                 String contentTextHint, String contentTextHintLeft,
                                                 String rightButton, String leftButton,
                                                 final InputDialogListener listener) {

        // leftButton and rightButton are handed on in that order, so the pair receives rightButton
        // first; contentText "" leaves only the title text.
        FamilyDialogUtils.showSaveDialogFull(context, title, "", contentTextHint, contentTextHintLeft, leftButton, rightButton, new SaveListener() {
            @Override
            public boolean onSave(String content) {
                if (listener != null) {
                    // onInput's answer is returned through onSave, which showSaveDialogFull's
                    // confirm handler does not read; a null listener answers false.
                    return listener.onInput(content);
                }
                return false;
            }
            @Override
            public void onCancel() {
            }
        });
    }

    public interface InputDialogListener {
        boolean onInput(String content);
    }

    public interface MultiButtonDialogListener {

    }

    public interface SingleChoiceDialogListener {

    }

    @Deprecated
    public static Dialog showSingleButtonDialog(Activity activity, String title,
                                                String contentText, String leftButton,
                                                final ConfirmAndCancelListener listener) {
        // Cast for the same overload reason as showDeprecatedInputDialog.
        return showSingleButtonDialog((Context) activity, title, contentText, leftButton, listener);
    }

    @Deprecated
    public static Dialog showSingleButtonDialog(Context context, String title,
                                                String contentText, String leftButton,
                                                final ConfirmAndCancelListener listener) {
        // rightButton "" makes showInputDialogSimple build one SingleButtonComponent labelled with
        // leftButton.
        return showTwoButtonDialog(context, title, contentText, leftButton, "", listener);
    }

    /**
     * 单按钮对话框
     */
    @Deprecated
    public static Dialog showConfirmDialog(Activity activity, String title, String contentText,
                                           final ConfirmAndCancelListener listener) {

        // Forwards to showConfirmDialog2, which builds a single button labelled from
        // R.string.ty_confirm.
        return showConfirmDialog2((Context) activity, title, contentText, listener);
    }

    public static Dialog showConfirmDialog(Activity activity, String title, String contentText, String confirmText,
                                           String cancelText, final ConfirmAndCancelListener listener) {
        // An Activity argument resolves to the Activity overload of showTwoButtonDialog, which
        // casts and forwards to the Context overload with vertical buttons.
        return showTwoButtonDialog(activity, title, contentText, confirmText, cancelText, listener);
    }

    public static Dialog showConfirmDialog(Activity activity, String title, String contentText, String confirmText,
                                           String cancelText, boolean buttonsLevel, final ConfirmAndCancelListener listener) {
        // Resolves to the Activity overload that takes buttonsLevel, which forwards to
        // showFlaggedInputDialog.
        return showTwoButtonDialog(activity, title, contentText, confirmText, cancelText, buttonsLevel, listener);
    }

    @Deprecated
    public static Dialog showConfirmDialog2(Context context, String title, String contentText,
                                            final ConfirmAndCancelListener listener) {

        // getString is called on context before any type check, so a null context throws
        // NullPointerException rather than returning null.
        return showTwoButtonDialog(context, title, contentText, context.getString(R.string.ty_confirm), "", listener);
    }

    /**
     * 单按钮对话框
     */
    @Deprecated
    public static Dialog showFlaggedConfirmDialog(Activity activity, String title, String contentText, boolean leftButtonAndContent,
                                                  final ConfirmAndCancelListener listener) {

        // The cast picks the Context overload below.
        return showFlaggedConfirmDialog((Context) activity, title, contentText, leftButtonAndContent, listener);
    }

    @Deprecated
    public static Dialog showFlaggedConfirmDialog(Context context, String title, String contentText, boolean leftButtonAndContent,
                                                  final ConfirmAndCancelListener listener) {

        // leftButtonAndContent is passed on as the button orientation flag; the right label is "",
        // so one confirm button is built.
        return showFlaggedInputDialog(context, title, contentText, context.getString(R.string.ty_confirm), "", leftButtonAndContent, listener);
    }

    /**
     * 确认取消对话框
     */
    @Deprecated
    public static Dialog showConfirmCancelDialog(Activity activity, String title, String contentText,
                                                 final ConfirmAndCancelListener listener) {
        return showConfirmCancelDialog2((Context) activity, title, contentText, listener);
    }

    @Deprecated
    public static Dialog showConfirmCancelDialog2(Context context, String title, String contentText,
                                                  final ConfirmAndCancelListener listener) {

        // Confirm label on the left, cancel label on the right, vertical buttons.
        return showTwoButtonDialog(context, title, contentText, context.getString(R.string.ty_confirm),
                context.getString(R.string.cancel), listener);
    }

    @Deprecated
    public static Dialog showResourceConfirmCancelDialog(Activity activity, int titleResId, int contentResId,
                                                         final ConfirmAndCancelListener listener) {
        return showResourceConfirmCancelDialog((Context) activity, titleResId, contentResId, listener);
    }

    @Deprecated
    public static Dialog showResourceConfirmCancelDialog(Context context, int titleResId, int contentResId,
                                                         final ConfirmAndCancelListener listener) {
        // Both ids are resolved with getString first: an unknown id throws
        // Resources.NotFoundException, and a null context throws NullPointerException.
        return showConfirmCancelDialog2(context, context.getString(titleResId), context.getString(contentResId), listener);
    }


    @Deprecated
    public static Dialog showTwoButtonDialog(Activity activity, String titleText,
                                             String contentText, String leftButton, String rightButton, boolean buttonsLevel,
                                             final ConfirmAndCancelListener listener) {
        // The cast picks showFlaggedInputDialog's Context signature.
        return showFlaggedInputDialog((Context) activity, titleText, contentText, leftButton, rightButton, buttonsLevel, listener);
    }

    @Deprecated
    public static Dialog showFlaggedInputDialog(Context context, String titleText,
                                                String contentText, String leftButton, String rightButton, boolean buttonsLevel,
                                                final ConfirmAndCancelListener listener) {

        // Adapter: each button path calls its matching ConfirmAndCancelListener callback when the
        // listener is non-null, then returns true.
        return showInputDialogSimple(context, titleText, contentText, leftButton, rightButton, buttonsLevel, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object selectData) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        });
    }

    @Deprecated
    public static Dialog showTwoButtonDialog(Activity activity, String titleText,
                                             String contentText, String leftButton, String rightButton,
                                             final ConfirmAndCancelListener listener) {
        // The cast picks the Context overload below.
        return showTwoButtonDialog((Context) activity, titleText, contentText, leftButton, rightButton, listener);
    }

    @Deprecated
    public static Dialog showTwoButtonDialog(Context context, String titleText,
                                             String contentText, String leftButton, String rightButton,
                                             final ConfirmAndCancelListener listener) {

        // Same adapter as showFlaggedInputDialog, with buttons fixed to vertical.
        return showInputDialogSimple(context, titleText, contentText, leftButton, rightButton, false, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object selectData) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        });
    }

    @Deprecated
    public static Dialog showLegacyInputDialog(Context context, String titleText, String contentText, String leftButton, String rightButton,
                                               boolean buttonsLevel, boolean centerTitle, final BooleanConfirmAndCancelListener listener) {
        Dialog dialog;

        if (context == null || !(context instanceof Activity || context instanceof Service)) {
            return null;
        }

        TitleComponent titleComponent = null;
        // Same three-way title choice as showInputDialogSimple, always using the four-argument
        // TitleContentComponent.
        if (TextUtils.isEmpty(titleText) && TextUtils.isEmpty(contentText)) {
            titleComponent = null;
        } else if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(contentText)) {
            if (TextUtils.isEmpty(titleText)) {
                titleText = contentText;
            }
            titleComponent = new TitleOnlyComponent(context, titleText, true);
        } else {
            titleComponent = new TitleContentComponent(context, titleText, contentText, true);
        }

        BodyComponent bodyComponent = null;
        if (!TextUtils.isEmpty(leftButton) || !TextUtils.isEmpty(rightButton)) {
            if (TextUtils.isEmpty(leftButton) || TextUtils.isEmpty(rightButton)) {
                bodyComponent = new SingleButtonComponent(context, listener, TextUtils.isEmpty(leftButton) ? rightButton : leftButton);
            } else {
                bodyComponent = new ButtonPairComponent(context, rightButton, leftButton, listener);
            }
        }

        dialog = DialogBuilder.Builder.create().add(titleComponent).add(bodyComponent).setButtonsHorizontal(buttonsLevel)
                .setCanceledOnTouchOutside(centerTitle).build().show(context);

        return dialog;
    }

    /**
     * 带自定义View的确认取消对话框
     */
    @Deprecated
    public static void showViewConfirmDialog(Activity activity, String titleText,
                                             String contentText, View customView,
                                             String leftButton, String rightButton,
                                             final ConfirmAndCancelListener listener) {
        // The cast picks the Context overload; the Dialog it returns is dropped because this
        // overload returns void.
        showViewConfirmDialog((Context) activity, titleText, contentText, customView, leftButton, rightButton, listener);
    }

    @Deprecated
    public static Dialog showViewConfirmDialog(Context context, String titleText,
                                             String contentText, View customView,
                                             String leftButton, String rightButton,
                                             final ConfirmAndCancelListener listener) {

        // The labels are handed over swapped. showViewDialog swaps them again when it builds the
        // pair, so ButtonPairComponent receives this method's leftButton first. In the one-label
        // case the single button shows whichever label is set.
        return showViewDialog(context, titleText, contentText, rightButton, leftButton, false, customView, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object selectData) {
                if (listener != null) {
                    listener.onConfirmClick();
                }
                return true;
            }

            @Override
            public boolean onCancel(Object selectData) {
                if (listener != null) {
                    listener.onCancelClick();
                }
                return true;
            }
        });
    }

    public interface SimpleChooseReturnListener extends IDialogListener {

    }


    public interface ConfirmReturnListener extends IDialogListener {
        void onReturn(int position, Object data);

        void onReturnAll(Map<Integer, Object> result);

        void onResult(int position, Object data);

        void onUpdate(int position, Object data);
    }

    public interface ItemClickListener extends IDialogListener {

    }

    public interface CancelListener {

    }

    /**
     * showConfirmListenerDialog is the caller here; showSimpleDialog passes it an empty
     * implementation.
     */
    public interface ConfirmListener {
        void onConfirmClick();
    }

    /**
     * The two-button adapters in this class call onConfirmClick from onConfirm and onCancelClick
     * from onCancel. The exception is showConfirmDialog's cancel button, which reports through its
     * onConfirm.
     */
    public interface ConfirmAndCancelListener {

        void onConfirmClick();

        void onCancelClick();

    }

    /**
     * Of the save dialogs in this class, only showEditDialog reads onSave's result;
     * showSaveDialogWithHints and showSaveDialogFull ignore it.
     */
    public interface SaveListener {
        boolean onSave(String content);

        void onCancel();
    }
}
