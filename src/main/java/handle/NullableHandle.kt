package handle

/** The handle that app.util2.GeneralHelpers' throwIfNotNull accepts only as null. */
interface NullableHandle
