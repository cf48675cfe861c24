package attrs;

/**
 * What app.util2.GeneralHelpers' getNonNullBoolean reads: a Boolean by index, which may be null
 * (the helper's own check names the value when it is).
 */
public interface BooleanSource {
    Boolean valueAt(int index);
}
