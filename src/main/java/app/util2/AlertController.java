/*
 * Holds the state of an alert dialog built on an AppCompatDialog: its title, icon, buttons, list
 * and custom views, plus layout resource ids read from the theme's AlertDialog style when it is
 * constructed. Callers such as TypedHolder.createAlertDialog write the public fields directly, and
 * they also update any matching view that already exists. The static helpers work on view trees.
 * They search for a text editor, centre a button, toggle scroll indicators and resolve a custom
 * panel that may still be a ViewStub.
 */
package app.util2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.widget.NestedScrollView;

import androidx.appcompat.R;

public final class AlertController {
    public final AppCompatDialog dialog;
    public final Window window;
    public CharSequence title;
    public View customView;
    public boolean viewSpacingSpecified = false;
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public NestedScrollView scrollView;
    public int iconId = 0;
    public Drawable icon;
    public ImageView iconView;
    public TextView titleView;
    public TextView messageView;
    public View customPanel;
    public androidx.appcompat.app.AlertController.RecycleListView listView;
    public ListAdapter adapter;
    public final int alertDialogLayout;
    /**
     * Starts at -1, below any valid list position, until createAlertDialog copies the builder's
     * checked item in.
     */
    public int checkedItem = -1;
    public final int listLayout;
    public final int listItemLayout;
    public final int multiChoiceItemLayout;
    public final android.support.v4.media.session.r_2 controller;
    public int customViewSpacing;
    public final boolean showTitle;
    public final Context context;
    public final FragmentMainCompanion clickHandler = new FragmentMainCompanion(0, this);

    public AlertController(Context context, AppCompatDialog dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        this.controller = new android.support.v4.media.session.r_2(dialog);
        // Attribute indexes follow the order of R.styleable.AlertDialog; a missing resource id
        // reads as 0.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        this.alertDialogLayout = obtainStyledAttributes.getResourceId(0, 0);
        // The values at indexes 2, 5 and 1 are read but thrown away. Only the kept layout ids and
        // the title flag reach fields.
        obtainStyledAttributes.getResourceId(2, 0);
        this.listLayout = obtainStyledAttributes.getResourceId(4, 0);
        obtainStyledAttributes.getResourceId(5, 0);
        this.listItemLayout = obtainStyledAttributes.getResourceId(7, 0);
        this.multiChoiceItemLayout = obtainStyledAttributes.getResourceId(3, 0);
        // When the theme does not set this attribute, the title is shown by default.
        this.showTitle = obtainStyledAttributes.getBoolean(6, true);
        obtainStyledAttributes.getDimensionPixelSize(1, 0);
        // Recycling comes after the last read, because a TypedArray must not be used once it has
        // been recycled.
        obtainStyledAttributes.recycle();
        // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog window is left without the platform
        // title bar.
        dialog.getDelegate().requestWindowFeature(1);
    }

    /**
     * Searches depth first and returns at the first view that reports itself as a text editor. The
     * children of each group are visited from last to first.
     */
    public static boolean hasEditText(View view) {
        if (view.onCheckIsTextEditor()) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int childCount = viewGroup.getChildCount(); childCount > 0; childCount--) {
            if (hasEditText(viewGroup.getChildAt(childCount - 1))) {
                return true;
            }
        }
        return false;
    }

    public static void centerButton(Button button) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) button.getLayoutParams();
        // Gravity 1 is Gravity.CENTER_HORIZONTAL. Together with a weight of 0.5 it centres the
        // button within its LinearLayout row.
        layoutParams.gravity = 1;
        layoutParams.weight = 0.5f;
        button.setLayoutParams(layoutParams);
    }

    /**
     * view is the scrolling container, view2 the top indicator and view3 the bottom one. Each
     * indicator is VISIBLE (0) while content remains in its direction and INVISIBLE (4), which
     * keeps its space, otherwise. A null indicator is skipped.
     */
    public static void updateScrollIndicators(View view, View view2, View view3) {
        int i = 0;
        if (view2 != null) {
            view2.setVisibility(view.canScrollVertically(-1) ? 0 : 4);
        }
        if (view3 != null) {
            if (!view.canScrollVertically(1)) {
                i = 4;
            }
            view3.setVisibility(i);
        }
    }

    public static ViewGroup resolveCustomPanel(View view, View view2) {
        // The test runs before the null check and is false for a null view.
        boolean z = view instanceof ViewStub;
        // With no primary view, view2 is returned instead, and it is inflated first if it is a
        // stub.
        if (view == null) {
            if (view2 instanceof ViewStub) {
                view2 = ((ViewStub) view2).inflate();
            }
            return (ViewGroup) view2;
        }
        // When a primary view exists, view2 is detached from its parent so that only one panel
        // stays in the layout.
        if (view2 != null) {
            ViewParent parent = view2.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view2);
            }
        }
        if (z) {
            view = ((ViewStub) view).inflate();
        }
        // The cast throws ClassCastException if the resolved view is not a ViewGroup.
        return (ViewGroup) view;
    }
}
