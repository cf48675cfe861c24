package ru.garretia.talbenex.data.model

/**
 * The sealed preview type lives in app.model beside its two subclasses (a sealed class and its
 * subclasses must share a package); callers that import it from here get the same type.
 */
typealias Preview = app.model.Preview
