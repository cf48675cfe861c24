package tracking

/** The payload that app.util2.GeneralHelpers' createAdjustEventFrom null-checks before it builds the event. */
interface AdjustPayload
