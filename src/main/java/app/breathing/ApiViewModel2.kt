package app.breathing

/** The same view model as ApiViewModel (ModuleDefinition kind 13, ViewModelLambda case 2). */
typealias ApiViewModel2 = ApiViewModel
