/*
 * Serves as one item-click listener for two kinds of caller, chosen by kind. For kind 0, owner is
 * a DialogBuilderParams and holder an AlertController, and the click is forwarded to the builder's
 * listener. Every other kind treats owner as a q0_2 popup and turns the click into a selection on
 * it.
 */
package app.util2;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.q0_2;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;
    public final Object holder;

    public ItemClickHandler(Object owner, int kind, Object holder) {
        this.kind = kind;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        switch (kind) {
            case 0:
                DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) owner;
                DialogInterface.OnClickListener onClickListener = dialogBuilderParams.onClickListener;
                // The builder's listener receives the dialog and the clicked position. Afterwards
                // the dialog is dismissed unless it is single-choice, in which case it stays open.
                onClickListener.onClick(((AlertController) holder).dialog, position);
                if (!dialogBuilderParams.isSingleChoice) {
                    ((AlertController) holder).dialog.dismiss();
                    return;
                }
                return;
            default:
                q0_2 popup = (q0_2) owner;
                // The selection is set on the popup's j0 view. performItemClick only runs when j0
                // has its own listener, and it takes the item id from g0 for that position. The
                // popup is then dismissed.
                popup.j0.setSelection(position);
                if (popup.j0.getOnItemClickListener() != null) {
                    popup.j0.performItemClick(view, position, popup.g0.getItemId(position));
                }
                popup.dismiss();
                return;
        }
    }
}
