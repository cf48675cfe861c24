/*
 * Turns two settable fields into a new picker fragment whose arguments bundle carries them, along
 * with fixed values for every other option. Set preselectedTime and withoutHour before calling
 * build; each call creates a fresh fragment and bundle from the current field values.
 */
package app.picker;

import android.os.Bundle;

/**
 * Builder class for configuring [FragmentAccessor]
 */
public final class TimePickerBuilder {

    public boolean withoutHour;
    /**
     * Left null unless assigned, in which case the bundle stores a null preselected time.
     */
    public TimeValue preselectedTime;

    public final FragmentAccessor build() {
        TimeValue preselectedTime = this.preselectedTime;
        boolean withoutHour = this.withoutHour;
        FragmentAccessor a = new FragmentAccessor();
        Bundle bundle = new Bundle();
        // Every key besides the preselected time and the without-hour flag gets a constant here,
        // so callers cannot change them through this builder.
        bundle.putParcelable("ru.garretia.talbenex.snaptimepicker.selectable_time_range", null);
        bundle.putParcelable("ru.garretia.talbenex.snaptimepicker.preselected_time", preselectedTime);
        bundle.putBoolean("ru.garretia.talbenex.snaptimepicker.is_use_view_model", false);
        bundle.putInt("ru.garretia.talbenex.snaptimepicker.prefix", -1);
        bundle.putInt("ru.garretia.talbenex.snaptimepicker.suffix", -1);
        bundle.putInt("ru.garretia.talbenex.snaptimepicker.theme_color", -1);
        bundle.putInt("ru.garretia.talbenex.snaptimepicker.positive_button_text", -1);
        bundle.putInt("ru.garretia.talbenex.snaptimepicker.positive_button_color", -1);
        bundle.putBoolean("ru.garretia.talbenex.snaptimepicker.button_text_all_caps", true);
        bundle.putInt("ru.garretia.talbenex.snaptimepicker.time_interval", 1);
        bundle.putBoolean("ru.garretia.talbenex.snaptimepicker.without_hour", withoutHour);
        a.setArguments(bundle);
        return a;
    }

}
