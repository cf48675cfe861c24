package app.breathing

/** The code screen's activation view model: SupabaseViewModel, which checks the e-mailed code. */
typealias ProfileViewModel = SupabaseViewModel
