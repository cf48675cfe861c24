/*
 * Holds a data object and an int value whose meaning depends on kind and on the constructor used.
 * Kind 2 is a growable long list, kind 4 a reader for variable-length integers, kind 5 a
 * SparseArray of view-type wrappers and kind 13 a bit-masked int array. Kind 0 builds alert
 * dialogs, kinds 7 and 9 build snapshots and specs, and kind 14 holds a database. Other methods
 * serve as a codec list or a bottom-sheet state setter. Each method casts data to the type its
 * role expects, so calling one that does not match the holder's contents throws
 * ClassCastException. Only size() reads kind.
 */
package app.util2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertController$RecycleListView;
import androidx.recyclerview.widget.a0_2;
import androidx.recyclerview.widget.y1_2;
import androidx.recyclerview.widget.z1_2;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import access.ViewCommand;
import codec.CodecList;
import results.ResultStatus;
import ru.garretia.talbenex.data.local.TalbeNexDatabase_Impl;
import snapshots.Snapshot;
import snapshots.SnapshotMode;
import specs.Spec;
import specs.SpecMode;

public final class TypedHolder implements CodecList, z1_2, ViewCommand {
    public Object data;
    public int value;
    public int kind;

    /**
     * Creates an empty long list with room for 32 items. value is its size and starts at 0.
     */
    public TypedHolder() {
        kind = 2;
        this.data = new long[32];
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                // Eight bytes fit the longest input readVarLong accepts: one marker byte plus at
                // most seven more.
                this.data = new ParsableByteArray(8);
                return;

            case 5:
                this.data = new SparseArray<>();
                this.value = 0;
                return;

            case 6:
                this.data = ResultStatus.SUCCESS;
                return;

            case 7:
                this.data = SnapshotMode.DEFAULT;
                return;

            case 9:
                this.data = SpecMode.DEFAULT;
                return;

            case 13:
                this.data = new int[10];
                return;

            // Any kind not listed above is turned into the long list, and kind is rewritten to 2.
            default:
                this.kind = 2;
                this.data = new long[32];
                return;
        }
    }

    public TypedHolder(int value, Object data, int kind) {
        this.kind = kind;
        this.value = value;
        this.data = data;
    }

    public TypedHolder(Context context) {
        // Delegates to the themed constructor with theme argument 0.
        this(context, AlertDialogImpl.resolveTheme(context, 0));
        this.kind = 0;
    }

    public TypedHolder(Context context, int i) {
        kind = 0;
        // value keeps the requested theme argument rather than the resolved one. createAlertDialog
        // later passes it to AlertDialogImpl.
        this.data = new DialogBuilderParams(new ContextThemeWrapper(context, AlertDialogImpl.resolveTheme(context, i)));
        this.value = i;
    }

    public TypedHolder(Object data, int value, int kind) {
        this.kind = kind;
        this.data = data;
        this.value = value;
    }

    public TypedHolder(TalbeNexDatabase_Impl talbeNexDatabase_Impl) {
        kind = 14;
        this.data = talbeNexDatabase_Impl;
        this.value = 1;
    }

    public TypedHolder(boolean first, boolean second) {
        this.kind = 3;
        // value becomes 1 if either flag is true and 0 otherwise. The flags themselves are not
        // kept, and data stays null.
        this.value = (first || second) ? 1 : 0;
    }

    public static TypedHolder createDefault() {
        // Yields kind 9 with SpecMode.DEFAULT and value 0, ready for buildSpec.
        return new TypedHolder(9);
    }

    /**
     * The open-helper branch: the schema SQL and its validation live in DatabaseSchema, which
     * TalbeNexDatabase_Impl's open-helper delegate calls; these keep their names for this holder.
     */
    public static void createTables(SupportSQLiteDatabase database) {
        DatabaseSchema.createTables(database);
    }

    public static RoomOpenHelper.ValidationResult validateTables(SupportSQLiteDatabase database) {
        return DatabaseSchema.validateTables(database);
    }

    @Override
    public final MediaCodecInfo getCodecInfo(int i) {
        // On first use the codec array is filled from a MediaCodecList, with value as the list
        // kind (0 is REGULAR_CODECS, 1 is ALL_CODECS), and then cached in data. The index is not
        // range-checked, so a bad index throws ArrayIndexOutOfBoundsException.
        if (((MediaCodecInfo[]) this.data) == null) {
            this.data = new MediaCodecList(this.value).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data)[i];
    }

    @Override
    public final y1_2 b(a0_2 wrapper) {
        return new com.google.firebase.messaging.o_2(this, wrapper);
    }

    @Override
    public final boolean collapseSheet(View view) {
        ((BottomSheetBehavior) this.data).setState(this.value);
        return true;
    }

    @Override
    public final a0_2 d(int i) {
        // Looks up the wrapper by global view type. A missing type throws instead of returning
        // null.
        a0_2 wrapper = (a0_2) ((SparseArray) this.data).get(i);
        if (wrapper != null) {
            return wrapper;
        }
        throw new IllegalArgumentException("Cannot find the wrapper for global view type " + i);
    }

    @Override
    public final boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureRequired(feature);
    }

    // Appends a value, doubling the backing array when it is full
    public final void add(long item) {
        int size = this.value;
        long[] items = (long[]) this.data;
        // Doubles the backing array only when it is full. For example, the 33rd add copies 32
        // slots into a 64-slot array and then writes at index 32.
        if (size == items.length) {
            this.data = Arrays.copyOf(items, size * 2);
        }
        ((long[]) this.data)[this.value++] = item;
    }

    @Override
    public final int getCodecCount() {
        // Fills the array lazily, in the same way as getCodecInfo, so either method may be called
        // first.
        if (((MediaCodecInfo[]) this.data) == null) {
            this.data = new MediaCodecList(this.value).getCodecInfos();
        }
        return ((MediaCodecInfo[]) this.data).length;
    }

    public final Spec buildSpec() {
        // Requires data to hold a SpecMode, as createDefault and constructor kind 9 arrange.
        return new Spec(this.value, (SpecMode) this.data);
    }

    @Override
    public final boolean supportsFeature(String feature, String type, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // Only the feature is checked; the type argument is not used.
        return codecCapabilities.isFeatureSupported(feature);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    public final AlertDialogImpl createAlertDialog() {
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.data;
        AlertDialogImpl dialog = new AlertDialogImpl(dialogBuilderParams.context, this.value);
        View view = dialogBuilderParams.customTitleView;
        AlertController alertController = dialog.alert;
        // A custom title view replaces both title and icon, so neither is applied when one is set.
        if (view != null) {
            alertController.customPanel = view;
        } else {
            CharSequence charSequence = dialogBuilderParams.title;
            if (charSequence != null) {
                alertController.title = charSequence;
                TextView textView = alertController.titleView;
                // The title view is updated only if it already exists. Otherwise only the field
                // carries the title.
                if (textView != null) {
                    textView.setText(charSequence);
                }
            }
            Drawable drawable = dialogBuilderParams.icon;
            if (drawable != null) {
                alertController.icon = drawable;
                // Clearing iconId leaves the drawable as the only description of the icon. A
                // visible icon view (0 is VISIBLE) shows it at once.
                alertController.iconId = 0;
                ImageView imageView = alertController.iconView;
                if (imageView != null) {
                    imageView.setVisibility(0);
                    alertController.iconView.setImageDrawable(drawable);
                }
            }
        }
        // The list view is only inflated when the builder has an adapter.
        if (dialogBuilderParams.adapter != null) {
            AlertController$RecycleListView recycleListView = (AlertController$RecycleListView) dialogBuilderParams.inflater.inflate(alertController.listLayout, null);
            // A single-choice list uses listItemLayout and any other list uses
            // multiChoiceItemLayout.
            int i = dialogBuilderParams.isSingleChoice ? alertController.listItemLayout : alertController.multiChoiceItemLayout;
            ListAdapter listAdapter = dialogBuilderParams.adapter;
            if (listAdapter == null) {
                listAdapter = new ArrayAdapterImpl(dialogBuilderParams.context, i);
            }
            alertController.adapter = listAdapter;
            alertController.checkedItem = dialogBuilderParams.checkedItem;
            if (dialogBuilderParams.onClickListener != null) {
                // The click handler uses kind 0, so clicks reach the builder's listener and close
                // the dialog unless it is single-choice.
                recycleListView.setOnItemClickListener(new ItemClickHandler(dialogBuilderParams, 0, alertController));
            }
            if (dialogBuilderParams.isSingleChoice) {
                // Choice mode 1 is CHOICE_MODE_SINGLE.
                recycleListView.setChoiceMode(1);
            }
            alertController.listView = recycleListView;
        }
        View view2 = dialogBuilderParams.view;
        if (view2 != null) {
            alertController.customView = view2;
            alertController.customViewSpacing = 0;
            alertController.viewSpacingSpecified = false;
        }
        // The dialog is always made cancelable, including by touches outside it, and any cancel or
        // dismiss listeners are cleared, whatever the builder holds.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        DialogInterface.OnKeyListener onKeyListener = dialogBuilderParams.onKeyListener;
        if (onKeyListener != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
        return dialog;
    }

    public final long getItem(int i) {
        // Bounds are checked against the list size in value, not the array length, so unused
        // capacity cannot be read. With a size of 3, getItem(3) throws.
        if (i < 0 || i >= this.value) {
            throw new IndexOutOfBoundsException(GeneralHelpers.buildString("Invalid index ", i, ", size is ").append(this.value).toString());
        }
        return ((long[]) this.data)[i];
    }

    public final int getSizeCode() {
        // Bit 7 of value is set only after setArrayValue has stored slot 7. Until then the result
        // is 65535.
        return (this.value & 128) != 0 ? ((int[]) this.data)[7] : 65535;
    }

    // Reads a variable-length integer whose byte count follows from the leading set bit of the first byte
    public final long readVarLong(ExtractorInput input) throws java.io.IOException {
        byte[] buffer = ((ParsableByteArray) this.data).getData();
        int i = 0;
        input.readFully(buffer, 0, 1, false);
        int i2 = ((ParsableByteArray) this.data).getData()[0] & 255;
        // A zero first byte has no marker bit, so Long.MIN_VALUE is returned and nothing is added
        // to value.
        if (i2 == 0) {
            return Long.MIN_VALUE;
        }
        int i3 = 128;
        int i4 = 0;
        // Each zero bit above the marker adds one more byte to read. For example, a first byte of
        // 0x41 stops at marker 0x40 with one extra byte.
        while ((i2 & i3) == 0) {
            i3 >>= 1;
            i4++;
        }
        // Removes the marker bit. For 0x41 this leaves 0x01, and a following byte of 0x23 then
        // gives (0x01 << 8) + 0x23 = 291.
        int i5 = i2 & (~i3);
        input.readFully(((ParsableByteArray) this.data).getData(), 1, i4, false);
        while (i < i4) {
            i5 = (((ParsableByteArray) this.data).getData()[i + 1] & 255) + (i5 << 8);
            i++;
        }
        // value accumulates the total number of bytes consumed across calls.
        this.value += i4 + 1;
        return (long) i5;
    }

    public final void setArrayValue(int i, int i2) {
        // An index outside the array is ignored. A stored index i sets bit i of value, so storing
        // at 7 sets bit 128, the bit getSizeCode tests.
        if (i >= 0) {
            int[] iArr = (int[]) this.data;
            if (i < iArr.length) {
                this.value = (1 << i) | this.value;
                iArr[i] = i2;
            }
        }
    }

    public final void setCustomView(View view) {
        DialogBuilderParams dialogBuilderParams = (DialogBuilderParams) this.data;
        dialogBuilderParams.view = view;
    }

    public final int size() {
        switch (kind) {
            default:
                // For non-list kinds the size is the number of slots marked in value. A mask of
                // 0b1010 gives 2.
                return Integer.bitCount(this.value);
            case 2:
                return this.value;
        }
    }

    public final Snapshot toSnapshot() {
        // Requires data to hold a SnapshotMode, as constructor kind 7 sets.
        return new Snapshot(this.value, (SnapshotMode) this.data);
    }
}
